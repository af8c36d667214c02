package app.demand;

import app.helper.LogUtil;

import com.loopj.android.http.p;

final class HomeVideoResponseHandler extends p {
    final HomeFragment owner;

    HomeVideoResponseHandler(HomeFragment owner1) {
        super();
        owner = owner1;
    }

    /**
     * The dialog shown here is dismissed in both the failure and success callbacks.
     */
    @Override
    public final void d() {
        super.d();
        owner.loadingDialog.show();
    }

    @Override
    public final void a(String s, Throwable throwable) {
        owner.loadingDialog.dismiss();
    }

    @Override
    public final void b(String s) {
        // Dismissed before the body is handled, so the dialog closes even if handleHomeVideo
        // throws.
        owner.loadingDialog.dismiss();
        LogUtil.logErrorWithTag("homeVideoData", s);
        owner.handleHomeVideo(s);
    }
}

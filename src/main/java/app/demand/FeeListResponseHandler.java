package app.demand;

import app.helper.LogUtil;

import com.loopj.android.http.p;

final class FeeListResponseHandler extends p {
    final HomeFragment owner;

    FeeListResponseHandler(HomeFragment homefragment) {
        super();
        owner = homefragment;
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
        // Dismissed before the body is handled, so the dialog closes even if handleFeeList throws.
        owner.loadingDialog.dismiss();
        LogUtil.logErrorWithTag("feeList>>>>>>", s);
        owner.handleFeeList(s);
    }
}

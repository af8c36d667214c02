/*
 * Drives the owning HomeFragment's loading dialog around the bill list request: shown when the
 * request starts and dismissed on failure or success, and on success the body is logged and passed
 * to showBillList.
 */
package app.demand;

import app.helper.LogUtil;

import com.loopj.android.http.TextHttpResponseHandler;
import cz.msebera.android.httpclient.Header;

final class FeeListResponseHandler extends TextHttpResponseHandler {
    final HomeFragment owner;

    FeeListResponseHandler(HomeFragment hostFragment) {
        super();
        owner = hostFragment;
    }

    @Override
    public final void onStart() {
        super.onStart();
        owner.loadingDialog.show();
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
        // Failure only closes the dialog; nothing is shown to the user.
        owner.loadingDialog.dismiss();
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String s) {
        // Dismissed before the body is handled, so the dialog closes even if showBillList throws.
        owner.loadingDialog.dismiss();
        LogUtil.logErrorWithTag("feeList>>>>>>", s);
        owner.showBillList(s);
    }
}

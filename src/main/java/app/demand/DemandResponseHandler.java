/*
 * Sends the demand request's lifecycle events back to DemandFragment. The body is handed to
 * handleDemandResponse only on success.
 */
package app.demand;

import app.helper.LogUtil;
import cz.msebera.android.httpclient.Header;

final class DemandResponseHandler extends com.loopj.android.http.TextHttpResponseHandler {
    final DemandFragment fragment;

    DemandResponseHandler(DemandFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Opens the fragment's loading dialog; onFailure and onSuccess below both dismiss it.
     */
    @Override
    public void onStart() {
        super.onStart();
        fragment.loadingDialog.show();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
        // A failed request only closes the dialog: no message is shown and the chart is left as it
        // was.
        fragment.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        // The dialog is dismissed before the body is handled, so it closes even if handling fails.
        fragment.loadingDialog.dismiss();
        LogUtil.logErrorWithTag("demand", response);
        DemandFragment.handleDemandResponse(fragment, response);
    }
}

package app.demand;

import app.helper.LogUtil;

final class DemandResponseHandler extends com.loopj.android.http.p {
    final DemandFragment fragment;

    DemandResponseHandler(DemandFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Opens the fragment's loading dialog; a and b below both dismiss it.
     */
    @Override
    public void d() {
        super.d();
        fragment.loadingDialog.show();
    }

    @Override
    public void a(String response, Throwable error) {
        fragment.loadingDialog.dismiss();
    }

    @Override
    public void b(String response) {
        // Dismissed before parsing, so a parse failure cannot leave the dialog open.
        fragment.loadingDialog.dismiss();
        LogUtil.logErrorWithTag("demand", response);
        DemandFragment.handleDemandResponse(fragment, response);
    }
}

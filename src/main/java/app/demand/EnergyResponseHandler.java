/*
 * Receives the text reply of one energy request for PlantEnergyFragment. It shows the fragment's
 * loading dialog while the request runs and closes it on success or failure. On success it logs
 * the body and passes it to onSuccessDay for request type 0, or to onSuccessMonth for types 1 to
 * 3.
 */
package app.demand;

import com.loopj.android.http.TextHttpResponseHandler;
import cz.msebera.android.httpclient.Header;

import app.helper.LogUtil;

final class EnergyResponseHandler extends TextHttpResponseHandler {
    final PlantEnergyFragment owner;
    /**
     * This is the same mode value requestEnergy used, 0 to 3, and it decides which parser receives
     * the body.
     */
    final int requestType;

    EnergyResponseHandler(PlantEnergyFragment owner, int requestType) {
        this.owner = owner;
        this.requestType = requestType;
    }

    @Override
    public void onStart() {
        super.onStart();
        owner.loadingDialog.show();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
        owner.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String s) {
        owner.loadingDialog.dismiss();
        LogUtil.logErrorWithTag("plantEnergy>>>>>", s);
        if (requestType == 0) {
            owner.onSuccessDay(s);
        } else if (requestType == 1) {
            owner.onSuccessMonth(s);
        } else if (requestType == 2) {
            owner.onSuccessMonth(s);
        } else if (requestType == 3) {
            owner.onSuccessMonth(s);
        }
    }
}

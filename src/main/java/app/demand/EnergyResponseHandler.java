package app.demand;

import com.loopj.android.http.p;

import app.helper.LogUtil;

final class EnergyResponseHandler extends p {
    final PlantEnergyFragment owner;
    final int requestType;

    EnergyResponseHandler(PlantEnergyFragment owner, int requestType) {
        this.owner = owner;
        this.requestType = requestType;
    }

    @Override
    public void d() {
        super.d();
        owner.loadingDialog.showLoading();
    }

    @Override
    public void a(String s, Throwable throwable) {
        owner.loadingDialog.dismissLoading();
    }

    @Override
    public void b(String s) {
        owner.loadingDialog.dismissLoading();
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

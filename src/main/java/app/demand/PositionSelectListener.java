package app.demand;

import app.helper.LogUtil;

final class PositionSelectListener implements com.bigkoo.pickerview.a_2.b_2 {
    final EnergyFragment fragment;

    PositionSelectListener(EnergyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(int options1) {
        // Stored before the request so code that reads selectedDeviceIndex during the refetch sees
        // the new choice.
        fragment.selectedDeviceIndex = options1;
        LogUtil.logErrorWithTag("mPosition>>>>", fragment.selectedDeviceIndex + "");
        fragment.requestEnergyData(fragment.deviceIdList,
                fragment.topDate.getText().toString(), fragment.rangeType);
    }
}

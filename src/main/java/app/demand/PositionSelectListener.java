/*
 * Applies a device choice from the options picker. The first wheel's index is stored before energy
 * data is re-requested, and the same index then picks the label from deviceNames.
 */
package app.demand;

import android.view.View;
import app.helper.LogUtil;

final class PositionSelectListener implements com.bigkoo.pickerview.OptionsPickerView.OnOptionsSelectListener {
    final EnergyFragment fragment;

    PositionSelectListener(EnergyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOptionsSelect(int options1, int option2, int options3, View v) {
        fragment.selectedDeviceIndex = options1;
        LogUtil.logErrorWithTag("mPosition>>>>", fragment.selectedDeviceIndex + "");
        fragment.requestEnergyData(fragment.deviceIdList,
                fragment.topDate.getText().toString(), fragment.rangeType);
        // The index must lie within deviceNames, otherwise this line throws after the request has
        // already been sent.
        fragment.energyPickerText.setText(fragment.deviceNames[fragment.selectedDeviceIndex]);
    }
}

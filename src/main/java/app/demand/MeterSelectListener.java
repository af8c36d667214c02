/*
 * Receives the picker's choice, stores the first-column index as the fragment's position, reloads
 * the chart with the current type, device id and date text, and shows the chosen device name.
 */
package app.demand;

import android.view.View;
import app.helper.LogUtil;

/**
 * 电表选择结果监听
 */
final class MeterSelectListener implements com.bigkoo.pickerview.OptionsPickerView.OnOptionsSelectListener {
    
    private final PowerMonitorFragment fragment;
    
    MeterSelectListener(PowerMonitorFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onOptionsSelect(int options, int option2, int options3, View v) {
        // Only the first column is used; option2 and options3 are ignored.
        fragment.position = options;
        LogUtil.logErrorWithTag("mPosition>>>>", "" + fragment.position);
        fragment.requestChartData(fragment.chartType, fragment.deviceId, fragment.dateText.getText().toString());
        // The label is read from deviceNameArray at the new position, so that index must lie
        // inside the array.
        fragment.pickerText.setText(fragment.deviceNameArray[fragment.position]);
    }
}

/*
 * Handles a choice in the plant picker by storing the chosen position as the fragment's
 * selectedIndex, re-requesting the chart for the current date, then showing the chosen name on the
 * picker label. The index is stored first because requestChart reads it to choose the device.
 */
package app.demand;

import android.view.View;
import app.helper.LogUtil;

final class PickerPositionListener implements com.bigkoo.pickerview.OptionsPickerView.OnOptionsSelectListener {
    final PlantMonitorFragment plantMonitor;

    @Override
    public final void onOptionsSelect(int position, int option2, int options3, View v) {
        this.plantMonitor.selectedIndex = position;
        LogUtil.logErrorWithTag("mPosition>>>>", "" + this.plantMonitor.selectedIndex);
        this.plantMonitor.requestChart(this.plantMonitor.plantId, this.plantMonitor.dateText.getText().toString());
        this.plantMonitor.pickerView.setText(this.plantMonitor.plantNames[this.plantMonitor.selectedIndex]);
    }

    PickerPositionListener(PlantMonitorFragment plantMonitor) {
        this.plantMonitor = plantMonitor;
    }
}

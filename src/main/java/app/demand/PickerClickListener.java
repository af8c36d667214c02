/*
 * Opens the fragment's plant picker when the picker label is tapped.
 */
package app.demand;

import android.view.View;

final class PickerClickListener implements View.OnClickListener {
    final PlantMonitorFragment plantMonitor;

    PickerClickListener(PlantMonitorFragment plantMonitor) {
        this.plantMonitor = plantMonitor;
    }

    @Override
    public final void onClick(View v) {
        this.plantMonitor.showPicker();
    }
}

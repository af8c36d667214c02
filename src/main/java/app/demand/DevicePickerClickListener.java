/*
 * Click listener that opens the device picker by calling showPicker on the EnergyFragment it was
 * built with.
 */
package app.demand;

import android.view.View;

final class DevicePickerClickListener implements View.OnClickListener {
    final EnergyFragment fragment;

    DevicePickerClickListener(EnergyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Clicking the bound view just delegates to the fragment's showPicker.
        fragment.showPicker();

    }
}

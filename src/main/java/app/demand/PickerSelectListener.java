/*
 * Receives the option chosen in the meter picker, stores its index as the fragment's
 * selectedPosition, and refetches energy data for that entry.
 */
package app.demand;

import android.view.View;
import app.helper.LogUtil;

final class PickerSelectListener implements com.bigkoo.pickerview.OptionsPickerView.OnOptionsSelectListener {
    final PlantEnergyFragment owner;

    PickerSelectListener(PlantEnergyFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onOptionsSelect(int index, int option2, int options3, View v) {
        owner.selectedPosition = index;
        LogUtil.logErrorWithTag("mPosition>>>>", owner.selectedPosition + "");
        // The index is stored first because requestEnergy reads selectedPosition to choose between
        // company and meter parameters.
        owner.requestEnergy(owner.deviceId, owner.plantId, owner.dateText.getText().toString(), owner.timeMode);
        owner.pickerText.setText(owner.plantTitles[owner.selectedPosition]);
    }
}

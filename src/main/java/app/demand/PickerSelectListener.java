package app.demand;

import app.helper.LogUtil;

final class PickerSelectListener implements com.bigkoo.pickerview.a_2.b_2 {
    final PlantEnergyFragment owner;

    PickerSelectListener(PlantEnergyFragment owner) {
        this.owner = owner;
    }

    @Override
    public void a(int index) {
        owner.selectedPosition = index;
        LogUtil.logErrorWithTag("mPosition>>>>", owner.selectedPosition + "");
        owner.requestEnergy(owner.deviceId, owner.plantId, owner.dateText.getText().toString(), owner.timeMode);
        owner.pickerText.setText(owner.plantTitles[owner.selectedPosition]);
    }
}

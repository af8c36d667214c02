/*
 * Opens the owning fragment's meter picker when the bound view, the picker label, is tapped.
 */
package app.demand;

import android.view.View;

final class PickerOpenListener implements View.OnClickListener {
    final PlantEnergyFragment owner;

    PickerOpenListener(PlantEnergyFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.showPicker();
    }
}

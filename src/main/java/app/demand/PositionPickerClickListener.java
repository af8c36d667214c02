/*
 * Opens the fragment's option picker when the picker label is tapped.
 */
package app.demand;

import android.view.View;

final class PositionPickerClickListener implements View.OnClickListener {
	final PlantIncomeFragment fragment;

	PositionPickerClickListener(PlantIncomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.showPicker();
	}
}

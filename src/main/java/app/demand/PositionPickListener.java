/*
 * Receives the option chosen in the picker that showPicker opens, stores its index in the
 * fragment, reloads the chart for the current date and period, and shows the chosen label.
 */
package app.demand;

import android.view.View;
import app.helper.LogUtil;

final class PositionPickListener implements com.bigkoo.pickerview.OptionsPickerView.OnOptionsSelectListener {
	final PlantIncomeFragment fragment;

	PositionPickListener(PlantIncomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onOptionsSelect(int position, int option2, int options3, View v) {
		fragment.pickerPosition = position;
		LogUtil.logErrorWithTag("mPosition>>>>", fragment.pickerPosition + "");
		fragment.requestData(fragment.plantId, fragment.dateText.getText().toString(), fragment.timeType);
		fragment.pickerText.setText(fragment.pickerItems[fragment.pickerPosition]);
	}
}

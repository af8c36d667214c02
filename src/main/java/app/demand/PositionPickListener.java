package app.demand;

import app.helper.LogUtil;

final class PositionPickListener implements com.bigkoo.pickerview.a_2.b_2 {
	final PlantIncomeFragment fragment;

	PositionPickListener(PlantIncomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void a(int position) {
		// Stored first, because requestData reads pickerPosition to pick company_id. The label is
		// refreshed after the request is sent.
		fragment.pickerPosition = position;
		LogUtil.logErrorWithTag("mPosition>>>>", fragment.pickerPosition + "");
		PlantIncomeFragment current = fragment;
		String plantName = current.plantName;
		current.requestData(fragment.deviceId, fragment.dateText.getText().toString(), fragment.timeType);
		fragment.pickerText.setText(fragment.pickerItems[fragment.pickerPosition]);
	}
}

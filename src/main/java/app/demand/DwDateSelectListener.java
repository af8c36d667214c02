/*
 * Handles a date chosen in EnergyFragment's picker. It writes the start or end demand field
 * according to dateType, then re-requests energy data with the device list, the top date text and
 * the current range type.
 */
package app.demand;

import android.view.View;
import java.util.Date;

import app.helper.LogUtil;

final class DwDateSelectListener implements com.bigkoo.pickerview.TimePickerView.OnTimeSelectListener {
    final EnergyFragment fragment;
    final int dateType;

    DwDateSelectListener(EnergyFragment fragment, int dateType) {
        this.fragment = fragment;
        this.dateType = dateType;
    }

    @Override
    public void onTimeSelect(Date date, View v) {
        LogUtil.logErrorWithTag("getTime", EnergyFragment.formatDate(date));
        if (dateType == 0) {
            fragment.demandStartDate.setText(EnergyFragment.formatDate(date));
        } else if (dateType == 1) {
            fragment.demandEndDate.setText(EnergyFragment.formatDate(date));
        }
        // The request does not take the field just written as an argument; it runs with the
        // fragment's other current values.
        fragment.requestEnergyData(fragment.deviceIdList, fragment.topDate.getText().toString(),
                fragment.rangeType);
    }
}

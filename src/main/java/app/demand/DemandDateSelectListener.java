/*
 * Handles a date chosen in DemandFragment's picker. A dateType of 0 writes the start field, 1
 * writes the end field, and any other value writes neither. It then sends a new demand request for
 * the fragment's current device.
 */
package app.demand;

import android.view.View;
import java.util.Date;

import app.helper.LogUtil;

final class DemandDateSelectListener implements com.bigkoo.pickerview.TimePickerView.OnTimeSelectListener {
    final DemandFragment fragment;
    final int dateType;

    DemandDateSelectListener(DemandFragment fragment, int dateType) {
        this.fragment = fragment;
        this.dateType = dateType;
    }

    @Override
    public void onTimeSelect(Date date, View v) {
        LogUtil.logErrorWithTag("getTime", DemandFragment.formatDate(date));
        if (dateType == 0) {
            fragment.startDateView.setText(DemandFragment.formatDate(date));
        } else if (dateType == 1) {
            fragment.endDateView.setText(DemandFragment.formatDate(date));
        }
        // Both fields are read back after the write, so the request pairs the new date with the
        // other field's unchanged text. Nothing here checks that the start date comes before the
        // end date.
        String startDate = fragment.startDateView.getText().toString();
        String endDate = fragment.endDateView.getText().toString();
        fragment.requestDemand(startDate, endDate, fragment.deviceId);
    }
}

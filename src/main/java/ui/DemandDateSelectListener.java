/*
 * Receives a date from the time picker and writes its formatted text into the start or end field
 * chosen by pickerType. It then re-queries the demand curve using the current text of both fields.
 */
package ui;

import java.util.Date;

import app.helper.LogUtil;

final class DemandDateSelectListener implements com.bigkoo.pickerview.TimePickerView.OnTimeSelectListener {
    final DemandCurveActivity activity;
    final int pickerType;

    DemandDateSelectListener(DemandCurveActivity activity, int pickerType) {
        this.activity = activity;
        this.pickerType = pickerType;
    }

    @Override
    public void onTimeSelect(Date date, android.view.View v) {
        LogUtil.logErrorWithTag("getTime", DemandCurveActivity.formatPickedDate(date));

        // pickerType 0 fills the start field and 1 fills the end field; any other value changes
        // neither field but still triggers the query below.
        if (pickerType == 0) {
            activity.startDateView.setText(DemandCurveActivity.formatPickedDate(date));
        } else if (pickerType == 1) {
            activity.endDateView.setText(DemandCurveActivity.formatPickedDate(date));
        }

        String startDate = activity.startDateView.getText().toString();
        String endDate = activity.endDateView.getText().toString();
        activity.queryDemandCurve(startDate, endDate);
    }
}

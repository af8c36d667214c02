package ui;

import java.util.Date;

import app.helper.LogUtil;

/**
 * pickerType 0 writes the start date and 1 the end date; any other value only re-queries.
 */
final class DemandDateSelectListener implements com.bigkoo.pickerview.c_2.b_2 {
    final DemandCurveActivity activity;
    final int pickerType;

    DemandDateSelectListener(DemandCurveActivity activity, int pickerType) {
        this.activity = activity;
        this.pickerType = pickerType;
    }

    @Override
    public void a(Date date) {
        LogUtil.logErrorWithTag("getTime", DemandCurveActivity.formatDate(date));

        if (pickerType == 0) {
            activity.startDateView.setText(DemandCurveActivity.formatDate(date));
        } else if (pickerType == 1) {
            activity.endDateView.setText(DemandCurveActivity.formatDate(date));
        }

        // Both bounds are read back from the views, so picking one date reuses whatever the other
        // currently displays.
        String startDate = activity.startDateView.getText().toString();
        String endDate = activity.endDateView.getText().toString();
        activity.queryDemandCurve(startDate, endDate);
    }
}

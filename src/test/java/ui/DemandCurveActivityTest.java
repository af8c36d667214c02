/*
 * Drives DemandCurveActivity against the server. start logs in, opens the screen for device 1001
 * and waits for the first chart data. assertCurveFor compares the two date fields and the chart's
 * single series with what Devices/demandView returns for those dates. pick changes one date
 * through its picker dialog and waits for the chart to be replaced. The tests check today's curve
 * on opening, then that each picker changes only its own date and triggers a new query.
 */
package ui;

import static org.junit.Assert.assertEquals;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.solarqt.qtenergyapp.R;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import support.TestSupport;

/** DemandCurveActivity, started with tempCurveDeviceId, shows the meter's demand curve for its two dates. */
@RunWith(RobolectricTestRunner.class)
public class DemandCurveActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private DemandCurveActivity activity;

    private void start() {
        TestSupport.login(context);
        Intent intent = new Intent(context, DemandCurveActivity.class).putExtra("tempCurveDeviceId", 1001);
        activity = Robolectric.buildActivity(DemandCurveActivity.class, intent).setup().get();
        // The chart is filled after an asynchronous request, so the wait is needed before any
        // chart read; the other helpers use activity and so need start to run first.
        TestSupport.waitUntil(() -> activity.lineChart.getData() != null);
    }

    /** The chart's one series holds the server's demand points for the dates shown, as (index, value), labelled "MM-dd\nHH:mm". */
    private void assertCurveFor(String from, String to) {
        assertEquals(from, activity.startDateView.getText().toString());
        assertEquals(to, activity.endDateView.getText().toString());
        // The expected points come from the same query made by the test itself, so nothing depends
        // on fixed server values.
        JSONArray rows = TestSupport.callAsUser("Devices/demandView", "device_id=1001&begindate=" + from + "&enddate=" + to)
                .getJSONArray("data");
        ILineDataSet set = activity.lineChart.getData().getDataSetByIndex(0);
        assertEquals("需量分析曲线(kW)", set.getLabel());
        assertEquals(rows.size(), set.getEntryCount());
        for (int i = 0; i < rows.size(); i++) {
            assertEquals(i, set.getEntryForIndex(i).getX(), 0f);
            assertEquals(rows.getJSONObject(i).getFloatValue("value"), set.getEntryForIndex(i).getY(), 0.001f);
            String at = rows.getJSONObject(i).getString("at");
            // From an "yyyy-MM-dd HH:mm..." timestamp, characters 5 to 9 give "MM-dd" and
            // characters 11 to 15 give "HH:mm", and axis index i must format to that pair.
            assertEquals(at.substring(5, 10) + "\n" + at.substring(11, 16),
                    activity.lineChart.getXAxis().getValueFormatter().getFormattedValue(i, null));
        }
    }

    private void pick(int icon, LocalDate date) {
        // The current data object is kept so that the wait ends only once the activity has set a
        // new one; a non-null check would pass at once on the old data.
        LineData before = activity.lineChart.getData();
        activity.findViewById(icon).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0 while LocalDate's start at 1, hence the minus one.
        dialog.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil(() -> activity.lineChart.getData() != before);
    }

    @Test
    public void showsTodaysDemandCurve() {
        start();
        assertCurveFor(LocalDate.now().toString(), LocalDate.now().toString());
        TestSupport.assertOverTls("/Devices/demandView");
    }

    @Test
    public void datePickersChangeTheDatesAndRequery() {
        start();
        LocalDate from = LocalDate.now().minusDays(6), to = LocalDate.now().minusDays(2);
        pick(R.id.im_demand_startDate, from);
        // Only the start date has changed, so the end date is still today from start.
        assertCurveFor(from.toString(), LocalDate.now().toString());
        pick(R.id.im_demand_endDate, to);
        assertCurveFor(from.toString(), to.toString());
    }
}

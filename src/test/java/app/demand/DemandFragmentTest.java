/*
 * Robolectric tests of the demand page. They open it through DeviceTab, ask the server directly
 * for the expected series, and wait until the line chart shows the same labels and values. shown
 * flattens the chart into strings, and awaitCurves builds the same strings from the server reply,
 * so a single list comparison checks series order, labels and every value. Dates are changed
 * through the page's own date picker, and the comparison is then repeated.
 */
package app.demand;

import static org.junit.Assert.assertEquals;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.solarqt.qtenergyapp.R;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import support.TestSupport;

/** The demand page of the device tab: one demand curve per day of the date range, labelled with the day. */
@RunWith(RobolectricTestRunner.class)
public class DemandFragmentTest {
    /**
     * Read once, so every date in a test is derived from the same day.
     */
    private final LocalDate today = LocalDate.now();
    private View page;

    @Before
    public void openDemand() {
        // Index 2 is the demand page in DeviceTab's page order.
        page = DeviceTab.<DemandFragment>open(2).getView();
    }

    /** Each series the chart shows as its label followed by its values. */
    private static List<String> shown(LineChart chart) {
        List<String> series = new ArrayList<>();
        // The data check in the loop condition means a chart without data gives an empty list, so
        // the wait continues until the page's reply is drawn.
        for (int i = 0; chart.getData() != null && i < chart.getData().getDataSetCount(); i++) {
            ILineDataSet set = chart.getData().getDataSetByIndex(i);
            StringBuilder text = new StringBuilder(set.getLabel());
            for (int j = 0; j < set.getEntryCount(); j++) text.append(' ').append(set.getEntryForIndex(j).getY());
            series.add(text.toString());
        }
        return series;
    }

    /** Waits until the chart shows the server's series over the dates for all the company's meters (the page has no
     *  picker: it sends the comma list, the server adds the meters up); returns how many. */
    private int awaitCurves(LocalDate begin, LocalDate end) {
        JSONArray data = TestSupport.callAsUser("Devices/newDemandView",
                "device_id=1001,1002&begindate=" + begin + "&enddate=" + end).getJSONArray("data");
        List<String> expected = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            JSONObject series = data.getJSONObject(i);
            // The label is the page's fixed demand-curve prefix plus the series title and must
            // equal the chart's label exactly.
            StringBuilder text = new StringBuilder("需量曲线(kW) " + series.getString("title"));
            JSONArray points = series.getJSONArray("data");
            // Values are cast to float because chart entries hold floats, so for example 0.1
            // compares as 0.1f on both sides.
            for (int j = 0; j < points.size(); j++) text.append(' ').append((float) points.getJSONObject(j).getDoubleValue("value"));
            expected.add(text.toString());
        }
        LineChart chart = page.findViewById(R.id.line_chart_demand);
        // This waits rather than asserts, because the chart fills only when the page's own request
        // answers.
        TestSupport.waitUntil(() -> shown(chart).equals(expected));
        return expected.size();
    }

    @Test
    public void showsTodaysDemandCurve() {
        assertEquals(today.toString(), ((TextView) page.findViewById(R.id.tv_demand_startDate)).getText().toString());
        assertEquals(today.toString(), ((TextView) page.findViewById(R.id.tv_demand_endDate)).getText().toString());
        // A one-day range gives exactly one series.
        assertEquals(1, awaitCurves(today, today));
    }

    @Test
    public void thePickedStartDateGivesOneCurvePerDay() {
        awaitCurves(today, today);
        page.findViewById(R.id.im_demand_startDate).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate start = today.minusDays(10);   // more days than the page has colours
        // DatePickerDialog counts months from zero, hence the minus one.
        dialog.updateDate(start.getYear(), start.getMonthValue() - 1, start.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Ten days back through today, both included, is 11 days, so 11 series.
        assertEquals(11, awaitCurves(start, today));
        assertEquals(start.toString(), ((TextView) page.findViewById(R.id.tv_demand_startDate)).getText().toString());
    }

    @Test
    public void aPageTheSystemRecreatedTakesTheDeviceItIsGiven() {
        DemandFragment recreated = new DemandFragment();   // the system's constructor: no device yet
        recreated.setDevice("1003", "总进线");
        // deviceId is read directly, which works because this test shares the fragment's package.
        assertEquals("1003", recreated.deviceId);
    }
}

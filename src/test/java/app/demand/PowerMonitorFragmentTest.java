/*
 * Robolectric tests of the device tab's monitor page, opened through DeviceTab, checking that its
 * line charts show the Devices powerline or currentline reply for the picked meter and the shown
 * date. awaitCurve fetches the expected curve first, waits until the chart's y values equal it set
 * by set, and then checks the chart is visible. The field page is set by open and read by every
 * helper, so open must come first in each test.
 */
package app.demand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.charts.LineChart;
import com.solarqt.qtenergyapp.R;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import support.TestSupport;

/** The monitor page of the device tab: the meter's day curve, the segmented control, the arrows, the picker. */
@RunWith(RobolectricTestRunner.class)
public class PowerMonitorFragmentTest {
    private final String today = LocalDate.now().toString();
    private View page;

    private PowerMonitorFragment open() {
        PowerMonitorFragment fragment = DeviceTab.open(0);
        page = fragment.getView();
        return fragment;
    }

    /**
     * Reduces the chart to the y values of each data set, ignoring x; with null data the outer
     * list is empty, so such a chart never equals a non-empty expected curve.
     */
    private static List<List<Float>> shown(LineChart chart) {
        List<List<Float>> sets = new ArrayList<>();
        for (int i = 0; chart.getData() != null && i < chart.getData().getDataSetCount(); i++) {
            List<Float> ys = new ArrayList<>();
            for (int j = 0; j < chart.getData().getDataSetByIndex(i).getEntryCount(); j++)
                ys.add(chart.getData().getDataSetByIndex(i).getEntryForIndex(j).getY());
            sets.add(ys);
        }
        return sets;
    }

    private static List<Float> values(JSONArray points) {
        List<Float> ys = new ArrayList<>();
        // Read as double and narrowed to float so the values equal the chart's float entries
        // exactly in the list comparison.
        for (int i = 0; i < points.size(); i++) ys.add((float) points.getJSONObject(i).getDoubleValue("value"));
        return ys;
    }

    /** Waits until the chart shows the server's curve of the meter and day (current: phases A, B, C); returns it. */
    private LineChart awaitCurve(int chartId, String endpoint, String meter, String day) {
        // powerline replies with an array and currentline with an object of A, B and C arrays; the
        // type of data decides which form is expected.
        Object data = TestSupport.callAsUser("Devices/" + endpoint, "device_id=" + meter + "&dt=" + day).get("data");
        List<List<Float>> expected = new ArrayList<>();
        if (data instanceof JSONArray) expected.add(values((JSONArray) data));
        else for (String phase : new String[]{"A", "B", "C"}) expected.add(values(((JSONObject) data).getJSONArray(phase)));
        // An empty expected curve is refused, so a chart with empty data sets cannot pass the wait
        // by matching it.
        assertFalse(expected.get(0).isEmpty());
        LineChart chart = page.findViewById(chartId);
        // Waiting on full equality rather than on non-null data lets the check wait out an older
        // curve that is still shown.
        TestSupport.waitUntil(() -> shown(chart).equals(expected));
        assertEquals(View.VISIBLE, chart.getVisibility());
        return chart;
    }

    private String shownDate() {
        return ((TextView) page.findViewById(R.id.tv_topdate)).getText().toString();
    }

    @Test
    public void showsTodaysPowerCurveAndTheSegmentSwitchesToThePhaseCurrents() {
        open();
        assertEquals(today, shownDate());
        LineChart power = awaitCurve(R.id.line_chart_single, "powerline", "1001", today);
        assertEquals("负荷曲线(kW)", power.getData().getDataSetByIndex(0).getLabel());

        // The current radio shows the triple chart with three phase sets and hides the power
        // chart.
        page.findViewById(R.id.radio_dw_dl).performClick();
        LineChart current = awaitCurve(R.id.line_chart_triple, "currentline", "1001", today);
        assertEquals(View.GONE, power.getVisibility());
        for (int i = 0; i < 3; i++) assertEquals("ABC".charAt(i) + "相电流(A)", current.getData().getDataSetByIndex(i).getLabel());
        TestSupport.assertOverTls("/Devices/powerline.html");
    }

    @Test
    public void theArrowsStepADayAndPastTodayThereIsNoCurve() {
        open();
        LineChart power = awaitCurve(R.id.line_chart_single, "powerline", "1001", today);
        // Tomorrow has no curve, so after the arrow the power chart's data is expected to become
        // null rather than keep today's values.
        page.findViewById(R.id.im_date_next).performClick();
        assertEquals(LocalDate.now().plusDays(1).toString(), shownDate());
        TestSupport.waitUntil(() -> power.getData() == null);

        // Back to today first, then a second step back reaches yesterday.
        page.findViewById(R.id.im_date_pre).performClick();
        awaitCurve(R.id.line_chart_single, "powerline", "1001", today);
        page.findViewById(R.id.im_date_pre).performClick();
        String yesterday = LocalDate.now().minusDays(1).toString();
        assertEquals(yesterday, shownDate());
        awaitCurve(R.id.line_chart_single, "powerline", "1001", yesterday);
    }

    @Test
    public void thePickerSwitchesToTheSecondMeterAndACompanySwitchStartsAgainAtTheFirst() {
        PowerMonitorFragment fragment = open();
        awaitCurve(R.id.line_chart_single, "powerline", "1001", today);
        // device_title of the first company lists its meter names joined by commas; the first name
        // is the picker's starting label.
        String[] names = TestSupport.callAsUser("Devices/enterpriseList", "").getJSONArray("data").getJSONObject(0)
                .getString("device_title").split(",");
        TextView picker = page.findViewById(R.id.tv_bottom_picker);
        assertEquals(names[0], picker.getText().toString());

        picker.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = dialog.getListView();
        assertEquals(names.length, list.getAdapter().getCount());
        for (int i = 0; i < names.length; i++) assertEquals(names[i], list.getAdapter().getItem(i).toString());
        // Item 1 is the second meter, whose curve is asked with device 1002.
        shadowOf(dialog).clickOnItem(1);
        awaitCurve(R.id.line_chart_single, "powerline", "1002", today);
        assertEquals(names[1], picker.getText().toString());

        // After the switch to the second company, the curve and label come from that company's
        // device_id and device_title, and the picker lists one meter.
        DeviceTab.switchCompany(fragment, 1);
        JSONObject company = TestSupport.callAsUser("Devices/enterpriseList", "").getJSONArray("data").getJSONObject(1);
        awaitCurve(R.id.line_chart_single, "powerline", company.getString("device_id"), today);
        assertEquals(company.getString("device_title"), picker.getText().toString());
        picker.performClick();
        assertEquals(1, ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getCount());
    }
}

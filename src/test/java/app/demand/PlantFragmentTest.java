/*
 * Robolectric tests of the plant tab's three pager pages, monitor, generation and income, each
 * comparing a chart's entries with the reply of the matching PlantDevices endpoint called as the
 * user. open reaches a page by tapping the plant tab and setting the pager, then waits until the
 * page's chart holds data; the click, pick and switchCompany helpers wait until the chart's data
 * object is replaced, so every assertion reads a chart only after the new reply is in. Company 1's
 * total is asked with company_id=1, a single plant with company_id=0 and its plant_device_id, and
 * after switching to row 2 the charts show company_id=3. The field main is set by open and reused
 * by switchCompany and the fee form checks, so open must run first.
 */
package app.demand;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.solarqt.qtenergyapp.R;

import java.time.LocalDate;
import java.time.Year;
import java.time.YearMonth;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import support.TestSupport;
import ui.MainActivity;
import ui.PlantMonthFeeFormActivity;

/** The plant tab of the main screen (demo user, company 1 with plants 2001,2002): monitor, generation, income. */
@RunWith(RobolectricTestRunner.class)
public class PlantFragmentTest {
    /**
     * ISO forms yyyy-MM-dd and yyyy-MM, the same strings the date labels show and the dt parameter
     * takes; taken once when the test object is built.
     */
    private final String today = LocalDate.now().toString(), month = YearMonth.now().toString();
    private MainActivity main;

    /** Logs in, opens the main screen, taps the plant tab and switches its pager to the page; waits for its chart. */
    private Fragment open(int page) {
        main = TestSupport.startMain().get();
        main.findViewById(R.id.linear_analyse).performClick();
        // The plant fragment appears only after the tab click is handled, so its tag is looked up
        // until it is found.
        TestSupport.waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("plantFragment") != null);
        PlantFragment plant = (PlantFragment) main.getSupportFragmentManager().findFragmentByTag("plantFragment");
        plant.viewPager.setCurrentItem(page);
        // The page fragment comes from the adapter's getItem; the wait below needs both its view
        // and its chart's data, so a missing view or an empty chart keeps it waiting.
        Fragment fragment = ((FragmentPagerAdapter) plant.viewPager.getAdapter()).getItem(page);
        TestSupport.waitUntil(() -> fragment.getView() != null && chartOf(fragment).getData() != null);
        return fragment;
    }

    /**
     * Picks the chart each page type is checked by: monitor its singleChart, generation its
     * energyChart, and anything else is cast to the income page, so another fragment type throws
     * ClassCastException.
     */
    private static Chart<?> chartOf(Fragment f) {
        return f instanceof PlantMonitorFragment ? ((PlantMonitorFragment) f).singleChart
                : f instanceof PlantEnergyFragment ? ((PlantEnergyFragment) f).energyChart : ((PlantIncomeFragment) f).incomeChart;
    }

    private static JSONObject server(String endpoint, String form) {
        // All plant endpoints share the PlantDevices prefix; form is the raw url-encoded body,
        // such as company_id=1&dt= followed by a date.
        return TestSupport.callAsUser("PlantDevices/" + endpoint, form);
    }

    /** Clicks the view and waits until the chart holds the data of the reply. */
    private static void click(View view, Chart<?> chart) {
        // Compared by identity: any new data object counts as a change, even with equal values, so
        // the wait ends as soon as the reply has been set.
        Object before = chart.getData();
        view.performClick();
        TestSupport.waitUntil(() -> chart.getData() != before);
    }

    /** Opens the picker from its label, picks the entry and waits for the chart to change. */
    private static void pick(View picker, int index, Chart<?> chart) {
        Object before = chart.getData();
        picker.performClick();
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // The picker offers three entries, the company total first; in these tests index 2 selects
        // plant 2002.
        assertEquals(3, dialog.getItems().length);
        dialog.clickOnItem(index);
        TestSupport.waitUntil(() -> chart.getData() != before);
    }

    /** Picks the company in that row (TestSupport.switchCompany) from the home tab, taps the plant tab again and waits for the chart. */
    private void switchCompany(int row, Chart<?> chart) {
        Object before = chart.getData();
        // The company is switched from the home tab, so that tab is shown first and waited on
        // until it is no longer hidden.
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("new_home");
        main.findViewById(R.id.linear_home).performClick();
        TestSupport.waitUntil(() -> !home.isHidden());
        TestSupport.switchCompany(main, row);
        // Tapping the plant tab again brings the page back into view, and the wait ends when its
        // chart's data object is replaced.
        main.findViewById(R.id.linear_analyse).performClick();
        TestSupport.waitUntil(() -> chart.getData() != before);
    }

    /**
     * Each entry's x is its index and y the point's value, so any time field in the reply is not
     * checked; y is compared within 0.001 because the chart stores floats.
     */
    private static void assertLine(LineChart chart, int set, JSONArray points) {
        ILineDataSet line = chart.getData().getDataSetByIndex(set);
        assertEquals(points.size(), line.getEntryCount());
        for (int i = 0; i < points.size(); i++) {
            assertEquals(i, line.getEntryForIndex(i).getX(), 0f);
            assertEquals(points.getJSONObject(i).getFloatValue("value"), line.getEntryForIndex(i).getY(), 0.001f);
        }
    }

    /** One stacked bar per row at x = index, its parts the row's values of the keys. */
    private static void assertBars(BarChart chart, JSONArray rows, String... keys) {
        // Only the first data set is read; getYVals gives the stacked parts in key order, so for
        // energy the peak_energy part is index 0.
        IBarDataSet set = chart.getData().getDataSetByIndex(0);
        assertEquals(rows.size(), set.getEntryCount());
        for (int i = 0; i < rows.size(); i++) {
            BarEntry bar = set.getEntryForIndex(i);
            assertEquals(i, bar.getX(), 0f);
            for (int k = 0; k < keys.length; k++) {
                // The key is passed as the message so a failing assertion names the part that
                // differs.
                assertEquals(keys[k], rows.getJSONObject(i).getFloatValue(keys[k]), bar.getYVals()[k], 0.001f);
            }
        }
    }

    private static void assertEnergy(PlantEnergyFragment energy, JSONArray rows) {
        // Both charts are built from the same rows: energyChart stacks four energy keys, feeChart
        // the used and sold energy.
        assertBars(energy.energyChart, rows, "peak_energy", "high_energy", "flat_energy", "trough_energy");
        assertBars(energy.feeChart, rows, "use_energy", "sold_energy");
    }

    @Test
    public void monitorShowsTheCompanysPowerThenAPickedPlantsCurveAndAfterACompanySwitchItsTotal() {
        PlantMonitorFragment monitor = (PlantMonitorFragment) open(0);
        // The picker starts on the company total, labelled with the company name and a suffix, and
        // the factor radio stays hidden until a single plant is picked.
        assertEquals("示例制造有限公司(总)", monitor.pickerView.getText().toString());
        assertEquals(View.GONE, monitor.getView().findViewById(R.id.radio_plant_factor).getVisibility());
        assertEquals("负荷功率曲线(kW)", monitor.singleChart.getData().getDataSetByIndex(0).getLabel());
        assertLine(monitor.singleChart, 0, server("powerline", "company_id=1&dt=" + today).getJSONArray("data"));

        pick(monitor.pickerView, 2, monitor.singleChart);
        assertEquals("屋顶二期", monitor.pickerView.getText().toString());
        assertEquals(View.VISIBLE, monitor.getView().findViewById(R.id.radio_plant_factor).getVisibility());
        // A single plant is asked with company_id=0 and its own plant_device_id, unlike the total
        // above.
        assertLine(monitor.singleChart, 0, server("powerline", "company_id=0&plant_device_id=2002&dt=" + today).getJSONArray("data"));

        switchCompany(2, monitor.singleChart);
        assertEquals("示例光伏园区(总)", monitor.pickerView.getText().toString());
        // Row 2 of the company list is company 3 on the server.
        assertLine(monitor.singleChart, 0, server("powerline", "company_id=3&dt=" + today).getJSONArray("data"));
    }

    @Test
    public void monitorPageTheSystemRecreatedTakesThePlantItIsGiven() {
        // Built with no arguments, so plantId can only come from updatePlant.
        PlantMonitorFragment recreated = new PlantMonitorFragment();   // the system's constructor: no plant yet
        // Only plantId is checked afterwards; the other arguments are not read back.
        recreated.updatePlant("2003", "", "园区电站", 3, "示例光伏园区");
        assertEquals("2003", recreated.plantId);
    }

    @Test
    public void monitorSegmentPicksTheCurveAndArrowsStepADay() {
        PlantMonitorFragment monitor = (PlantMonitorFragment) open(0);
        pick(monitor.pickerView, 2, monitor.singleChart);
        // The current radio switches to tripleChart, so the wait is on that chart; the single
        // chart is then hidden.
        click(monitor.getView().findViewById(R.id.radio_plant_dl), monitor.tripleChart);
        assertEquals(View.GONE, monitor.singleChart.getVisibility());
        JSONObject phases = server("currentline", "company_id=0&plant_device_id=2002&dt=" + today).getJSONObject("data");
        for (int p = 0; p < 3; p++) {
            // p from 0 to 2 gives the keys A, B and C of the currentline reply and the matching
            // data set index.
            String phase = String.valueOf((char) ('A' + p));
            assertEquals(phase + "相电流(A)", monitor.tripleChart.getData().getDataSetByIndex(p).getLabel());
            assertLine(monitor.tripleChart, p, phases.getJSONArray(phase));
        }

        // The segment stays on current, so the previous arrow reloads the phase curves of the day
        // before, checked here on phase A.
        click(monitor.getView().findViewById(R.id.im_date_pre), monitor.tripleChart);
        String yesterday = LocalDate.now().minusDays(1).toString();
        assertEquals(yesterday, monitor.dateText.getText().toString());
        assertLine(monitor.tripleChart, 0, server("currentline", "company_id=0&plant_device_id=2002&dt=" + yesterday)
                .getJSONObject("data").getJSONArray("A"));
        // Next returns the label to today; the chart is only waited on, not compared.
        click(monitor.getView().findViewById(R.id.im_date_next), monitor.tripleChart);
        assertEquals(today, monitor.dateText.getText().toString());
    }

    @Test
    public void generationShowsTheCompanysMonthThenAPickedPlantAndAfterACompanySwitchItsTotal() {
        PlantEnergyFragment energy = (PlantEnergyFragment) open(1);
        assertEquals(month, energy.dateText.getText().toString());
        // Four stack labels, in the same order as the four keys assertEnergy reads.
        assertArrayEquals(new String[]{"尖", "峰", "平", "谷"}, energy.energyChart.getData().getDataSetByIndex(0).getStackLabels());
        assertEnergy(energy, server("getDayEnergyByMonth", "company_id=1&dt=" + month).getJSONArray("data"));

        pick(energy.pickerText, 2, energy.energyChart);
        assertEquals("屋顶二期", energy.pickerText.getText().toString());
        assertEnergy(energy, server("getDayEnergyByMonth", "company_id=0&plant_device_id=2002&dt=" + month).getJSONArray("data"));

        switchCompany(2, energy.energyChart);
        assertEquals("示例光伏园区(总)", energy.pickerText.getText().toString());
        assertEnergy(energy, server("getDayEnergyByMonth", "company_id=3&dt=" + month).getJSONArray("data"));
    }

    @Test
    public void generationArrowsStepByTheMode() {
        PlantEnergyFragment energy = (PlantEnergyFragment) open(1);
        View page = energy.getView();
        // In the default month mode the previous arrow steps one month.
        click(page.findViewById(R.id.im_date_pre), energy.energyChart);
        String lastMonth = YearMonth.now().minusMonths(1).toString();
        assertEquals(lastMonth, energy.dateText.getText().toString());
        assertEnergy(energy, server("getDayEnergyByMonth", "company_id=1&dt=" + lastMonth).getJSONArray("data"));

        // After day mode is chosen the arrow steps a day, and getDayEnergyByDay replies with a
        // single object, wrapped here in a one-element array so it compares as one bar at x 0.
        click(page.findViewById(R.id.radio_plant_dayEnergy), energy.energyChart);
        click(page.findViewById(R.id.im_date_pre), energy.energyChart);
        String yesterday = LocalDate.now().minusDays(1).toString();
        assertEquals(yesterday, energy.dateText.getText().toString());
        assertEnergy(energy, new JSONArray(Collections.singletonList(
                server("getDayEnergyByDay", "company_id=1&dt=" + yesterday).getJSONObject("data"))));

        // Year mode steps a year and asks getMonthEnergyByYear with the year alone as dt.
        click(page.findViewById(R.id.radio_plant_yearEnergy), energy.energyChart);
        click(page.findViewById(R.id.im_date_pre), energy.energyChart);
        String lastYear = Year.now().minusYears(1).toString();
        assertEquals(lastYear, energy.dateText.getText().toString());
        assertEnergy(energy, server("getMonthEnergyByYear", "company_id=1&dt=" + lastYear).getJSONArray("data"));

        // Total mode hides the arrows and its request carries no dt.
        click(page.findViewById(R.id.radio_plant_totalEnergy), energy.energyChart);
        assertEquals(View.GONE, page.findViewById(R.id.layout_plant_pre_next_time).getVisibility());
        assertEnergy(energy, server("getYearEnergyByTotal", "company_id=1").getJSONArray("data"));
        TestSupport.assertOverTls("/PlantDevices/getDayEnergyByDay.html");
    }

    @Test
    public void incomeShowsTheCompanysMonthAndOpensTheFeeForm() {
        PlantIncomeFragment income = (PlantIncomeFragment) open(2);
        JSONObject reply = server("getDayProfitByMonth", "company_id=1&dt=" + month).getJSONObject("data");
        // Type 3 goes with the three stack parts checked next; the company switch test shows type
        // 1 with a single part.
        assertEquals(3, reply.getIntValue("type"));
        assertArrayEquals(new String[]{"补贴", "自用", "售电"}, income.incomeChart.getData().getDataSetByIndex(0).getStackLabels());
        assertBars(income.incomeChart, reply.getJSONArray("data"), "subsidy", "use", "sold");

        // The fee form receives all plant ids of company 1 joined by a comma and the shown month
        // as dt.
        income.getView().findViewById(R.id.btn_plant_fee_form).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PlantMonthFeeFormActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2001,2002", next.getStringExtra("plant_device_id"));
        assertEquals(month, next.getStringExtra("dt"));
    }

    @Test
    public void incomeArrowsStepAMonthOrAYear() {
        PlantIncomeFragment income = (PlantIncomeFragment) open(2);
        View page = income.getView();
        click(page.findViewById(R.id.im_date_pre), income.incomeChart);
        String lastMonth = YearMonth.now().minusMonths(1).toString();
        assertEquals(lastMonth, income.dateText.getText().toString());
        assertBars(income.incomeChart, server("getDayProfitByMonth", "company_id=1&dt=" + lastMonth)
                .getJSONObject("data").getJSONArray("data"), "subsidy", "use", "sold");

        click(page.findViewById(R.id.radio_plant_yearIncome), income.incomeChart);
        click(page.findViewById(R.id.im_date_pre), income.incomeChart);
        String lastYear = Year.now().minusYears(1).toString();
        assertEquals(lastYear, income.dateText.getText().toString());
        // In year mode the fee form row is hidden.
        assertEquals(View.GONE, page.findViewById(R.id.rela_plant_fee_form).getVisibility());
        assertBars(income.incomeChart, server("getMonthProfitByYear", "company_id=1&dt=" + lastYear)
                .getJSONObject("data").getJSONArray("data"), "subsidy", "use", "sold");

        click(page.findViewById(R.id.radio_plant_totalIncome), income.incomeChart);
        assertEquals(View.GONE, page.findViewById(R.id.layout_plant_pre_next_time).getVisibility());
        assertBars(income.incomeChart, server("getYearProfitByTotal", "company_id=1")
                .getJSONObject("data").getJSONArray("data"), "subsidy", "use", "sold");
    }

    @Test
    public void companySwitchRefreshesTheIncomePageOnShow() {
        PlantIncomeFragment income = (PlantIncomeFragment) open(2);
        // Switching leaves the plant tab, so this checks that showing the income page again loads
        // company 3's reply.
        switchCompany(2, income.incomeChart);

        assertEquals("示例光伏园区(总)", income.pickerText.getText().toString());
        JSONObject reply = server("getDayProfitByMonth", "company_id=3&dt=" + month).getJSONObject("data");
        assertEquals(1, reply.getIntValue("type"));
        assertArrayEquals(new String[]{"全额上网"}, income.incomeChart.getData().getDataSetByIndex(0).getStackLabels());
        // A type 1 reply has one part per bar, read from the qesh key.
        assertBars(income.incomeChart, reply.getJSONArray("data"), "qesh");
    }
}

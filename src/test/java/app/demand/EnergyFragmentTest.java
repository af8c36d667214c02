/*
 * Robolectric tests of the energy page. Each test asks the server for the same rows the page
 * requested and waits until the energy chart and the fee chart show them as stacked bars. It then
 * checks the dates, totals and percentage shares the page prints. bars reads a chart, stacks turns
 * server rows into the same band order, awaitBarsOf compares the two, and assertSummary recomputes
 * the totals. After each click on an arrow, radio button, date picker or meter picker, the test
 * waits again, which fixes which request must have answered last.
 */
package app.demand;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.charts.BarChart;
import com.solarqt.qtenergyapp.R;

import java.text.DecimalFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import support.TestSupport;

/** The energy statistics page of the device tab: day, range, year and total as stacked bars, the totals and shares. */
@RunWith(RobolectricTestRunner.class)
public class EnergyFragmentTest {
    /**
     * Band order for every stack and share; it must match the order in which the page stacks the
     * bands, or every bar comparison fails.
     */
    private static final String[] BANDS = {"peak", "high", "flat", "trough"};
    /**
     * Share views are listed in BANDS order and used by the same index.
     */
    private static final int[] ENERGY_SHARES = {R.id.tv_energy_days_peak_percent, R.id.tv_energy_days_high_percent,
            R.id.tv_energy_days_flat_percent, R.id.tv_energy_days_trough_percent};
    private static final int[] FEE_SHARES = {R.id.tv_energy_days_peak_percent_fee, R.id.tv_energy_days_high_percent_fee,
            R.id.tv_energy_days_flat_percent_fee, R.id.tv_energy_days_trough_percent_fee};
    /**
     * At least one integer digit and exactly two decimals, so 12.3456 prints as 12.35 and 0 as
     * 0.00.
     */
    private final DecimalFormat format = new DecimalFormat("#####0.00");
    private final LocalDate today = LocalDate.now();
    private EnergyFragment fragment;
    private View page;
    private JSONArray todaysRows;

    /** Opens the page and waits for today's bars, so that no earlier answer arrives after a later request. */
    @Before
    public void openEnergy() {
        fragment = DeviceTab.open(1);
        page = fragment.getView();
        todaysRows = awaitBars("getDayEnergyByDay", "dt=" + today);
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static List<List<Float>> bars(BarChart chart) {
        List<List<Float>> bars = new ArrayList<>();
        // Only data set 0 is read, and each entry is one bar whose getYVals holds its segments in
        // stack order. A chart without data gives an empty list.
        for (int j = 0; chart.getData() != null && j < chart.getData().getDataSetByIndex(0).getEntryCount(); j++) {
            List<Float> stack = new ArrayList<>();
            for (float y : chart.getData().getDataSetByIndex(0).getEntryForIndex(j).getYVals()) stack.add(y);
            bars.add(stack);
        }
        return bars;
    }

    /**
     * Each row becomes one stack: its four band values with the given suffix, then any extra keys.
     * For example, the suffix _fee with basic_fee and adjust_fee gives six values per bar.
     */
    private static List<List<Float>> stacks(JSONArray rows, String suffix, String... extra) {
        List<List<Float>> stacks = new ArrayList<>();
        for (int j = 0; j < rows.size(); j++) {
            List<Float> stack = new ArrayList<>();
            for (String band : BANDS) stack.add((float) rows.getJSONObject(j).getDoubleValue(band + suffix));
            for (String key : extra) stack.add((float) rows.getJSONObject(j).getDoubleValue(key));
            stacks.add(stack);
        }
        return stacks;
    }

    /** Asks the server for meter 1001, waits until both charts show its rows as energy and fee stacks; returns the rows. */
    private JSONArray awaitBars(String endpoint, String form, String... feeExtras) {
        return awaitBarsOf("1001", endpoint, form, feeExtras);
    }

    private JSONArray awaitBarsOf(String meter, String endpoint, String form, String... feeExtras) {
        // A data value that is not an array is wrapped as a one-element array, so everything below
        // handles replies as rows.
        Object data = TestSupport.callAsUser("Devices/" + endpoint, "device_id=" + meter + "&" + form).get("data");
        JSONArray rows = data instanceof JSONArray ? (JSONArray) data : new JSONArray(List.of(data));
        BarChart energy = page.findViewById(R.id.bar_chart_dw_energy), fee = page.findViewById(R.id.bar_chart_dw_fee);
        // Both charts must match at the same time; only the fee chart has the extra keys after the
        // bands.
        TestSupport.waitUntil(() -> bars(energy).equals(stacks(rows, "_energy"))
                && bars(fee).equals(stacks(rows, "_fee", feeExtras)));
        return rows;
    }

    /** The totals and shares shown under the charts, against the sums of the rows. */
    private void assertSummary(JSONArray rows) {
        // Indexes 0 to 3 sum each band over all rows, and index 4 sums every band. Two rows with
        // peak energy 1 and 2 and the other bands 0 give energy[0] = 3 and energy[4] = 3.
        double[] energy = new double[5], fee = new double[5];
        for (int j = 0; j < rows.size(); j++)
            for (int b = 0; b < 4; b++) {
                energy[b] += rows.getJSONObject(j).getDoubleValue(BANDS[b] + "_energy");
                fee[b] += rows.getJSONObject(j).getDoubleValue(BANDS[b] + "_fee");
                energy[4] += rows.getJSONObject(j).getDoubleValue(BANDS[b] + "_energy");
                fee[4] += rows.getJSONObject(j).getDoubleValue(BANDS[b] + "_fee");
            }
        assertEquals(format.format(energy[4]), text(R.id.tv_energy_days_energy));
        assertEquals(format.format(fee[4]), text(R.id.tv_energy_days_fee));
        double feeShares = 0;
        for (int b = 0; b < 4; b++) {
            // Energy shares must match exactly. A zero total makes this division NaN, so a day
            // without readings is checked against -- directly rather than through this method.
            assertEquals(format.format(energy[b] * 100 / energy[4]) + "%", text(ENERGY_SHARES[b]));
            feeShares += Double.parseDouble(text(FEE_SHARES[b]).replace("%", ""));
        }
        // Each printed fee share is rounded to two decimals, so it is off by at most 0.005, and
        // four of them add up to at most 0.02.
        assertEquals(100, feeShares, 0.02);
    }

    private void pickDate(int iconId, LocalDate date) {
        page.findViewById(iconId).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from zero.
        dialog.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        // The positive button confirms the date, so the page reacts as it would to a user's pick.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void theDayShowsItsBandsAndFeesWithTheTotalsAndSharesThatAddUpTo100() {
        assertEquals(today.toString(), text(R.id.tv_topdate));
        assertSummary(todaysRows);
    }

    @Test
    public void theArrowsStepADayAndADayWithoutReadingsShowsNoShares() {
        // Each arrow click sends a new request, and awaitBars runs before the next click, so an
        // older reply cannot overwrite a newer one.
        page.findViewById(R.id.im_date_pre).performClick();
        assertEquals(today.minusDays(1).toString(), text(R.id.tv_topdate));
        assertSummary(awaitBars("getDayEnergyByDay", "dt=" + today.minusDays(1)));

        page.findViewById(R.id.im_date_next).performClick();
        awaitBars("getDayEnergyByDay", "dt=" + today);
        page.findViewById(R.id.im_date_next).performClick();
        // Tomorrow has no readings, so its totals are zero and every share shows -- instead of a
        // percentage.
        awaitBars("getDayEnergyByDay", "dt=" + today.plusDays(1));
        assertEquals("0.00", text(R.id.tv_energy_days_energy));
        assertEquals("0.00", text(R.id.tv_energy_days_fee));
        for (int b = 0; b < 4; b++) {
            assertEquals("--", text(ENERGY_SHARES[b]));
            assertEquals("--", text(FEE_SHARES[b]));
        }
    }

    @Test
    public void theRangeShowsEachDayOfThePickedDatesAndTheirSums() {
        page.findViewById(R.id.radio_dw_monthEnergy).performClick();
        // The month range begins on the first of the current month and ends today; on the 15th it
        // spans 15 days.
        assertEquals(today.withDayOfMonth(1).toString(), text(R.id.tv_demand_startDate));
        assertEquals(today.toString(), text(R.id.tv_demand_endDate));
        assertSummary(awaitBars("getDayEnergyByMonth", "dt=" + today.withDayOfMonth(1) + "&enddt=" + today));

        LocalDate start = today.minusDays(40), end = today.minusDays(5);
        pickDate(R.id.im_demand_startDate, start);
        // Picking only the start keeps the end at today, so the request in between is start
        // through today.
        awaitBars("getDayEnergyByMonth", "dt=" + start + "&enddt=" + today);
        pickDate(R.id.im_demand_endDate, end);
        JSONArray picked = awaitBars("getDayEnergyByMonth", "dt=" + start + "&enddt=" + end);
        // From 40 days back to 5 days back, both included, is 40 - 5 + 1 = 36 daily rows.
        assertEquals(36, picked.size());
        // The range label puts the start date and end date on separate lines around the separator.
        assertEquals(start + "\n至\n" + end, text(R.id.tv_energy_days_date));
        assertSummary(picked);
    }

    @Test
    public void theYearShowsItsMonthsTheArrowsStepAYearAndTheTotalShowsTheYears() {
        page.findViewById(R.id.radio_dw_yearEnergy).performClick();
        String year = String.valueOf(today.getYear());
        assertEquals(year, text(R.id.tv_topdate));
        // A year reply holds twelve month rows, and their fee bars carry basic_fee and adjust_fee
        // after the four bands.
        assertEquals(12, awaitBars("getMonthEnergyByYear", "dt=" + year, "basic_fee", "adjust_fee").size());
        page.findViewById(R.id.im_date_pre).performClick();
        assertEquals(String.valueOf(today.getYear() - 1), text(R.id.tv_topdate));
        awaitBars("getMonthEnergyByYear", "dt=" + (today.getYear() - 1), "basic_fee", "adjust_fee");

        page.findViewById(R.id.radio_dw_totalEnergy).performClick();
        // The total view sends only the meter, with an empty form, and its last row must be the
        // current year.
        JSONArray years = awaitBars("getYearEnergyByTotal", "", "basic_fee", "adjust_fee");
        assertEquals(year, years.getJSONObject(years.size() - 1).getString("date"));
    }

    @Test
    public void thePickerSwitchesToTheSecondMeterAndACompanySwitchStartsAgainAtTheFirst() {
        page.findViewById(R.id.tv_bottom_energy_picker).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The picker must offer two meters, and choosing row 1 must make the page request meter
        // 1002.
        assertEquals(2, dialog.getListView().getAdapter().getCount());
        shadowOf(dialog).clickOnItem(1);
        awaitBarsOf("1002", "getDayEnergyByDay", "dt=" + today);
        assertEquals(dialog.getListView().getAdapter().getItem(1).toString(), text(R.id.tv_bottom_energy_picker));

        DeviceTab.switchCompany(fragment, 1);
        // Company row 1's expected meter and title come from enterpriseList, the same list the
        // switch picked from.
        JSONObject company = TestSupport.callAsUser("Devices/enterpriseList", "").getJSONArray("data").getJSONObject(1);
        awaitBarsOf(company.getString("device_id"), "getDayEnergyByDay", "dt=" + today);
        assertEquals(company.getString("device_title"), text(R.id.tv_bottom_energy_picker));
    }
}

/*
 * Checks MonthEnergyActivity for the previous month. startMain logs in and lets MainActivity store
 * first_device_id. The test then opens the screen with the month string and compares its title,
 * bar chart and list rows with Devices/getDayEnergyByMonth for the first stored id. Each step
 * waits, because the data arrives asynchronously.
 */
package ui;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.solarqt.qtenergyapp.R;

import java.time.YearMonth;

import manager.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.TestSupport;

/** MonthEnergyActivity, started with dateForMonth, shows the first meter's daily energy of that month. */
@RunWith(RobolectricTestRunner.class)
public class MonthEnergyActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void showsTheMonthsDailyEnergyAsBarsAndRows() {
        TestSupport.startMain();
        // first_device_id is written by MainActivity and may hold several comma-separated ids. The
        // test's own query below needs it, so the test waits until it is set.
        TestSupport.waitUntil(() -> !PrefsUtils.getString(context, "first_device_id").isEmpty());
        // YearMonth's string form is "yyyy-MM". It is sent as dt, and the title shows it with the
        // dash replaced.
        String month = YearMonth.now().minusMonths(1).toString();
        Intent intent = new Intent(context, MonthEnergyActivity.class).putExtra("dateForMonth", month);
        MonthEnergyActivity activity = Robolectric.buildActivity(MonthEnergyActivity.class, intent).setup().get();
        TestSupport.waitUntil(() -> activity.barChart.getData() != null);

        JSONArray rows = TestSupport.callAsUser("Devices/getDayEnergyByMonth", "device_id="
                + PrefsUtils.getString(context, "first_device_id").split(",")[0] + "&dt=" + month).getJSONArray("data");
        assertEquals(month.replace("-", "年") + "月 总用电量分布(kWh)",
                ((TextView) activity.findViewById(R.id.tv_days_energy_title)).getText().toString());
        IBarDataSet set = activity.barChart.getData().getDataSetByIndex(0);
        assertEquals(rows.size(), set.getEntryCount());
        assertEquals(rows.size(), activity.adapter.getCount());
        for (int i = 0; i < rows.size(); i++) {
            JSONObject row = rows.getJSONObject(i);
            assertEquals(i, set.getEntryForIndex(i).getX(), 0f);
            assertEquals(row.getFloatValue("energy"), set.getEntryForIndex(i).getY(), 0.001f);
            TextView date = activity.adapter.getView(i, null, activity.listView).findViewById(R.id.tv_item_days_date);
            String day = row.getString("date");
            assertEquals(day.substring(5), activity.barChart.getXAxis().getValueFormatter().getFormattedValue(i, null));
            // From a "yyyy-MM-dd" date, the axis label is the part from index 5 ("MM-dd"). The
            // list row shows a leading space, the year, a line break, then "MM-dd".
            assertEquals(" " + day.substring(0, 4) + "\n" + day.substring(5), date.getText().toString());
        }
        TestSupport.assertOverTls("/Devices/getDayEnergyByMonth.html");
    }
}

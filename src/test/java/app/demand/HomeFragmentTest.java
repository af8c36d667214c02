/*
 * Robolectric tests that start MainActivity through TestSupport, take its home fragment by the tag
 * new_home, and compare what the fragment shows with replies fetched from the same server
 * endpoints as the user. The assert helpers fetch the reply first and wait on one field until the
 * fragment has rendered it, then check the rest at once, so the other fields need no wait of their
 * own. openBills must run before any bill assertion, because the test waits for the list adapter
 * to be set before reading rows. The field main is set by home() and read later to find the screen
 * a list row starts.
 */
package app.demand;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solarqt.qtenergyapp.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import support.TestSupport;
import ui.MainActivity;
import ui.PlantMonthFeeFormActivity;

/** The home tab of MainActivity: the device and plant overviews, the video, the bill list by pay state. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * Set by home() and read by the bill test to take the intent of the started form; it stays
     * null until home() runs.
     */
    private MainActivity main;

    /** Starts MainActivity logged in and returns the home tab once the companies have loaded (company 1 first). */
    private HomeFragment home() {
        main = TestSupport.startMain().get();
        return (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("new_home");
    }

    /**
     * Checks the device preview of the comma-separated device ids: only the day energy is waited
     * on, and the remaining fields are then read from the same rendered reply. Each expected text
     * is the reply's string plus its unit, so a today_energy of 12.5 expects 12.5kWh.
     */
    private static void assertDevicePreview(HomeFragment home, String devices) {
        JSONObject d = TestSupport.callAsUser("Devices/devicePreview", "device_id=" + devices).getJSONObject("data");
        TestSupport.waitUntil(() -> home.dwDayEnergy.getText().toString().equals(d.getString("today_energy") + "kWh"));
        assertEquals(d.getString("current_power") + "kW", home.dwPower.getText().toString());
        assertEquals(d.getString("max_power") + "kW", home.dwMaxPower.getText().toString());
        // Capacity is expected with kVA here, while the plant overview below expects kW for its
        // capacity.
        assertEquals(d.getString("capacity") + "kVA", home.dwCapacity.getText().toString());
        assertEquals(d.getString("last_update_time"), home.dwUpdateTime.getText().toString());
        assertEquals(d.getString("monthly_energy") + "kWh", home.dwMonthEnergy.getText().toString());
        assertEquals(d.getString("yearly_energy") + "kWh", home.dwYearEnergy.getText().toString());
    }

    /**
     * Same pattern for the plant overview of the given plant ids, waiting on the plant type label,
     * which wraps plant_type in a fixed prefix and brackets; monthly_fee carries its own suffix
     * rather than a unit of energy.
     */
    private static void assertPlantOverview(HomeFragment home, String plants) {
        JSONObject d = TestSupport.callAsUser("PlantDevices/deviceOverview", "plant_device_id=" + plants).getJSONObject("data");
        TestSupport.waitUntil(() -> home.plantType.getText().toString().equals("(电站类型:" + d.getString("plant_type") + ")"));
        assertEquals(d.getString("current_power") + "kW", home.plantCurrentPower.getText().toString());
        assertEquals(d.getString("capacity") + "kW", home.plantCapacity.getText().toString());
        assertEquals(d.getString("today_energy") + "kWh", home.plantDayEnergy.getText().toString());
        assertEquals(d.getString("yearly_use_energy") + "kWh", home.plantUseYearEnergy.getText().toString());
        assertEquals(d.getString("monthly_fee") + "元", home.plantIncomeMonthEnergy.getText().toString());
    }

    /** Shows the bill list through the tab strip's second title. */
    private static void openBills(HomeFragment home) {
        ((View) ((MagicIndicator) home.getView().findViewById(R.id.magic_home)).getNavigator().getPagerTitleView(1))
                .performClick();
        // The adapter is only read once it exists, so this wait marks that the first list is in
        // place before any row is compared.
        TestSupport.waitUntil(() -> home.listView.getAdapter() != null);
    }

    /** The server's bills of the company in that pay state. */
    private static JSONArray bills(int companyId, String payResult) {
        // Filters on the client: the endpoint returns every bill of the company and pay_result
        // decides the state, keeping the server's order so row i lines up with bill i.
        JSONArray all = TestSupport.callAsUser("PlantDevices/getBillList", "enterprise_id=" + companyId).getJSONArray("data");
        JSONArray wanted = new JSONArray();
        all.stream().filter(b -> ((JSONObject) b).getString("pay_result").equals(payResult)).forEach(wanted::add);
        return wanted;
    }

    /**
     * Compares the row count and the four text fields of each row; rows are built through getView
     * with no recycled view, and amounts go through getDoubleValue, so a reply of 100 expects the
     * text 100.0.
     */
    private static void assertRows(ListView list, JSONArray bills) {
        assertEquals(bills.size(), list.getAdapter().getCount());
        for (int i = 0; i < bills.size(); i++) {
            JSONObject b = bills.getJSONObject(i);
            View row = list.getAdapter().getView(i, null, list);
            assertEquals("电费单: " + b.getString("date"), text(row, R.id.tv_home_fee_name));
            assertEquals("总用电量: " + b.getDoubleValue("energy") + "kWh", text(row, R.id.tv_home_fee_energy));
            assertEquals("预存折扣: " + b.getDoubleValue("deduction_fee") + "元", text(row, R.id.tv_home_fee_date));
            assertEquals("总电费: " + b.getDoubleValue("total_fee") + "元", text(row, R.id.tv_home_fee_total_fee));
        }
    }

    /**
     * Assumes the id names a TextView inside the row; a missing id gives null from findViewById
     * and the getText call then throws.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void companyOfType1ShowsBothOverviewsAndTheVideo() {
        // The ids passed below are those of company 1, which home() leaves selected.
        HomeFragment home = home();
        assertDevicePreview(home, "1001,1002");
        assertPlantOverview(home, "2001,2002");
        assertEquals(View.VISIBLE, home.electrifyLayout.getVisibility());
        assertEquals(View.VISIBLE, home.plantViewLayout.getVisibility());
        // The url is fetched with an empty form and waited on, since the player receives it from
        // the fragment's own request.
        String video = TestSupport.callAsUser("Users/getVideoUrl", "").getJSONObject("data").getString("url");
        TestSupport.waitUntil(() -> video.equals(home.videoPlayer.getUrl()));
        TestSupport.assertOverTls("/Users/getVideoUrl", "/Devices/devicePreview.html", "/PlantDevices/deviceOverview.html");
    }

    @Test
    public void billTabListsPaidBillsThenUnpaidOnesAndOpensTheFeeForm() {
        HomeFragment home = home();
        openBills(home);
        assertEquals(View.VISIBLE, home.listContainer.getVisibility());
        assertEquals(View.GONE, home.electrifyLayout.getVisibility());
        // The paid list shows first after opening the tab; in these replies TRADE_SUCCESS marks a
        // paid bill and TRADE_CLOSED an unpaid one.
        assertRows(home.listView, bills(1, "TRADE_SUCCESS"));
        TestSupport.assertOverTls("/PlantDevices/getBillList");

        // Kept by reference: the unpaid radio sets a new adapter, so waiting for a different
        // object tells when the unpaid list has arrived.
        Object paidList = home.listView.getAdapter();
        home.getView().findViewById(R.id.radio_home_unPay).performClick();
        TestSupport.waitUntil(() -> home.listView.getAdapter() != paidList);
        JSONArray unpaid = bills(1, "TRADE_CLOSED");
        assertRows(home.listView, unpaid);

        // Clicking position 0 opens the fee form for the first unpaid bill, carrying the first
        // company's plant_device_id and that bill's date as dt.
        home.listView.performItemClick(null, 0, 0);
        Intent form = shadowOf(main).getNextStartedActivity();
        assertEquals(PlantMonthFeeFormActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(TestSupport.callAsUser("Devices/enterpriseList", "").getJSONArray("data").getJSONObject(0)
                .getString("plant_device_id"), form.getStringExtra("plant_device_id"));
        assertEquals(unpaid.getJSONObject(0).getString("date"), form.getStringExtra("dt"));
    }

    @Test
    public void companyWithoutBillsShowsTheEmptyMessage() {
        HomeFragment home = home();
        // Company 2 has no paid bills, so the list stays empty and the toast checked below is
        // shown instead.
        TestSupport.switchCompany(main, 2);
        openBills(home);
        TestSupport.waitUntil(() -> "暂无已支付电费单".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, home.listView.getAdapter().getCount());
    }
}

/*
 * Checks company switching from the home header against Devices/enterpriseList. pick opens
 * DevicesListActivity through TestSupport.switchCompany, checks every row's title and highlight,
 * and expects the activity to finish with RESULT_OK. The test then picks one company of type 2 and
 * one of type 3. For each it checks the home title, which home sections and bottom tabs are shown,
 * and that the capacity text starts with the value from the matching overview endpoint.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solarqt.qtenergyapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.TestSupport;

/** Company switch: the home header's left title opens DevicesListActivity; the company picked there drives MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class DevicesListActivityTest {
    private MainActivity main;

    private View home(int id) {
        // These views belong to the home fragment with tag "new_home", so they are looked up
        // inside its view and not in the activity.
        return main.getSupportFragmentManager().findFragmentByTag("new_home").getView().findViewById(id);
    }

    /** Picks the company at index (TestSupport.switchCompany) and checks the list's rows against the server's: only the
     *  current company's row is highlighted, also when its view is recycled for another row. */
    private void pick(JSONArray companies, int index) {
        DevicesListActivity list = TestSupport.switchCompany(main, index);
        ListView rows = list.findViewById(R.id.lv_devices);
        assertEquals(companies.size(), rows.getAdapter().getCount());
        View highlighted = null;
        for (int i = 0; i < companies.size(); i++) {
            // Passing a null convertView makes the adapter inflate a fresh row, so the background
            // depends on this position alone.
            View row = rows.getAdapter().getView(i, null, rows);
            assertEquals(companies.getJSONObject(i).getString("company"),
                    ((TextView) row.findViewById(R.id.tv_item_devices_title)).getText().toString());
            if (companies.getJSONObject(i).getIntValue("id") == list.companyId) {
                highlighted = row;
                assertNotNull(row.getBackground());
            } else {
                assertNull(row.getBackground());
                // Reuses the highlighted row's view for a row that is not current; its background
                // must be cleared on rebinding. Until the current row is reached, highlighted is
                // null and this is just another fresh row.
                assertNull(rows.getAdapter().getView(i, highlighted, rows).getBackground());
            }
        }
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
    }

    private int indexOfType(JSONArray companies, int type) {
        for (int i = 0; i < companies.size(); i++) {
            if (companies.getJSONObject(i).getIntValue("type") == type) {
                return i;
            }
        }
        // Makes the test fail when the server lists no company of that type, instead of going on
        // with an invalid index.
        throw new AssertionError("no company of type " + type);
    }

    @Test
    public void pickedCompanyReloadsTheHomeTabAndTheBottomTabsFollowItsType() {
        main = TestSupport.startMain().get();
        JSONArray companies = TestSupport.callAsUser("Devices/enterpriseList", "").getJSONArray("data");
        // type 2 (meters only): no plant tab, home shows its meter's overview; type 3 (plants only): no device tab,
        // home shows its plant's overview
        Object[][] expected = {
                {2, View.VISIBLE, View.GONE, "Devices/devicePreview", "device_id", R.id.tv_home_dw_capacity},
                {3, View.GONE, View.VISIBLE, "PlantDevices/deviceOverview", "plant_device_id", R.id.tv_home_plant_capacity}};
        // Each entry of expected gives: the company type, the visibility of the meter section and
        // charts tab, the visibility of the plant section and analyse tab, the overview endpoint,
        // the id key sent to it, and the capacity view.
        for (Object[] type : expected) {
            int index = indexOfType(companies, (int) type[0]);
            JSONObject company = companies.getJSONObject(index);
            pick(companies, index);
            assertEquals(company.getString("company"), ((TextView) home(R.id.tv_left_home)).getText().toString());
            assertEquals(type[1], home(R.id.linear_newHome_electrify).getVisibility());
            assertEquals(type[2], home(R.id.layout_plant_view).getVisibility());
            // The bottom tabs are views of MainActivity, not of the fragment, so they are read
            // from main.
            assertEquals(type[1], main.findViewById(R.id.linear_charts).getVisibility());
            assertEquals(type[2], main.findViewById(R.id.linear_analyse).getVisibility());
            String capacity = TestSupport.callAsUser((String) type[3], type[4] + "=" + company.getString((String) type[4]))
                    .getJSONObject("data").getString("capacity");
            // The capacity is filled in after a request, so the test waits. startsWith leaves room
            // for text after the number.
            TestSupport.waitUntil(() -> ((TextView) home((int) type[5])).getText().toString().startsWith(capacity));
        }
        TestSupport.assertOverTls("/Devices/enterpriseList.html");
    }
}

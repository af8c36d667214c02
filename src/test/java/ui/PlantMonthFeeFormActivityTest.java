/*
 * Covers PlantMonthFeeFormActivity, which shows one month's plant bill in a WebView. tapFirstBill
 * goes through MainActivity's home tab to a real bill row and returns the intent that tap started,
 * so the form gets the extras the home list really passes. One test checks that the loaded URL is
 * an HTTPS getBill request with the plant id, month, token and user id. The other removes the
 * network and expects the error box, a toast and no page load.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.solarqt.qtenergyapp.R;

import manager.PrefsUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import support.TestSupport;

/** The monthly fee form, opened from a bill row of the home tab's bill list. */
@RunWith(RobolectricTestRunner.class)
public class PlantMonthFeeFormActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Starts MainActivity logged in, opens the bill list through the tab strip and taps the first (paid) bill. */
    private Intent tapFirstBill() {
        MainActivity main = TestSupport.startMain().get();
        View home = ((Fragment) main.getSupportFragmentManager().findFragmentByTag("new_home")).getView();
        ((View) ((MagicIndicator) home.findViewById(R.id.magic_home)).getNavigator().getPagerTitleView(1)).performClick();
        ListView bills = home.findViewById(R.id.lv_myListView);
        TestSupport.waitUntil(() -> bills.getAdapter() != null);
        // Even with a null view and id 0, this calls the list's item click listener for position
        // 0, and that listener starts the form.
        bills.performItemClick(null, 0, 0);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void loadsThePlantsBillPageOfTheMonth() {
        Intent intent = tapFirstBill();
        PlantMonthFeeFormActivity form = Robolectric.buildActivity(PlantMonthFeeFormActivity.class, intent).setup().get();
        Uri url = Uri.parse(shadowOf((WebView) form.findViewById(R.id.web_fee_form)).getLastLoadedUrl());
        assertEquals("https", url.getScheme());
        assertEquals("/index.php/PlantDevices/getBill.html", url.getPath());
        assertEquals(intent.getStringExtra("plant_device_id"), url.getQueryParameter("plant_device_id"));
        assertEquals(intent.getStringExtra("dt"), url.getQueryParameter("dt"));
        // The token and user id must match what the login saved under these preference keys.
        assertEquals(PrefsUtils.getString(context, "mToken"), url.getQueryParameter("token"));
        assertEquals(String.valueOf(PrefsUtils.getInt(context, "user_id")), url.getQueryParameter("userid"));
    }

    @Test
    public void withoutNetworkShowsTheErrorStateAndMessage() {
        Intent intent = tapFirstBill();
        // The network is removed only after the bill tap, which needed it, and before the form is
        // built, so the form's own check finds no active network.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        PlantMonthFeeFormActivity form = Robolectric.buildActivity(PlantMonthFeeFormActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, form.findViewById(R.id.loadErrorBox).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.loadProgress).getVisibility());
        assertEquals(context.getString(R.string.tv_network_error), ShadowToast.getTextOfLatestToast());
        // A null here means the WebView was never asked to load a page.
        assertNull(shadowOf((WebView) form.findViewById(R.id.web_fee_form)).getLastLoadedUrl());
    }
}

package app.demand;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.solarqt.qtenergyapp.R;

import manager.PrefsUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import support.TestSupport;
import ui.DevicesListActivity;
import ui.MainActivity;

/** The device tab as the app reaches it: the demo user's main screen, companies loaded, the second bottom tab. */
final class DeviceTab {
    private DeviceTab() {
    }

    /** Opens the tab and shows a page (0 monitor, 1 energy, 2 demand, 3 reports) by clicking its title. */
    static <T extends Fragment> T open(int page) {
        return open(page, 0);
    }

    /** The same, after picking the company in that row of the company list (home header's title, DevicesListActivity). */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T open(int page, int companyRow) {
        TestSupport.login(RuntimeEnvironment.getApplication());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentManager manager = main.getSupportFragmentManager();
        TestSupport.waitUntil(() -> manager.findFragmentByTag("new_home") != null);
        if (companyRow > 0) {
            manager.findFragmentByTag("new_home").getView().findViewById(R.id.tv_left_home).performClick();
            Intent pick = shadowOf(main).getNextStartedActivity();
            DevicesListActivity list = Robolectric.buildActivity(DevicesListActivity.class, pick).setup().get();
            ListView rows = list.findViewById(R.id.lv_devices);
            TestSupport.waitUntil(() -> rows.getAdapter() != null);
            rows.performItemClick(null, companyRow, companyRow);
            shadowOf(main).receiveResult(pick, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        }
        main.findViewById(R.id.linear_charts).performClick();
        TestSupport.waitUntil(() -> manager.findFragmentByTag("pagerFragment") != null
                && manager.findFragmentByTag("pagerFragment").getView() != null);
        View tabs = manager.findFragmentByTag("pagerFragment").getView();
        ((View) ((MagicIndicator) tabs.findViewById(R.id.magic_indicator)).getNavigator().getPagerTitleView(page)).performClick();
        T fragment = (T) ((FragmentPagerAdapter) ((ViewPager) tabs.findViewById(R.id.vp_dw)).getAdapter()).getItem(page);
        TestSupport.waitUntil(() -> fragment.getView() != null);
        return fragment;
    }

    /** Asks the server's Devices/{endpoint} directly, as the logged-in user. */
    static JSONObject server(String endpoint, String form) {
        Context context = RuntimeEnvironment.getApplication();
        return TestSupport.call("http://api.example/index.php/Devices/" + endpoint + ".html", "userid="
                + PrefsUtils.getInt(context, "user_id") + "&token=" + PrefsUtils.getString(context, "mToken") + "&" + form);
    }
}

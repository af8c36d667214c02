/*
 * Test helper that drives MainActivity to the device tab the way a user would. It clicks the
 * bottom tab, waits for the pager fragment's view, clicks a page title in the indicator, and waits
 * for that page's view. The fragment is taken from the pager adapter at the same index that was
 * clicked, so the titles and the adapter must use the same page order.
 */
package app.demand;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.solarqt.qtenergyapp.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

import support.TestSupport;
import ui.MainActivity;

/** The device tab as the app reaches it: the demo user's main screen, companies loaded, the second bottom tab. */
final class DeviceTab {
    private DeviceTab() {
    }

    /** Opens the tab and shows a page (0 monitor, 1 energy, 2 demand, 3 reports) by clicking its title. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T open(int page) {
        MainActivity main = TestSupport.startMain().get();
        FragmentManager manager = main.getSupportFragmentManager();
        // After this click, the pager fragment is looked up by the tag pagerFragment; the wait
        // covers the time until both it and its view exist.
        main.findViewById(R.id.linear_charts).performClick();
        TestSupport.waitUntil(() -> manager.findFragmentByTag("pagerFragment") != null
                && manager.findFragmentByTag("pagerFragment").getView() != null);
        View tabs = manager.findFragmentByTag("pagerFragment").getView();
        ((View) ((MagicIndicator) tabs.findViewById(R.id.magic_indicator)).getNavigator().getPagerTitleView(page)).performClick();
        // The unchecked cast relies on the caller's type, so a wrong T fails only where the result
        // is used.
        T fragment = (T) ((FragmentPagerAdapter) ((ViewPager) tabs.findViewById(R.id.vp_dw)).getAdapter()).getItem(page);
        TestSupport.waitUntil(() -> fragment.getView() != null);
        return fragment;
    }

    /** Picks the company in that row (TestSupport.switchCompany) while the page is open, then taps the device tab again. */
    static void switchCompany(Fragment page, int companyRow) {
        MainActivity main = (MainActivity) page.getActivity();
        TestSupport.switchCompany(main, companyRow);
        // The energy test expects the page to show the new company's first meter after this second
        // tap.
        main.findViewById(R.id.linear_charts).performClick();
    }
}

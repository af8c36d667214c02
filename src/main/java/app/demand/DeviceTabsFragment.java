/*
 * Hosts four per-meter pages (monitoring, consumption statistics, demand analysis and reports) in
 * a ViewPager under a MagicIndicator tab strip. initViews builds the child fragments from the
 * device id, name and company id given to the constructor, and the pager adapter serves them by
 * position from the fragments list, whose order must match tabTitleArray. initListeners must run
 * after initViews, because it uses views found there. refreshDeviceData stores new selection
 * values and forwards them only to the page at currentTab.
 */
package app.demand;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.helper.LogUtil;

import com.solarqt.qtenergyapp.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 *   设备选项卡
 */
@SuppressLint("ValidFragment")
public final class DeviceTabsFragment extends BaseFragment {
    
    private PowerMonitorFragment monitorFragment;
    private EnergyFragment energyFragment;
    private DemandFragment demandFragment;
    private ReportListFragment reportFragment;
    net.lucode.hackware.magicindicator.FragmentContainerHelper magicIndicatorHelper;
    private MagicIndicator magicIndicator;
    ViewPager viewPager;
    ImageView addParamButton;
    /**
     * Titles by pager position: index i labels fragments.get(i), so both lists must keep the same
     * length and order.
     */
    private String[] tabTitleArray = {"监控", "用电量统计", "需量分析", "用电报告"};
    /**
     * Arrays.asList gives a fixed-size list backed by tabTitleArray, so nothing can be added to
     * it.
     */
    List<String> tabTitleList = Arrays.asList(tabTitleArray);
    private List<Fragment> fragments = new ArrayList<>();
    
    /**
     * Index into fragments (0 to 3): it picks the page opened in initViews and the only page
     * refreshDeviceData updates.
     */
    int currentTab = 0;// 当前tab
    String deviceId,deviceName;// 电表编号
    int companyId;
    
    public DeviceTabsFragment() {
    }
    
    /**
     * The values are kept only in fields, not in an arguments Bundle, so an instance the system
     * recreates through the empty constructor starts with null ids and a companyId of 0.
     */
    public DeviceTabsFragment(String deviceId, String deviceName, int companyId) {
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.companyId = companyId;
    }
    
    @Override
    protected final View inflateLayout(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.fragment_dw, parent, false);
    }
    
    @Override
    protected final void initViews(View view) {
        LogUtil.logErrorWithTag("dwPagerFragment>>>>>device_id:", deviceId);
        
        // The report page takes companyId instead of the device name; the other three pages take
        // the id and name pair.
        monitorFragment = new PowerMonitorFragment(deviceId, deviceName);
        energyFragment = new EnergyFragment(deviceId,deviceName);
        demandFragment = new DemandFragment(deviceId,deviceName);
        reportFragment = new ReportListFragment(deviceId,companyId);
        fragments.add(monitorFragment);
        fragments.add(energyFragment);
        fragments.add(demandFragment);
        fragments.add(reportFragment);
        
        magicIndicator = view.findViewById(R.id.magic_indicator);
        viewPager = view.findViewById(R.id.vp_dw);
        // With four pages, a limit of 3 keeps every other page retained around any selected page,
        // so switching tabs does not tear pages down.
        viewPager.setOffscreenPageLimit(3);
        // The child fragment manager ties the pages to this fragment's lifecycle rather than to
        // the activity's.
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(tabPagerAdapter);
    
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new IndicatorTitleAdapter(this));
    
        magicIndicator.setNavigator(commonNavigator);
        magicIndicatorHelper = new net.lucode.hackware.magicindicator.FragmentContainerHelper(magicIndicator);
        viewPager.setCurrentItem(currentTab);
    
        addParamButton = view.findViewById(R.id.im_add_param);
    }
    
    @Override
    protected final void initData() {
    }
    
    @Override
    protected final void handleClick(View view) {
        switch (view.getId()) {
            case R.id.im_add_param:
                break;
        }
    }
    
    @Override
    protected final void initListeners() {
        addParamButton.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new TabPageListener(this));
    }
    
    /**
     * 刷新页面数据
     */
    public final void refreshDeviceData(String deviceId, String deviceName, int companyId) {
        LogUtil.logErrorWithTag("refreshDwFragmentData", String.valueOf(deviceId));
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.companyId = companyId;
        // Only the visible page is updated; the other pages keep the previous ids. The null checks
        // cover a call that arrives before initViews has created the pages.
        if (currentTab == 0) {
            if (monitorFragment != null) {
                monitorFragment.refreshDevice(this.deviceId, this.deviceName);
            }
        } else if (currentTab == 1) {
            if (energyFragment != null) {
                energyFragment.setDevices(this.deviceId, this.deviceName);
            }
        } else if (currentTab == 2) {
            if (demandFragment != null) {
                demandFragment.setDevice(this.deviceId, this.deviceName);
            }
        } else if (currentTab == 3) {
            // The report page receives only the company id, not the device id or name.
            if (reportFragment != null) {
                reportFragment.setEnterpriseId(this.companyId);
            }
        }
    }
    
    private final class TabPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
        
        public TabPagerAdapter(androidx.fragment.app.FragmentManager fm) {
            super(fm);
        }
        
        @Override
        public final Fragment getItem(int position) {
            return fragments.get(position);
        }
        
        @Override
        public final int getCount() {
            return fragments == null ? 0 : fragments.size();
        }
        
        @Override
        public final CharSequence getPageTitle(int position) {
            return tabTitleList.get(position);
        }
    }
}

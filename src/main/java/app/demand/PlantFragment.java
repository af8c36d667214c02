/*
 * Hosts three pages for one selected plant (monitoring, energy statistics and income analysis) in
 * a ViewPager with a tab indicator above it. The plant's ids, title and company are held in fields
 * and handed to each page fragment when initViews creates them. updateData later stores new values
 * and pushes them only to the page currently shown. PlantPageListener keeps currentTab and the
 * indicator in step with swipes and pushes the stored values to each newly selected page. That way
 * the pages that were not visible catch up when they are opened.
 */
package app.demand;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.solarqt.qtenergyapp.R;

import app.helper.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * 电站
 */
@SuppressLint("ValidFragment")
public final class PlantFragment extends BaseFragment {
    /**
     * PlantPageListener reads these package-private fields to refresh a page when it is selected.
     */
    String deviceId;
    String plantId;
    String plantTitle;
    int companyId = 0;
    String companyName = "";
    // 标题
    private String[] titles = {"监控", "发电量统计", "收益分析"};
    // 内容区域
    ViewPager viewPager;
    // Fragment列表
    private List<Fragment> fragments = new ArrayList<Fragment>();
    // 标题
    List<String> titleList = Arrays.asList(titles);
    /**
     * Index of the page shown, from 0 to 2. updateData uses it to pick which page to refresh, and
     * PlantPageListener sets it.
     */
    int currentTab = 0;
    //标题
    private MagicIndicator magicIndicator;
    net.lucode.hackware.magicindicator.FragmentContainerHelper navigatorHelper;

    // 监控数据
    private PlantMonitorFragment monitorFragment;
    // 发电量统计
    private PlantEnergyFragment powerFragment;
    // 收益分析
    private PlantIncomeFragment incomeFragment;

    /**
     * 构造函数
     */
    public PlantFragment() {
    }

    /**
     * Stores the plant selection that initViews later hands to the three pages.
     */
    public PlantFragment(String plantId, String deviceNumber, String plantTitle, int companyId, String companyName) {
        this.plantId = plantId;
        this.deviceId = deviceNumber;
        this.plantTitle = plantTitle;
        this.companyId = companyId;
        this.companyName = companyName;
        LogUtil.logErrorWithTag("homeFragment>>>>", "deviceId==" + deviceNumber + "plantId==" + plantId + "companyTitle==" + plantTitle + "companyId====" + companyId + "companyTitle====" + companyName);

    }

    @Override
    protected View inflateLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_plant, container, false);
    }

    @Override
    protected void initViews(View view) {
        // 创建各页面
        monitorFragment = new PlantMonitorFragment(plantId, deviceId, plantTitle, companyId, companyName);
        powerFragment = new PlantEnergyFragment(plantId, deviceId, plantTitle, companyId, companyName);
        incomeFragment = new PlantIncomeFragment(plantId, deviceId, plantTitle, companyId, companyName);

        fragments.add(monitorFragment);
        fragments.add(powerFragment);
        fragments.add(incomeFragment);

        // 初始化控件
        magicIndicator = view.findViewById(R.id.magic_plant_indicator);
        viewPager = view.findViewById(R.id.vp_plant);
        // 设置缓存
        viewPager.setOffscreenPageLimit(2);
        // 内容区域适配器
        PlantPagerAdapter pagerAdapter = new PlantPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // 标题区域适配器
        CommonNavigator navigator = new CommonNavigator(getActivity());
        navigator.setAdjustMode(true);
        //添加适配器
        TabNavigatorAdapter commonNavigatorAdapter = new TabNavigatorAdapter(this);
        navigator.setAdapter(commonNavigatorAdapter);
        //加载完毕
        magicIndicator.setNavigator(navigator);
        // Lets the pager listener move the indicator when a page is selected by swiping.
        navigatorHelper = new net.lucode.hackware.magicindicator.FragmentContainerHelper(magicIndicator);
        // 显示当前页
        viewPager.setCurrentItem(currentTab);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListeners() {
        viewPager.addOnPageChangeListener(new PlantPageListener(this));
    }

    @Override
    protected void handleClick(View view) {
    }

    /**
     * 更新所选电站信息并刷新当前页面
     */
    public void updateData(String plantId, String deviceId, String plantTitle, int companyId, String companyName) {
        this.plantId = plantId;
        this.deviceId = deviceId;
        this.plantTitle = plantTitle;
        this.companyId = companyId;
        this.companyName = companyName;

        LogUtil.logErrorWithTag("refreshPlantFragmentData", plantId + "=====" + deviceId);

        // Example: with currentTab 1, only powerFragment receives the new plant, and the monitor
        // and income pages get it when PlantPageListener selects them. An index outside 0 to 2
        // refreshes nothing.
        if (currentTab == 0) {
            if (monitorFragment != null)
                monitorFragment.updatePlant(this.plantId, this.deviceId, this.plantTitle, this.companyId, this.companyName);
        } else if (currentTab == 1) {
            if (powerFragment != null)
                powerFragment.updatePlant(this.plantId, this.deviceId, this.plantTitle, this.companyId, this.companyName);
        } else if (currentTab == 2) {
            if (incomeFragment != null)
                incomeFragment.update(this.plantId, this.deviceId, this.plantTitle, this.companyId, this.companyName);
        }
    }

    /**
     * 下部tab pager切换适配器
     */
    private final class PlantPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

        public PlantPagerAdapter(androidx.fragment.app.FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position);
        }
    }
}

/*
 * Hosts the home screen for one selected company: a promo video, a device overview panel, a plant
 * overview panel and a paid/unpaid bill list, with companyType and viewMode deciding which panels
 * show. initData always requests the video address, then switches panel visibility and starts the
 * device, plant or bill requests. The device and plant handlers write back into this fragment's
 * package-private text views and loadingDialog, while showVideo and showBillList consume raw
 * response bodies. Picking another company in DevicesListActivity comes back through
 * onActivityResult, which replaces the ids, reruns initData and reports the choice to the host
 * through OnFragmentChangeListener.
 */
package app.demand;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.adapter.HomeFeeAdapter;
import app.helper.ApiClient;
import app.helper.LogUtil;

import bean.HomeFeeData;
import bean.HomeFeeObj;

import com.alibaba.fastjson.JSON;
import com.solarqt.qtenergyapp.R;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.List;

import manager.PrefsUtils;
import manager.ResponseUtils;
import manager.ToastUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.json.JSONException;
import org.json.JSONObject;

import ui.DevicesListActivity;
import ui.PlantMonthFeeFormActivity;

import video.SampleCoverVideo;

import views.HeaderLayout;
import views.LoadingDialog;
import views.MyListView;

/**
 * The annotation silences the Android lint check on fragments that declare a constructor with
 * arguments, as the second constructor below does.
 */
@SuppressLint("ValidFragment")
public final class HomeFragment extends BaseFragment
    implements AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener, HeaderLayout.OnHeaderClickListener {
    private HeaderLayout header;
    private MagicIndicator magicIndicator;

    private SegmentedGroup segmentGroup;
    ScrollView scrollView;
    /**
     * initData switches these three panels as a group: electrifyLayout is shown with the device
     * preview, plantViewLayout with the plant overview and listContainer with the bill list.
     */
    LinearLayout electrifyLayout;
    LinearLayout plantViewLayout;
    LinearLayout listContainer;

    net.lucode.hackware.magicindicator.FragmentContainerHelper indicatorHelper;
    SampleCoverVideo videoPlayer;
    private ViewPager viewPager;
    /**
     * Shared by every request handler: each shows it in onStart and dismisses it when its response
     * arrives, so with overlapping requests the first reply closes it.
     */
    LoadingDialog loadingDialog;
    MyListView listView;
    private RadioButton paidRadio;
    private RadioButton unpaidRadio;

    /**
     * Passed to startActivityForResult in onBackClick; onActivityResult does not compare it, so
     * any RESULT_OK return that carries data is handled.
     */
    private int requestCode = 1;

    String[] tabTitles = {"企业概览", "光伏电费单"};

    private List<Fragment> fragments = new ArrayList<Fragment>();

    /**
     * Callback the host activity must implement; onAttach enforces this, and onActivityResult uses
     * it to report a newly selected company.
     */
    public interface OnFragmentChangeListener {
        void onCompanySelected(String deviceId, String plantId, int companyType, String deviceTitle,
                               int companyId, String plantDeviceTitle, String plantTitle);
    }

    private OnFragmentChangeListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // If the host does not implement the interface, the cast fails at attach time and is
            // rethrown with a message naming the interface.
            listener = (OnFragmentChangeListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + "must implement OnFragmentChangeListener");
        }
    }

    /**
     * Selects the page content: 0 shows the overview panels and 1 shows only the bill list. It
     * starts at 0; any other value changes no visibility and loads nothing but the video.
     */
    int viewMode;

    /**
     * 0 while the paid button is checked and 1 for unpaid; it decides both which list showBillList
     * displays and which list onItemClick indexes into.
     */
    int selectedTab = 0;
    /**
     * Reused across loads: showBillList clears both lists and refills them, and the adapter is
     * built over these same list objects.
     */
    List<HomeFeeData> paidFees = new ArrayList<>();
    List<HomeFeeData> unpaidFees = new ArrayList<>();
    /**
     * Usage and income figures, written only by PlantOverviewHandler.
     */
    TextView plantUseDayEnergy, plantUseMonthEnergy, plantUseYearEnergy, plantIncomeDayEnergy, plantIncomeMonthEnergy, plantIncomeYearEnergy;

    // 设备概览
    TextView dwPower, dwMaxPower, dwCapacity, dwUpdateTime, dwDayEnergy, dwMonthEnergy, dwYearEnergy;
    // 电站概览
    TextView plantCurrentPower, plantCapacity, plantUpdateTime, plantDayEnergy, plantMonthEnergy, plantYearEnergy;

    /**
     * Shows the plant type label set by PlantOverviewHandler.
     */
    TextView plantType;

    HomeFeeAdapter billAdapter;

    /**
     * Sent as plant_device_id both for the plant overview and for the bill detail screen.
     */
    private String plantId;
    private String deviceId;
    private String plantTitle;

    /**
     * companyType picks the panels in initData (1 device and plant, 2 device only, 3 plant only);
     * companyId is sent as the bill list's enterprise_id and forwarded to DevicesListActivity.
     */
    int companyType, companyId;
    private String deviceTitle;

    // 构造方法
    public HomeFragment(){

    }

    /**
     * Stores the selection the fragment starts with. The no-argument constructor leaves these
     * fields null or 0, and a companyType of 0 matches no branch in initData, so only the video is
     * requested.
     */
    public HomeFragment(String plantId, String deviceId, String plantTitle, int companyType, int companyId, String deviceTitle) {
        this.plantId = plantId;
        this.deviceId = deviceId;
        this.plantTitle = plantTitle;
        this.companyType = companyType;
        this.companyId = companyId;
        this.deviceTitle = deviceTitle;
        LogUtil.logErrorWithTag("newHome>>>>>", plantTitle + "plantId: " + plantId
                + "deviceId: " + deviceId
                + "deviceTitle: " + deviceTitle);
    }

    @Override
    protected View inflateLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_new_home, container, false);
    }

    @Override
    protected void initData() {
        // The video address is requested on every call, so each company change reloads it as well.
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("token", PrefsUtils.getString(getActivity(), "mToken", ""));
        params.put("userid", "" + PrefsUtils.getInt(getActivity(), "user_id"));
        String SERVER = "https://energy-portal.example/index.php/Users/getVideoUrl?";
        ApiClient.sendRequest(getActivity(), SERVER, params, new HomeVideoResponseHandler(this));
        // Each companyType/viewMode pair sets all three panels before loading, so a panel left
        // visible by the previous company is hidden when the new one lacks it. Example:
        // companyType 2 with viewMode 0 shows only the device panel and sends one request.
        if (companyType == 1) {
            if (viewMode == 0) {
                electrifyLayout.setVisibility(View.VISIBLE);
                plantViewLayout.setVisibility(View.VISIBLE);
                listContainer.setVisibility(View.GONE);
                loadDevicePreview();
                loadPlantOverview();
            } else if (viewMode == 1) {
                electrifyLayout.setVisibility(View.GONE);
                plantViewLayout.setVisibility(View.GONE);
                listContainer.setVisibility(View.VISIBLE);
                loadBillList(companyId);
            }
        } else if (companyType == 2) {
            if (viewMode == 0) {
                electrifyLayout.setVisibility(View.VISIBLE);
                plantViewLayout.setVisibility(View.GONE);
                listContainer.setVisibility(View.GONE);
                loadDevicePreview();
            } else if (viewMode == 1) {
                electrifyLayout.setVisibility(View.GONE);
                plantViewLayout.setVisibility(View.GONE);
                listContainer.setVisibility(View.VISIBLE);
                loadBillList(companyId);
            }
        } else if (companyType == 3) {
            if (viewMode == 0) {
                electrifyLayout.setVisibility(View.GONE);
                plantViewLayout.setVisibility(View.VISIBLE);
                listContainer.setVisibility(View.GONE);
                loadPlantOverview();
            } else if (viewMode == 1) {
                electrifyLayout.setVisibility(View.GONE);
                plantViewLayout.setVisibility(View.GONE);
                listContainer.setVisibility(View.VISIBLE);
                loadBillList(companyId);
            }
        }
    }

    /**
     * Builds the device-preview request from the stored token, user id and deviceId; string
     * concatenation turns a null deviceId into the text null rather than leaving the parameter
     * out.
     */
    void loadDevicePreview() {
        com.loopj.android.http.RequestParams homeParams = new com.loopj.android.http.RequestParams();
        homeParams.put("token", PrefsUtils.getString(getActivity(), "mToken", ""));
        homeParams.put("userid", "" + PrefsUtils.getInt(getActivity(), "user_id"));
        homeParams.put("device_id", "" + deviceId);
        String url = "https://energy-portal.example/index.php/Devices/devicePreview.html?";
        ApiClient.sendRequest(getActivity(), url, homeParams, new DevicePreviewHandler(this));
    }

    // 光伏电站总览
    void loadPlantOverview() {
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("token", PrefsUtils.getString(getActivity(), "mToken", ""));
        params.put("userid", "" + PrefsUtils.getInt(getActivity(), "user_id"));
        // plantId is passed as is, unlike deviceId, which loadDevicePreview converts to text.
        params.put("plant_device_id", plantId);
        String overview = "https://energy-portal.example/index.php/PlantDevices/deviceOverview.html?";
        ApiClient.sendRequest(getActivity(), overview, params, new PlantOverviewHandler(this));
    }

    /**
     * Looks up every view that initData and the handlers write to, and wires the tab indicator and
     * the bill list. It must run before initData, which toggles the panels found here.
     */
    @Override
    protected void initViews(View view) {
        header = (HeaderLayout) view.findViewById(R.id.head_new_home);
        header.setTitle("首页");
        header.setLeftTitleVisible(View.VISIBLE);
        // Without a plant title the header falls back to a fixed label.
        if (plantTitle != null) {
            header.setLeftTitle(plantTitle);
        } else {
            header.setLeftTitle("监测站点");
        }
        header.setLeftVisible(View.GONE);
        header.setRightVisible(View.GONE);

        // 发电量
        electrifyLayout = (LinearLayout) view.findViewById(R.id.linear_newHome_electrify);
        plantViewLayout = (LinearLayout) view.findViewById(R.id.layout_plant_view);
        // The dialog is created here, so no request handler may start before initViews has run.
        loadingDialog = new LoadingDialog(getActivity());
        // 设备概览
        dwPower = (TextView) view.findViewById(R.id.tv_home_dw_power);
        dwMaxPower = (TextView) view.findViewById(R.id.tv_home_dw_max_power);
        dwCapacity = (TextView) view.findViewById(R.id.tv_home_dw_capacity);
        dwUpdateTime = (TextView) view.findViewById(R.id.tv_home_dw_updateTime);
        dwDayEnergy = (TextView) view.findViewById(R.id.tv_home_dw_dayEnergy);
        dwMonthEnergy = (TextView) view.findViewById(R.id.tv_home_dw_monthEnergy);
        dwYearEnergy = (TextView) view.findViewById(R.id.tv_home_dw_yearEnergy);

        // 电站概览
        plantCurrentPower = (TextView) view.findViewById(R.id.tv_home_plant_current_power);
        plantCapacity = (TextView) view.findViewById(R.id.tv_home_plant_capacity);
        plantUpdateTime = (TextView) view.findViewById(R.id.tv_home_plant_updateTime);
        plantDayEnergy = (TextView) view.findViewById(R.id.tv_home_plant_dayEnergy);
        plantMonthEnergy = (TextView) view.findViewById(R.id.tv_home_plant_monthEnergy);
        plantYearEnergy = (TextView) view.findViewById(R.id.tv_home_plant_yearEnergy);


        plantType = (TextView) view.findViewById(R.id.tv_plant_homeType);
        videoPlayer = view.findViewById(R.id.player_sampleCover);

        // 标签指示器
        magicIndicator = (MagicIndicator) view.findViewById(R.id.magic_home);
        viewPager = (ViewPager) view.findViewById(R.id.vp_home);
        // The helper is bound to the same indicator the navigator is installed on below;
        // NavigatorAdapter is given this fragment to build the tabs.
        indicatorHelper = new net.lucode.hackware.magicindicator.FragmentContainerHelper(magicIndicator);
        CommonNavigator navigator = new CommonNavigator(getActivity());
        navigator.setAdjustMode(true);
        navigator.setAdapter(new NavigatorAdapter(this));
        magicIndicator.setNavigator(navigator);

        // 电费单列表
        listContainer = (LinearLayout) view.findViewById(R.id.linear_listview);
        listView = (MyListView) view.findViewById(R.id.lv_myListView);
        segmentGroup = (SegmentedGroup) view.findViewById(R.id.segment_home_check);
        paidRadio = (RadioButton) view.findViewById(R.id.radio_home_paid);
        unpaidRadio = (RadioButton) view.findViewById(R.id.radio_home_unPay);
        // The paid button is checked before the listener is attached, so this initial check does
        // not trigger a bill request.
        segmentGroup.check(R.id.radio_home_paid);
        segmentGroup.setOnCheckedChangeListener(this);
        listView.setOnItemClickListener(this);
        scrollView = (ScrollView) view.findViewById(R.id.scroll_home);

        // 电站用电及收益统计
        plantUseDayEnergy = (TextView) view.findViewById(R.id.tv_home_plant_use_dayEnergy);
        plantUseMonthEnergy = (TextView) view.findViewById(R.id.tv_home_plant_use_monthEnergy);
        plantUseYearEnergy = (TextView) view.findViewById(R.id.tv_home_plant_use_yearEnergy);
        plantIncomeDayEnergy = (TextView) view.findViewById(R.id.tv_home_plant_income_dayEnergy);
        plantIncomeMonthEnergy = (TextView) view.findViewById(R.id.tv_home_plant_income_monthEnergy);
        plantIncomeYearEnergy = (TextView) view.findViewById(R.id.tv_home_plant_income_yearEnergy);
    }

    /**
     * position indexes the list that matches selectedTab, which is the list showBillList last
     * built the adapter over.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (selectedTab == 0) {
            openBillDetail(paidFees, position);
        } else if (selectedTab == 1) {
            openBillDetail(unpaidFees, position);
        }
    }

    /**
     * Opens the monthly fee form for the current plant, passing the clicked bill's date under the
     * extra dt.
     */
    private void openBillDetail(List<HomeFeeData> list, int position) {
        Intent power = new Intent(getActivity(), PlantMonthFeeFormActivity.class);
        power.putExtra("plant_device_id", plantId);
        power.putExtra("dt", list.get(position).getDate());
        startActivity(power);
    }

    /**
     * Every check change fetches the whole bill list from the server again rather than switching
     * between the cached lists. An id other than the two buttons keeps selectedTab but still
     * reloads.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
        case R.id.radio_home_paid:
            selectedTab = 0;
            break;
        case R.id.radio_home_unPay:
            selectedTab = 1;
            break;
        }
        loadBillList(companyId);
    }

    // 电费单请求
    void loadBillList(int enterpriseId) {
        com.loopj.android.http.RequestParams loadParams = new com.loopj.android.http.RequestParams();
        loadParams.put("token", PrefsUtils.getString(getActivity(), "mToken", ""));
        loadParams.put("userid", "" + PrefsUtils.getInt(getActivity(), "user_id"));
        loadParams.put("enterprise_id", String.valueOf(enterpriseId));
        String feeListUrl = "https://energy-portal.example/index.php/PlantDevices/getBillList?";
        ApiClient.sendRequest(getActivity(), feeListUrl, loadParams, new FeeListResponseHandler(this));
    }

    // 视频地址返回后初始化播放器
    void showVideo(String content) {
        try {
            JSONObject object = new JSONObject(content);
            if (ResponseUtils.getCode(object) == 200) {
                // optString with a null fallback gives null when url is absent, so the player is
                // only set up with a real address. A missing data object throws JSONException
                // instead, which is only printed.
                String url = object.getJSONObject("data").optString("url", null);
                if (url != null) {
                    videoPlayer.setUp(url, true, "示例能源宣传视频");
                    videoPlayer.setThumbPlay(true);
                    videoPlayer.getTitleTextView().setVisibility(View.GONE);
                    videoPlayer.getBackButton().setVisibility(View.GONE);
                    videoPlayer.getFullscreenButton().setVisibility(View.GONE);
                }
            } else {
                ToastUtils.show(getActivity(), "服务器异常");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 电费单按支付状态分组，并显示当前选中的列表
    void showBillList(String content) {
        // Both lists are emptied before parsing, so nothing from an earlier load or company
        // survives, even when this response fails.
        paidFees.clear();
        unpaidFees.clear();
        try {
            if (ResponseUtils.getCode(new JSONObject(content)) == 200) {
                HomeFeeObj feeObj = JSON.parseObject(content, HomeFeeObj.class);
                if (feeObj != null) {
                    List<HomeFeeData> data = feeObj.getData();
                    if (data.size() > 0) {
                        for (int i = 0; i < data.size(); i++) {
                            HomeFeeData fee = data.get(i);
                            // Only TRADE_SUCCESS counts as paid and TRADE_CLOSED as unpaid; any
                            // other status is left out of both lists. Example: statuses
                            // TRADE_SUCCESS, TRADE_CLOSED and a third value give one paid and one
                            // unpaid entry.
                            if (fee.getPay_result().equals("TRADE_SUCCESS")) {
                                paidFees.add(fee);
                            } else if (fee.getPay_result().equals("TRADE_CLOSED")) {
                                unpaidFees.add(fee);
                            }
                        }
                    }
                    // A new adapter is set on every load, over the list for the checked button; an
                    // empty list also shows a toast.
                    if (selectedTab == 0) {
                        billAdapter = new HomeFeeAdapter(getActivity(), paidFees);
                        listView.setAdapter(billAdapter);
                        if (paidFees.size() == 0) {
                            ToastUtils.show(getActivity(), "暂无已支付电费单");
                        }
                    } else if (selectedTab == 1) {
                        billAdapter = new HomeFeeAdapter(getActivity(), unpaidFees);
                        listView.setAdapter(billAdapter);
                        if (unpaidFees.size() == 0) {
                            ToastUtils.show(getActivity(), "暂无未支付电费单");
                        }
                    }
                }
            } else {
                ToastUtils.show(getActivity(), "服务器异常");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void handleClick(View view) {

    }

    /**
     * Registers this fragment as the header listener, which routes the back action to onBackClick,
     * and attaches a page listener built around this fragment.
     */
    @Override
    protected void initListeners() {
        header.setOnHeaderListener(this);
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
    }

    /**
     * The header's back action opens the company device list, passing companyId, and waits for a
     * result.
     */
    @Override
    public void onBackClick() {
        Intent power = new Intent(getActivity(), DevicesListActivity.class);
        power.putExtra("companyId", companyId);
        startActivityForResult(power, requestCode);
    }

    /**
     * Absent int extras come back as -1, which matches no companyType branch in initData, so only
     * the video would reload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String companyTitle = data.getStringExtra("companyTitle");
                String device_id = data.getStringExtra("devices_id");
                String plant_id = data.getStringExtra("plant_id");
                int compantType = data.getIntExtra("companyType", -1);
                int companyId = data.getIntExtra("companyId", -1);
                String device_title = data.getStringExtra("device_title");
                // This local plantTitle shadows the field, which stays unchanged; its value is
                // only forwarded to the listener.
                String plantTitle = data.getStringExtra("plant_device_title");
                header.setLeftTitle(companyTitle);
                this.deviceId = device_id;
                this.plantId = plant_id;
                this.companyType = compantType;
                this.companyId = companyId;
                this.deviceTitle = device_title;
                // initData runs after the new ids are stored, so its requests use the new
                // selection.
                initData();
                // 通知宿主更新字段
                if (listener != null) {
                    // Arguments map by position: the deviceTitle field just set becomes
                    // deviceTitle, the plant_device_title extra becomes plantDeviceTitle, and
                    // companyTitle becomes plantTitle.
                    listener.onCompanySelected(device_id, plant_id, compantType, deviceTitle, companyId, plantTitle, companyTitle);
                }
                LogUtil.logErrorWithTag("homeFragment>>>>", "deviceId==" + device_id
                        + "plantId==" + plant_id
                        + "compantType==" + compantType
                        + "companyTitle==" + companyTitle);
            }
        }
    }

    /**
     * Pause and resume are forwarded to the player so that playback follows the fragment's
     * lifecycle.
     */
    @Override
    public void onPause() {
        super.onPause();
        videoPlayer.onVideoPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        videoPlayer.onVideoResume();
    }

}

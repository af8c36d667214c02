/*
 * Hosts the app's five-tab main screen. On start it requests the user's device list and, for a
 * logged-in user, the first page of notices. The device-list response copies the first device's
 * identifiers into the first* fields, opens the home tab and picks which bottom tabs to show from
 * the company type. showTab swaps fragments in one container: it creates each fragment on its
 * first visit and otherwise hides the others and pushes the current first* values into the shown
 * one, while HomeFragment can replace those values through onCompanySelected. The tab index and
 * first* fields survive recreation through the saved-state bundle, and each unread type-1 notice
 * becomes a system notification.
 */
package ui;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.BaseApplication;

import app.demand.DeviceTabsFragment;
import app.demand.FindMoreFragment;
import app.demand.HomeFragment;
import app.demand.MeFragment;
import app.demand.PlantFragment;

import app.helper.ActivityUtil;
import app.helper.ApiClient;
import app.helper.LogUtil;

import bean.DeviceData;
import bean.MyDevice;
import bean.NoticeData;
import bean.NoticeInfo;
import bean.UserInfo;
import bean.UserNotice;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.solarqt.qtenergyapp.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import manager.PrefsUtils;
import manager.ResponseUtils;
import manager.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import receiver.NotificationClickReceiver;

import views.HeaderLayout;

public class MainActivity extends BaseActivity implements HomeFragment.OnFragmentChangeListener, EasyPermissions.PermissionCallbacks
  ,HeaderLayout.OnHeaderClickListener {

  private LinearLayout bottomTab;
  private TextView tvBottomHome;
  private TextView tvBottomChart;
  private TextView tvBottomAnalyse;
  private TextView tvBottomNotify;
  private TextView tvBottomUser;

  private ImageView imBottomHome;
  private ImageView imBottomChart;
  private ImageView imBottomAnalyse;
  private ImageView imBottomNotify;
  private ImageView imBottomUser;

  private LinearLayout linearHome;
  private LinearLayout linearCharts;
  private LinearLayout linearAnalyse;
  private LinearLayout linearNotify;
  private LinearLayout linearUser;

  private List<TextView> tabTextViews = new ArrayList<>();
  /**
   * Pressed icons indexed by tab position 0 to 4; the index must match the order in which initView
   * fills tabTextViews and tabImageViews, because highlightTab reads all three with the same
   * index.
   */
  private int[] tabPressIcons = {R.mipmap.tab_home_press, R.mipmap.tab_curve_press, R.mipmap.analyse_press,
    R.mipmap.tab_find_press, R.mipmap.user_press};
  private List<ImageView> tabImageViews = new ArrayList<>();

  private FragmentManager fragmentManager;
  private HomeFragment homeFragment;
  private DeviceTabsFragment chartFragment;
  private PlantFragment plantFragment;
  private FindMoreFragment findMoreFragment;
  private MeFragment userFragment;

  /**
   * Index of the visible tab, 0 for home through 4 for user; it is saved and restored so showTab
   * can reopen the same tab after recreation.
   */
  private int currentPosition;

  /**
   * Selected device and plant; every fragment is built or refreshed from these fields, so they
   * stay null or 0 until onDeviceListResponse, onCompanySelected or onRestoreInstanceState fills
   * them.
   */
  String firstDeviceId;
  String firstPlantId ;
  int firstCompanyType;
  int firstDeviceRowId;
  String firstDeviceTitle;
  String firstCompany;
  String firstPlantDeviceTitle;
  /**
   * Whole device list from the last successful response; onBackClick hands it to
   * DevicesListActivity.
   */
  List<MyDevice> devices = new ArrayList<>();
  /**
   * Request code that onBackClick passes to startActivityForResult.
   */
  private int devicesRequestCode = 1;
  UserNotice userNotice;

  @Override
  public final int getLayoutResId() {
    return R.layout.activity_main;
  }

	@Override
  public final void initView() {
    initWindow();

    linearHome = (LinearLayout) findViewById(R.id.linear_home);
    linearCharts = (LinearLayout) findViewById(R.id.linear_charts);
    linearAnalyse = (LinearLayout) findViewById(R.id.linear_analyse);
    linearNotify = (LinearLayout) findViewById(R.id.linear_notify);
    linearUser = (LinearLayout) findViewById(R.id.linear_user);
    bottomTab = (LinearLayout) findViewById(R.id.bottom_tab);

    tvBottomHome = (TextView) findViewById(R.id.tv_bottom_home);
    tvBottomChart = (TextView) findViewById(R.id.tv_bottom_chart);
    tvBottomAnalyse = (TextView) findViewById(R.id.tv_bottom_analyse);
    tvBottomNotify = (TextView) findViewById(R.id.tv_bottom_notify);
    tvBottomUser = (TextView) findViewById(R.id.tv_bottom_user);

    imBottomHome = (ImageView) findViewById(R.id.im_bottom_home);
    imBottomChart = (ImageView) findViewById(R.id.im_bottom_chart);
    imBottomAnalyse = (ImageView) findViewById(R.id.im_bottom_analyse);
    imBottomNotify = (ImageView) findViewById(R.id.im_bottom_notify);
    imBottomUser = (ImageView) findViewById(R.id.im_bottom_user);

    // The add order defines tab positions 0 to 4 as used by showTab and highlightTab.
    tabTextViews.add(tvBottomHome);
    tabTextViews.add(tvBottomChart);
    tabTextViews.add(tvBottomAnalyse);
    tabTextViews.add(tvBottomNotify);
    tabTextViews.add(tvBottomUser);

    tabImageViews.add(imBottomHome);
    tabImageViews.add(imBottomChart);
    tabImageViews.add(imBottomAnalyse);
    tabImageViews.add(imBottomNotify);
    tabImageViews.add(imBottomUser);

    fragmentManager = getSupportFragmentManager();

    Intent intent = getIntent();
    // The passed user info is only read to log whether it carries a token; nothing from it is
    // kept.
    if (intent != null) {
      //如果前面传过来参数
      Bundle bundleExtra = intent.getBundleExtra("userInfo");
      if (bundleExtra != null) {
        UserInfo info = (UserInfo) bundleExtra.getSerializable("info");
        LogUtil.logErrorWithTag("token", String.valueOf(info.getC_token() != null));
      }
    }
    // Device list request built from the token and user id kept in preferences; at start-up, only
    // the handling of this response (onDeviceListResponse) calls showTab.
    RequestParams params = new RequestParams();
    params.put("token", PrefsUtils.getString(this,"mToken"));
    params.put("userid", "" + PrefsUtils.getInt(this,"user_id"));
    ApiClient.sendRequest(this, "https://api.example/index.php/Devices/enterpriseList.html?", params, new MainDevicesCallback(this));

    boolean isLogin = PrefsUtils.getBoolean(this,"isLogin");
    // Notices are fetched only for a logged-in user, and only page 1.
    if (isLogin) {
      RequestParams noticeParams = new RequestParams();
      noticeParams.put("userid", "" + PrefsUtils.getInt(this,"user_id"));
      noticeParams.put("token", PrefsUtils.getString(this,"mToken"));
      noticeParams.put("page", "1");
      ApiClient.sendRequest(this, "https://api.example/index.php/Users/getNotices.html?", noticeParams, new MainNoticeCallback(this));
    }
  }

	/**
	 * Notices from the latest notice response; each response replaces the list rather than adding
	 * to it.
	 */
	List<NoticeInfo> notices = new ArrayList<>();
  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    // The selected-device fields are restored before showTab runs, so the reopened tab is built
    // from the saved device rather than from null or 0 values.
    currentPosition = savedInstanceState.getInt("position");
     firstDeviceId = savedInstanceState.getString("first_device_id");
     firstPlantId  = savedInstanceState.getString("first_plant_id");
     firstCompanyType  = savedInstanceState.getInt("first_company_type");
     firstDeviceRowId = savedInstanceState.getInt("first_device_row_id");
     firstDeviceTitle = savedInstanceState.getString("first_device_title");
     firstCompany = savedInstanceState.getString("first_company");
     firstPlantDeviceTitle = savedInstanceState.getString("first_plant_device_title");
    showTab(currentPosition);
    super.onRestoreInstanceState(savedInstanceState);
  }

  @SuppressLint("MissingSuperCall")
  @Override protected void onSaveInstanceState(Bundle outState) {
    outState.putInt("position", currentPosition);
    outState.putString("first_device_id", firstDeviceId);
    outState.putString("first_plant_id", firstPlantId);
    outState.putInt("first_company_type", firstCompanyType);
    outState.putInt("first_device_row_id", firstDeviceRowId);
    outState.putString("first_device_title", firstDeviceTitle);
    outState.putString("first_company", firstCompany);
    outState.putString("first_plant_device_title", firstPlantDeviceTitle);
  }

  @Override
  public final void initListener() {
    // Each tab container uses this activity as its click listener; onViewClick maps the clicked id
    // to a tab position.
    linearHome.setOnClickListener(this);
    linearCharts.setOnClickListener(this);
    linearAnalyse.setOnClickListener(this);
    linearNotify.setOnClickListener(this);
    linearUser.setOnClickListener(this);
  }


  @Override
  public final void onViewClick(View view){
    switch (view.getId()) {
      case R.id.linear_home:
        showTab(0);
        break;
      case R.id.linear_charts:
        showTab(1);
        break;
      case R.id.linear_analyse:
			 showTab(2);
        break;
      case R.id.linear_notify:
				showTab(3);
				break;
      case R.id.linear_user:
         showTab(4);
        break;
    }
  }

  /**
   * Called from HomeFragment when another company or device is picked; it only stores the values
   * and adjusts the bottom bar, so other tabs receive them the next time showTab visits them.
   */
  @Override
	public final void onCompanySelected(String deviceId,
                                String plantId,
                                int companyType,
                                String deviceTitle,
                                int deviceRowId,
                                String plantDeviceTitle,
                                String company) {
    firstDeviceId = deviceId;
    firstPlantId = plantId;
    firstCompanyType = companyType;
    firstDeviceRowId = deviceRowId;
	  firstDeviceTitle = deviceTitle;
	  firstPlantDeviceTitle = plantDeviceTitle;
	  firstCompany = company;
		setBottomVisibility(companyType);

  }

  /**
   * Shows the bottom bar and picks tabs by company type: 1 shows charts and analyse, 2 only
   * charts, 3 only analyse, and any other value leaves both as they were; the home, notify and
   * user tabs are never changed here.
   */
  final void setBottomVisibility(int companyType){
  	bottomTab.setVisibility(View.VISIBLE);
	  if(companyType==1) {
			linearCharts.setVisibility(View.VISIBLE);
			linearAnalyse.setVisibility(View.VISIBLE);
	  } else if(companyType == 2) {
		  linearCharts.setVisibility(View.VISIBLE);
		  linearAnalyse.setVisibility(View.GONE);
	  }else if(companyType == 3) {
		  linearCharts.setVisibility(View.GONE);
		  linearAnalyse.setVisibility(View.VISIBLE);
	  }
  }
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only the return from the app settings screen opened by onPermissionsDenied is handled here.
    if (requestCode==AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
      ToastUtils.show(this,"从设置页面返回");
    }
  }

  /**
   * Uses a single transaction: hide every fragment already created, then add the target on its
   * first visit or refresh it and show it. Fragments are kept, not replaced, so on later visits
   * they only see new values through their refresh methods. For example, after onCompanySelected,
   * showTab(1) calls refreshDeviceData with the new id, title and row id before showing the chart
   * tab.
   */
  final void showTab(int position) {
    currentPosition=  position;
    highlightTab(position);
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    hideFragments(transaction);
    switch (position) {
      case 0:
			// The home fragment receives the first* values only when it is created; later visits
			// just show it.
			if (homeFragment == null) {
				homeFragment = new HomeFragment(firstPlantId,firstDeviceId,firstCompany,firstCompanyType,firstDeviceRowId,firstDeviceTitle
				);
        transaction.add(R.id.frame_content, homeFragment, "new_home");
      } else transaction.show(homeFragment);

        break;
      case 1:
        if (chartFragment == null) {

					chartFragment = new DeviceTabsFragment(firstDeviceId, firstDeviceTitle, firstDeviceRowId);
				  LogUtil.logErrorWithTag("main>>>>device_id",firstDeviceId);
          transaction.add(R.id.frame_content, chartFragment, "pagerFragment");
        } else {
        	chartFragment.refreshDeviceData(firstDeviceId,firstDeviceTitle,firstDeviceRowId);
					transaction.show(chartFragment);
        }
        break;
      case 2:
				if (plantFragment == null) {
					plantFragment = new PlantFragment(firstPlantId,firstDeviceId,firstPlantDeviceTitle,firstDeviceRowId,firstCompany);
					transaction.add(R.id.frame_content, plantFragment,"plantFragment");
				} else {
					plantFragment.updateData(firstPlantId,firstDeviceId,firstPlantDeviceTitle,firstDeviceRowId,firstCompany);
					transaction.show(plantFragment);
				}
        break;
			case 3:
				if (findMoreFragment == null) {
					findMoreFragment = new FindMoreFragment(firstDeviceId, firstDeviceRowId);
					transaction.add(R.id.frame_content, findMoreFragment,"findMore");
				}else{
					findMoreFragment.update(firstDeviceId,firstDeviceRowId);
					transaction.show(findMoreFragment);
				}
				break;
      case 4:
        // MeFragment takes no device values, so it is only created or shown.
        if (userFragment == null) {
          userFragment = new MeFragment();
          transaction.add(R.id.frame_content, userFragment, "user");
        } else {
          transaction.show(userFragment);
        }
        break;
    }
    // The hides and the show or add take effect together when the transaction is committed.
    transaction.commit();
  }

  /**
   * Hides every fragment created so far, leaving only the one showTab adds or shows visible;
   * hiding keeps the fragments and their state alive.
   */
  private void hideFragments(FragmentTransaction transaction) {
    if (homeFragment != null) {
      transaction.hide(homeFragment);
    }
    if (chartFragment != null) {
      transaction.hide(chartFragment);
    }
    if (plantFragment != null) {
      transaction.hide(plantFragment);
    }
    if (findMoreFragment != null) {
      transaction.hide(findMoreFragment);
    }
    if (userFragment != null) {
      transaction.hide(userFragment);
    }
  }

  /**
   * Puts every tab back to its normal icon and gray text before highlightTab marks one.
   */
  private void resetTabIcons() {
    imBottomHome.setImageResource(R.mipmap.tab_home_normal);
    imBottomChart.setImageResource(R.mipmap.tab_curve_normal);
    imBottomAnalyse.setImageResource(R.mipmap.analyse_normal);
    imBottomNotify.setImageResource(R.mipmap.tab_find_normal);
    imBottomUser.setImageResource(R.mipmap.user_normal);

    if (tabTextViews != null) {
      for (TextView tv : tabTextViews) {
        tv.setTextColor(getResources().getColor(R.color.gray));
      }
    }
  }

  /**
   * Resets all tabs, then colors only the tab at position; a position outside 0 to 4 leaves every
   * tab in its normal state.
   */
  private void highlightTab(int position) {
    resetTabIcons();
    for (int i = 0; i < tabTextViews.size(); i++) {
      if (i == position) {
        tabTextViews.get(i).setTextColor(getResources().getColor(R.color.color_31c27c));
        tabImageViews.get(i).setImageResource(tabPressIcons[i]);
      }
    }
  }
  /**
   * Time of the last back press that showed the exit toast; starting at 0 makes the first press
   * always show it.
   */
  private long lastBackPressTime = 0;

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Exits on two back presses within 2000 ms. Presses at t and t+1500 finish all activities
    // through BaseApplication and end the process, while presses at t and t+2500 only show the
    // toast again. Returning true consumes the key, so a single press never closes the activity.
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
      if (System.currentTimeMillis() - lastBackPressTime > 2000) {
	      ToastUtils.show(MainActivity.this, getResources().getString(R.string.press_exit));
        lastBackPressTime = System.currentTimeMillis();
      } else {
        BaseApplication.getInstance().finishAll();
        System.exit(0);
      }
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  /**
   * Forwarding the result lets EasyPermissions call onPermissionsGranted or onPermissionsDenied on
   * this activity.
   */
  @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Forward results to EasyPermissions
    EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
  }

  /**
   * Any grant, whatever its request code, triggers MeFragment's update check; nothing happens if
   * the user tab was never opened.
   */
  @Override public final void onPermissionsGranted(int requestCode, List<String> perms) {
    if (userFragment != null) {
      userFragment.checkUpdate();
    }
  }

  /**
   * Any denial shows a toast and then a dialog leading to the app settings screen; returning from
   * it lands in onActivityResult with DEFAULT_SETTINGS_REQ_CODE.
   */
  @Override public final void onPermissionsDenied(int requestCode, List<String> perms) {
    ToastUtils.show(this, "用户授权失败");
    LogUtil.logError("denied");
    new AppSettingsDialog.Builder(this)
      .setRationale("没有该权限，此应用程序可能无法正常工作。打开应用设置屏幕以修改应用权限")
      .build()
      .show();
  }

	//更改设备事件
	@Override
	public final void onBackClick() {
		// The header's back action opens the device picker, passing the whole device list as a
		// Serializable under "list" inside the "devices" bundle.
		Intent i  = new Intent(this, DevicesListActivity.class);
		Bundle extras = new Bundle();
		extras.putSerializable("list",(Serializable) devices);
		i.putExtra("devices",extras);
		startActivityForResult(i, devicesRequestCode);
	}

  // Called by the response handler with the raw body of the device list request.
  static void onDeviceListResponse(MainActivity activity, String response) {
    // Code 200 with a non-empty list selects element 0, and an empty list changes nothing. Code
    // 405 logs the user out. Any other code, or a body that is not JSON, shows the server-error
    // toast.
    try {
      JSONObject object = new JSONObject(response);
      if (ResponseUtils.getCode(object) == 200) {
        activity.devices = JSON.parseObject(response, DeviceData.class).getData();
        LogUtil.logErrorWithTag("devicesList>>>>>>>", "" + activity.devices.size());
        if (activity.devices.size() > 0) {
          activity.firstDeviceId = activity.devices.get(0).getDevice_id();
          // The first device id is also stored in preferences, where MonthEnergyActivity reads it
          // for its own request.
          PrefsUtils.put(activity, "first_device_id", activity.firstDeviceId);
          activity.firstPlantId = activity.devices.get(0).getPlant_device_id();
          activity.firstCompanyType = activity.devices.get(0).getType();
          activity.firstCompany = activity.devices.get(0).getCompany();
          activity.firstDeviceRowId = activity.devices.get(0).getId();
          activity.firstDeviceTitle = activity.devices.get(0).getDevice_title();
          activity.firstPlantDeviceTitle = activity.devices.get(0).getPlant_device_title();
          // The fields are filled before showTab(0), so the home fragment is built with this
          // device's values.
          activity.showTab(0);
          activity.setBottomVisibility(activity.firstCompanyType);
        }
        return;
      }
      if (ResponseUtils.getCode(object) == 405) {
        ActivityUtil.logout(activity);
        return;
      }
      ToastUtils.show(activity, activity.getResources().getString(R.string.tv_sever_error));
    } catch (JSONException e) {
      e.printStackTrace();
      ToastUtils.show(activity, activity.getResources().getString(R.string.tv_sever_error));
    }
  }

  // Called by the response handler with the raw body of the notice list request;
  // posts a notification for every unread notice of type 1.
  static void onNoticeListResponse(MainActivity activity, String response) {
    try {
      // Codes other than 200 show the server-error toast; a body that is not JSON is only logged.
      if (ResponseUtils.getCode(new JSONObject(response)) == 200) {
        NoticeData data = JSON.parseObject(response, NoticeData.class);
        if (data != null) {
          activity.userNotice = data.getData();
          if (activity.userNotice != null) {
            activity.notices = activity.userNotice.getNotices();
            // The unread count from the server is kept in preferences under "badgeViewCount".
            PrefsUtils.put(activity, "badgeViewCount", activity.userNotice.getUnread_count());
            for (int i = 0; i < activity.notices.size(); i++) {
              NoticeInfo info = activity.notices.get(i);
              // Only notices of type 1 that are still unread (isread 0) become notifications.
              if (info.getType() == 1 && info.getIsread() == 0) {
                int id = info.getId();
                String contents = info.getContents();
                NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
                // Notification channels exist only from Android O, so the channel is created there
                // before the builder refers to it by id.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                  notificationManager.createNotificationChannel(new NotificationChannel("energy_notice", "示例应用", NotificationManager.IMPORTANCE_DEFAULT));
                NotificationCompat.Builder builder = new NotificationCompat.Builder(activity.getApplicationContext(), "energy_notice");
                builder.setContentTitle("示例应用");
                builder.setContentText(contents);
                builder.build().flags = Notification.FLAG_AUTO_CANCEL;
                builder.setSmallIcon(R.mipmap.qt_logo);
                builder.setLargeIcon(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.qt_logo));
                builder.setAutoCancel(true);
                Notification notification = builder.build();
                notification.flags = Notification.FLAG_AUTO_CANCEL | notification.flags;
                // A tap broadcasts to NotificationClickReceiver with the notice's list index as
                // "type" and its server id as "noticeId".
                Intent intent = new Intent(activity.getApplicationContext(), NotificationClickReceiver.class);
                intent.setAction("energy_notification_clicked");
                intent.putExtra("type", i);
                intent.putExtra("noticeId", id);
                LogUtil.logErrorWithTag("MainActivityNoticeId>>>>", String.valueOf(id));
                // Using the list index i as the request code gives each notice its own
                // PendingIntent, and FLAG_UPDATE_CURRENT refreshes the extras if that index is
                // reused; Android 12 and later require the mutability flag.
                builder.setContentIntent(PendingIntent.getBroadcast(activity.getApplicationContext(), i, intent,
                  PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
                builder.build();
                // The notification id is the list index, so a later response with a notice at the
                // same index replaces the earlier notification instead of adding one.
                notificationManager.notify(i, builder.build());
              }
            }
          }
        }
        return;
      }
      ToastUtils.show(activity, activity.getResources().getString(R.string.tv_sever_error));
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

}

/*
 * Lets the user pick a company device from a list sent by the server and hands the choice back to
 * the caller. Setup reads companyId from the intent, then requests the list with the stored token
 * and user id. The static response handler fills devices and builds the adapter on the first
 * reply. Tapping a row packs that device's ids and titles into a result intent and finishes.
 */
package ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import app.adapter.DeviceAdapter;
import app.helper.ApiClient;
import app.helper.ActivityUtil;

import bean.DeviceData;
import bean.MyDevice;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.solarqt.qtenergyapp.R;

import java.util.ArrayList;
import java.util.List;

import manager.PrefsUtils;
import manager.ResponseUtils;
import manager.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import views.HeaderLayout;
import views.LoadingDialog;

public class DevicesListActivity extends BaseActivity implements AdapterView.OnItemClickListener, HeaderLayout.OnHeaderClickListener {
    private HeaderLayout headerLayout;

    /**
     * 公司设备列表视图
     */
    ListView deviceListView;
    /**
     * 公司设备列表集合
     */
    List<MyDevice> devices = new ArrayList<>();
    /**
     * 公司列表适配器
     */
    DeviceAdapter deviceAdapter;

    /**
     * 加载对话框
     */
    LoadingDialog loadingDialog;

    /**
     * Set from the "companyId" extra, -1 when the extra is absent, and left at 0 when the intent
     * is null. It is passed to the adapter and is not sent with the request.
     */
    int companyId;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_devicelist;
    }

    @Override
    public void initView() {
        headerLayout = (HeaderLayout) findViewById(R.id.head_deviceList);
        headerLayout.setOnHeaderListener(this);
        headerLayout.setTitle(getResources().getString(R.string.tv_company_list));
        headerLayout.setRightVisible(View.GONE);
        headerLayout.setLeftTitleVisible(View.GONE);
        headerLayout.setLeftVisible(View.VISIBLE);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setTitle(getResources().getString(R.string.tv_loading));
        deviceListView = (ListView) findViewById(R.id.lv_devices);
        Intent intent = getIntent();
        if (intent != null) {
            companyId = intent.getIntExtra("companyId", -1);
        }
        RequestParams params = new RequestParams();
        params.put("token", PrefsUtils.getString(this, "mToken"));
        params.put("userid", "" + PrefsUtils.getInt(this, "user_id"));
        // The request carries only the token and user id, so the list it returns does not depend
        // on companyId.
        ApiClient.sendRequest(this, "https://api.example/index.php/Devices/enterpriseList.html?", params, new DevicesListCallback(this));
    }

    @Override
    public void initListener() {
        deviceListView.setOnItemClickListener(this);
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // position indexes devices, the list the adapter was built from on the first response.
        intent.putExtra("devices_id", devices.get(position).getDevice_id());
        intent.putExtra("plant_id", devices.get(position).getPlant_device_id());
        intent.putExtra("companyType", devices.get(position).getType());
        intent.putExtra("companyTitle", devices.get(position).getCompany());
        intent.putExtra("companyId", devices.get(position).getId());
        intent.putExtra("device_title", devices.get(position).getDevice_title());
        intent.putExtra("plant_device_title", devices.get(position).getPlant_device_title());
        // RESULT_OK and these extras go to the activity that started this one for a result, and
        // finishing at once takes the user back there.
        this.setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * 处理公司设备列表请求结果
     */
    static void handleDevicesResponse(DevicesListActivity activity, String response) {
        // Handles three outcomes. Code 200 replaces devices and binds or refreshes the list, 405
        // logs the user out through ActivityUtil, and any other code shows a server-error toast.
        // Malformed JSON is only printed, with no message to the user.
        try {
            JSONObject object = new JSONObject(response);
            if (ResponseUtils.getCode(object) == 200) {
                activity.devices = JSON.parseObject(response, DeviceData.class).getData();
                // The adapter is created once, on the first successful reply; later replies only
                // call notifyDataSetChanged.
                if (activity.deviceAdapter == null) {
                    activity.deviceAdapter = new DeviceAdapter(activity, activity.devices, activity.companyId);
                    activity.deviceListView.setAdapter(activity.deviceAdapter);
                    return;
                }
                activity.deviceAdapter.notifyDataSetChanged();
                return;
            }
            if (ResponseUtils.getCode(object) == 405) {
                ActivityUtil.logout(activity);
                return;
            }
            ToastUtils.show(activity, "服务器异常");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewClick(View v) {
    }
}

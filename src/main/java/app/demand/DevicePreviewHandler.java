package app.demand;

import app.helper.LogUtil;

import bean.HomeInfoData;
import bean.HomeOverViewData;

import com.json.AbstractJsonObject;
import com.loopj.android.http.p;

import manager.ResponseUtils;
import manager.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class DevicePreviewHandler extends p {
    final HomeFragment fragment;

    DevicePreviewHandler(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void d() {
        super.d();
        fragment.loadingDialog.show();
    }

    @Override
    public void b(String content) {
        fragment.loadingDialog.dismiss();
        LogUtil.logErrorWithTag("DwData>>>>>", content);
        try {
            JSONObject object = new JSONObject(content);
            int code = ResponseUtils.getCode(object);
            if (code == 200) {
                HomeOverViewData overViewData = AbstractJsonObject.parseObject(content, HomeOverViewData.class);
                HomeInfoData data = overViewData.getData();
                if (data != null) {
                    fragment.dwPower.setText(data.getCurrent_power() + "kW");
                    fragment.dwMaxPower.setText(data.getMax_power() + "kW");
                    fragment.dwCapacity.setText(data.getCapacity() + "kVA");
                    fragment.dwUpdateTime.setText(data.getLast_update_time());
                    fragment.dwDayEnergy.setText(data.getToday_energy() + "kWh");
                    fragment.dwMonthEnergy.setText(data.getMonthly_energy() + "kWh");
                    fragment.dwYearEnergy.setText(data.getYearly_energy() + "kWh");
                }
            } else {
                ToastUtils.show(fragment.n(), "服务器异常");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void a(String message, Throwable throwable) {
        fragment.loadingDialog.dismiss();
    }
}

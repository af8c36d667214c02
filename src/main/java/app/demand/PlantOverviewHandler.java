/*
 * Fills the plant overview and the plant's usage and income figures on a HomeFragment from the
 * plant overview response. It follows the same steps as the device preview handler. onStart shows
 * the fragment's shared loadingDialog, and onFailure and onSuccess close it. The status code is
 * read from an org.json parse, and the body is then mapped by fastjson into HomeOverViewData.
 */
package app.demand;

import app.helper.LogUtil;

import bean.HomeInfoData;
import bean.HomeOverViewData;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.TextHttpResponseHandler;
import cz.msebera.android.httpclient.Header;

import manager.ResponseUtils;
import manager.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class PlantOverviewHandler extends TextHttpResponseHandler {
    final HomeFragment fragment;

    PlantOverviewHandler(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        fragment.loadingDialog.show();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String message, Throwable throwable) {
        // Failure closes the dialog without any message, so the panel keeps whatever it showed
        // before.
        fragment.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content) {
        fragment.loadingDialog.dismiss();
        LogUtil.logErrorWithTag("plant>>>>>", content);
        try {
            JSONObject object = new JSONObject(content);
            int code = ResponseUtils.getCode(object);
            // Only code 200 updates the views; any other code, and any body org.json cannot parse,
            // shows the same toast.
            if (code == 200) {
                HomeOverViewData overViewData = JSON.parseObject(content, HomeOverViewData.class);
                HomeInfoData data = overViewData.getData();
                // A missing data object changes nothing. Otherwise each figure is the getter value
                // with a unit appended: power and capacity in kW, energies in kWh and fees in 元.
                // The plant type is wrapped in a parenthesised label.
                if (data != null) {
                    fragment.plantCurrentPower.setText(data.getCurrent_power() + "kW");
                    fragment.plantCapacity.setText(data.getCapacity() + "kW");
                    fragment.plantUpdateTime.setText(data.getLast_update_time());
                    fragment.plantDayEnergy.setText(data.getToday_energy() + "kWh");
                    fragment.plantMonthEnergy.setText(data.getMonthly_energy() + "kWh");
                    fragment.plantYearEnergy.setText(data.getYearly_energy() + "kWh");
                    fragment.plantType.setText("(电站类型:" + data.getPlant_type() + ")");
                    fragment.plantUseDayEnergy.setText(data.getToday_use_energy() + "kWh");
                    fragment.plantUseMonthEnergy.setText(data.getMonthly_use_energy() + "kWh");
                    fragment.plantUseYearEnergy.setText(data.getYearly_use_energy() + "kWh");
                    fragment.plantIncomeDayEnergy.setText(data.getToday_fee() + "元");
                    fragment.plantIncomeMonthEnergy.setText(data.getMonthly_fee() + "元");
                    fragment.plantIncomeYearEnergy.setText(data.getYearly_fee() + "元");
                }
            } else {
                ToastUtils.show(fragment.getActivity(), "服务器异常");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.show(fragment.getActivity(), "服务器异常");
        }
    }
}

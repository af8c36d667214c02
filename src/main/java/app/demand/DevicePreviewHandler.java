/*
 * Turns the device-preview response into the device overview text on a HomeFragment. onStart shows
 * the fragment's shared loadingDialog, and both onSuccess and onFailure dismiss it, so every
 * request ends with the dialog closed. On success the body is read twice: first as an org.json
 * object only to get the status code through ResponseUtils, then by fastjson into
 * HomeOverViewData, whose data fills the fragment's dw text views with units appended.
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

final class DevicePreviewHandler extends TextHttpResponseHandler {
    final HomeFragment fragment;

    DevicePreviewHandler(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        fragment.loadingDialog.show();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content) {
        fragment.loadingDialog.dismiss();
        LogUtil.logErrorWithTag("DwData>>>>>", content);
        try {
            JSONObject object = new JSONObject(content);
            int code = ResponseUtils.getCode(object);
            // Any code other than 200, and likewise a body org.json cannot parse, ends in the same
            // toast and leaves the text views unchanged.
            if (code == 200) {
                HomeOverViewData overViewData = JSON.parseObject(content, HomeOverViewData.class);
                HomeInfoData data = overViewData.getData();
                // A missing data object leaves the previous values on screen without any message.
                if (data != null) {
                    fragment.dwPower.setText(data.getCurrent_power() + "kW");
                    fragment.dwMaxPower.setText(data.getMax_power() + "kW");
                    // Capacity is labelled kVA here, while the plant overview labels its capacity
                    // kW.
                    fragment.dwCapacity.setText(data.getCapacity() + "kVA");
                    fragment.dwUpdateTime.setText(data.getLast_update_time());
                    fragment.dwDayEnergy.setText(data.getToday_energy() + "kWh");
                    fragment.dwMonthEnergy.setText(data.getMonthly_energy() + "kWh");
                    fragment.dwYearEnergy.setText(data.getYearly_energy() + "kWh");
                }
            } else {
                ToastUtils.show(fragment.getActivity(), "服务器异常");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.show(fragment.getActivity(), "服务器异常");
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String message, Throwable throwable) {
        // A transport failure only closes the dialog; no toast is shown.
        fragment.loadingDialog.dismiss();
    }
}

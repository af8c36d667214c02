/*
 * Handles the reply to MeFragment's version check and toggles the fragment's loading dialog around
 * the request. On a 200 reply with data, it passes the version code, download URL and description
 * to UpdateManager. A 405 reply logs the user out through ActivityUtil, any other code shows a
 * server-error toast, and a transport failure is only logged.
 */
package app.demand;

import bean.MyUpdate;
import bean.Update;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.TextHttpResponseHandler;
import cz.msebera.android.httpclient.Header;
import com.solarqt.qtenergyapp.R;

import app.helper.ActivityUtil;
import app.helper.LogUtil;

import manager.ResponseUtils;
import manager.ToastUtils;
import manager.UpdateManager;

import org.json.JSONException;
import org.json.JSONObject;

final class UpdateResponseHandler extends TextHttpResponseHandler {
    final MeFragment fragment;

    UpdateResponseHandler(MeFragment meFragment) {
        fragment = meFragment;
    }

    @Override
    public final void onStart() {
        super.onStart();
        fragment.loadingDialog.show();
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String str, Throwable thrown) {
        fragment.loadingDialog.dismiss();
        LogUtil.logErrorWithTag("updateError", str);
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String str) {
        fragment.loadingDialog.dismiss();
        LogUtil.logErrorWithTag("updateSuc", str);
        try {
            JSONObject responseJson = new JSONObject(str);
            if (ResponseUtils.getCode(responseJson) == 200) {
                // The body is parsed a second time, now into the Update bean. A 200 reply without
                // data does nothing more.
                MyUpdate update = JSON.parseObject(str, Update.class).getData();
                if (update != null) {
                    UpdateManager updateManager = new UpdateManager(fragment.getActivity());
                    String verCode = update.getVerCode();
                    String url = update.getUrl();
                    String desc = update.getDesc();
                    int forceUpdate = update.getForceUpdate();
                    LogUtil.logErrorWithTag("forceUpdate>>>>", forceUpdate + "");
                    // 手动检查时按强制更新处理
                    if (fragment.updateRequested == 1) {
                        updateManager.checkUpdate(verCode, url, desc, fragment.updateRequested);
                        fragment.updateRequested = 0;
                        return;
                    }
                    updateManager.checkUpdate(verCode, url, desc, forceUpdate);
                }
            } else if (ResponseUtils.getCode(responseJson) == 405) {
                ActivityUtil.logout(fragment.getActivity());
            } else {
                ToastUtils.show(fragment.getActivity(), fragment.getResources().getString(R.string.tv_sever_error));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

package app.demand;

import bean.MyUpdate;
import bean.Update;

import com.loopj.android.http.p;
import com.solarqt.qtenergyapp.R;

import app.helper.ActivityUtil;
import app.helper.LogUtil;

import manager.ResponseUtils;
import manager.ToastUtils;
import manager.UpdateManager;

import org.json.JSONException;
import org.json.JSONObject;

final class UpdateResponseHandler extends p {
    final MeFragment fragment;

    UpdateResponseHandler(MeFragment meFragment) {
        fragment = meFragment;
    }

    @Override
    public final void d() {
        super.d();
        fragment.loadingDialog.showLoading();
    }

    @Override
    public final void a(String str, Throwable th) {
        fragment.loadingDialog.dismissLoading();
        LogUtil.logErrorWithTag("updateError", str);
    }

    @Override
    public final void b(String str) {
        fragment.loadingDialog.dismissLoading();
        LogUtil.logErrorWithTag("updateSuc", str);
        try {
            JSONObject jSONObject = new JSONObject(str);
            if (ResponseUtils.getCode(jSONObject) == 200) {
                MyUpdate update = com.a.a.a_2.a(str, Update.class).getData();
                if (update != null) {
                    UpdateManager updateManager = new UpdateManager(fragment.n());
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
            } else if (ResponseUtils.getCode(jSONObject) == 405) {
                ActivityUtil.logout(fragment.n());
            } else {
                ToastUtils.show(fragment.n(), fragment.o().getString(R.string.tv_sever_error));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

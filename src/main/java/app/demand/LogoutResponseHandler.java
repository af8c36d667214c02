package app.demand;

import com.loopj.android.http.p;
import com.solarqt.qtenergyapp.R;

import app.helper.LogUtil;

import manager.ResponseUtils;
import manager.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class LogoutResponseHandler extends p {
    final MeFragment fragment;

    LogoutResponseHandler(MeFragment meFragment) {
        fragment = meFragment;
    }

    @Override
    public final void d() {
        super.d();
        fragment.loadingDialog.showLoading();
    }

    @Override
    public final void a(String str, Throwable th) {
        LogUtil.logErrorWithTag("exitLoginError", str);
        fragment.loadingDialog.dismissLoading();
    }

    @Override
    public final void b(String str) {
        LogUtil.logErrorWithTag("exitLoginSuccess", str);
        fragment.loadingDialog.dismissLoading();
        try {
            JSONObject jSONObject = new JSONObject(str);
            if (ResponseUtils.getCode(jSONObject) == 200) {
                ToastUtils.show(fragment.n(), fragment.o().getString(R.string.exit_login));
                fragment.logout();
            } else if (ResponseUtils.getCode(jSONObject) == 405) {
                ToastUtils.show(fragment.n(), fragment.o().getString(R.string.tv_account_error));
                fragment.logout();
            } else {
                fragment.logout();
                ToastUtils.show(fragment.n(), fragment.o().getString(R.string.tv_sever_error));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Handles the server's reply to a logout request sent from MeFragment. It shows the fragment's
 * loading dialog while the request runs and hides it on either outcome. On a reply that parses,
 * every server code ends in MeFragment.logout, with a toast chosen by the code. A transport
 * failure only logs and leaves the user signed in.
 */
package app.demand;

import com.loopj.android.http.TextHttpResponseHandler;
import cz.msebera.android.httpclient.Header;
import com.solarqt.qtenergyapp.R;

import app.helper.LogUtil;

import manager.ResponseUtils;
import manager.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class LogoutResponseHandler extends TextHttpResponseHandler {
    final MeFragment fragment;

    LogoutResponseHandler(MeFragment meFragment) {
        fragment = meFragment;
    }

    @Override
    public final void onStart() {
        super.onStart();
        fragment.loadingDialog.show();
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String str, Throwable thrown) {
        LogUtil.logErrorWithTag("exitLoginError", str);
        fragment.loadingDialog.dismiss();
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String str) {
        LogUtil.logErrorWithTag("exitLoginSuccess", str);
        fragment.loadingDialog.dismiss();
        try {
            JSONObject responseJson = new JSONObject(str);
            // Code 200 shows the logged-out toast and 405 shows the account-error toast. Any other
            // code, or a body that is not JSON, still logs the user out locally before showing the
            // server-error toast.
            if (ResponseUtils.getCode(responseJson) == 200) {
                ToastUtils.show(fragment.getActivity(), fragment.getResources().getString(R.string.exit_login));
                fragment.logout();
            } else if (ResponseUtils.getCode(responseJson) == 405) {
                ToastUtils.show(fragment.getActivity(), fragment.getResources().getString(R.string.tv_account_error));
                fragment.logout();
            } else {
                fragment.logout();
                ToastUtils.show(fragment.getActivity(), fragment.getResources().getString(R.string.tv_sever_error));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            fragment.logout();
            ToastUtils.show(fragment.getActivity(), fragment.getResources().getString(R.string.tv_sever_error));
        }
    }
}

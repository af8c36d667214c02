/*
 * Handles the login request. It shows the loading dialog at start and hands a successful body to
 * the activity's static login handler. On failure, it chooses a toast text according to the
 * exception type of the error's cause.
 */
package ui;

import android.widget.Toast;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.UnknownHostException;

import org.json.JSONException;

import app.helper.LogUtil;

final class LoginCallback extends TextHttpResponseHandler {
    final LoginActivity activity;

    LoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.loadingDialog.show();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
        activity.loadingDialog.dismiss();
        LogUtil.logErrorWithTag("loginerror", error.getMessage());
        Throwable cause = error.getCause();
        String errorMsg;
        // The text depends on the wrapped cause, not on the error itself; a null cause, or a cause
        // of an unlisted type, gets the generic server-error text.
        if (cause != null) {
            if (cause instanceof ConnectException) {
                errorMsg = "服务端连接异常";
            } else if (cause instanceof UnknownHostException) {
                errorMsg = "服务器host异常";
            } else if (cause instanceof JSONException) {
                errorMsg = "服务器错误";
            } else if (cause instanceof SocketException) {
                errorMsg = "链接超时";
            } else {
                errorMsg = "服务器异常";
            }
        } else {
            errorMsg = "服务器异常";
        }
        // A toast appears only for a null cause or one of the four listed types; a cause of any
        // other type gets the generic text assigned above, but no toast is shown.
        if (error.getCause() != null) {
            if (error.getCause() instanceof ConnectException) {
                Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
            } else if (error.getCause() instanceof UnknownHostException) {
                Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
            } else if (error.getCause() instanceof JSONException) {
                Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
            } else if (error.getCause() instanceof SocketException) {
                Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseBody) {
        activity.loadingDialog.dismiss();
        LogUtil.logErrorWithTag("successLogin", responseBody);
        LoginActivity.handleLoginResponse(activity, responseBody);
    }
}

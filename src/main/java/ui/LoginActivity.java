/*
 * Signs the user in and, on success, stores the session in preferences and opens MainActivity.
 * Setup fills the fields from the stored username and password. The login button checks that both
 * fields are non-empty and posts them. The static response handler writes the token, user id and
 * login flag that other screens read through PrefsUtils, then passes the user info on in a bundle.
 */
package ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import app.helper.ApiClient;

import bean.User;
import bean.UserInfo;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.solarqt.qtenergyapp.R;

import manager.PrefsUtils;
import manager.ResponseUtils;
import manager.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import views.HeaderLayout;
import views.LoadingDialog;

public class LoginActivity extends BaseActivity implements HeaderLayout.OnHeaderClickListener {
    private Button loginButton;
    private HeaderLayout headerLayout;
    LoadingDialog loadingDialog;

    EditText usernameEdit, passwordEdit;
    private CheckBox rememberCheckBox;

    /**
     * Read only when a login succeeds, to decide whether the password is stored; it starts as
     * true.
     */
    boolean rememberPwd = true;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        loginButton = (Button) findViewById(R.id.btn_login);
        headerLayout = (HeaderLayout) findViewById(R.id.head_top);
        headerLayout.setOnHeaderListener(this);
        headerLayout.setTitle(getResources().getString(R.string.app_name));
        headerLayout.setLeftVisible(View.GONE);
        headerLayout.setRightVisible(View.GONE);
        headerLayout.setLeftTitleVisible(View.GONE);

        loadingDialog = new LoadingDialog(this);
        initWindow();
        usernameEdit = (EditText) findViewById(R.id.login_username_et);
        passwordEdit = (EditText) findViewById(R.id.login_pwd_et);
        rememberCheckBox = (CheckBox) findViewById(R.id.checkbox);

        // The stored password is filled in only when a stored username exists.
        if (PrefsUtils.getString(this, "username") != null) {
            usernameEdit.setText(PrefsUtils.getString(this, "username"));
            passwordEdit.setText(PrefsUtils.getString(this, "pwd"));
        }
    }


    @Override
    public void initListener() {
        loginButton.setOnClickListener(this);
        rememberCheckBox.setOnCheckedChangeListener(new LoginCheckedListener(LoginActivity.this));
    }


    @Override
    public void onBackClick() {
        // Back does nothing here, and the header's left button is hidden anyway.
        return;
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login: {
                boolean goLogin = true;
                String username = usernameEdit.getText().toString().trim();
                String userpwd = passwordEdit.getText().toString().trim();
                // The username is checked first, so with both fields blank only the username
                // message appears and no request is sent.
                if (TextUtils.isEmpty(username)) {
                    goLogin = false;
                    ToastUtils.show(LoginActivity.this, getResources().getString(R.string.pop_check_username));
                } else if (TextUtils.isEmpty(userpwd)) {
                    goLogin = false;
                    ToastUtils.show(LoginActivity.this, getResources().getString(R.string.pop_check_userpwd));
                }

                if (goLogin) {
                    RequestParams params = new RequestParams();
                    params.put("username", username);
                    params.put("password", userpwd);
                    // Values are trimmed before sending, so leading and trailing spaces never
                    // reach the server.
                    ApiClient.sendRequest(this, "https://api.example/index.php/Users/login.html?", params, new LoginCallback(this));
                }
                break;
            }
        }
    }

    /**
     * 处理登录请求结果
     */
    static void handleLoginResponse(LoginActivity activity, String response) {
        // The status code is read with org.json, then fastjson maps the body to User to get its
        // UserInfo. Any non-200 code and any malformed body both end in the server-error toast.
        try {
            if (ResponseUtils.getCode(new JSONObject(response)) == 200) {
                // The success toast comes before the data check, so a 200 reply with no data shows
                // it but stays on this screen.
                ToastUtils.show(activity, activity.getResources().getString(R.string.login_success));
                UserInfo data = JSON.parseObject(response, User.class).getData();
                if (data != null) {
                    // The username is read again from the field when the reply arrives, not taken
                    // from the request.
                    PrefsUtils.put(activity, "username", activity.usernameEdit.getText().toString().trim());
                    PrefsUtils.put(activity, "isLogin", true);
                    // mToken and user_id are the values DevicesListActivity and
                    // DemandCurveActivity send with their requests.
                    PrefsUtils.put(activity, "mToken", data.getC_token());
                    PrefsUtils.put(activity, "user_id", data.getC_user_id());
                    if (activity.rememberPwd) {
                        PrefsUtils.put(activity, "pwd", activity.passwordEdit.getText().toString().trim());
                    }
                    Intent intent = new Intent(activity, MainActivity.class);
                    Bundle bundle = new Bundle();
                    // UserInfo goes in as a Serializable inside a bundle, which is stored under
                    // the "userInfo" extra.
                    bundle.putSerializable("info", data);
                    intent.putExtra("userInfo", bundle);
                    activity.startActivity(intent);
                    // Finishing takes the login screen off the back stack, so pressing back in
                    // MainActivity does not return here.
                    activity.finish();
                }
                return;
            }
            ToastUtils.show(activity, activity.getResources().getString(R.string.tv_sever_error));
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.show(activity, activity.getResources().getString(R.string.tv_sever_error));
        }
    }
}

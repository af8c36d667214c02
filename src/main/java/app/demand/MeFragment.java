/*
 * Drives the personal-centre screen: it fills in the username and app version from stored
 * preferences, wires the menu rows and buttons to handleClick, and starts the logout and
 * version-check requests. Those requests carry the stored token and user id. LogoutResponseHandler
 * and UpdateResponseHandler answer them and reach back into this fragment through the
 * package-private loadingDialog, updateRequested and logout. updateRequested tells the update
 * handler whether the user started the check here.
 */
package app.demand;

import android.Manifest;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.BaseApplication;

import com.solarqt.qtenergyapp.R;

import app.helper.ActivityUtil;
import app.helper.ApiClient;

import manager.PrefsUtils;
import manager.ToastUtils;
import manager.VersionUtils;

import ui.AboutActivity;
import ui.ChangePwdActivity;
import ui.LoginActivity;
import ui.WebActivity;

import views.HeaderLayout;
import views.LoadingDialog;

/**
 * 个人中心
 */
public final class MeFragment extends BaseFragment {

    private HeaderLayout header;
    private TextView usernameText;
    private TextView telText; // 客服电话
    private TextView versionText;
    private RelativeLayout suggestionLayout, aboutLayout, pwdLayout, saveLayout, shareLayout,updateLayout;
    private Button logoutButton;
    /**
     * Package-private so both response handlers can show it when their request starts and dismiss
     * it when it ends. It is created in initViews, which must run before any request is sent.
     */
    LoadingDialog loadingDialog;
    /**
     * Holds 1 while a user-started update check is pending and 0 otherwise. handleClick sets it
     * before the permission check, and UpdateResponseHandler resets it to 0 once a 200 reply with
     * data arrives.
     */
    int updateRequested = 0;
    private final int requestCode = 55;
    private String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE
            , Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private TextView serviceText,privacyText;

    @Override
    protected View inflateLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_me, container, false);
    }

    @Override
    protected void initViews(View view) {

        header = view.findViewById(R.id.head_user_center);
        header.setTitle("个人中心");
        header.setLeftVisible(View.GONE);
        header.setLeftTitleVisible(View.GONE);
        header.setRightVisible(View.GONE);

        usernameText = view.findViewById(R.id.tv_username);
        telText = view.findViewById(R.id.tv_userservice_tel);
        telText.setText(getActivity().getResources().getString(R.string.company_tel));
        versionText = view.findViewById(R.id.tv_currentversion);
        // 反馈建议按钮
        suggestionLayout = view.findViewById(R.id.rela_suggesition);
        // 关于公司
        aboutLayout = view.findViewById(R.id.rela_about_company);
        // 修改密码
        pwdLayout = view.findViewById(R.id.rela_user_pwd);
        saveLayout = view.findViewById(R.id.rela_user_save);
        // 分享App
        shareLayout = view.findViewById(R.id.rela_share);
        // 检查升级
        updateLayout = view.findViewById(R.id.rela_update_version);
        // 登出按钮
        logoutButton = view.findViewById(R.id.btn_logout);
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setTitle(getResources().getString(R.string.tv_request_data));
        // Falls back to a generic user label when no username was stored, that is, when the stored
        // value is null.
        String loginName = PrefsUtils.getString(getActivity(), "username", null);

        if (loginName != null) {
            usernameText.setText(loginName);
        } else {
            usernameText.setText(getResources().getString(R.string.tv_company_user));
        }

        String version = VersionUtils.getVersionName(getActivity());
        versionText.setText(version);

        serviceText = view.findViewById(R.id.tv_me_fuwu);
        privacyText = view.findViewById(R.id.tv_me_yinsi);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListeners() {
        aboutLayout.setOnClickListener(this);
        suggestionLayout.setOnClickListener(this);
        pwdLayout.setOnClickListener(this);
        saveLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        updateLayout.setOnClickListener(this);
        serviceText.setOnClickListener(this);
        privacyText.setOnClickListener(this);
    }

    @Override
    protected void handleClick(View view) {
        // Each case matches the id of a view registered in initListeners. Any other id falls to
        // the default, which does nothing.
        switch (view.getId()) {
            case R.id.rela_about_company:  // 关于公司
                Intent myIntent = new Intent(getActivity(), AboutActivity.class);
                startActivity(myIntent);
                break;
            case R.id.rela_suggesition:
                // 跳转到拨号界面
                ActivityUtil.callPhone(getActivity(), getActivity().getResources().getString(R.string.company_tel));
                break;
            case R.id.rela_user_pwd:  // 修改密码
                Intent changeIntent = new Intent(getActivity(), ChangePwdActivity.class);
                startActivity(changeIntent);
                break;
            case R.id.rela_user_save:
                ToastUtils.show(getActivity(), getResources().getString(R.string.tv_develop_loading));
                break;
            case R.id.rela_share:
                break;
            case R.id.btn_logout: {
                // 通知服务器登出
                String token = PrefsUtils.getString(getActivity(), "mToken", "");
                // The stored int user id is turned into text by concatenating it onto an empty
                // string. It is sent with the stored token, which is empty if none was saved.
                String userId = "" + PrefsUtils.getInt(getActivity(), "user_id");
                com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
                params.put("token", token);
                params.put("userid", userId);
                ApiClient.sendRequest(getActivity(), "https://app-server.example/index.php/users/logout", params, new LogoutResponseHandler(this));
                break;
            }
            case R.id.rela_update_version:
                // Marked before asking for permission so the reply to this check is handled as
                // user-started. When storage access is still missing, only the permission request
                // is made here and checkUpdate is not called.
                updateRequested = 1;
                if (!pub.devrel.easypermissions.EasyPermissions.hasPermissions(getActivity(), permissions)) {
                    pub.devrel.easypermissions.EasyPermissions.requestPermissions(new pub.devrel.easypermissions.PermissionRequest.Builder(getActivity(), requestCode, permissions)
                            .setRationale("为了正常使用App，请为App授权")
                            .build());
                } else {
                    checkUpdate();
                }
                break;
            case R.id.tv_me_fuwu:
                openWebPage("服务协议");
                break;
            case R.id.tv_me_yinsi:
                openWebPage("隐私政策");
                break;
            default:
                break;
        }
    }

    /**
     * Opens WebActivity with the tapped link's text as the title extra. The service-agreement and
     * privacy links differ only in that string.
     */
    private void openWebPage(String type) {
        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtra("title", type);
        startActivity(intent);
    }

    /**
     * Sends the version request with the same token and user id parameters as logout. The reply
     * goes to UpdateResponseHandler, which reads updateRequested. The method is public, so it can
     * also be called from outside this fragment.
     */
    public void checkUpdate() {
        String token = PrefsUtils.getString(getActivity(), "mToken", "");
        String userId = "" + PrefsUtils.getInt(getActivity(), "user_id");
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("token", token);
        params.put("userid", userId);
        ApiClient.sendRequest(getActivity(), "https://app-server.example/index.php/users/version", params, new UpdateResponseHandler(this));
    }


    /**
     * Ends the local session: calls BaseApplication's finishAll, removes the stored token and user
     * id, sets isLogin to false and opens LoginActivity. LogoutResponseHandler calls it on every
     * parsed reply.
     */
    void logout() {
        BaseApplication.getInstance().finishAll();
        // Each remove is committed at once, and both happen before LoginActivity starts. So the
        // stored token and user id are gone before the login screen shows.
        PrefsUtils.getEditor(getActivity()).remove("mToken").commit();
        PrefsUtils.getEditor(getActivity()).remove("user_id").commit();
        PrefsUtils.put(getActivity(), "isLogin", false);

        startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }
}

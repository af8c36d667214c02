/*
 * Lets the user change their password. A tap on the update button passes through
 * BaseActivity.onClick to onViewClick, which checks the three fields in order and shows the first
 * rule that fails as a toast. Once all checks pass, it posts the new and old passwords with the
 * stored user id and token, and the reply goes to a ChangePwdCallback. handleChangePwdResponse
 * treats code 200 as success and empties the fields; any other code or unparsable JSON shows a
 * server-error toast.
 */
package ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.loopj.android.http.RequestParams;
import com.solarqt.qtenergyapp.R;

import app.helper.ApiClient;

import manager.PrefsUtils;
import manager.ResponseUtils;
import manager.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import views.HeaderLayout;
import views.LoadingDialog;

public class ChangePwdActivity
  extends BaseActivity
  implements HeaderLayout.OnHeaderClickListener
{
  /**
   * The inputs are package-visible so the static handleChangePwdResponse can clear them through
   * the activity reference it receives.
   */
  EditText originPwdInput;
  
  EditText newPwdInput;
  
  EditText confirmPwdInput;
  LoadingDialog loadingDialog;
  private Button updateButton;
  private HeaderLayout header;
  
  @Override
  public final void onViewClick(View view)
  {
    if (view.getId() == R.id.btn_update_pwd)
    {
      String originPwd = this.originPwdInput.getText().toString().trim();
      String newPwd = this.newPwdInput.getText().toString().trim();
      String confirmPwd = this.confirmPwdInput.getText().toString().trim();
      // Checks stop at the first failure, so only one toast appears. For example, a new password
      // "abc" fails the length rule before the confirmation field is looked at.
      boolean valid = false;
      if (TextUtils.isEmpty(originPwd)) {
        ToastUtils.show(this, "初始密码为空");
      } else if (TextUtils.isEmpty(newPwd)) {
        ToastUtils.show(this, "新密码不能为空");
      } else if (newPwd.length() < 6) {
        ToastUtils.show(this, "新密码要大于等于6位");
      } else if (TextUtils.isEmpty(confirmPwd)) {
        ToastUtils.show(this, "再次确认新密码");
      } else if (!newPwd.equals(confirmPwd)) {
        ToastUtils.show(this, "密码输入不一致");
      } else {
        valid = true;
      }
      if (valid)
      {
        // The fields are read and trimmed again; the values match the ones just checked, because
        // nothing runs in between.
        String password = this.newPwdInput.getText().toString().trim();
        String oldPassword = this.originPwdInput.getText().toString().trim();
        RequestParams params = new RequestParams();
        params.put("userid", "" + PrefsUtils.getInt(this, "user_id"));
        params.put("token", PrefsUtils.getString(this, "mToken"));
        // The new password is sent under "password" and the old one under "oldpassword".
        params.put("password", password);
        params.put("oldpassword", oldPassword);
        ApiClient.sendRequest(this, "https://e.vendor.example/index.php/Users/changePassword.html?", params, new ChangePwdCallback(this));
      }
    }
  }
  
  @Override
  public final int getLayoutResId()
  {
    return R.layout.activity_changepwd;
  }
  
  @Override
  public final void initView()
  {
    this.header = ((HeaderLayout)findViewById(R.id.head_change_pwd));
    this.header.setTitle("修改密码");
    this.header.setRightVisible(View.GONE);
    this.header.setLeftVisible(View.VISIBLE);
    this.header.setLeftTitleVisible(View.GONE);
    this.originPwdInput = ((EditText)findViewById(R.id.change_pwd_origin_et));
    this.newPwdInput = ((EditText)findViewById(R.id.change_pwd_new_et));
    this.confirmPwdInput = ((EditText)findViewById(R.id.change_pwd_new_again));
    this.updateButton = ((Button)findViewById(R.id.btn_update_pwd));
    this.loadingDialog = new LoadingDialog(this);
    this.loadingDialog.setTitle("加载中...");
  }
  
  @Override
  public final void initListener()
  {
    // The button uses the activity as its listener, so its clicks reach onViewClick through
    // BaseActivity.onClick.
    this.updateButton.setOnClickListener(this);
    this.header.setOnHeaderListener(this);
  }
  
  @Override
  public final void onBackClick()
  {
    finish();
  }
  
  // Handles the server reply to a password change; clears the inputs on success
  static void handleChangePwdResponse(ChangePwdActivity activity, String response)
  {
    try
    {
      // A reply that is valid JSON but carries any code other than 200 falls through to the
      // server-error toast below.
      if (ResponseUtils.getCode(new JSONObject(response)) == 200)
      {
        ToastUtils.show(activity, "密码修改成功");
        // After success all three fields are cleared and the activity stays open, so a second
        // change starts from an empty form.
        activity.originPwdInput.setText("");
        activity.newPwdInput.setText("");
        activity.confirmPwdInput.setText("");
        return;
      }
      ToastUtils.show(activity, "服务器异常");
    }
    catch (JSONException e)
    {
      e.printStackTrace();
      ToastUtils.show(activity, "服务器异常");
    }
  }
}

/*
 * Shows a notice's text passed in the intent and, when the notice is still unread, asks the server
 * to mark it read. The result comes back through onNoticeReadResponse, which only shows a toast.
 */
package ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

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

public class NoticesDetailsActivity extends BaseActivity implements HeaderLayout.OnHeaderClickListener{

  private HeaderLayout header;
  private TextView contentView;

  /**
   * Filled from intent extras; a missing notice_id or isRead becomes -1.
   */
  private int noticeId;
  private String content;
  private int isRead;
  LoadingDialog loadingDialog;

  @Override public final int getLayoutResId() {
    return R.layout.activity_notices_details;
  }

  @Override public final void initView() {
    header = (HeaderLayout) findViewById(R.id.head_notices_details);
    header.setTitle(getResources().getString(R.string.tv_notices_details));
    header.setLeftVisible(View.VISIBLE);
    header.setRightVisible(View.GONE);
    header.setLeftTitleVisible(View.GONE);
    loadingDialog = new LoadingDialog(this);
    loadingDialog.setTitle(getResources().getString(R.string.tv_loading));

    contentView = (TextView) findViewById(R.id.tv_notices_details_content);
    Intent intent = getIntent();
    if (intent != null) {
       noticeId = intent.getIntExtra("notice_id", -1);
      content = intent.getStringExtra("content");
      isRead = intent.getIntExtra("isRead", -1);
      // Nothing is shown or sent unless the id is non-zero and the content is present.
      if (noticeId != 0 && content != null) {
        contentView.setText(content);
				// isRead 0 sends the mark-as-read request and 1 only shows a toast; any other
				// value, including the -1 default, does neither.
				if (isRead==0) {
					//执行更新
					RequestParams params = new RequestParams();
					params.put("userid","" + PrefsUtils.getInt(this,"user_id"));
					params.put("token",PrefsUtils.getString(this,"mToken"));
					params.put("noticeid","" + noticeId);
					ApiClient.sendRequest(this,"https://api.example/index.php/Users/updateNoticeAsRead.html?",params,new NoticesDetailsCallback(this));
				} else if (isRead==1) {
					ToastUtils.show(NoticesDetailsActivity.this, "已读消息");
				}

      }
    }
  }

  @Override public final void initListener() {
    header.setOnHeaderListener(this);
  }

  @Override public final void onViewClick(View view) {

  }

  @Override public final void onBackClick() {
    finish();
  }

  // Called by the response handler with the raw body of the mark-as-read request.
  static void onNoticeReadResponse(NoticesDetailsActivity activity, String response) {
    try {
      // Code 200 confirms with a toast and other codes show the server-error toast, while a body
      // that is not JSON is only logged; no local state changes either way.
      if (ResponseUtils.getCode(new JSONObject(response)) == 200) {
        ToastUtils.show(activity, "已读消息");
        return;
      }
      ToastUtils.show(activity, activity.getResources().getString(R.string.tv_sever_error));
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}

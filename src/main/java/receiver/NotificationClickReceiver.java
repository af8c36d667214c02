/*
 * Handles taps on app notifications: it dismisses the tapped notification and, for the clicked
 * action, posts a mark-as-read request with the stored user id, token and notice id. The request
 * hands a NoticeReadCallback built from this receiver and the context to ApiClient.
 * handleNoticeRead takes a reply string and, on code 200, opens MainActivity with
 * UserNoticesActivity on top if the app process is running; otherwise it only shows a toast.
 */
package receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.loopj.android.http.RequestParams;

import app.helper.ApiClient;
import app.helper.LogUtil;
import helper.ProcessUtils;

import manager.PrefsUtils;
import manager.ResponseUtils;
import manager.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import ui.MainActivity;
import ui.UserNoticesActivity;

public class NotificationClickReceiver
  extends BroadcastReceiver
{
  @Override
  public void onReceive(Context context, Intent intent)
  {
    String action = intent.getAction();
    // The "type" extra doubles as the notification id to cancel; when it is missing it reads as -1
    // and nothing is cancelled.
    int type = intent.getIntExtra("type", -1);
    // A missing "noticeId" extra falls back to -1 and is then sent to the server as the string
    // "-1".
    int noticeId = intent.getIntExtra("noticeId", -1);
    if (type != -1) {
      ((NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(type);
    }
    if (action.equals("energy_notification_clicked"))
    {
      LogUtil.logErrorWithTag("ReceiverType>>>>", type + "andNoticeId:" + noticeId);
      RequestParams params = new RequestParams();
      // The stored int user id is turned into a decimal string by concatenating it with an empty
      // string.
      params.put("userid", "" + PrefsUtils.getInt(context, "user_id"));
      params.put("token", PrefsUtils.getString(context, "mToken"));
      params.put("noticeid", String.valueOf(noticeId));
      ApiClient.sendRequest(context, "https://e.vendor.example/index.php/Users/updateNoticeAsRead.html?", params, new NoticeReadCallback(this, context));
    }
    action.equals("energy_notification_canceled");
  }
  
  // Handles the server reply after a notice was marked as read
  static void handleNoticeRead(String response, Context context)
  {
    try
    {
      // Only a code of 200 counts as success; any other code, and any reply that is not valid
      // JSON, ends in the same server-error toast.
      if (ResponseUtils.getCode(new JSONObject(response)) == 200)
      {
        ToastUtils.show(context, "已读消息");
        if (ProcessUtils.isProcessRunning(context, "com.solarqt.qtenergyapp"))
        {
          Intent mainIntent = new Intent(context, MainActivity.class);
          mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          // startActivities builds a back stack, so UserNoticesActivity shows first and Back
          // returns to MainActivity. NEW_TASK on the first intent is required because the context
          // here is not an activity.
          context.startActivities(new Intent[] { mainIntent, new Intent(context, UserNoticesActivity.class) });
          return;
        }
        ToastUtils.show(context, "进程已被杀死");
        return;
      }
      ToastUtils.show(context, "服务器异常");
    }
    catch (JSONException e)
    {
      e.printStackTrace();
      ToastUtils.show(context, "服务器异常");
    }
  }
}

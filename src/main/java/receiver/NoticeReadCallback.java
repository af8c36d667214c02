/*
 * Handles the server's reply when a notice is marked read from its notification: a successful body
 * goes on with the stored context, and a failure is only logged.
 */
package receiver;

import android.content.Context;

import com.loopj.android.http.TextHttpResponseHandler;

import app.helper.LogUtil;

import cz.msebera.android.httpclient.Header;

/**
 * The reply to marking a notice read from its notification; the body goes to
 * NotificationClickReceiver.handleNoticeRead.
 */
final class NoticeReadCallback extends TextHttpResponseHandler {
    final NotificationClickReceiver receiver;
    final Context context;

    NoticeReadCallback(NotificationClickReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // A failure ends here, logged under its own tag with the reply text; handleNoticeRead is
        // never reached.
        LogUtil.logErrorWithTag("noticeReadError", responseString);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        // handleNoticeRead is static, so this call needs only the context kept at construction.
        NotificationClickReceiver.handleNoticeRead(responseString, context);
    }
}

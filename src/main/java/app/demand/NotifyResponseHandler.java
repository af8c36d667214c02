package app.demand;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import app.helper.LogUtil;
import bean.NotifyData;
import app.adapter.NotifyAdapter;
import com.alibaba.fastjson.JSON;
import com.loopj.android.http.TextHttpResponseHandler;
import cz.msebera.android.httpclient.Header;
import com.solarqt.qtenergyapp.R;
import manager.ResponseUtils;
import manager.ToastUtils;

final class NotifyResponseHandler extends TextHttpResponseHandler {
    final NotifyFragment owner;

    NotifyResponseHandler(NotifyFragment notifyFragment) {
        super();
        owner = notifyFragment;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The status box is put back into its loading state each time a request starts.
        owner.statusBox.retry();
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
        LogUtil.logErrorWithTag("NotifyError", s);
        owner.statusBox.showError();
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String s) {
        LogUtil.logErrorWithTag("NotifySuccess", s);
        // The box is hidden before parsing, so on a non-200 code only a toast remains,
        // and bad JSON shows the box's error state again.
        owner.statusBox.setVisibility(View.GONE);
        try {
            int code = ResponseUtils.getCode(new JSONObject(s));
            // Only code 200 is parsed into NotifyData. Any other code shows the server-error
            // message.
            if (code == 200) {
                NotifyData notifyData = JSON.parseObject(s, NotifyData.class);
                if (notifyData != null) {
                    owner.notifyList.clear();
                    owner.notifyList.addAll(notifyData.getData());
                    LogUtil.logErrorWithTag("notifyList", "" + owner.notifyList.size());
                    if (owner.notifyList.size() > 0) {
                        owner.listView.setVisibility(View.VISIBLE);
                        if (owner.adapter == null) {
                            owner.adapter = new NotifyAdapter(owner.getActivity(), owner.notifyList);
                            owner.listView.setAdapter(owner.adapter);
                        } else {
                            // The adapter is created only on the first non-empty result and reused
                            // after that; it holds notifyList, which each result refills.
                            owner.adapter.notifyDataSetChanged();
                        }
                    } else {
                        // An empty result hides the list and tells the user there is no data.
                        owner.listView.setVisibility(View.GONE);
                        ToastUtils.show(owner.getActivity(), owner.getResources().getString(R.string.tv_no_notify_data));
                    }
                }
            } else {
                ToastUtils.show(owner.getActivity(), owner.getResources().getString(R.string.tv_sever_error));
            }
            return;
        } catch (JSONException jsonexception) {
            // A malformed body shows the error state; the list keeps whatever it showed before.
            jsonexception.printStackTrace();
            owner.statusBox.showError();
        }
    }
}

/*
 * Lists the user's notices and opens NoticesDetailsActivity for a tapped one. Every onResume
 * empties noticeList and sends the request again with the stored user id, token and page, so
 * returning from the details screen reloads the list. handleNotices appends the parsed notices to
 * noticeList and stores the unread count in preferences. It creates the NoticeAdapter on the first
 * response only; later responses just notify it, since the adapter keeps the same list object.
 */
package ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import bean.NoticeData;
import bean.NoticeInfo;
import bean.UserNotice;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.solarqt.qtenergyapp.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.adapter.NoticeAdapter;
import app.helper.ApiClient;
import manager.PrefsUtils;
import manager.ResponseUtils;
import manager.ToastUtils;
import views.HeaderLayout;
import views.LoadingDialog;

public class UserNoticesActivity extends BaseActivity implements AdapterView.OnItemClickListener,HeaderLayout.OnHeaderClickListener {
    private HeaderLayout header;
    ListView listView;
    NoticeAdapter adapter;
    /**
     * One list instance for the activity's life; the adapter is built on it once, so it is cleared
     * and filled in place and never replaced.
     */
    List<NoticeInfo> noticeList = new ArrayList<>();
    LoadingDialog loadingDialog;
    /**
     * Set to 1 in initView and never changed in this class, so every request asks for the first
     * page.
     */
    private int page;

    @Override
    public final void initView() {
        header = findViewById(R.id.head_user_notices);
        header.setTitle(getResources().getString(R.string.tv_notices_list));
        header.setLeftVisible(View.VISIBLE);
        header.setRightVisible(View.GONE);
        header.setLeftTitleVisible(View.GONE);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setTitle(getResources().getString(R.string.tv_loading));
        listView = (ListView) findViewById(R.id.lv_user_notices);
        page = 1;

    }

    @Override
    public final void initListener() {
        header.setOnHeaderListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    public final void onViewClick(View v) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the list in place and notifies the adapter so old rows go away before the new
        // response arrives; the adapter is non-null here because rows are added only in a
        // handleNotices call that also creates it.
        if (noticeList.size() > 0) {
            noticeList.clear();
            adapter.notifyDataSetChanged();
        }
        RequestParams params = new RequestParams();
        params.put("userid", "" + PrefsUtils.getInt(UserNoticesActivity.this, "user_id"));
        params.put("token", PrefsUtils.getString(UserNoticesActivity.this, "mToken"));
        params.put("page", "" + page);
        ApiClient.sendRequest(UserNoticesActivity.this, "https://api.example/index.php/Users/getNotices.html?", params, new UserNoticesCallback(UserNoticesActivity.this));
    }

    @Override
    public final void onBackClick() {
        finish();
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_user_notices;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(UserNoticesActivity.this, NoticesDetailsActivity.class);
        // All three values come from the row at position, which matches what is displayed because
        // the adapter shares noticeList.
        intent.putExtra("notice_id", noticeList.get(position).getId());
        intent.putExtra("content", noticeList.get(position).getContents());
        intent.putExtra("isRead", noticeList.get(position).getIsread());
        startActivity(intent);
    }

    // Called with the raw JSON response of the notices request.
    void handleNotices(String response) {
        try {
            // org.json reads only the status code; fastjson then maps the whole body onto
            // NoticeData.
            if (ResponseUtils.getCode(new JSONObject(response)) == 200) {
                NoticeData noticeData = JSON.parseObject(response, NoticeData.class);
                if (noticeData != null) {
                    UserNotice userNotice = noticeData.getData();
                    if (userNotice != null) {
                        List<NoticeInfo> notices = userNotice.getNotices();
                        // Appends rather than replaces, relying on onResume having cleared the
                        // list before the request.
                        for (int i = 0; i < notices.size(); i++) {
                            noticeList.add(notices.get(i));
                        }
                        // The no-data toast appears only if the list is still empty after
                        // appending.
                        if (noticeList.size() == 0) {
                            ToastUtils.show(this, getResources().getString(R.string.tv_nodata));
                        }
                        // The unread count is written to preferences under badgeViewCount on every
                        // successful response.
                        PrefsUtils.put(this, "badgeViewCount", userNotice.getUnread_count());
                        // The first response creates and attaches the adapter and returns; later
                        // ones only notify it.
                        if (adapter == null) {
                            adapter = new NoticeAdapter(this, noticeList);
                            listView.setAdapter(adapter);
                            return;
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            } else {
                ToastUtils.show(this, getResources().getString(R.string.tv_sever_error));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.show(this, getResources().getString(R.string.tv_sever_error));
        }
    }
}

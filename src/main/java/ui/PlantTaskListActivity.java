/*
 * Fetches the inspection task list for one enterprise and shows it in a ListView, where tapping a
 * row opens PlantTaskDetailsActivity with that task's id. initView reads companyId from the intent
 * and sends the request through ApiClient with PlantTaskListCallback, which is given this
 * activity. handleTaskList turns a response into rows: it checks the status code, maps the body
 * onto PlantTaskObj, and attaches a new adapter built on the parsed list. onItemClick reads
 * taskList by position, so taskList and the adapter must always hold the same list.
 */
package ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import bean.PlantTaskData;
import bean.PlantTaskObj;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.solarqt.qtenergyapp.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.adapter.PlantTaskAdapter;
import app.helper.ApiClient;
import manager.PrefsUtils;
import manager.ResponseUtils;
import manager.ToastUtils;
import views.HeaderLayout;
import views.LoadingDialog;

public class PlantTaskListActivity extends BaseActivity implements AdapterView.OnItemClickListener,HeaderLayout.OnHeaderClickListener {
    private HeaderLayout header;
    ListView listView;
    private int companyId;
    PlantTaskAdapter adapter;
    /**
     * Starts empty, so there are no rows until a response arrives; handleTaskList later replaces
     * this reference with the parsed list instead of filling it.
     */
    List<PlantTaskData> taskList = new ArrayList<>();
    LoadingDialog loadingDialog;

    @Override
    public final void initView() {
        header = findViewById(R.id.head_plant_task);
        listView = findViewById(R.id.lv_plant_task);
        header.setTitle("巡检任务列表");
        header.setRightVisible(View.GONE);
        header.setLeftVisible(View.VISIBLE);
        header.setLeftTitleVisible(View.GONE);
        loadingDialog = new LoadingDialog(this);
        Intent intent = getIntent();
        if (intent!=null){
            // Stays -1 when the intent has no companyId, and it is sent as enterprise_id
            // unchanged.
            companyId = intent.getIntExtra("companyId", -1);
        }
        RequestParams params = new RequestParams();
        params.put("token", PrefsUtils.getString(PlantTaskListActivity.this, "mToken"));
        params.put("userid", "" + PrefsUtils.getInt(PlantTaskListActivity.this, "user_id"));
        params.put("enterprise_id", "" + companyId);
        // The token and user id come from preferences written elsewhere; an empty token is still
        // sent as it is.
        ApiClient.sendRequest(PlantTaskListActivity.this, "https://api.example/index.php/plantDevices/getTaskList?", params, new PlantTaskListCallback(PlantTaskListActivity.this));
    }

    @Override
    public final void initListener() {
        listView.setOnItemClickListener(this);
        header.setOnHeaderListener(this);
    }

    @Override
    public final void onViewClick(View v) {

    }

    @Override
    public final void onBackClick() {
        finish();
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_plant_task_list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(PlantTaskListActivity.this, PlantTaskDetailsActivity.class);
        // position maps straight into taskList because the adapter was built on this same list
        // object in handleTaskList.
        intent.putExtra("task_id", taskList.get(position).getId());
        startActivity(intent);
    }

    // Called with the raw JSON response of the task list request.
    void handleTaskList(String response) {
        try {
            // Cleared first so the list is empty whenever the response is rejected or fails to
            // parse.
            taskList.clear();
            // The body is parsed twice: org.json only reads the status code, then fastjson maps
            // the whole body onto PlantTaskObj.
            if (ResponseUtils.getCode(new JSONObject(response)) == 200) {
                PlantTaskObj taskObj = JSON.parseObject(response, PlantTaskObj.class);
                if (taskObj != null) {
                    // The reference is replaced, so a new adapter is built on it here; otherwise
                    // onItemClick would index a list different from the one displayed.
                    taskList = taskObj.getData();
                    adapter = new PlantTaskAdapter(this, taskList);
                    listView.setAdapter(adapter);
                    // A successful response with no tasks still sets an empty adapter, and the
                    // toast tells the user there are no tasks.
                    if (taskList.size() <= 0) {
                        ToastUtils.show(this, "暂无巡检运维任务");
                    }
                }
            } else {
                ToastUtils.show(this, "服务器异常");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.show(this, "服务器异常");
        }
    }
}

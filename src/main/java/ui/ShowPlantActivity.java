/*
 * Shows a paged list of plant-show image URLs in a vertical RecyclerView with pull-to-refresh and
 * paging. loadPlants requests the current page of 10 rows through ApiClient. ShowPlantCallback,
 * ShowPlantScrollListener and ShowPlantItemClickListener are each given this activity.
 * handlePlantShows reads a page response and uses the refreshing and loadingMore flags to decide
 * how to merge it into dataList, then hands the whole list to the adapter. openLargeImage passes
 * the full list and a tapped position to LargeImageActivity.
 */
package ui;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.loopj.android.http.RequestParams;
import com.solarqt.qtenergyapp.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.adapter.ImageRecyclerAdapter;
import app.helper.ApiClient;
import app.helper.LogUtil;
import manager.ResponseUtils;
import manager.ToastUtils;
import views.HeaderLayout;
import views.LoadingDialog;

public class ShowPlantActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, HeaderLayout.OnHeaderClickListener {
    private HeaderLayout header;
    private RecyclerView recyclerView;
    /**
     * One-based page number sent with each request; onRefresh resets it to 1 and an empty
     * load-more page steps it back by one.
     */
    int page = 1;
    ImageRecyclerAdapter adapter;
    SwipeRefreshLayout refreshLayout;
    ArrayList<String> dataList;
    LoadingDialog loadingDialog;
    /**
     * refreshing is set by onRefresh; handlePlantShows clears each flag once it has handled that
     * response, and a response with neither flag set counts as the initial load.
     */
    boolean refreshing;
    boolean loadingMore;
    int lastPosition;

    @Override
    public final void initView() {
        header = findViewById(R.id.rela_show_plant);
        header.setTitle("企业电站秀");
        header.setRightVisible(View.GONE);
        header.setLeftVisible(View.VISIBLE);
        header.setLeftTitleVisible(View.GONE);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setTitle("加载中...");
        recyclerView = findViewById(R.id.recycle_view);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        dataList = new ArrayList<>();
        adapter = new ImageRecyclerAdapter();
        refreshLayout = findViewById(R.id.swip_plant_show);
        refreshLayout.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.white));
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.green_button), getResources().getColor(R.color.green_button_light));
        recyclerView.setAdapter(adapter);
        loadPlants();
    }

    final void loadPlants() {
        RequestParams params = new RequestParams();
        params.put("page", "" + page);
        // Page size is fixed at 10 rows.
        params.put("rows", "" + 10);
        ApiClient.sendRequest(ShowPlantActivity.this, "http://api.example/index.php/Tourist/getPlantShows.html?", params, new ShowPlantCallback(ShowPlantActivity.this));
    }

    @Override
    public final void initListener() {
        header.setOnHeaderListener(this);
        refreshLayout.setOnRefreshListener(this);
        recyclerView.addOnScrollListener(scrollListener);
        adapter.setOnItemClickListener(new ShowPlantItemClickListener(ShowPlantActivity.this));
    }

    @Override
    public final void onViewClick(View v) {

    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_show_plant;
    }

    @Override
    public final void onBackClick() {
        finish();
    }

    @Override
    public final void onRefresh() {
        // Refresh restarts from page 1, and the refreshing flag tells handlePlantShows which kind
        // of response comes next.
        page = 1;
        refreshLayout.setRefreshing(true);
        refreshing = true;
        loadPlants();
    }

    // Called with the raw JSON response of a page of plant show images.
    void handlePlantShows(String response) {
        try {
            JSONObject object = new JSONObject(response);
            if (ResponseUtils.getCode(object) == 200) {
                JSONArray array = object.optJSONArray("data");
                ArrayList<String> newList = new ArrayList<>();
                // A missing or empty data array yields an empty newList rather than an error.
                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        newList.add(array.optString(i));
                    }
                }
                LogUtil.logErrorWithTag("new_list_size>>>>>", "" + newList.size());
                // Initial load: the page is appended with no toast.
                if (!refreshing && !loadingMore) {
                    dataList.addAll(newList);
                }
                // After a refresh the page is appended to what dataList already holds, a toast is
                // shown and the flag is cleared.
                if (refreshing) {
                    dataList.addAll(newList);
                    ToastUtils.show(this, "已是最新数据");
                    refreshing = false;
                }
                if (loadingMore) {
                    // An empty load-more page steps page back, e.g. from 3 to 2, sets the
                    // adapter's noMoreData and redraws it.
                    if (newList.size() != 0) {
                        dataList.addAll(newList);
                        ToastUtils.show(this, "已显示更多数据");
                    } else {
                        ToastUtils.show(this, "暂无更多数据");
                        page--;
                        adapter.noMoreData = true;
                        adapter.notifyDataSetChanged();
                    }
                    loadingMore = false;
                }
                LogUtil.logErrorWithTag("plant_show_size>>>>>", "" + dataList.size());
                // The adapter receives the full accumulated list after every 200 response.
                adapter.setImageUrls(dataList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void openLargeImage(int position) {
        Intent intent = new Intent(this, LargeImageActivity.class);
        intent.putExtra("position", position);
        // The whole URL list is passed, so the large-image screen can start at position and reach
        // the other images.
        intent.putStringArrayListExtra("list", dataList);
        startActivity(intent);
    }

    /**
     * A field initializer, so the listener exists from construction, before initListener registers
     * it on the RecyclerView.
     */
    private RecyclerView.OnScrollListener scrollListener = new ShowPlantScrollListener(this);
}

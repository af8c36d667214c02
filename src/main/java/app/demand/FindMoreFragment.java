/*
 * Builds the discovery screen: a list with a fixed message-center header row and three entries for
 * the alarm log, inspection tasks and plant showcase, each opening its own activity. initViews
 * finds the header bar and list, initData fills and attaches them, and initListeners wires the
 * clicks, so initViews must run before the other two. onResume shows a badge on the header row
 * when the stored login flag is set, passing the stored count to BadgeHandler in a message. The
 * device and company ids from the constructor or update() are read only when an entry is tapped.
 */
package app.demand;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import bean.FindMoreData;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.badgeview.QBadgeView;

import ui.LogActivity;
import ui.PlantTaskListActivity;
import ui.ShowPlantActivity;

import app.adapter.FindMoreAdapter;
import com.solarqt.qtenergyapp.R;
import views.HeaderLayout;

@SuppressLint("ValidFragment")
public final class FindMoreFragment extends BaseFragment implements AdapterView.OnItemClickListener, HeaderLayout.OnHeaderClickListener {
    @SuppressLint("HandlerLeak")
    private Handler handler;
    private HeaderLayout header;
    /**
     * Created in inflateLayout and bound to rootItem in onResume; BadgeHandler sets its number, so
     * it must exist before a message is handled.
     */
    QBadgeView badgeView;
    private FindMoreAdapter adapter;
    /**
     * The type values set in initData are what onItemClick branches on; a type outside 0 to 2
     * opens nothing.
     */
    private List<FindMoreData> items;
    private ListView listView;
    private int loggedIn;
    private View rootItem;
    private String initialDeviceId;
    public String deviceId;
    private int companyId;

    public FindMoreFragment(String deviceId, int companyId) {
        handler = new BadgeHandler(this);
        items = new ArrayList<>();
        initialDeviceId = deviceId;
        this.deviceId = initialDeviceId;
        this.companyId = companyId;
    }

    /**
     * Only changes the ids used by later taps; nothing already opened or on screen is refreshed.
     */
    public final void update(String deviceId, int companyId) {
        this.deviceId = deviceId;
        this.companyId = companyId;
    }

    @Override
    protected final View inflateLayout(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_findmore, container, false);
        badgeView = new QBadgeView(getActivity());
        return view;
    }

    @Override
    protected final void handleClick(View view) {
    }

    @Override
    protected final void initData() {
        FindMoreData findMoreData = new FindMoreData();
        findMoreData.setType(0);
        findMoreData.setTitle("报警日志");
        findMoreData.setSubTitle("查看当前监测站点运行状态");
        items.add(findMoreData);

        findMoreData = new FindMoreData();
        findMoreData.setType(1);
        findMoreData.setTitle("运维巡检任务");
        findMoreData.setSubTitle("企业运维巡检任务列表");
        items.add(findMoreData);

        findMoreData = new FindMoreData();
        findMoreData.setType(2);
        findMoreData.setTitle("企业电站秀");
        findMoreData.setSubTitle("企业电站精品美图秀出来");
        items.add(findMoreData);

        View view = View.inflate(getActivity(), R.layout.item_layout_findmore, null);
        // rootItem is kept for the badge in onResume(). The badge cannot attach until this has run.
        rootItem = view.findViewById(R.id.rela_findmore_content);
        TextView tv_title = view.findViewById(R.id.tv_find_more_title);
        TextView tv_subTitle = view.findViewById(R.id.tv_find_more_subTitle);
        tv_title.setText("消息中心");
        tv_subTitle.setText("查看当前用户重要信息");
        // The row is added to listView, which initViews must already have set, and it takes list
        // position 0.
        listView.addHeaderView(view);
        view.setOnClickListener(new OpenNoticesListener(this));

        // The first call creates the adapter over items and attaches it; later calls only tell the
        // existing adapter that items changed.
        if (adapter == null) {
            adapter = new FindMoreAdapter(getActivity(), items);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected final void initListeners() {
        header.setOnHeaderListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected final void initViews(View view) {
        header = (HeaderLayout) view.findViewById(R.id.head_find_more);
        header.setTitle(getResources().getString(R.string.tv_find));
        header.setLeftVisible(View.GONE);
        header.setRightVisible(View.GONE);
        header.setLeftTitleVisible(View.GONE);
        listView = (ListView) view.findViewById(R.id.lv_find_more);
    }

    @Override
    public final void onBackClick() {
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the message-center header view
        FindMoreData dataItem = items.get(position - 1);
        // Example: a tap at list position 2 reads items.get(1), which has type 1, and opens the
        // task list with the current companyId.
        if (dataItem.getType() == 0) {
            Intent intent = new Intent(getActivity(), LogActivity.class);
            intent.putExtra("tempLogDeviceId", deviceId);
            startActivity(intent);
        } else if (dataItem.getType() == 1) {
            Intent intent = new Intent(getActivity(), PlantTaskListActivity.class);
            intent.putExtra("companyId", companyId);
            startActivity(intent);
        } else if (dataItem.getType() == 2) {
            startActivity(new Intent(getActivity(), ShowPlantActivity.class));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Without the login flag no badge is bound and no message is sent, so the header row shows
        // no count.
        if (manager.PrefsUtils.getBoolean(getActivity(), "isLogin")) {
            loggedIn = 1;
            int badgeViewCount = manager.PrefsUtils.getInt(getActivity(), "badgeViewCount");
            badgeView.bindTarget(rootItem);
            badgeView.b();
            badgeView.c();
            Message msg = new Message();
            // The count is boxed as an Integer, which BadgeHandler unboxes with its int cast.
            msg.obj = badgeViewCount;
            // The count is applied later by BadgeHandler on its looper, not before onResume() returns.
            handler.sendMessage(msg);
        }
    }
}

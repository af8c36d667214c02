/*
 * Shows alarm notifications for the device ids passed to the constructor. BaseFragment drives the
 * setup: the warning layout is inflated, the title, list and status box are bound, and the title
 * becomes clickable; initData then posts the user id, token and device ids to the alarm endpoint.
 * NotifyResponseHandler fills notifyList and updates the list view, adapter and status box through
 * these package-visible fields.
 */
package app.demand;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.adapter.NotifyAdapter;
import app.helper.ApiClient;
import bean.MyNotify;

import com.loopj.android.http.RequestParams;
import com.solarqt.qtenergyapp.R;

import java.util.ArrayList;
import java.util.List;

import manager.PrefsUtils;

import views.LoadStatusBox;

/**
 * The lint check is suppressed because the only constructor takes the device ids.
 */
@SuppressLint("ValidFragment")
public final class NotifyFragment extends BaseFragment {
    /**
     * Stays null until the first non-empty result, when the handler creates it over notifyList.
     */
    NotifyAdapter adapter;
    LoadStatusBox statusBox;
    ListView listView;
    private TextView titleView;
    List<MyNotify> notifyList;
    private String deviceId;

    protected final View inflateLayout(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.fragment_warning, viewGroup, false);
    }

    protected final void initViews(View view) {
        titleView = (TextView) view.findViewById(R.id.tv_notify_center);
        titleView.setText(getResources().getString(R.string.tv_notify_title));
        listView = (ListView) view.findViewById(R.id.lv_notify);
        statusBox = (LoadStatusBox) view.findViewById(R.id.loadStatusBox);
    }

    protected final void initListeners() {
        titleView.setOnClickListener(this);
    }

    protected final void handleClick(View view) {
        // Only the title view is registered, so any other id falls to default and does nothing.
        switch (view.getId()) {
            default:
                return;

            case R.id.tv_notify_center:
                Toast.makeText(getActivity(), "\u544a\u8b66\u68c0\u6d4b", Toast.LENGTH_SHORT).show();
                return;
        }
    }

    protected final void initData() {
        RequestParams alarmParams = new RequestParams();
        // The stored int id is sent as a decimal string, so 42 becomes "42".
        alarmParams.put("userid", "" + PrefsUtils.getInt(getActivity(), "user_id"));
        alarmParams.put("token", PrefsUtils.getString(getActivity(), "mToken", ""));
        // The ids come from the constructor: the company's comma list of devices.
        alarmParams.put("device_id", String.valueOf(deviceId));
        ApiClient.sendRequest(getActivity(), "https://api.example/index.php/Devices/alarm.html?", alarmParams, new NotifyResponseHandler(this));
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    public NotifyFragment(String devid) {
        // The list is created once here and only refilled afterwards, so the adapter's reference
        // to it stays current.
        notifyList = new ArrayList<MyNotify>();
        deviceId = devid;
    }
}

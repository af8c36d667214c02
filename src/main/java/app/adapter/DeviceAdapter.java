/*
 * Shows one row per MyDevice with its company name. The row whose device id equals the selectedId
 * passed to the constructor gets a light gray background. Rows are recycled through a holder kept
 * in the view's tag.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import bean.MyDevice;

import com.solarqt.qtenergyapp.R;

import java.util.List;

public final class DeviceAdapter extends BaseAdapter {

    private Context context;
    private List<MyDevice> deviceList;
    /**
     * Device id to highlight, fixed at construction and compared with each item's getId in
     * getView.
     */
    private int selectedId;

    public DeviceAdapter(Context context, List<MyDevice> deviceList, int selectedId) {
        this.context = context;
        this.deviceList = deviceList;
        this.selectedId = selectedId;
    }

    @Override
    public final int getCount() {
        // A null list counts as empty, so no row is requested.
        return deviceList == null ? 0 : deviceList.size();
    }

    @Override
    public final Object getItem(int position) {
        return deviceList.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        DeviceHolder holder;
        // A new row is inflated and its title view cached in the tag; a recycled row reads the
        // holder back instead of looking the view up again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_devices, parent, false);
            holder = new DeviceHolder();
            holder.titleText = convertView.findViewById(R.id.tv_item_devices_title);
            convertView.setTag(holder);
        } else {
            holder = (DeviceHolder) convertView.getTag();
        }
        // The company name is the row's only text.
        holder.titleText.setText(deviceList.get(position).getCompany());
        // The selected row is matched by device id, not by position, so the highlight stays with
        // the device even if the list order differs. A recycled row loses an earlier highlight.
        if (selectedId == deviceList.get(position).getId()) {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.text_gray_light));
        } else {
            convertView.setBackground(null);
        }
        return convertView;
    }

    final class DeviceHolder {
        private TextView titleText;
    }
}

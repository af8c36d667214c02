/*
 * Lists MyNotify alarm records with start time, status, code and message, recycling rows through a
 * holder kept in the tag. The status picks both the status label and the color of the status, code
 * and message lines. The start time line is never recolored, so it keeps the layout's color.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import bean.MyNotify;

import com.solarqt.qtenergyapp.R;

import java.util.List;

public final class NotifyAdapter extends BaseAdapter {

    private Context context;
    private List<MyNotify> notifyList;

    public NotifyAdapter(Context context, List<MyNotify> notifyList) {
        this.context = context;
        this.notifyList = notifyList;
    }

    @Override
    public final int getCount() {
        // A null list counts as empty, so no row is requested.
        return notifyList == null ? 0 : notifyList.size();
    }

    @Override
    public final Object getItem(int position) {
        return notifyList.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        NotifyHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_notifylist, parent, false);
            holder = new NotifyHolder();
            holder.startTimeText = convertView.findViewById(R.id.tv_item_nowdate);
            holder.statusText = convertView.findViewById(R.id.tv_item_nowstatus);
            holder.codeText = convertView.findViewById(R.id.tv_item_nowstatuscode);
            holder.messageText = convertView.findViewById(R.id.tv_item_nowstatusmsg);
            convertView.setTag(holder);
        } else {
            holder = (NotifyHolder) convertView.getTag();
        }
        holder.startTimeText.setText(notifyList.get(position).getStart_time());
        // Concatenating with "" turns the alarm code into a String; an int passed to setText would
        // be read as a string resource id.
        holder.codeText.setText("" + notifyList.get(position).getAlarm_code());
        holder.messageText.setText(notifyList.get(position).getAlarm_message());
        // Status 1 gets the abnormal label in red. Every other value, including unknown ones, gets
        // the normal label in green, so every bind sets all three colors and a recycled row never
        // keeps the wrong one.
        if (notifyList.get(position).getStatus() == 1) {
            holder.statusText.setText("异常");
            holder.statusText.setTextColor(context.getResources().getColor(R.color.red));
            holder.codeText.setTextColor(context.getResources().getColor(R.color.red));
            holder.messageText.setTextColor(context.getResources().getColor(R.color.red));
        } else {
            holder.statusText.setText("正常");
            holder.statusText.setTextColor(context.getResources().getColor(R.color.green_button));
            holder.codeText.setTextColor(context.getResources().getColor(R.color.green_button));
            holder.messageText.setTextColor(context.getResources().getColor(R.color.green_button));
        }
        return convertView;
    }

    /**
     * Caches the four text views of one row.
     */
    final class NotifyHolder {
        private TextView startTimeText;
        private TextView statusText;
        private TextView codeText;
        private TextView messageText;
    }
}

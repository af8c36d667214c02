/*
 * Lists PlantTaskData entries, showing the person's real name, task sub-type, creation time, end
 * time and company as plain text. getView inflates a row once and caches its five text views in a
 * holder stored as the view's tag. Later binds only rewrite the texts.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import bean.PlantTaskData;

import com.solarqt.qtenergyapp.R;

import java.util.List;

public final class PlantTaskAdapter extends BaseAdapter {

    private Context context;
    private List<PlantTaskData> taskList;

    public PlantTaskAdapter(Context context, List<PlantTaskData> taskList) {
        this.context = context;
        this.taskList = taskList;
    }

    @Override
    public final int getCount() {
        // A null list counts as empty, so no row is requested; getItem would throw on a null list.
        return taskList == null ? 0 : taskList.size();
    }

    @Override
    public final Object getItem(int position) {
        return taskList.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Row ids are positions, not task identities.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        PlantTaskHolder holder;
        // A new row is inflated and its views looked up once; a recycled row reads the holder back
        // from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_layout_plant_task,
                    parent, false);
            holder = new PlantTaskHolder();
            holder.personText = convertView.findViewById(R.id.tv_item_task_person);
            holder.typeText = convertView.findViewById(R.id.tv_item_rw_type);
            holder.createTimeText = convertView.findViewById(R.id.tv_item_rw_cTime);
            holder.completeTimeText = convertView.findViewById(R.id.tv_item_complete_time);
            holder.companyText = convertView.findViewById(R.id.tv_item_rwCom);
            convertView.setTag(holder);
        } else {
            holder = (PlantTaskHolder) convertView.getTag();
        }
        // All five texts are set on every bind, so a recycled row shows nothing left over from its
        // earlier task.
        holder.personText.setText(taskList.get(position).getRealname());
        holder.typeText.setText(taskList.get(position).getSub_type());
        holder.createTimeText.setText(taskList.get(position).getC_time());
        holder.completeTimeText.setText(taskList.get(position).getEnd_time());
        holder.companyText.setText(taskList.get(position).getCompany());

        return convertView;
    }

    /**
     * Caches the five text views of one row.
     */
    final class PlantTaskHolder {
        private TextView personText;
        private TextView typeText;
        private TextView createTimeText;
        private TextView completeTimeText;
        private TextView companyText;
    }
}

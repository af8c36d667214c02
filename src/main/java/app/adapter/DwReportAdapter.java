/*
 * Lists DwReportInfo entries, showing name, phone and file description each behind a fixed label,
 * plus a report button per row. Each bind attaches a fresh DwReportClickListener that carries the
 * current position. That listener reads this adapter's context and reportList directly, so both
 * fields are package-private. Rows are recycled through a holder kept in the tag.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.helper.LogUtil;

import bean.DwReportInfo;

import com.solarqt.qtenergyapp.R;

import java.util.List;

public final class DwReportAdapter extends BaseAdapter {

    /**
     * Read by DwReportClickListener when a row's button is clicked.
     */
    Context context;
    List<DwReportInfo> reportList;

    public DwReportAdapter(Context context, List<DwReportInfo> reportList) {
        this.context = context;
        this.reportList = reportList;
    }

    @Override
    public final int getCount() {
        return reportList == null ? 0 : reportList.size();
    }

    @Override
    public final Object getItem(int position) {
        return reportList.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        DwReportHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_layout_dw_report,
                    parent, false);
            holder = new DwReportHolder();
            holder.nameText = convertView.findViewById(R.id.tv_business_name);
            holder.phoneText = convertView.findViewById(R.id.tv_business_phone);
            holder.fileNameText = convertView.findViewById(R.id.tv_business_filename);
            holder.bottomReportText = convertView.findViewById(R.id.tv_business_bottom_report);
            convertView.setTag(holder);
        } else {
            holder = (DwReportHolder) convertView.getTag();
        }
        holder.nameText.setText("商务: " + reportList.get(position).getName());
        holder.phoneText.setText("商务电话: " + reportList.get(position).getPhone());
        holder.fileNameText.setText("文件描述: " + reportList.get(position).getFile_name());
        // Writes the file name through LogUtil every time a row is bound.
        LogUtil.logErrorWithTag("adapterData>>>>>", reportList.get(position).getFile_name());
        // Replacing the listener on every bind ties a recycled button to the row it now shows, not
        // to the one it showed before.
        holder.bottomReportText.setOnClickListener(new DwReportClickListener(this, position));
        return convertView;
    }

    final class DwReportHolder {
        private TextView nameText;
        private TextView phoneText;
        private TextView fileNameText;
        private TextView bottomReportText;
    }
}

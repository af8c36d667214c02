/*
 * Shows one bill row per HomeFeeData: bill date, prepaid discount, total energy and total fee.
 * Each value has a fixed label, and the three amounts get a unit suffix of 元 or kWh. Rows are
 * inflated once and recycled through a holder stored in the tag.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import bean.HomeFeeData;

import com.solarqt.qtenergyapp.R;

import java.util.List;

public final class HomeFeeAdapter extends BaseAdapter {
    private Context context;
    private List<HomeFeeData> feeList;

    public HomeFeeAdapter(Context context, List<HomeFeeData> feeList) {
        this.context = context;
        this.feeList = feeList;
    }

    @Override
    public final int getCount() {
        // A null list counts as empty, so no row is requested.
        return feeList == null ? 0 : feeList.size();
    }

    @Override
    public final Object getItem(int position) {
        return feeList.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        HomeFeeHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_layout_home_fee,
                    parent, false);
            holder = new HomeFeeHolder();
            // The holder fields are bound by view id. The bill date goes to the view with id
            // tv_home_fee_name and the discount to tv_home_fee_date, so the layout decides where
            // each appears.
            holder.billDateText = convertView.findViewById(R.id.tv_home_fee_name);
            holder.discountText = convertView.findViewById(R.id.tv_home_fee_date);
            holder.energyText = convertView.findViewById(R.id.tv_home_fee_energy);
            holder.totalFeeText = convertView.findViewById(R.id.tv_home_fee_total_fee);
            convertView.setTag(holder);
        } else {
            holder = (HomeFeeHolder) convertView.getTag();
        }
        // The values are appended with Java's default string conversion, so no
        // rounding or digit grouping is applied.
        holder.billDateText.setText("电费单: " + feeList.get(position).getDate());
        holder.discountText.setText("预存折扣: " + feeList.get(position).getDeduction_fee() + "元");
        holder.energyText.setText("总用电量: " + feeList.get(position).getEnergy() + "kWh");
        holder.totalFeeText.setText("总电费: " + feeList.get(position).getTotal_fee() + "元");

        return convertView;
    }

    /**
     * Caches the four text views of one row so recycled rows skip the lookups.
     */
    final class HomeFeeHolder {
        private TextView billDateText;
        private TextView discountText;
        private TextView energyText;
        private TextView totalFeeText;
    }
}

/*
 * Fills a list with one row per MyEnergy item, using the list, number format and dateMode given to
 * the constructor. getView reuses a recycled row through the holder kept in its tag. It writes the
 * date in one of two layouts, shows four energy values with the shared format, and calls
 * formatPercent to show each of three parts as a share of the total.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import bean.MyEnergy;

import com.solarqt.qtenergyapp.R;

import java.text.DecimalFormat;
import java.util.List;

public final class DaysEnergyAdapter extends BaseAdapter {

    private Context context;
    private List<MyEnergy> energyList;
    private DecimalFormat format;
    /**
     * Picks the date layout in getView. 1 splits off the first four characters and 2 cuts at fixed
     * offsets 10 and 11. Any other value leaves the date text as the recycled row had it.
     */
    private int dateMode;

    public DaysEnergyAdapter(Context context, List<MyEnergy> energyList, DecimalFormat format, int dateMode) {
        this.dateMode = dateMode;
        this.context = context;
        this.energyList = energyList;
        this.format = format;
    }

    @Override
    public final int getCount() {
        // A null list counts as empty, so no row is requested.
        return energyList == null ? 0 : energyList.size();
    }

    @Override
    public final Object getItem(int position) {
        return energyList.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        DaysEnergyHolder holder;
        // Inflation and the eight view lookups happen only for a new row; a recycled row gets its
        // views back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_daysenergy, parent, false);
            holder = new DaysEnergyHolder();
            holder.dateText = convertView.findViewById(R.id.tv_item_days_date);
            holder.energyText = convertView.findViewById(R.id.tv_item_days_energy);
            holder.peakValueText = convertView.findViewById(R.id.tv_item_days_peak_value);
            holder.highValueText = convertView.findViewById(R.id.tv_item_days_high_value);
            holder.troughValueText = convertView.findViewById(R.id.tv_item_days_trough_value);
            holder.peakPercentText = convertView.findViewById(R.id.tv_item_days_peak_percent);
            holder.highPercentText = convertView.findViewById(R.id.tv_item_days_high_percent);
            holder.troughPercentText = convertView.findViewById(R.id.tv_item_days_trough_percent);
            convertView.setTag(holder);
        } else {
            holder = (DaysEnergyHolder) convertView.getTag();
        }
        if (dateMode == 1) {
            // For a date shaped like YYYY-MM-DD, the first four characters go on one line and
            // everything from index 5 on the next, giving the year above MM-DD. A string shorter
            // than five characters throws.
            String year = energyList.get(position).getDate().substring(0,4);
            String month_day = energyList.get(position).getDate().substring(5);
            holder.dateText.setText(" " + year + "\n" + month_day);
        } else if (dateMode == 2) {
            // For YYYY-MM-DD HH:mm this puts the date, the single separator character and the time
            // each on its own line. The string needs at least eleven characters.
            String year_month_day = energyList.get(position).getDate().substring(0, 10);
            String dateTimeSeparator = energyList.get(position).getDate().substring(10,11);
            String hour_min = energyList.get(position).getDate().substring(11);
            holder.dateText.setText(year_month_day + "\n" + dateTimeSeparator + "\n" + hour_min);
        }
        holder.energyText.setText(format.format(energyList.get(position).getEnergy()));
        holder.peakValueText.setText(format.format(energyList.get(position).getPeak_energy()));
        holder.highValueText.setText(format.format(energyList.get(position).getHigh_energy()));
        holder.troughValueText.setText(format.format(energyList.get(position).getTrough_energy()));
        double peak_energy = energyList.get(position).getPeak_energy();
        double high_energy = energyList.get(position).getHigh_energy();
        double trough_energy = energyList.get(position).getTrough_energy();
        double energy = energyList.get(position).getEnergy();
        holder.peakPercentText.setText(formatPercent(peak_energy, energy));
        holder.highPercentText.setText(formatPercent(high_energy, energy));
        holder.troughPercentText.setText(formatPercent(trough_energy, energy));

        return convertView;
    }

    /**
     * Example: 25 of 200 gives 25 * 100 / 200 = 12.5, shown as format.format(12.5) followed by %.
     * A zero total gives "--" instead of dividing by zero, and a zero share also gives "--".
     */
    private String formatPercent(double data, double power_amount) {
        String formatPercent;
        if (power_amount == 0) {
            formatPercent = "--";
        } else {
            double daysPercent = data * 100 / power_amount;
            if (daysPercent == 0) {
                formatPercent = "--";
            } else {
                formatPercent = format.format(daysPercent) + "%";
            }
        }
        return formatPercent;
    }

    /**
     * Caches the eight text views of one row so a recycled row skips the lookups.
     */
    final class DaysEnergyHolder {
        private TextView dateText;
        private TextView energyText;
        private TextView peakValueText;
        private TextView highValueText;
        private TextView troughValueText;
        private TextView peakPercentText;
        private TextView highPercentText;
        private TextView troughPercentText;
    }
}

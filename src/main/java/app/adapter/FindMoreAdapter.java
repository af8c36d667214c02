/*
 * Shows FindMoreData entries as rows of icon, title and subtitle, and recycles rows through a
 * holder kept in the view's tag. The icon is chosen from the item's type code, while title and
 * subtitle are copied as given.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bean.FindMoreData;

import com.solarqt.qtenergyapp.R;

import java.util.List;

public final class FindMoreAdapter extends BaseAdapter {
    private Context context;
    private List<FindMoreData> dataList;

    public FindMoreAdapter(Context context, List<FindMoreData> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public final int getCount() {
        // A null list counts as empty, so no row is requested and getItem is not called on it.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public final Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Row ids are plain positions, so they identify a slot, not a particular entry.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        FindMoreHolder holder;
        // A new row is inflated and its views looked up once; a recycled row reads them back from
        // the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_layout_findmore,
                    parent, false);
            holder = new FindMoreHolder();
            holder.imageView = convertView.findViewById(R.id.im_find_more_one);
            holder.titleText = convertView.findViewById(R.id.tv_find_more_title);
            holder.subTitleText = convertView.findViewById(R.id.tv_find_more_subTitle);
            holder.contentView = convertView.findViewById(R.id.rela_findmore_content);
            convertView.setTag(holder);
        } else {
            holder = (FindMoreHolder) convertView.getTag();
        }
        FindMoreData data = dataList.get(position);
        // Types 0, 1 and 2 each map to one mipmap icon. Any other type sets no image, so the row
        // keeps whatever image the recycled view or the layout last had.
        if (data.getType() == 0) {
            holder.imageView.setImageResource(R.mipmap.information);
        } else if (data.getType() == 1) {
            holder.imageView.setImageResource(R.mipmap.demand);
        } else if (data.getType() == 2) {
            holder.imageView.setImageResource(R.mipmap.show_pic);
        }
        holder.titleText.setText(data.getTitle());
        holder.subTitleText.setText(data.getSubTitle());
        return convertView;
    }

    /**
     * Holds the looked-up views of one row. It is created once per inflated row and reused through
     * the tag.
     */
    final class FindMoreHolder {
        private ImageView imageView;
        private TextView titleText;
        private TextView subTitleText;
        private View contentView;
    }
}

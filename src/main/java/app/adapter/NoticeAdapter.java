/*
 * Lists NoticeInfo entries as a title, a second line and a time, and styles each row by its read
 * flag. Unread rows get black bold text and a red dot; read rows get gray regular text and no dot.
 * Rows are recycled through a holder in the tag, so each bind resets every style that the other
 * state sets.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bean.NoticeInfo;

import com.solarqt.qtenergyapp.R;

import java.util.List;

public final class NoticeAdapter extends BaseAdapter {

    private Context context;
    private List<NoticeInfo> noticeList;

    public NoticeAdapter(Context context, List<NoticeInfo> noticeList) {
        this.context = context;
        this.noticeList = noticeList;
    }

    @Override
    public final int getCount() {
        // A null list counts as empty, so no row is requested.
        return noticeList == null ? 0 : noticeList.size();
    }

    @Override
    public final Object getItem(int position) {
        return noticeList.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        NoticeHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_layout_user_notices,
                    parent, false);
            holder = new NoticeHolder();
            holder.titleText = convertView.findViewById(R.id.tv_item_user_notices_title);
            holder.contentText = convertView.findViewById(R.id.tv_item_user_notices_content);
            holder.timeText = convertView.findViewById(R.id.tv_item_user_notices_time);
            holder.redCircleImage = convertView.findViewById(R.id.im_notices_red_circle);
            convertView.setTag(holder);
        } else {
            holder = (NoticeHolder) convertView.getTag();
        }
        // 得到 TextView 的 TextPaint
        TextPaint titlePaint = holder.titleText.getPaint();
        TextPaint contentPaint = holder.contentText.getPaint();
        TextPaint timePaint = holder.timeText.getPaint();
        // Only isread values 0 and 1 are styled. Any other value keeps the colors, boldness and
        // dot of whatever notice the recycled view showed before.
        if (noticeList.get(position).getIsread() == 0) {
            //未读
            holder.titleText.setTextColor(Color.parseColor("#000000"));
            holder.contentText.setTextColor(Color.parseColor("#000000"));
            holder.timeText.setTextColor(Color.parseColor("#000000"));
            holder.redCircleImage.setVisibility(View.VISIBLE);
            titlePaint.setFakeBoldText(true);
            contentPaint.setFakeBoldText(true);
            timePaint.setFakeBoldText(true);
        } else if (noticeList.get(position).getIsread() == 1) {
            //已读
            holder.titleText.setTextColor(Color.parseColor("#808080"));
            holder.contentText.setTextColor(Color.parseColor("#808080"));
            holder.timeText.setTextColor(Color.parseColor("#808080"));
            holder.redCircleImage.setVisibility(View.GONE);
            titlePaint.setFakeBoldText(false);
            contentPaint.setFakeBoldText(false);
            timePaint.setFakeBoldText(false);
        }
        // The notice's contents go in the title view, and the second line shows the same fixed
        // text for every notice.
        holder.titleText.setText(noticeList.get(position).getContents());
        holder.contentText.setText("示例公司");
        holder.timeText.setText(noticeList.get(position).getTime());
        return convertView;
    }

    /**
     * Caches the three text views and the dot image of one row.
     */
    final class NoticeHolder {
        private TextView titleText;
        private TextView contentText;
        private TextView timeText;
        private ImageView redCircleImage;
    }
}

/*
 * Marker popup for stacked bar charts that shows the x value, turned into text by a supplied axis
 * formatter, and the value of the touched stack segment with two decimals. Before drawing, the
 * chart passes the selected entry and highlight to refreshContent, and getOffset centres the popup
 * above the point.
 */
package views.formatter;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.solarqt.qtenergyapp.R;

import java.text.DecimalFormat;

/**
 * 可将堆叠柱状图中选中部分的x,y值以格式化后的样子显示出来。
 * 借助 xAxisFormatter来确定如何显示x轴的值
 * 注意，y值为0的点不会更新显示内容。
 */
public class XYStackBarChartMarkerView extends MarkerView {

    private TextView contentText;

    private IAxisValueFormatter xAxisFormatter;
    private DecimalFormat valueFormat;

    public XYStackBarChartMarkerView(Context context, IAxisValueFormatter xAxisFormatter) {
        super(context, R.layout.custom_marker_view);

        this.xAxisFormatter = xAxisFormatter;

        contentText = (TextView) findViewById(R.id.tvContent);
        valueFormat = new DecimalFormat("#####0.00");
    }

    // callbacks every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        BarEntry be = ((BarEntry)e);
        // getYVals holds one value per stack segment, and the highlight's stack index picks the
        // touched one; a zero segment leaves the text as it was last set.
        if ( be.getYVals()[highlight.getStackIndex()] != 0 ) { // 过滤掉y值为0的点
            contentText.setText("时间: " + xAxisFormatter.getFormattedValue(e.getX(), null) + ", 值: " + valueFormat.format(be.getYVals()[highlight.getStackIndex()]));
        }

        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Shifts left by half the width and up by the full height, so the popup sits centred
        // directly above the point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}

/*
 * Marker popup for a chart that shows the touched entry's x value, turned into text by a supplied
 * axis formatter, and its y value with two decimals. The chart calls refreshContent with the
 * selected entry before drawing, and getOffset places the popup centred above the touched point.
 */
package views.formatter;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.solarqt.qtenergyapp.R;

import java.text.DecimalFormat;

/**
 * 可将x,y值以格式化后的样子显示出来。
 * 借助 xAxisFormatter来确定如何显示x轴的值
 */
public class XYMarkerView extends MarkerView {

    private TextView contentText;

    private IAxisValueFormatter xAxisFormatter;
    private DecimalFormat valueFormat;

    public XYMarkerView(Context context, IAxisValueFormatter xAxisFormatter) {
        super(context, R.layout.custom_marker_view);

        this.xAxisFormatter = xAxisFormatter;

        contentText = (TextView) findViewById(R.id.tvContent);
        // The pattern always prints two decimals and at least one integer digit, so 0.5 shows as
        // 0.50 and 3.456 as 3.46.
        valueFormat = new DecimalFormat("#####0.00");
    }

    // callbacks every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        contentText.setText("时间: " + xAxisFormatter.getFormattedValue(e.getX(),null) + ", 值: " + valueFormat.format(e.getY()));

        // The base call measures and lays out the view, so it must come after setText for the
        // popup to fit the new text.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {

        return new MPPointF(-(getWidth() / 2), -getHeight());

    }
}

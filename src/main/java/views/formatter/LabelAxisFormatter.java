/*
 * Turns a chart axis value into a text label, cycling through the given list so that positions
 * past its end wrap back to the start.
 */
package views.formatter;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.List;

/**
 * 标签坐标格式化
 */

public final class LabelAxisFormatter implements IAxisValueFormatter
{
    private List<String> labels ;

    public LabelAxisFormatter(List<String> labels){
        this.labels = labels;
    }

    @Override
    public final String getFormattedValue(float value, AxisBase axis)
    {
        // 坐标值对标签数取余，作为标签的下标
        int i = (int) value % labels.size();
        // The cast binds before the remainder: with 3 labels, 4.7 becomes 4, and 4 % 3 gives index
        // 1.
        return labels.get(i);
    }
}

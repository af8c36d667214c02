package app.demand;

import app.helper.LogUtil;

/**
 * 电表选择结果监听
 */
final class PickerSelectListener2 implements com.bigkoo.pickerview.a_2.b_2 {
    
    private final PowerMonitorFragment fragment;
    
    PickerSelectListener2(PowerMonitorFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void a(int options) {
        fragment.position = options;
        LogUtil.logErrorWithTag("mPosition>>>>", "" + fragment.position);
        fragment.requestChartData(fragment.chartType, fragment.deviceId, fragment.dateText.getText().toString());
    }
}

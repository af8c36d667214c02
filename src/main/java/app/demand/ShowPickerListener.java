/*
 * Forwards clicks, here on the meter name text, to showPicker of the PowerMonitorFragment given at
 * construction.
 */
package app.demand;

import android.view.View;

/**
 * 显示电表选择器监听
 */
final class ShowPickerListener implements View.OnClickListener {
    
    private final PowerMonitorFragment fragment;
    
    ShowPickerListener(PowerMonitorFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick(View v) {
        fragment.showPicker();
    }
}

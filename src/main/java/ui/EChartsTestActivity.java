/*
 * Shows the activity_echarts layout and nothing else; it sets up no views, listeners or click
 * handling of its own.
 */
package ui;

import android.view.View;

import com.solarqt.qtenergyapp.R;

public class EChartsTestActivity extends BaseActivity  {


    @Override
    public int getLayoutResId() {
        return R.layout.activity_echarts;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onViewClick(View v) {
    }
}

package ui;

import android.view.View;

import com.solarqt.qtenergyapp.R;

public class EChartsTestActivity extends BaseActivity2  {


    @Override
    public int getLayoutResId() {
        return R.layout.activity_echarts;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void bindListeners() {
    }

    @Override
    public void onViewClick(View v) {
    }
}

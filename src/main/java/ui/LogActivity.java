package ui;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.demand.NotifyFragment;

import com.solarqt.qtenergyapp.R;

import views.HeaderLayout;

public class LogActivity extends BaseActivity2 implements HeaderLayout.OnHeaderClickListener {
    private HeaderLayout headerLayout;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;

    private int deviceId;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_log;
    }

    @Override
    public void initViews() {
        headerLayout = (HeaderLayout) findViewById(R.id.head_alarm_log);
        headerLayout.setLeftVisible(View.VISIBLE);
        headerLayout.setLeftTitleVisible(View.GONE);
        headerLayout.setRightVisible(View.GONE);

        headerLayout.setTitle(getResources().getString(R.string.tv_alarm_log));

        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();

        Intent intent = getIntent();
        deviceId = intent.getIntExtra("tempLogDeviceId", -1);

        fragmentTransaction.a(new NotifyFragment(deviceId));
        fragmentTransaction.b();
    }

    @Override
    public void bindListeners() {
        headerLayout.setOnHeaderListener(this);
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onViewClick(View v) {

    }
}

/*
 * Hosts NotifyFragment for one device's alarm log, under a header that shows only the back button.
 * The device id arrives as a string extra and goes to the fragment's constructor. The fragment is
 * added to the frame container in a single transaction during initView.
 */
package ui;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.demand.NotifyFragment;

import com.solarqt.qtenergyapp.R;

import views.HeaderLayout;

public class LogActivity extends BaseActivity implements HeaderLayout.OnHeaderClickListener {
    private HeaderLayout headerLayout;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;

    /**
     * Taken from the "tempLogDeviceId" string extra; it is null when the intent lacks it and is
     * passed to the fragment as it is.
     */
    private String deviceId;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_log;
    }

    @Override
    public void initView() {
        headerLayout = (HeaderLayout) findViewById(R.id.head_alarm_log);
        headerLayout.setLeftVisible(View.VISIBLE);
        headerLayout.setLeftTitleVisible(View.GONE);
        headerLayout.setRightVisible(View.GONE);

        headerLayout.setTitle(getResources().getString(R.string.tv_alarm_log));

        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();

        Intent intent = getIntent();
        deviceId = intent.getStringExtra("tempLogDeviceId");

        fragmentTransaction.add(R.id.frame_log_content, new NotifyFragment(deviceId));
        // The transaction is used only once; adding another fragment would need a new
        // beginTransaction.
        fragmentTransaction.commit();
    }

    @Override
    public void initListener() {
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

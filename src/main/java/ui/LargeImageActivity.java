/*
 * Full-screen pager for a list of image URLs passed in the intent. It opens at a given index and
 * keeps a "current/total" title in step as pages change. The adapter, the pager and the page
 * listener are all set up once in initView.
 */
package ui;

import android.view.View;
import android.widget.TextView;

import app.adapter.PhotoPagerAdapter;

import com.solarqt.qtenergyapp.R;

import java.util.ArrayList;

import views.PinchImageViewPager;

public class LargeImageActivity extends BaseActivity implements PinchImageViewPager.OnPageChangeListener {
    private PinchImageViewPager viewPager;
    private PhotoPagerAdapter imagePagerAdapter;
    private TextView titleView;
    private ArrayList<String> imageUrls = new ArrayList<>();
    private int position;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_large_image;
    }

    @Override
    public void initView() {
        viewPager = (PinchImageViewPager) findViewById(R.id.vp_pinchImage);
        titleView = (TextView) findViewById(R.id.tv_large_title);
        // Zero-based start index, 0 when the "position" extra is missing.
        position = getIntent().getIntExtra("position", 0);
        imageUrls = getIntent().getStringArrayListExtra("list");
        imagePagerAdapter = new PhotoPagerAdapter(imageUrls, this);
        viewPager.setAdapter(imagePagerAdapter);
        viewPager.setCurrentItem(position);
        // The title is 1-based, so starting at index 2 of five images shows "3/5". With an empty
        // list the title is left unset.
        if (imageUrls.size() > 0) {
            titleView.setText((position + 1) + "/" + imageUrls.size());
        }
        viewPager.setOnPageChangeListener(this);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onViewClick(View v) {

    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
        // Keeps the stored position and the title in step with swipes, using the same 1-based
        // count as initView.
        titleView.setText((position + 1) + "/" + imageUrls.size());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

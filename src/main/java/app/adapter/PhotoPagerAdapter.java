/*
 * Pages through full-screen zoomable images, one PinchImageView page per URL, loaded with Glide.
 * Each page's root view is also its key: instantiateItem adds and returns it, isViewFromObject
 * compares by identity, and destroyItem removes it. Tapping any image finishes the hosting
 * activity.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solarqt.qtenergyapp.R;

import java.util.ArrayList;

import views.PinchImageView;

public final class PhotoPagerAdapter extends PagerAdapter implements View.OnClickListener {

    private ArrayList<String> imageUrls;
    private LayoutInflater inflater;
    /**
     * Points only at the most recently created page, though the pager may hold several pages at
     * once.
     */
    private PinchImageView imageView;
    private View currentView;
    private Activity activity;

    public PhotoPagerAdapter(ArrayList<String> imageUrls, Activity activity) {
        this.imageUrls = imageUrls;
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public final int getCount() {
        // The URL list must be non-null; its size is the page count.
        return imageUrls.size();
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        currentView = inflater.inflate(R.layout.item_large_image, null);
        imageView = currentView.findViewById(R.id.pinch_imageview);
        imageView.setOnClickListener(this);
        // Each page loads its own URL, with a disk cache, center-cropped and without a fade.
        com.bumptech.glide.Glide.with(activity).load(imageUrls.get(position)).centerCrop().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        container.addView(currentView);
        return currentView;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}

package app.demand;

import androidx.viewpager.widget.ViewPager;

final class PlantPageListener implements ViewPager.e {
    final PlantFragment fragment;

    PlantPageListener(PlantFragment plantFragment) {
        fragment = plantFragment;
    }

    @Override
    public final void b(int position) {

    }

    @Override
    public final void a(int position, float positionOffset,
                        int positionOffsetPixels) {

    }

    @Override
    public final void a(int position) {
        fragment.navigatorHelper.a(position);
        fragment.currentTab = position;
        fragment.updateData(fragment.plantId, fragment.deviceId, fragment.companyTitle, fragment.companyId, fragment.companyName);
    }
}

/*
 * Click listener for one tab title: a tap points the adapter's fragment at the tab index fixed
 * when the listener was made.
 */
package app.demand;

import android.view.View;

final class DeviceTabClickListener implements android.view.View.OnClickListener {
    final IndicatorTitleAdapter adapter;

    /**
     * Set once per listener in the constructor, so each tab title needs its own instance.
     */
    final int position;

    DeviceTabClickListener(IndicatorTitleAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // The tapped index is stored on the fragment before the pager moves to the same index.
        adapter.fragment.currentTab = this.position;
        adapter.fragment.viewPager.setCurrentItem(this.position);
    }
}

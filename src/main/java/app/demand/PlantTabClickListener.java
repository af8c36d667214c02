/*
 * Click listener for one tab of the TabNavigatorAdapter: a tap moves the fragment's pager to this
 * tab and records it as currentTab.
 */
package app.demand;

import android.view.View;

final class PlantTabClickListener implements View.OnClickListener {
    final TabNavigatorAdapter adapter;
    final int position;

    PlantTabClickListener(TabNavigatorAdapter commonNavigatorAdapter, int i) {
        adapter = commonNavigatorAdapter;
        position = i;
    }

    @Override
    public final void onClick(View view) {
        // 切换Tab
        adapter.fragment.viewPager.setCurrentItem(position);
        adapter.fragment.currentTab = position;
    }
}

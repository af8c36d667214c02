package app.demand;

import android.view.View;

final class TabClickListener2 implements View.OnClickListener {
    final TabNavigatorAdapter adapter;
    final int position;

    TabClickListener2(TabNavigatorAdapter commonNavigatorAdapter, int i) {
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

/*
 * Lets ShowPlantActivity handle a tap on a picture in its image list by keeping the activity and
 * calling it back.
 */
package ui;

import app.adapter.ImageRecyclerAdapter;

/**
 * Forwards the adapter position unchanged to openLargeImage.
 */
final class ShowPlantItemClickListener implements ImageRecyclerAdapter.OnItemClickListener {

    final ShowPlantActivity activity;

    ShowPlantItemClickListener(ShowPlantActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        activity.openLargeImage(position);
    }
}

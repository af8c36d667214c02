package ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Loads the next page when scrolling stops on the final position.
 */
final class ShowPlantScrollListener extends RecyclerView.OnScrollListener {
    final ShowPlantActivity activity;

    ShowPlantScrollListener(ShowPlantActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        // With any other layout manager, lastPosition keeps its previous value.
        if (lm instanceof LinearLayoutManager) {
            activity.lastPosition = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        }
        // Load the next page once scrolling stops at the last item
        if (activity.adapter != null) {
            // Example: with lastPosition 19 and getItemCount() returning 20, page is incremented and
            // loadPlants runs.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && activity.lastPosition + 1 == activity.adapter.getItemCount()) {
                activity.page++;
                activity.loadingMore = true;
                activity.loadPlants();
            }
        }
    }
}

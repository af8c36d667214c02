/*
 * Forwards a click on an image card to the adapter's item listener with the position captured when
 * the row was bound; the listener field is read at click time.
 */
package app.adapter;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {
    final ImageRecyclerAdapter adapter;
    final int position;

    ItemClickListener(ImageRecyclerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        adapter.itemClickListener.onItemClick(position);
    }
}

/*
 * Feeds a RecyclerView with one full-width image card per URL followed by a single footer row.
 * setImageUrls replaces the URLs and refreshes every row. getItemViewType and onCreateViewHolder
 * split rows into image cards and the FootView footer, whose visibility follows noMoreData at bind
 * time. Image clicks reach the listener from setOnItemClickListener through ItemClickListener, by
 * position.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solarqt.qtenergyapp.R;

import java.util.ArrayList;

import views.FootView;

public final class ImageRecyclerAdapter extends RecyclerView.Adapter {

    /**
     * When true, the footer hides on its next bind; setting it refreshes nothing by itself.
     */
    public boolean noMoreData = false;
    OnItemClickListener itemClickListener;
    private ArrayList<String> imageUrls = new ArrayList<>();

    public final void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public final void setImageUrls(ArrayList<String> imageUrls) {
        this.imageUrls.clear();
        // A null or empty argument leaves the list empty, so only the footer row remains.
        if (imageUrls != null && imageUrls.size() > 0) {
            this.imageUrls.addAll(imageUrls);
        }
        notifyDataSetChanged();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itm_card_view, parent, false);
            return new ImageHolder(view);
        } else {
            FootView v = new FootView(parent.getContext());
            return new FootHolder(v);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The last position is always the footer and holds a FootHolder; every other position
        // indexes imageUrls directly.
        if (position == getItemCount() - 1) {
            FootView v = (FootView) holder.itemView;
            if (noMoreData) {
                v.hide();
            } else {
                v.setVisibility(View.VISIBLE);
            }
        } else {
            ImageHolder imageHolder = (ImageHolder) holder;
            String imageUrl = imageUrls.get(position);
            imageHolder.bindImage(imageUrl);
            // The click handler is attached only if a listener was set before this bind; rows
            // bound earlier get none until they are bound again.
            if (itemClickListener != null) {
                imageHolder.imageView.setOnClickListener(new ItemClickListener(this, position));
            }
        }
    }

    @Override
    public final int getItemCount() {
        // Example: three URLs give four rows, with positions 0–2 as images and 3 as the footer. An
        // empty list still gives one footer row.
        return imageUrls != null ? imageUrls.size() + 1 : 0;
    }

    // The last position is the footer.
    @Override
    public final int getItemViewType(int position) {
        if (position == getItemCount() - 1) {
            return 1;
        } else {
            return 2;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public final class FootHolder extends RecyclerView.ViewHolder {
        public FootHolder(View fv) {
            super(fv);
        }

    }

    public final class ImageHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;

        public ImageHolder(View view) {
            super(view);
            this.imageView = view.findViewById(R.id.ivImage);

            // Forces the card width to the display width; the cast needs the inflating context to
            // be an Activity.
            int screenWidth = ((Activity) imageView.getContext()).getWindowManager().getDefaultDisplay().getWidth();
            ViewGroup.LayoutParams imgParams = imageView.getLayoutParams();
            imgParams.width = screenWidth;
            imageView.setLayoutParams(imgParams);
        }

        /**
         * Loads the URL with Glide, caching on disk and center-cropping into the card. A null URL
         * leaves the image as it was.
         */
        final void bindImage(Object url) {
            if (url != null) {
                String imagePath = (String) url;
                com.bumptech.glide.Glide.with(itemView.getContext()).load(imagePath).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(imageView);
            }
        }
    }
}

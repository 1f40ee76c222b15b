/*
 * Lists a fixed set of drawable images from a resource array in a RecyclerView, and reports the
 * tapped image by its resource entry name. The constructor copies the array's resource ids into
 * resourceIds and then recycles the TypedArray. Each view holder forwards clicks, by adapter
 * position, to a callback made in onCreateViewHolder. That callback maps the position back to a
 * resource id, looks up its entry name and passes it to listener if one is set.
 */
package nl.dorrivik.dorrivik.activities.hardware;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import nl.malert.mobile.R;

final class ImageSelectorAdapter extends RecyclerView.Adapter {

    /**
     * Set by the owner after construction; taps are ignored while it is null.
     */
    ImageSelectedListener listener;

    final TypedArray imageResources;
    final int[] resourceIds;
    final Context context;

    interface ImageSelectedListener {
        void onImageSelected(String url);
    }

    ImageSelectorAdapter(Context context) {
        imageResources = context.getResources().obtainTypedArray(R.array.hardware_image_selector);
        resourceIds = new int[imageResources.length()];
        for (int i = 0; i < resourceIds.length; i++) {
            // An entry that is not a resource yields -1.
            resourceIds[i] = imageResources.getResourceId(i, -1);
        }
        // The ids were copied first because a recycled TypedArray can no longer be read.
        imageResources.recycle();
        this.context = context;
    }

    // number of selectable images
    @Override
    public int getItemCount() {
        if (imageResources != null) {
            return resourceIds.length;
        } else {
            return 0;
        }
    }

    // shows the image at the given position
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Positions index straight into resourceIds, so they run from 0 to getItemCount() - 1.
        int resource = resourceIds[position];
        ((ImageViewHolder) holder).imageView.setImageResource(resource);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_image_selector, parent, false);

        return new ImageViewHolder(view, new ImageViewHolder.PositionClickListener() {
            @Override
            public void onPositionClick(int position) {
                if (listener != null) {
                    int resource = resourceIds[position];
                    // The entry name is the resource name without type or package; for
                    // R.drawable.lamp this gives "lamp".
                    String url = context.getResources().getResourceEntryName(resource);
                    listener.onImageSelected(url);
                }
            }
        });

    }

    static final class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        final ImageView imageView;
        private final PositionClickListener listener;

        public interface PositionClickListener {
            void onPositionClick(int position);
        }

        public ImageViewHolder(View itemView, PositionClickListener listener) {
            super(itemView);
            itemView.setOnClickListener(this);

            imageView = (ImageView) itemView.findViewById(R.id.image);
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            // Uses the holder's current adapter position, not the position it was bound with.
            listener.onPositionClick(getAdapterPosition());
        }

    }
}

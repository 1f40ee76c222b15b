/*
 * Renders a list of title strings, giving every row the same gears icon, and reports row taps by
 * adapter position. Each view holder gets a listener when it is created. That listener reads the
 * adapter's itemClickListener field at click time, so the field can be set after construction or
 * left null.
 */
package nl.dorrivik.dorrivik.activities.profile;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import nl.malert.mobile.R;

public final class ProfileAdapter extends RecyclerView.Adapter {

  /**
   * Package-private and assigned directly by the activity. While it is null, taps are ignored.
   */
  OnItemClickListener itemClickListener;
  /**
   * The constructor keeps the caller's list by reference, so the rows shown and getItemCount()
   * both follow that list.
   */
  final List<String> items;

  public ProfileAdapter(List<String> items) {
    this.items = items;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ItemViewHolder(
            LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.list_item_image_arrow, parent, false),
            new ItemViewHolder.OnViewHolderClickListener() {
              @Override public void onViewHolderClick(int position) {
                // The field is read on each click rather than captured, so a listener assigned
                // after the holder was created is still used.
                if (itemClickListener != null) itemClickListener.onItemClick(position);
              }
            });
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    ItemViewHolder viewHolder = (ItemViewHolder) holder;
    viewHolder.titleView.setText(items.get(position));
    // The icon does not depend on position; only the title text differs per row.
    viewHolder.iconView.setImageResource(R.drawable.ic_gears);
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  interface OnItemClickListener {
    void onItemClick(int position);
  }

  /**
   * The holder registers itself as click listener on the whole row view and forwards taps to the
   * adapter through OnViewHolderClickListener.
   */
  static final class ItemViewHolder extends RecyclerView.ViewHolder
          implements View.OnClickListener {
    final TextView titleView;
    final ImageView iconView;
    final OnViewHolderClickListener clickListener;

    public ItemViewHolder(View itemView, OnViewHolderClickListener listener) {
      super(itemView);
      titleView = (TextView) itemView.findViewById(R.id.list_item_text_view);
      iconView = (ImageView) itemView.findViewById(R.id.list_item_image_view);
      clickListener = listener;
      itemView.setOnClickListener(this);
    }

    @Override public void onClick(View v) {
      // getAdapterPosition() gives the holder's position at click time rather than the position it
      // was last bound at.
      clickListener.onViewHolderClick(getAdapterPosition());
    }

    interface OnViewHolderClickListener {
      void onViewHolderClick(int position);
    }
  }
}

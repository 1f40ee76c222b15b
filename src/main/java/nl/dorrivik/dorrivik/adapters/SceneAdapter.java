/*
 * Displays a plain list of scenes, each with a name, an icon picked from a resource array by the
 * scene's icon index, and a check mark on the selected row. The scenes list and selectedPosition
 * are public fields read during binding. A tap stores the new position, rebinds the whole list and
 * then passes the tapped scene to the optional listener. getItemCount reads scenes directly, so
 * the list must be non-null whenever the RecyclerView queries it.
 */
package nl.dorrivik.dorrivik.adapters;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import nl.dorrivik.data.models.Scene;
import nl.malert.mobile.R;

public final class SceneAdapter extends RecyclerView.Adapter {

	public SceneListener listener;
	public List<Scene> scenes;
	/**
	 * Defaults to 0, so the first row is checked until a tap changes it.
	 */
	public int selectedPosition;
	/**
	 * Captured when a holder is created and used during binding to read the icon array.
	 */
	private Context context;

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		context = parent.getContext();
		View itemView = LayoutInflater.from(context)
										.inflate(R.layout.list_item_image_checked, parent, false);
		return new SceneViewHolder(itemView, new SceneViewHolder.SceneItemClickListener() {
			@Override
			public void onItemClick(int position) {
				selectedPosition = position;
				notifyItemChanged(SceneAdapter.this.selectedPosition);
				notifyItemChanged(position);
				// notifyDataSetChanged rebinds every row, and that is what clears the check mark
				// on the previously selected row.
				notifyDataSetChanged();

				if (listener != null) {
					listener.onSceneSelected(scenes.get(position));
				}
			}
		});
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		SceneViewHolder viewHolder = (SceneViewHolder) holder;

		// Visibility is set in both directions on every bind because holders are recycled.
		viewHolder.selectedImage.setVisibility(selectedPosition == position ? View.VISIBLE : View.GONE);

		Scene scene = scenes.get(position);
		viewHolder.nameText.setText(scene.getName());

		// With an array of 10 icons, index 3 uses entry 3, while index 10, -1 or null falls back
		// to ic_heart. An entry that is not a resource reference also makes getResourceId return
		// -1 and gets the same fallback.
		TypedArray iconResources = context.getResources().obtainTypedArray(R.array.icon_resource_selector);

		// Fall back to the default icon when the scene's icon index is missing or out of range
		int resource = (scene.getImageIcon() != null
				&& iconResources.length() > scene.getImageIcon()
				&& scene.getImageIcon() >= 0)
				? iconResources.getResourceId(scene.getImageIcon(), -1) : -1;

		if (resource == -1) {
			resource = R.drawable.ic_heart;
		}

		// The TypedArray is recycled once the resource id has been copied into an int. Recycling
		// it lets the framework reuse the instance.
		iconResources.recycle();

		viewHolder.iconImage.setImageResource(resource);
	}

	@Override
	public final int getItemCount() {
		return scenes.size();
	}

	public SceneAdapter(List<Scene> scenes) {
		this.scenes = scenes;
	}

	public interface SceneListener {

		void onSceneSelected(Scene scene);
	}

	static final class SceneViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		final TextView nameText;
		final ImageView iconImage;
		final ImageView selectedImage;
		private final SceneItemClickListener clickListener;

		SceneViewHolder(View itemView, SceneItemClickListener clickListener) {
			super(itemView);
			nameText = (TextView) itemView.findViewById(R.id.list_item_text_view);
			iconImage = (ImageView) itemView.findViewById(R.id.list_item_image_view);
			selectedImage = (ImageView) itemView.findViewById(R.id.imageView3);
			this.clickListener = clickListener;
			itemView.setOnClickListener(this);
		}

		@Override
		public final void onClick(View v) {
			// NO_POSITION is filtered here, so scenes.get never receives -1.
			int position = getAdapterPosition();
			if (position != RecyclerView.NO_POSITION) {
				clickListener.onItemClick(position);
			}
		}

		interface SceneItemClickListener {
			void onItemClick(int position);
		}
	}

}

/*
 * RecyclerView adapter over a live Realm scene collection that also tracks one selected scene id;
 * the true passed to the base constructor makes the collection auto-update. Row clicks reach
 * itemClickListener, which highlights the row and then calls the public listener. That listener
 * must therefore be set before any row is clicked.
 */
package nl.dorrivik.dorrivik.ui.scene.overview.fragment.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import io.realm.OrderedRealmCollection;
import io.realm.RealmRecyclerViewAdapter;

import nl.dorrivik.data.models.Scene;

public final class SceneAdapter extends RealmRecyclerViewAdapter {

	public OnSceneSelectedListener listener;

	private String selectedId;

	private final SceneItemViewHolder.OnSceneClickedListener itemClickListener = new SceneItemViewHolder.OnSceneClickedListener() {
		@Override
		public void onSceneClicked(Scene scene) {
			selectScene(scene.getId());
			listener.onSceneSelected(scene);
		}
	};

	public SceneAdapter(OrderedRealmCollection<Scene> data) {
		super(data, true);
	}

	private int indexOfScene(String id) {
		// Scans the rows in order by id and skips rows with a null or empty id; returns
		// NO_POSITION when no row matches.
		for(int i = 0; i < this.getItemCount(); i++) {
			Scene scene = (Scene) this.getItem(i);
			if (scene != null && !TextUtils.isEmpty(scene.getId())) {
				if (scene.getId().equals(id)) {
					return i;
				}
			}
		}
		return RecyclerView.NO_POSITION;
	}

	public void selectScene(String id) {
		String old = selectedId;
		selectedId = id;


		// Both the old and the new rows are notified so each rebinds with its selected flag.
		// Example: moving from scene a to scene b rebinds both rows, while an empty old id is
		// skipped.
		if (!TextUtils.isEmpty(old))
			this.notifyItemChanged(indexOfScene(old));

		this.notifyItemChanged(indexOfScene(id));
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return SceneItemViewHolder.create(LayoutInflater.from(parent.getContext()), parent, itemClickListener);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		SceneItemViewHolder holder = (SceneItemViewHolder) viewHolder;
		Scene scene = (Scene) this.getItem(position);
		SceneItem item = (SceneItem) holder.viewModel;
		item.scene = scene;
		// The selected flag is recomputed on every bind, so a recycled holder never keeps a stale
		// highlight.
		item.selected = selectedId != null && selectedId.equals(scene.getId());
		// refresh the item's bindings
		item.notifyChange();
	}

	public interface OnSceneSelectedListener {
		void onSceneSelected(Scene scene);
	}
}

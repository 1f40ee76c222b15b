/*
 * Row holder that inflates the scene item binding and uses a SceneItem, built with the row's
 * context, as its view model. create wires up the binding and calls bindViewModel. Only after that
 * does it store the click listener that SceneItem reads on each tap.
 */
package nl.dorrivik.dorrivik.ui.scene.overview.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import nl.dorrivik.dorrivik.databinding.SceneItemBinding;
import nl.dorrivik.dorrivik.ui.base.MvvmViewHolder;
import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;
import nl.dorrivik.data.models.Scene;

public final class SceneItemViewHolder extends MvvmViewHolder implements SceneItemView {

	private final Context context;

	/**
	 * Package-private so SceneItem can read it; it stays null until create sets it.
	 */
	OnSceneClickedListener listener;

	private SceneItemViewHolder(SceneItemBinding binding) {
		super(binding);
		this.context = binding.getRoot().getContext();
	}

	static SceneItemViewHolder create(LayoutInflater inflater, ViewGroup parent, OnSceneClickedListener listener) {
		SceneItemBinding binding = SceneItemBinding.inflate(inflater, parent);
		SceneItemViewHolder holder = new SceneItemViewHolder(binding);
		holder.bindViewModel();
		holder.listener = listener;

		return holder;
	}

	@Override
	public Presenter createViewModel() {
		return new SceneItem(context);
	}

	public interface OnSceneClickedListener {
		void onSceneClicked(Scene scene);
	}
}

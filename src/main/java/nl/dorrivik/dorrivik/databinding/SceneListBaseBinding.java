/*
 * Abstract base for scene-list bindings, holding the detail frame, the scene RecyclerView and the
 * EmptyStatePresenter that subclasses bind.
 */
package nl.dorrivik.dorrivik.databinding;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import nl.dorrivik.dorrivik.ui.trigger.overview.empty.EmptyStatePresenter;

public abstract class SceneListBaseBinding extends android.databinding.ViewDataBinding {
    /**
     * Null in TriggerListBinding, which passes no frame; set in TriggerListDetailBinding.
     */
    public final FrameLayout detailFrame;

    public final RecyclerView sceneList;

    protected EmptyStatePresenter viewModel;

    protected SceneListBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root, FrameLayout detailFrame,
                                   RecyclerView sceneList) {
        // Reserves one local observable slot, which subclasses use for the presenter.
        super(bindingComponent, root, 1);
        this.detailFrame = detailFrame;
        this.sceneList = sceneList;
    }

}

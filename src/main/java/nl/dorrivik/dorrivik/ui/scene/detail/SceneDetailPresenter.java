/*
 * Holds the state shared between SceneDetailActivity and its detail fragment. It keeps the scene
 * and the new-scene flag from the intent, plus a navigator and context fixed at construction. It
 * also keeps the detailFragment reference that the activity sets in onCreate. The fields are
 * package-private, so the activity reads them directly.
 */
package nl.dorrivik.dorrivik.ui.scene.detail;

import android.content.Context;

import nl.dorrivik.dorrivik.ui.base.navigation.Navigator;
import nl.dorrivik.dorrivik.ui.base.presenter.BasePresenter;
import nl.dorrivik.dorrivik.ui.scene.detail.edit.SceneDetailFragment;
import nl.dorrivik.data.models.Scene;

@SuppressWarnings("unused")
public final class SceneDetailPresenter extends BasePresenter<SceneDetailView> implements SceneDetailPresenterType
{
    final Scene scene;
    final Navigator navigator;

    private String title = null;

    final Context context;
    final boolean isNew;

    SceneDetailFragment detailFragment;

    public SceneDetailPresenter(final Context context,
                                final Navigator navigator,
                                final Scene scene,
                                final boolean isNew) {

        this.scene = scene;
        this.navigator = navigator;
        this.context = context;
        this.isNew = isNew;
    }
}

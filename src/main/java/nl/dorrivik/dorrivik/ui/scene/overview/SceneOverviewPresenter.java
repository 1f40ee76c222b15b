/*
 * Presenter for the scene overview screen, whose only state is the fragment reference that the
 * activity sets in onCreate.
 */
package nl.dorrivik.dorrivik.ui.scene.overview;

import nl.dorrivik.dorrivik.ui.base.presenter.BasePresenter;
import nl.dorrivik.dorrivik.ui.scene.overview.fragment.SceneOverviewActivityFragment;

public final class SceneOverviewPresenter extends BasePresenter<SceneOverviewView>
    implements SceneOverviewPresenterContract
{
    SceneOverviewActivityFragment fragment;
}

/*
 * Scene overview screen. It installs the layout's toolbar as the action bar and places a
 * SceneOverviewActivityFragment in the fragment container, keeping a reference to it in the
 * presenter.
 */
package nl.dorrivik.dorrivik.ui.scene.overview;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;

import nl.dorrivik.dorrivik.ui.base.BaseActivity;
import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;
import nl.dorrivik.dorrivik.ui.scene.overview.fragment.SceneOverviewActivityFragment;
import nl.malert.mobile.R;

public class SceneOverviewActivity extends BaseActivity implements SceneOverviewView
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        SceneOverviewPresenter presenter = (SceneOverviewPresenter)viewModel;

        FragmentManager fragmentManager = getSupportFragmentManager();
        // The fragment is added only on a fresh start. After recreation the fragment manager has
        // already restored it, so it is looked up by container id instead.
        if (savedInstanceState == null)
        {
            presenter.fragment = SceneOverviewActivityFragment.newInstance();
            fragmentManager.beginTransaction()
                .add(R.id.fragment, presenter.fragment)
                .commit();
        }
        else
        {
            // This is null when no fragment sits in the container.
            presenter.fragment = (SceneOverviewActivityFragment)fragmentManager
                .findFragmentById(R.id.fragment);
        }
    }

    @Override
    public final Presenter getViewModel()
    {
        return new SceneOverviewPresenter();
    }

    @Override
    public final int getLayoutId()
    {
        return R.layout.activity_scene_overview;
    }
}

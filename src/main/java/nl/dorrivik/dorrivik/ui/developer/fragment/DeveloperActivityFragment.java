package nl.dorrivik.dorrivik.ui.developer.fragment;

import android.os.Bundle;

import io.realm.Realm;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.ui.base.TransitionFragment;
import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;
import nl.malert.mobile.R;

/**
 * Developer screen that owns a Realm instance, opened once the view model is ready and closed in
 * onDestroyView().
 */
public class DeveloperActivityFragment extends TransitionFragment implements DeveloperView
{
    private Realm realm;

    @Override
    protected Presenter createViewModel()
    {
        return new DeveloperPresenterImpl(getActivity(), realm, getAppSettings(), getAppState());
    }

    @Override
    protected void onViewModelReady(Bundle savedInstanceState)
    {
        super.onViewModelReady(savedInstanceState);
        // Each fragment gets its own instance, which onDestroyView() must close.
        realm = Dorrivik.getRealm();
    }

    @Override
    public void onDestroyView()
    {
        realm.close();
        super.onDestroyView();
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_developer2;
    }
}

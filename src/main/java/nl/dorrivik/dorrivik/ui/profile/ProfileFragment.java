/*
 * Hosts the profile screen: once its view model is ready it opens a Realm and builds the session
 * objects, and createViewModel hands those to a new ProfilePresenter with the activity, a
 * navigator and the app settings and state. The Realm opened here is closed in onDestroy.
 */
package nl.dorrivik.dorrivik.ui.profile;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import io.realm.Realm;

import nl.dorrivik.dorrivik.AccountSettings;
import nl.dorrivik.dorrivik.AppSetup;
import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.activities.TitleProvider;
import nl.dorrivik.dorrivik.alarm.ApiSession;
import nl.dorrivik.dorrivik.session.DorrivikSession;
import nl.dorrivik.dorrivik.ui.base.TransitionFragment;
import nl.dorrivik.dorrivik.ui.base.navigation.FragmentNavigator;
import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;
import nl.malert.mobile.R;

public class ProfileFragment extends TransitionFragment
        implements TitleProvider, ProfileView {

    private Realm realm;

    private ApiSession passwordManager;

    private DorrivikSession profileLoader;

    @Override
    protected final void onViewModelReady(Bundle savedInstanceState) {
        super.onViewModelReady(savedInstanceState);
        realm = Dorrivik.getRealm();
        // The application context must be the Dorrivik application, since it is cast for each
        // session and for its REST service and component.
        profileLoader = new DorrivikSession((Dorrivik) getActivity().getApplicationContext(), getAppState());
        // passwordManager wraps profileLoader, so profileLoader has to be built first.
        passwordManager = new ApiSession((Dorrivik) getActivity().getApplicationContext(),
                ((Dorrivik) getActivity().getApplicationContext()).getRestService(),
                ((Dorrivik) getActivity().getApplicationContext()).getComponent().getAppRest(),
                getAppState(),
                profileLoader);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onDestroy() {
        // The presenter's alarm object is queried from this Realm, so it is tied to this instance
        // until the fragment is destroyed.
        realm.close();
        super.onDestroy();
    }

    @Override
    protected final Presenter createViewModel() {
        FragmentActivity activity = getActivity();
        FragmentNavigator navigator = new FragmentNavigator(this);
        Dorrivik.getSyncManager();
        // Reads the realm and passwordManager fields as they stand; they are only filled in
        // onViewModelReady.
        Realm realm = this.realm;
        AppSetup appSettings = getAppSettings();
        AccountSettings appState = getAppState();
        ApiSession passwordManager = this.passwordManager;
        return new ProfilePresenter(activity, navigator, realm, appSettings, appState, passwordManager);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_profile;
    }

    @Override
    public final String getTitle() {
        return "tutorial_myprofile.html";
    }
}

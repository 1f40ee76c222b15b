/*
 * Lists the external services for the current client and permission. The list is fetched through
 * CloudServiceIntentService and delivered back as a GetExternalServicesEvent. On a fresh start the
 * fragment begins the fetch and delays the spinner; when re-created, it rebuilds the adapter from
 * the saved response and selection without fetching again. A click either hands the service to a
 * hosting ServiceSelectionListener or opens a login activity chosen by auth method.
 * servicesResponse and selectedItem are the state shared by the event handler, the click handler
 * and onSaveInstanceState.
 */
package nl.dorrivik.dorrivik.cloudservice;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import eu.dorrivik.service2.model.ExternalService;
import eu.dorrivik.service2.response.GetExternalServicesResponse;

import nl.dorrivik.dorrivik.activities.TitleProvider;
import nl.dorrivik.dorrivik.activities.fragments.BaseFragment;
import nl.dorrivik.dorrivik.adapters.CloudServiceAdapter;
import nl.dorrivik.dorrivik.service.CloudServiceIntentService;
import nl.dorrivik.dorrivik.service.result.GetExternalServicesEvent;
import nl.dorrivik.dorrivik.views.DividerItemDecoration;
import nl.malert.mobile.R;

import org.greenrobot.eventbus.Subscribe;

/**
 * Screen with the list of all CloudServices
 */

public class CloudServicesFragment extends BaseFragment implements TitleProvider, CloudServiceAdapter.ServiceClickListener {

    /**
     * Position of the chosen service. It survives re-creation under the "selected_item" key and
     * decides which service a listener host is shown.
     */
    private int selectedItem = 0;
    /**
     * Latest fetched response. It is saved as a parcelable so the list can be rebuilt after
     * re-creation without a new request, and it is null until the first result arrives.
     */
    GetExternalServicesResponse servicesResponse;

    // views
    private RecyclerView recyclerView;
    private CloudServiceAdapter adapter;

    private View progressView;
    /**
     * Set by the result handler so the delayed runnable does not show the spinner once data has
     * already arrived.
     */
    private boolean resultReceived = false;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_cloud_services_overview, container, false);
        getActivity().setTitle(R.string.menu_drawer_title_cloud);

        //Get the settings
        String reference = settings.currentClient;
        String authType = settings.currentPermission;

        //List
        recyclerView = (RecyclerView) rootView.findViewById(R.id.list_view_cloud_service);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // A null bundle means a fresh start, so the list is fetched. Otherwise the saved response
        // is reused and no request is made.
        if (savedInstanceState == null) {
            CloudServiceIntentService.startGetServices(getActivity(), authType, reference);

            // Not loaded immediately, only set loading display when loading takes longer than 350ms
            // this prevents flashing the progress spinner
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // If the result arrived first, or the fragment is no longer attached to an
                    // activity when the delay ends, nothing happens. isAdded keeps setLoading from
                    // reaching for resources of a detached fragment.
                    if (!resultReceived && isAdded()) {
                        setLoading(true);
                    }
                }
            }, 350);

        } else {
            selectedItem = savedInstanceState.getInt("selected_item", 0);
            // This is null if the state was saved before any result arrived. In that case no
            // adapter is built here, and the list stays empty until an event is delivered.
            servicesResponse = savedInstanceState.getParcelable("services");

            if (servicesResponse != null) {
                adapter = new CloudServiceAdapter(servicesResponse.getServices());
                adapter.setSelectedPosition(selectedItem);
                adapter.listener = this;
                recyclerView.setAdapter(adapter);
                // Only a list holding an entry at selectedItem has a service to show.
                if (getActivity() instanceof ServiceSelectionListener && selectedItem < servicesResponse.getServices().size()) {
                    ((ServiceSelectionListener) getActivity()).showService(servicesResponse.getServices().get(selectedItem));
                }
            }
        }
        // setLoading reads this view, so it must be assigned before any loading toggle runs. The
        // delayed runnable only runs after this method has returned.
        progressView = rootView.findViewById(R.id.login_progress);
        return rootView;
    }

    @Override
    public final void onServiceClick(ExternalService service, int position) {
        // Recording the position lets onSaveInstanceState keep the selection.
        selectedItem = position;
        if (getActivity() instanceof ServiceSelectionListener) {
            ((ServiceSelectionListener) getActivity()).showService(service);       // Call the method of the parent activity
        } else {

            Intent intent;

            // Uses the same auth-method rule as the overview activity: "UserPassword" opens the
            // username form, and everything else, null included, opens the OAuth screen. Each
            // screen reads its own extra key.
            if (service != null && "UserPassword".equals(service.mAuthMethod)) {
                intent = new Intent(getActivity(), UserPasswordActivity.class);
                intent.putExtra("service", service);
            } else {
                intent = new Intent(getActivity(), OAuthActivity.class);
                intent.putExtra("external_service", service);
            }

            startActivity(intent);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putInt("selected_item", selectedItem);
        // Saving the whole response lets a rotation restore the list without another request. A
        // null response is stored as null.
        savedInstanceState.putParcelable("services", servicesResponse);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final String getTitle() {
        // The value is an HTML file name, not the visible title; onCreateView sets the visible
        // title on the activity.
        return "tutorial_mycloudservices.html";
    }

    // EventBus
    @Subscribe
    public void onGetExternalServicesResult(GetExternalServicesEvent event) {
        // remove progress spinner and show list instead
        servicesResponse = event.response;
        resultReceived = true;
        setLoading(false);

        // The first result builds the adapter with the remembered selection and shows that service
        // to a listener host. Later results replace the adapter without restoring the selection or
        // notifying the host. For example, with three services and selectedItem 0, the first entry
        // is shown; with an empty list nothing is shown, because 0 < 0 fails.
        if (adapter == null) {
            adapter = new CloudServiceAdapter(event.response.getServices());
            adapter.listener = this;
            adapter.setSelectedPosition(selectedItem);
            recyclerView.setAdapter(adapter);
            // Only a list holding an entry at selectedItem has a service to show.
            if (getActivity() instanceof ServiceSelectionListener && selectedItem < event.response.getServices().size()) {
                ((ServiceSelectionListener) getActivity()).showService(event.response.getServices().get(selectedItem));
            }
        } else {
            adapter = new CloudServiceAdapter(event.response.getServices());
            adapter.listener = this;
            recyclerView.setAdapter(adapter);
        }

    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    private void setLoading(final boolean loading) {
        // Uses the platform's short animation duration for both fades.
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

        // Cross-fade between the list and the progress view
        recyclerView.setVisibility(loading ? View.GONE : View.VISIBLE);
        // Visibility is set before the fade starts, and the end listener applies the same
        // visibility again once the alpha animation completes.
        recyclerView.animate().setDuration(shortAnimTime).alpha(
                loading ? 0 : 1).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                recyclerView.setVisibility(loading ? View.GONE : View.VISIBLE);
            }
        });

        // The progress view mirrors the list: while loading it is visible and fades to alpha 1;
        // otherwise it is gone and fades to alpha 0.
        progressView.setVisibility(loading ? View.VISIBLE : View.GONE);
        progressView.animate().setDuration(shortAnimTime).alpha(
                loading ? 1 : 0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                progressView.setVisibility(loading ? View.VISIBLE : View.GONE);
            }
        });
    }
}

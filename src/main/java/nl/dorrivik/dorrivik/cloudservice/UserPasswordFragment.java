package nl.dorrivik.dorrivik.cloudservice;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import eu.dorrivik.service2.model.ExternalService;
import eu.dorrivik.service2.request.SetObjectExternalServiceRequest;

import nl.dorrivik.dorrivik.activities.fragments.BaseFragment;
import nl.dorrivik.dorrivik.service.CloudServiceIntentService;
import nl.dorrivik.dorrivik.service.result.SetObjectExternalServiceEvent;
import nl.malert.mobile.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Collects a username and password for a service, prefilling the username from the service id and
 * the title from its name. On the save action it sends them, together with the current settings,
 * as a SetObjectExternalServiceRequest. A saving flag blocks repeat saves from the moment save is
 * tapped until the validation dialog is dismissed with OK or a failure result arrives. The result
 * comes back as a SetObjectExternalServiceEvent on the main thread; the handler closes the
 * progress dialog and either finishes the activity or shows an error.
 */
public class UserPasswordFragment extends BaseFragment {


    /**
     * UI references.
     */
    @BindView(R.id.username)
    EditText mUsername;
    @BindView(R.id.password)
    EditText mPassword;

    @BindView(R.id.title)
    TextView mTitleTextView;

    private ProgressDialog progressDialog;

    /**
     * Holds the ButterKnife binding made in onCreateView. onDestroyView must unbind it, which sets
     * the view fields back to null.
     */
    private Unbinder unbinder;

    /**
     * Are we saving / connecting?
     */
    boolean saving = false;

    /**
     * Enabling the options menu makes the host call onCreateOptionsMenu, which adds the save
     * action.
     */
    public UserPasswordFragment() {
        setHasOptionsMenu(true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_cloud_user_pass, container, false);

        unbinder = ButterKnife.bind(this, rootView);

        ExternalService service = getArguments().getParcelable("service");

        // The service id is the default username. mTitleTextView is an optional binding, hence the
        // null check.
        mUsername.setText(service.getId());
        if (mTitleTextView != null) {
            mTitleTextView.setText(service.getName());
        }

        // A saved username replaces the id prefill, so edits survive re-creation. Only the
        // username is saved by this fragment.
        if (savedInstanceState != null) {
            mUsername.setText(savedInstanceState.getString("username"));
        }

        return rootView;
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putString("username", mUsername.getText().toString());
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_save, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public final boolean onOptionsItemSelected(android.view.MenuItem item) {
        // While a save is in progress, every item, save included, goes straight to the superclass,
        // so a double tap sends only one request.
        if (saving) {
            return super.onOptionsItemSelected(item);
        }
        if (item.getItemId() == R.id.action_save) {
            // Set before validating; the OK button of the validation dialog clears it again.
            saving = true;

            // Only the username is checked. An empty password is sent as it is.
            if (mUsername.getText().toString().isEmpty()) {
                new AlertDialog.Builder(getActivity())
                        .setTitle(getString(R.string.connect_failed_title))
                        .setMessage(getString(R.string.connect_failed_no_username))
                        .setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                saving = false;
                            }
                        }).show();
            } else {
                ExternalService service = getArguments().getParcelable("service");

                SetObjectExternalServiceRequest service2Request = new SetObjectExternalServiceRequest();
                service2Request.setAuthType(settings.currentPermission);
                service2Request.setReference(settings.currentClient);
                service2Request.setPassword(mPassword.getText().toString());
                service2Request.setUser(mUsername.getText().toString());
                // The type comes from the service, while user and password come from the form.
                service2Request.setType(service.mType);

                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setTitle(getString(R.string.loader_logging_in));
                progressDialog.setMessage(getString(R.string.one_moment_please));
                // The dialog is kept in a field so the result handler can dismiss it.
                progressDialog.show();

                CloudServiceIntentService.startSetService(getActivity(), service2Request);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onDestroyView() {
        // Unbinding before the super call clears the view references while the views are being
        // torn down.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SetObjectExternalServiceResult(SetObjectExternalServiceEvent event) {
        // This is null if the result arrives without this fragment having sent a request.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        if (event.result.getResultCode().equals("Ok")) {
            getActivity().finish();
        } else {
            // Clearing saving on failure allows another attempt. On success it stays set, because
            // the activity is finishing.
            saving = false;
            new AlertDialog.Builder(getActivity())
                    .setTitle(getString(R.string.connect_failed_title))
                    .setMessage(getString(R.string.connect_failed))
                    .setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
        }
    }

}

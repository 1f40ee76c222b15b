/*
 * Shows a dialog for editing the address of the first stored AlarmObject, pre-filled from the
 * local Realm record. Typing a postal code starts a lookup through PermissionIntentService, and
 * the answers come back as EventBus events handled on the main thread. A lookup result either
 * fills in street and city or offers a street spinner. Save builds a SetObjectAddressRequest from
 * whichever street view is visible. A successful SetAddressResult refreshes the object details and
 * closes the dialog. The Realm instance and the EventBus registration opened in onCreateView are
 * released in onDestroyView.
 */
package nl.dorrivik.dorrivik.activities.dialogs;

import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import eu.dorrivik.service2.model.PostalCode;
import eu.dorrivik.service2.request.SetObjectAddressRequest;
import eu.dorrivik.service2.response.AppRestBaseResult;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.service.PermissionIntentService;
import nl.dorrivik.dorrivik.service.result.PostalCodeResult;
import nl.dorrivik.dorrivik.service.result.SetAddressResult;
import nl.dorrivik.data.models.AlarmObject;
import nl.malert.mobile.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import android.support.v4.app.DialogFragment;

public class EditProfileDialogFragment extends DialogFragment {
    /**
     * Handle returned by ButterKnife.bind; unbinding clears the bound view fields.
     */
    private Unbinder unbinder;
    @BindView(R.id.profile_address_street)
    TextView mStreet;
    @BindView(R.id.profile_address_postal)
    EditText mPostal;
    @BindView(R.id.profile_address)
    EditText mAddressName;
    @BindView(R.id.profile_address_city)
    EditText mCity;
    @BindView(R.id.profile_address_street_spinner)
    Spinner mAddressSpinner;
    @BindView(R.id.extra_validation_error)
    TextView mErrorText;
    /**
     * Opened in onCreateView and closed in onDestroyView; onSaveClick queries it, so saving
     * depends on the view still existing.
     */
    private Realm realm;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        realm = Dorrivik.getRealm();
        final View v = inflater.inflate(R.layout.fragment_profile_edit, container, false);
        // A stored AlarmObject must exist, because its getters are called without a check.
        AlarmObject alarmObject = realm.where(AlarmObject.class).findFirst();

        // Binding happens after inflation and before any bound field is used below.
        unbinder = ButterKnife.bind(this, v);
        mStreet.setText(alarmObject.getAddress());
        mPostal.setText(alarmObject.getPostalCode());
        mCity.setText(alarmObject.getCity());
        mAddressName.setText(alarmObject.getName());

        // The watcher is attached after the fields are pre-filled, so setting the stored postal
        // code does not start a lookup.
        mPostal.addTextChangedListener(addressTextWatcher);

        getDialog().setTitle(getString(R.string.profile_edit_title));
        // Registration lets lookup and save results reach this fragment; onDestroyView undoes it.
        EventBus.getDefault().register(this);
        return v;
    }

    /**
     * Only afterTextChanged does any work; the other two callbacks are empty.
     */
    private final TextWatcher addressTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only look up postal codes once enough characters have been entered
            if (s.toString().length() < 4) {
                return;
            }
            // Every edit that leaves four or more characters starts a new lookup. For example,
            // typing "1234AB" requests "1234", "1234A" and "1234AB". Each answer arrives in
            // onPostcodeResultMessage.
            PermissionIntentService.getAddressFromPostalCode(getActivity(), s.toString());
        }
    };

    /**
     * One match fills street and city directly; several matches show a street spinner and hide the
     * street field, so the save request takes the street from the spinner.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostcodeResultMessage(PostalCodeResult message) {
        // When the result code is not OK, street and city show placeholder texts instead of lookup
        // data.
        if (message.getCode() == AppRestBaseResult.RESULT_OK) {
            // When there are no matches, the fields keep whatever they held.
            if (message.postalCodes.size() == 0) {
                return;
            }

            if (message.postalCodes.size() == 1) {
                mStreet.setText(message.postalCodes.get(0).getStreet());
                mCity.setText(message.postalCodes.get(0).getCity());
                mAddressSpinner.setVisibility(View.GONE);
                mStreet.setVisibility(View.VISIBLE);
            } else {
                mStreet.setVisibility(View.GONE);
                List<String> streets = new ArrayList<>();
                for (PostalCode code : message.postalCodes) {
                    streets.add(code.getStreet());
                }
                ArrayAdapter<String> arrayAdapter =
                        new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line,
                                streets);
                mAddressSpinner.setAdapter(arrayAdapter);
                mAddressSpinner.setVisibility(View.VISIBLE);
                // The first match is also written into the hidden street field and into city. The
                // city therefore comes from the first match even if a different street is later
                // picked in the spinner.
                mStreet.setText(message.postalCodes.get(0).getStreet());
                mCity.setText(message.postalCodes.get(0).getCity());
            }
        } else {
            mStreet.setText(getActivity().getString(R.string.profile_edit_no_street));
            mCity.setText(getActivity().getString(R.string.profile_edit_no_city));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetAddressResult(SetAddressResult result) {

        // Success needs both an OK transport code and a result code exactly equal to "Ok",
        // compared case-sensitively.
        if (result.getCode() == AppRestBaseResult.RESULT_OK && result.result.getResultCode().equals
                ("Ok")) {
            // Object details are fetched again so the stored data picks up the saved address.
            PermissionIntentService.getObjectDetails(getActivity());
            dismiss();
        } else
        {
            // On failure the dialog stays open and shows the result's message.
            mErrorText.setVisibility(View.VISIBLE);
            mErrorText.setText(result.getMessage());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // onResume runs after this and sets the width again, so its 75% width is the one
                // that ends up in effect.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    @Override
    public void onDestroyView() {
        realm.close();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        Point size = new Point();
        Display display = window.getWindowManager().getDefaultDisplay();
        display.getSize(size);

        // Width is three quarters of the display width; a 1080 px display gives 810 px.
        int width = (int) (size.x * 0.75);
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;

        window.setLayout(width, height);
        window.setGravity(Gravity.CENTER);
    }

    @OnClick
    public void onSaveClick() {
        SetObjectAddressRequest payload = new SetObjectAddressRequest();
        // The AlarmObject is read again to copy name1, which has no field in this dialog.
        AlarmObject alarmObject = realm.where(AlarmObject.class).findFirst();

        payload.setName(mAddressName.getText().toString());
        payload.setName1(alarmObject.getName1());
        // The address comes from the single-street field when it is shown; with the spinner
        // visible it comes from the chosen street.
        if (mStreet.getVisibility() == View.VISIBLE) {
            payload.setAddress(mStreet.getText().toString());
        } else if (mAddressSpinner.getVisibility() == View.VISIBLE) {
            // If neither view is visible, the request is sent without an address.
            payload.setAddress(mAddressSpinner.getSelectedItem().toString());
        }
        payload.setPostalCode(mPostal.getText().toString());
        payload.setCity(mCity.getText().toString());
        // The outcome comes back as a SetAddressResult to onSetAddressResult.
        PermissionIntentService.setObjectAddress(getActivity(), payload);
    }

    @OnClick
    public void onCancelClick() {
        // Closes the dialog without sending anything.
        dismiss();
    }
}

/*
 * Holds the state behind the address edit form: the AlarmObject being edited, one error message
 * per validated field, and the postal code lookup results. EditAddressFragment fills alarmObject
 * and the error fields, onPostalCodesLoaded turns lookup results into either a direct city and
 * street fill or a street spinner, and the spinner listener writes the chosen street back. Changes
 * reach the bound layout through notifyChange and notifyPropertyChanged.
 */
package nl.dorrivik.dorrivik.ui.profile.edit.profile.fragment;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import eu.dorrivik.service2.model.PostalCode;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import nl.dorrivik.dorrivik.alarm.ApiSession;
import nl.dorrivik.dorrivik.ui.base.navigation.Navigator;
import nl.dorrivik.dorrivik.ui.base.presenter.BasePresenter;
import nl.dorrivik.data.models.AlarmObject;

public final class AddressFragmentPresenter extends BasePresenter<AddressFragmentView>
        implements EditAddressFragmentContract {

    public final ApiSession api;
    final Context context;

    final Realm realm;
    final Navigator navigator;

    public AlarmObject alarmObject;

    /**
     * Each error field is null when its value passed the last save() check, and holds the
     * not-empty validation message otherwise.
     */
    public String nameError;

    public String addressError;

    public String cityError;

    public String postalCodeError;

    public List<PostalCode> postalCodes = new ArrayList<>();

    public AddressFragmentPresenter(
            Context context,
            Realm realm,
            Navigator navigator,
            ApiSession api) {
        this.api = api;
        this.context = context;
        this.realm = realm;
        this.navigator = navigator;
    }

    public final void onPostalCodesLoaded(List<PostalCode> postalCodes) {
        this.postalCodes.clear();
        this.postalCodes.addAll(postalCodes);

        // An empty result leaves the form as it is and skips the change notification.
        if (postalCodes.size() == 0) {
            return;
        }

        // A single match is taken directly, filling both city and street; with several matches
        // their streets go into the spinner, and alarmObject stays unchanged until one is picked.
        if (postalCodes.size() == 1) {
            PostalCode postalCode = postalCodes.get(0);

            this.alarmObject.setCity(postalCode.getCity());
            this.alarmObject.setAddress(postalCode.getStreet());
        } else {
            final List<String> streets = new ArrayList<>();

            for (final PostalCode p : postalCodes) {
                streets.add(p.getStreet());
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<>(
                    context,
                    android.R.layout.simple_dropdown_item_1line,
                    streets);

            this.view.getSpinner().setAdapter(adapter);
        }

        this.notifyChange();
    }

    public final AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        public final void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
            alarmObject.setAddress((String) parent.getItemAtPosition(position));
            notifyPropertyChanged(56);
        }

        public final void onNothingSelected(final AdapterView<?> parent) {
            // Clearing the address means a following save() reports the address as empty.
            alarmObject.setAddress(null);
        }
    };
}

/*
 * Form fragment that edits a detached copy of an AlarmObject and submits it to the server.
 * newInstance packs the object into the arguments, onCreateView unpacks it into
 * AddressFragmentPresenter, and save() validates the four required fields before sending a
 * SetObjectAddressRequest. ResultConsumer then stores the copy and closes the screen, or shows the
 * server's message. The fragment owns a Realm that the presenter shares and that onDestroy closes.
 */
package nl.dorrivik.dorrivik.ui.profile.edit.profile.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import eu.dorrivik.service2.request.SetObjectAddressRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.alarm.ApiSession;
import nl.dorrivik.dorrivik.alarm.PostalCodeMapper;
import nl.dorrivik.dorrivik.databinding.ProfileEditBinding;
import nl.dorrivik.dorrivik.ui.base.TransitionFragment;
import nl.dorrivik.dorrivik.ui.base.navigation.FragmentNavigator;
import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;
import nl.dorrivik.data.models.AlarmObject;
import nl.malert.mobile.R;

import retrofit2.Response;

public final class EditAddressFragment extends TransitionFragment
        implements AddressFragmentView {

    private Realm realm;

    public static EditAddressFragment newInstance(AlarmObject alarmObject) {

        Bundle arguments = new Bundle();

        // The key must match the one read in onCreateView; because fragment arguments survive
        // recreation, the object is recovered from them then as well.
        arguments.putParcelable("param_alarm_object", alarmObject);

        EditAddressFragment fragment = new EditAddressFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    protected final void onViewModelReady(Bundle savedInstanceState) {
        super.onViewModelReady(savedInstanceState);

        // This Realm is closed in onDestroy(), so it must be obtained before the fragment is torn down.
        this.realm = Dorrivik.getRealm();
    }

    @Override
    public final void onDestroy() {
        this.realm.close();
        super.onDestroy();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        // Without arguments the presenter's alarmObject stays unset, and save() dereferences it,
        // so save must not run in that case.
        if (getArguments() == null) {
            return view;
        }

        final AlarmObject alarmObject = getArguments().getParcelable("param_alarm_object");
        this.setAlarmObject(alarmObject);

        final AddressFragmentPresenter presenter = (AddressFragmentPresenter) this.viewModel;
        presenter.notifyChange();

        return view;
    }

    private void setAlarmObject(AlarmObject alarmObject) {
        final AddressFragmentPresenter addressPresenter = (AddressFragmentPresenter) this.viewModel;

        // A managed object is tied to its Realm and can only be changed inside a transaction, so
        // it is copied out; form edits then touch only the copy until ResultConsumer writes it
        // back.
        if (alarmObject.isManaged()) {
            addressPresenter.alarmObject = addressPresenter.realm.copyFromRealm(alarmObject);
        } else {
            addressPresenter.alarmObject = alarmObject;
        }
    }

    public final void save() {
        final AddressFragmentPresenter presenter = (AddressFragmentPresenter) this.viewModel;

        boolean valid = true;

        // All four checks run regardless of earlier failures, so every empty field gets its
        // message at once; e.g. an empty address alone sets addressError, clears the other three
        // and sends nothing.
        if (TextUtils.isEmpty(presenter.alarmObject.getName())) {
            presenter.nameError = presenter.context.getString(R.string.validation_not_empty);
            valid = false;
        } else {
            presenter.nameError = null;
        }

        if (TextUtils.isEmpty(presenter.alarmObject.getAddress())) {
            presenter.addressError = presenter.context.getString(R.string.validation_not_empty);
            valid = false;
        } else {
            presenter.addressError = null;
        }

        if (TextUtils.isEmpty(presenter.alarmObject.getCity())) {
            presenter.cityError = presenter.context.getString(R.string.validation_not_empty);
            valid = false;
        } else {
            presenter.cityError = null;
        }

        if (TextUtils.isEmpty(presenter.alarmObject.getPostalCode())) {
            presenter.postalCodeError = presenter.context.getString(R.string.validation_not_empty);
            valid = false;
        } else {
            presenter.postalCodeError = null;
        }

        // notify the bound properties
        presenter.notifyPropertyChanged(4);
        presenter.notifyPropertyChanged(12);
        presenter.notifyPropertyChanged(57);

        if (valid) {
            final ApiSession api = presenter.api;
            final AlarmObject alarmObject = presenter.alarmObject;

            SetObjectAddressRequest request = new SetObjectAddressRequest();
            // Reference and auth type come from the current account settings; the remaining fields
            // are the form's values.
            request.setReference(api.accountSettings.currentClient);
            request.setAuthType(api.accountSettings.currentPermission);
            request.setName(alarmObject.getName());
            request.setName1(alarmObject.getName1());
            request.setAddress(alarmObject.getAddress());
            request.setPostalCode(alarmObject.getPostalCode());
            request.setCity(alarmObject.getCity());

            // The call runs on an io thread while both consumers run on the main thread, where
            // ResultConsumer uses the Realm this fragment opened there and shows a Toast; the
            // mapped Response is reduced to its body.
            api.rest.SetObjectAddressObservable(request)
                    .map(new PostalCodeMapper(api))
                    .map(r -> ((Response) r).body())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResultConsumer(presenter), new ErrorConsumer(presenter));
        }
    }

    @Override
    public final Spinner getSpinner() {
        // The presenter sets this spinner's adapter when several postal code matches arrive.
        return ((ProfileEditBinding) this.binding).addressSpinner;
    }

    @Override
    protected final Presenter createViewModel() {
        // The presenter receives this fragment's Realm field, which it uses both to copy the
        // object out and to store it back; the ApiSession is the application component's data
        // source.
        return new AddressFragmentPresenter(
                this.getActivity(),
                this.realm,
                new FragmentNavigator(this),
                ((Dorrivik) this.getActivity().getApplicationContext()).getComponent().getDataSource());
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_profile_edit;
    }

}

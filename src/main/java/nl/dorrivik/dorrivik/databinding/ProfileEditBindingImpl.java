/*
 * Keeps the address form in step with an AddressFragmentPresenter. Presenter notifications arrive
 * at onFieldChange and set bits in dirtyFlags. A scheduled executeBindings pass then reads only
 * the covered presenter values and writes the texts, errors, visibilities and spinner listener.
 * Text watchers attached on a full refresh carry edits back. A changed postal code also starts a
 * background lookup whose result reaches the presenter on the main thread, after any previous
 * lookup is disposed. dirtyFlags is only changed inside synchronized blocks.
 */
package nl.dorrivik.dorrivik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.List;

import nl.dorrivik.dorrivik.alarm.ApiSession;
import nl.dorrivik.dorrivik.alarm.PostalCodeMapper;
import nl.dorrivik.dorrivik.ui.profile.edit.profile.fragment.AddressFragmentPresenter;
import nl.dorrivik.dorrivik.ui.profile.edit.profile.fragment.ErrorConsumer;
import nl.malert.mobile.R;

import retrofit2.Response;

/**
 * Two-way binding for the address form. executeBindings() copies presenter values and error texts into the
 * inputs, and the watchers copy typed text back into presenter.alarmObject. 0x400 is a full
 * refresh and 0x1 a new presenter.
 */
public final class ProfileEditBindingImpl extends ProfileEditBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        // Only the validation error view is located by id; it keeps its tag and executeBindings
        // never writes to it.
        viewsWithIds.put(R.id.extra_validation_error, 6);
    }
    // views
    private final ScrollView scrollView;

    public ProfileEditBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Seven slots: the ScrollView root at 0, five form views from layout tags and the error
        // view at 6 from its id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
    }

    private ProfileEditBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts by position must follow ProfileEditBinding's constructor order: error text, name,
        // city, postal code, address, spinner. So index 5 is the city input and 2 the postal code.
        super(bindingComponent, root,
                (TextView) bindings[6],
                (EditText) bindings[1],
                (EditText) bindings[5],
                (EditText) bindings[2],
                (EditText) bindings[3],
                (Spinner) bindings[4]);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.nameInput.setTag(null);
        this.cityInput.setTag(null);
        this.postalCodeInput.setTag(null);
        this.addressInput.setTag(null);
        this.addressSpinner.setTag(null);
        setRootTag(root);
        // This first full refresh is what attaches the text watchers, since only bit 0x400
        // triggers that step.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwriting loses no work, because 0x400 is in every mask in executeBindings, so
            // every view is rewritten.
            dirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                // True while any bit remains unconsumed by executeBindings.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The cast ignores variableId: a non-presenter throws ClassCastException. Null is
        // accepted, which skips every presenter read below so the inputs get null text.
        AddressFragmentPresenter model = (AddressFragmentPresenter) variable;
        // Slot 0 is the one onFieldChange forwards to onChangeModel; a new presenter replaces the
        // old registration there.
        updateRegistration(0, model);
        super.presenter = model;
        synchronized(this) {
            // 0x1 is in every mask, so a new presenter rewrites all views except the watchers,
            // which only 0x400 attaches.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(83);
        super.requestRebind();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel(fieldId);
        }
        return false;
    }
    private boolean onChangeModel(int fieldId) {
        // Each id maps to one bit: 5 and 4 for name text and error, 56 and 57 for postal code and
        // error, 68 and 69 for address and error, 7 for the postal code list, 11 and 12 for city
        // and error; 0 shares 0x1 with a new presenter. Other ids return false, so no rebind
        // follows.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 4) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 56) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 57) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 68) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 69) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 7) {
            synchronized(this) {
                    dirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 11) {
            synchronized(this) {
                    dirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 12) {
            synchronized(this) {
                    dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing in one locked step keeps bits set during the view writes for the
        // next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String modelPostalCodePostalCode = null;
        java.lang.String modelPostalCodeError = null;
        java.lang.String modelCity = null;
        java.lang.String modelCityError = null;
        AdapterView.OnItemSelectedListener modelOnItemSelectedListener = null;
        java.lang.String modelName = null;
        int addressSpinnerVisibility = 0;
        AddressFragmentPresenter model = this.presenter;
        int addressInputVisibility = 0;
        java.lang.String modelNameError = null;
        java.lang.String modelAddress = null;
        java.lang.String modelAddressError = null;

        // Example: field 56 leaves 0x8; only 0x409 matches, so only the postal code text is read
        // and set, and its error text is untouched.
        if ((dirtyFlags & 0x7ffL) != 0) {


            if ((dirtyFlags & 0x601L) != 0) {

                    if (model != null) {
                        // read model.cityError
                        modelCityError = model.cityError;
                    }
            }
            if ((dirtyFlags & 0x441L) != 0) {

                    if (model != null) {
                        // read model.addressError
                        modelAddressError = model.addressError;
                    }
            }
            if ((dirtyFlags & 0x411L) != 0) {

                    if (model != null) {
                        // read model.postalCodeError
                        modelPostalCodeError = model.postalCodeError;
                    }
            }
            if ((dirtyFlags & 0x405L) != 0) {

                    if (model != null) {
                        // read model.nameError
                        modelNameError = model.nameError;
                    }
            }
            if ((dirtyFlags & 0x481L) != 0) {

                    // the spinner is hidden while there is at most one postal code match
                    if (model != null && model.postalCodes.size() <= 1) {
                        // Otherwise the spinner keeps 0, View.VISIBLE: with three matches it shows
                        // and the address input below is hidden.
                        addressSpinnerVisibility = View.GONE;
                    }
            }
            // Like the spinner, the address input visibility and the spinner listener are
            // recomputed on bit 0x80, as well as on a new presenter or a full refresh.
            if ((dirtyFlags & 0x481L) != 0) {

                    // A null model leaves the listener null and the address input at 0,
                    // View.VISIBLE.
                    if (model != null) {
                        // read model.onItemSelectedListener
                        modelOnItemSelectedListener = model.onItemSelectedListener;
                        // the address field is only shown while there is at most one postal code match
                        addressInputVisibility = model.postalCodes.size() <= 1 ? View.VISIBLE : View.GONE;
                    }
            }
            if ((dirtyFlags & 0x409L) != 0) {

                    // A missing alarmObject leaves the postal code null, which clears the input.
                    if (model != null && model.alarmObject != null) {
                        // read model.alarmObject.getPostalCode()
                        modelPostalCodePostalCode = model.alarmObject.getPostalCode();
                    }
            }
            if ((dirtyFlags & 0x403L) != 0) {

                    if (model != null && model.alarmObject != null) {
                        // read model.alarmObject.getName()
                        modelName = model.alarmObject.getName();
                    }
            }
            if ((dirtyFlags & 0x501L) != 0) {

                    if (model != null && model.alarmObject != null) {
                        // read model.alarmObject.getCity()
                        modelCity = model.alarmObject.getCity();
                    }
            }
            if ((dirtyFlags & 0x421L) != 0) {

                    if (model != null && model.alarmObject != null) {
                        // read model.alarmObject.getAddress()
                        modelAddress = model.alarmObject.getAddress();
                    }
            }
        }
        // If this write reaches nameWatcher, its equality check keeps the same value from being
        // written back to alarmObject.
        if ((dirtyFlags & 0x403L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameInput, modelName);
        }
        if ((dirtyFlags & 0x405L) != 0) {

            // A null error, from the presenter or a null model, removes any earlier error shown on
            // the input.
            this.nameInput.setError(modelNameError);
        }
        // Watchers attach only on 0x400, so a new presenter keeps the same ones; each reads
        // presenter when it fires, not when attached.
        if ((dirtyFlags & 0x400L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.nameInput, null, null, null, nameWatcher);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.cityInput, null, null, null, cityWatcher);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.postalCodeInput, null, null, null, postalCodeWatcher);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.addressInput, null, null, null, addressWatcher);
        }
        if ((dirtyFlags & 0x501L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.cityInput, modelCity);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            this.cityInput.setError(modelCityError);
        }
        if ((dirtyFlags & 0x409L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.postalCodeInput, modelPostalCodePostalCode);
        }
        if ((dirtyFlags & 0x411L) != 0) {

            this.postalCodeInput.setError(modelPostalCodeError);
        }
        if ((dirtyFlags & 0x421L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.addressInput, modelAddress);
        }
        if ((dirtyFlags & 0x441L) != 0) {

            this.addressInput.setError(modelAddressError);
        }
        if ((dirtyFlags & 0x481L) != 0) {

            // Spinner and address input are driven by the same list size, so with a presenter set
            // exactly one of them is visible.
            this.addressSpinner.setVisibility(addressSpinnerVisibility);
        }
        if ((dirtyFlags & 0x481L) != 0) {

            this.addressInput.setVisibility(addressInputVisibility);
            // With a null model the spinner listener is removed.
            this.addressSpinner.setOnItemSelectedListener(modelOnItemSelectedListener);
        }
    }
    /**
     * Fires on edits to nameInput; the equality check avoids rewriting alarmObject with a name it
     * already holds, as after executeBindings sets it.
     */
    private android.databinding.InverseBindingListener nameWatcher = new android.databinding.InverseBindingListener(){
        @Override
        public void onChange() {
            java.lang.String callbackArgValue = android.databinding.adapters.TextViewBindingAdapter.getTextString(nameInput);
            AddressFragmentPresenter model = presenter;
            if (model != null && model.alarmObject != null && !callbackArgValue.equals(model.alarmObject.getName())) {

                model.alarmObject.setName(callbackArgValue);

            }
        }
    };
    /**
     * Writes the city on every callback, including when it equals the current value.
     */
    private android.databinding.InverseBindingListener cityWatcher = new android.databinding.InverseBindingListener(){
        @Override
        public void onChange() {
            java.lang.String callbackArgValue = android.databinding.adapters.TextViewBindingAdapter.getTextString(cityInput);
            AddressFragmentPresenter model = presenter;
            if (model != null && model.alarmObject != null) {

                model.alarmObject.setCity(callbackArgValue);

            }
        }
    };
    /**
     * Only a postal code that differs from alarmObject's starts a lookup, so rebinding the stored
     * code sends no request.
     */
    private android.databinding.InverseBindingListener postalCodeWatcher = new android.databinding.InverseBindingListener(){
        @Override
        public void onChange() {
            java.lang.String callbackArgValue = android.databinding.adapters.TextViewBindingAdapter.getTextString(postalCodeInput);
            AddressFragmentPresenter model = presenter;
            if (model != null && model.alarmObject != null && !callbackArgValue.equals(model.alarmObject.getPostalCode())) {

                model.alarmObject.setPostalCode(callbackArgValue);
                // look up the addresses that belong to the new postal code
                ApiSession session = model.api;
                // Each response passes a PostalCodeMapper for this session before its body
                // is taken. The address list goes to onPostalCodesLoaded, and any error goes to
                // ErrorConsumer.
                if (postalCodeLookup != null) {
                    // Disposing the earlier lookup keeps a late reply for an older code from
                    // reaching onPostalCodesLoaded.
                    postalCodeLookup.dispose();
                }
                // The request runs on the io scheduler and both callbacks on the Android main
                // thread, so the presenter is updated on the UI thread; the body is passed on as a
                // raw List.
                postalCodeLookup = session.rest.GetAddressFromPostalCodeObservable(callbackArgValue).map(new PostalCodeMapper(session))
                        .map(r -> ((Response) r).body()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(addresses -> model.onPostalCodesLoaded((List) addresses),
                        new ErrorConsumer(model));

            }
        }
    };
    /**
     * Writes the address on every callback without comparing to the stored value.
     */
    private android.databinding.InverseBindingListener addressWatcher = new android.databinding.InverseBindingListener(){
        @Override
        public void onChange() {
            java.lang.String callbackArgValue = android.databinding.adapters.TextViewBindingAdapter.getTextString(addressInput);
            AddressFragmentPresenter model = presenter;
            if (model != null && model.alarmObject != null) {

                model.alarmObject.setAddress(callbackArgValue);

            }
        }
    };
    /**
     * Latest postal code lookup: null until the first changed code, then replaced by each newer
     * one.
     */
    private io.reactivex.disposables.Disposable postalCodeLookup;
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}

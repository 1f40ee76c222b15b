/*
 * Handles the server's answer to the address save on the main thread.
 */
package nl.dorrivik.dorrivik.ui.profile.edit.profile.fragment;

import android.widget.Toast;

import eu.dorrivik.service2.response.AppRestResult;

import io.reactivex.functions.Consumer;

final class ResultConsumer implements Consumer<AppRestResult> {

    private final AddressFragmentPresenter presenter;

    ResultConsumer(AddressFragmentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(AppRestResult result) {

        // A result code of exactly "Ok" stores the edited copy, inserting or updating by primary
        // key, and closes the screen; any other code, null included, only shows the result text,
        // leaving the form open.
        if ("Ok".equals(result.getResultCode())) {
            this.presenter.realm.beginTransaction();
            this.presenter.realm.copyToRealmOrUpdate(this.presenter.alarmObject);
            this.presenter.realm.commitTransaction();
            this.presenter.navigator.finish();
        } else {
            Toast.makeText(this.presenter.context, result.getResultText(), Toast.LENGTH_LONG).show();
        }
    }
}

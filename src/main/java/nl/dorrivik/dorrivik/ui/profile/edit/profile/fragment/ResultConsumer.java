package nl.dorrivik.dorrivik.ui.profile.edit.profile.fragment;

import android.widget.Toast;

import eu.dorrivik.service2.response.AppRestResult;

import io.reactivex.functions.Consumer;

/**
 * Handles the server's reply to the address update.
 */
final class ResultConsumer implements Consumer<AppRestResult> {

    private final AddressFragmentPresenter presenter;

    ResultConsumer(AddressFragmentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void a(AppRestResult result) {

        // Only the result code "Ok" stores the edited object in Realm and closes the screen. Any
        // other code shows the server's result text.
        if ("Ok".equals(result.getResultCode())) {
            this.presenter.realm.b();
            this.presenter.realm.b(this.presenter.alarmObject);
            this.presenter.realm.c();
            this.presenter.navigator.finish();
        } else {
            Toast.makeText(this.presenter.context, result.getResultText(), Toast.LENGTH_LONG).show();
        }
    }
}

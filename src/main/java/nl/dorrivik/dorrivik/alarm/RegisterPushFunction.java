/*
 * Login-chain step that sends this install's Firebase token, and the app type read from string
 * resources, to the push registration endpoint; the incoming value is ignored.
 * RepositoryResponseMapper fails the stream when the response has an error body. The call is
 * subscribed on the io scheduler and emits on the main thread.
 */
package nl.dorrivik.dorrivik.alarm;

import eu.dorrivik.service2.request.RegisterPushIdentifierRequest;

import io.reactivex.functions.Function;

import nl.dorrivik.dorrivik.AppSetup;
import nl.dorrivik.dorrivik.Dorrivik;
import nl.malert.mobile.R;

final class RegisterPushFunction implements Function {
    private final Repository repository;

    @Override
    public final Object apply(Object obj) {
        Repository repository = this.repository;
        ((Dorrivik) repository.context.getApplicationContext()).getAppSetup();
        String firebaseToken = AppSetup.getFirebaseToken();
        RegisterPushIdentifierRequest registerPushIdentifierRequest = new RegisterPushIdentifierRequest();
        registerPushIdentifierRequest.setAppType(repository.context.getString(R.string.dorrivik_app_type));
        registerPushIdentifierRequest.setPushIdentifier(firebaseToken);
        return repository.rest.RegisterPushIdentifierObservable(registerPushIdentifierRequest).map(new RepositoryResponseMapper(repository)).subscribeOn(Repository.ioScheduler).observeOn(Repository.mainScheduler);
    }

    RegisterPushFunction(Repository repository) {
        this.repository = repository;
    }
}

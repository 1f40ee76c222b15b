/*
 * Error half of the details subscription in loadDetails: casts the emitted object to Throwable and
 * logs it under the presenter's tag, without signalling any change.
 */
package nl.dorrivik.dorrivik.ui.profile;

import android.util.Log;

final class DetailsErrorConsumer implements io.reactivex.functions.Consumer {

    private final ProfilePresenter presenter;

    DetailsErrorConsumer(ProfilePresenter profilePresenter) {
        this.presenter = profilePresenter;
    }

    @Override
    public final void accept(Object obj) {
        java.lang.Throwable throwable = (java.lang.Throwable) obj;
        Log.e(ProfilePresenter.TAG, "Failed to get details", throwable);
    }
}

package nl.dorrivik.dorrivik.ui.base.presenter;

import android.databinding.Observable;
import android.os.Bundle;

import nl.dorrivik.dorrivik.ui.base.view.BaseView;

/**
 * Represents an abstract Presenter, which will interact with the View.
 *
 * @param <V> type of view object
 */
public interface Presenter<V extends BaseView> extends Observable {

    /**
     * Attach a view.
     *
     * @param view view to attach
     */
    void attach(V view, Bundle savedInstanceState);

    /**
     * Save state in {@link Bundle}.
     * @param outState bundle to save to
     */
    void onSaveState(Bundle outState);

    /**
     * Detach a view.
     */
    void detach();


    /**
     * On start.
     */
    void onStart();

    /**
     * On stop presenter.
     */
    void onStop();

    /**
     * BasePresenter implements this and onStart and onStop as no-ops, so subclasses override only
     * the ones they need.
     */
    void onDestroy();
}

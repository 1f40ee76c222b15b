package nl.dorrivik.dorrivik.ui.scene.detail.edit;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import io.realm.Realm;

import nl.dorrivik.dorrivik.TabletConfig;
import nl.dorrivik.dorrivik.ui.base.navigation.Navigator;
import nl.dorrivik.dorrivik.ui.base.presenter.BasePresenter;
import nl.dorrivik.dorrivik.ui.scene.detail.conditions.SceneConditionsFragment;
import nl.dorrivik.dorrivik.ui.scene.iconselector.picker.PickerFragment;
import nl.dorrivik.dorrivik.ui.trigger.general.TriggerCallback;
import nl.dorrivik.dorrivik.websocket.UpdateConfigResultHandler;
import nl.dorrivik.data.models.Scene;
import nl.malert.mobile.R;

/**
 * Presenter for the scene detail form. It holds the scene being edited, validates its name and
 * sends updates on tablets.
 */
@SuppressWarnings("unused")
public final class DetailFragmentPresenter extends BasePresenter<SceneDetailViewType> implements DetailFragmentPresenterType,
        PickerFragment.OnIconSelectedListener,
        TriggerCallback {

    private final TabletConfig connectionState;
    private final Realm realm;

    public Scene scene;
    public final Context context;
    private final boolean isNew;
    /**
     * Set by SceneDetailFragment rather than the constructor; null means menu actions are ignored.
     */
    SceneDetailActionListener listener;

    /**
     * Assigned by SceneDetailFragment.onCreateView.
     */
    SceneConditionsFragment conditionFragment;

    /**
     * Error while validation form, empty when everything is valid.
     */
    public String validationError = null;

    final Navigator navigator;

    DetailFragmentPresenter(final Navigator navigator,
            final Realm realm,
            final TabletConfig syncManager,
                            final Context context,
                            final Scene scene,
                            final boolean isNew) {
        this.scene = scene;
        this.context = context;
        this.connectionState = syncManager;
        this.isNew = isNew;
        this.navigator = navigator;
        this.realm = realm;
    }

    /**
     * Click listener for when a user wants to update the icon of this scene.
     */
    public final View.OnClickListener iconClickListener = new IconClickListener(this);

    /**
     * Sends the updated scene when running on a tablet and the scene is not new.
     */
    @Override
    public void onDone() {
        // Phones never send from here. New scenes are not sent here either; the activity's save
        // action handles them.
        if (connectionState.isLargeTablet || connectionState.isTablet) {
            if (!isNew) {
                UpdateConfigResultHandler.updateScene(scene);
            }
        }
    }

    @Override
    public void onIconSelected(final int iconId) {
        // The icon id is stored as its decimal string, e.g. 12 becomes "12".
        scene.setIcon(String.valueOf(iconId));

        // Notify the bound icon and scene properties
        notifyPropertyChanged(35);
        notifyPropertyChanged(37);
        notifyPropertyChanged(36);
        onDone();
    }

    @Override
    public void detach() {
        super.detach();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Check whether the scene is valid.
     * @return true when valid
     */
    public boolean validate() {
        // The finally block sends the notification on both the valid and invalid paths.
        try {
            // A null or empty name fails. A name made only of spaces passes, because
            // TextUtils.isEmpty does not trim.
            if (TextUtils.isEmpty(scene.getName())) {
                validationError = context.getString(R.string.validation_not_empty);
                return false;
            }
            // Cleared on success so the bound error disappears.
            validationError = null;

            return true;
        } finally {
            // Notify the bound validation error property
            notifyPropertyChanged(48);
        }
    }

}

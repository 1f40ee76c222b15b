/*
 * Edits one scene. It takes the scene and new-scene flag from its arguments, builds a
 * DetailFragmentPresenter around them and hosts a SceneConditionsFragment child for the scene's
 * conditions. The presenter is the one holder of the scene being edited, so getScene, updateScene
 * and isValid all go through it. The menu's delete and duplicate items are passed to an optional
 * SceneDetailActionListener. A chosen icon arrives through onActivityResult and is written into
 * the scene, and the bound properties are refreshed. A Realm is opened in onCreate and closed in
 * onDestroy.
 */
package nl.dorrivik.dorrivik.ui.scene.detail.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import io.realm.Realm;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.ui.base.TransitionFragment;
import nl.dorrivik.dorrivik.ui.base.navigation.FragmentNavigator;
import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;
import nl.dorrivik.dorrivik.ui.scene.detail.conditions.SceneConditionsFragment;
import nl.dorrivik.dorrivik.ui.scene.iconselector.IconSelectorActivityActivity;
import nl.dorrivik.dorrivik.ui.trigger.wizard.general.action.TriggerActionWizardFragment;
import nl.dorrivik.data.models.AlarmType;
import nl.dorrivik.data.models.Scene;
import nl.malert.mobile.R;

/**
 * Scene detail, display details of this scene and its conditions.
 */
public final class SceneDetailFragment extends TransitionFragment implements SceneDetailViewType
{
    /**
     * Filled from the arguments in onViewModelReady; createViewModel passes these to the
     * presenter, which from then on holds the scene being edited.
     */
    private Scene scene;
    private boolean isNew;
    /**
     * Kept here so that a listener set before the presenter exists is still handed over in
     * createViewModel.
     */
    private SceneDetailActionListener listener;

    /**
     * Opened in onCreate, closed in onDestroy, and passed to the presenter for the fragment's
     * lifetime.
     */
    private Realm realm;

    public SceneDetailFragment() {
    }

    /**
     * Create a new instance of this fragment for given scene.
     *
     * @param scene scene
     * @return instance of this fragment
     */
    public static SceneDetailFragment newInstance(final Scene scene) {
        final Bundle args = new Bundle();
        // Only the scene is stored; with no is_new entry, onViewModelReady reads false.
        args.putParcelable("scene", scene);
        final SceneDetailFragment fragment = new SceneDetailFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Create a new instance of this fragment for given scene.
     *
     * @param scene scene
     * @param isNew whether this is a new scene, or editing existing one
     * @return instance of this fragment
     */
    public static SceneDetailFragment newInstance(final Scene scene, final boolean isNew) {
        final Bundle args = new Bundle();
        args.putParcelable("scene", scene);
        args.putBoolean("is_new", isNew);
        final SceneDetailFragment fragment = new SceneDetailFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Opened before super.onCreate so it is already set if the base class builds the presenter
        // during creation.
        realm = Dorrivik.getRealm();
        super.onCreate(savedInstanceState);
    }

    @Override public void onDestroy() {
        // Closed before super.onDestroy, as the counterpart of the open in onCreate.
        realm.close();
        super.onDestroy();
    }

    @Override
    protected void onViewModelReady(@Nullable final Bundle savedInstanceState) {
        super.onViewModelReady(savedInstanceState);

        final Bundle arguments = getArguments();

        // Without arguments, scene stays null and isNew stays false.
        if (arguments != null)
        {
            scene = arguments.getParcelable("scene");
            isNew = arguments.getBoolean("is_new", false);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);

        final DetailFragmentPresenter model = (DetailFragmentPresenter) viewModel;
        final FragmentManager manager = getChildFragmentManager();
        // On a fresh start the conditions child is created with arguments for this scene, a null
        // second argument and the SCENE alarm type. After recreation the restored child is looked
        // up instead of adding a second one.
        if (savedInstanceState == null) {
            final SceneConditionsFragment conditionFragment = new SceneConditionsFragment();
            conditionFragment.setArguments(TriggerActionWizardFragment.createArguments(model.scene, null, AlarmType.SCENE));
            model.conditionFragment = conditionFragment;
            // The presenter is set as the child's listener, so the child's callbacks reach the
            // presenter.
            model.conditionFragment.listener = model;
            manager.beginTransaction().replace(R.id.condition_overview, model.conditionFragment).commit();
        }
        else{
            // Puts the restored child back into the presenter so updateScene can reload it.
            model.conditionFragment = ( SceneConditionsFragment) manager.findFragmentById(R.id.condition_overview);
        }

        return view;
    }

    /**
     * Update the arguments of this fragment.
     * @param scene Updated Scene
     */
    public void updateScene(final Scene scene) {
        final DetailFragmentPresenter model = (DetailFragmentPresenter) viewModel;
        // Replaces the presenter's scene, makes the conditions child reload from it, then notifies
        // every bound property. It needs onCreateView to have set conditionFragment first.
        model.scene = scene;
        model.conditionFragment.reloadTrigger(scene);
        model.notifyChange();
    }

    /**
     * Get the scene of this fragment.
     */
    public Scene getScene() { return ((DetailFragmentPresenter) viewModel).scene; }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        inflater.inflate(R.menu.menu_triggers_scenes_gray, menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final DetailFragmentPresenter model = (DetailFragmentPresenter) viewModel;
        switch (item.getItemId())
        {
            case R.id.action_delete:
                // Delete and duplicate are passed on only when a listener was set; otherwise the
                // item does nothing here.
                if (model.listener != null) {
                    model.listener.delete(model.scene);
                }

                break;
            case R.id.action_duplicate:
                if (model.listener != null) {
                    model.listener.duplicate(model.scene);
                }

                break;
            default:
                break;
        }

        return false;
    }

    public void setListener(final SceneDetailActionListener listener) {
        this.listener = listener;
        // If the presenter already exists it gets the listener directly; otherwise createViewModel
        // picks it up from the field.
        if (viewModel != null) {
            ((DetailFragmentPresenter) viewModel).listener = listener;
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        final DetailFragmentPresenter model = (DetailFragmentPresenter) viewModel;
        // Cancelled or failed selections leave the scene unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // Request code 1 is the one IconClickListener uses to open the icon selector.
            case 1:
                final String iconToLoad = String.valueOf(IconSelectorActivityActivity.getSelectedIcon(data));
                // The selected icon id is turned into text and compared with the current icon, and
                // only a different value is written. For example, current "12" and selected 12
                // cause no update.
                if (iconToLoad == null || !iconToLoad.equals(model.scene.getIcon())) {
                    model.scene.setIcon(String.valueOf(IconSelectorActivityActivity.getSelectedIcon(data)));

                    // Notify the bound icon and scene properties
                    model.notifyPropertyChanged(35);
                    model.notifyPropertyChanged(37);
                    model.notifyPropertyChanged(36);
                    // onDone sends the updated scene through UpdateConfigResultHandler, but only
                    // on a tablet and only for a scene that is not new.
                    model.onDone();

                }

                break;
        }
    }

    /**
     * Check whether the scene is valid.
     * @return true when valid
     */
    public boolean isValid() {
        final DetailFragmentPresenter model = (DetailFragmentPresenter) viewModel;
        // validate also sets or clears the presenter's validationError and notifies its binding,
        // so the form shows the message.
        final boolean isvalid = model.validate();

        return isvalid;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_scene_detail2;
    }

    @Override
    protected Presenter createViewModel() {
        // Built from the scene and isNew read from the arguments, the Realm opened in onCreate,
        // the sync manager and the hosting activity as context.
        final DetailFragmentPresenter presenter = new DetailFragmentPresenter(new FragmentNavigator(this), realm,
                Dorrivik.getSyncManager(),
                getActivity(), scene, isNew);

        // Hands over a listener that setListener stored before the presenter existed.
        if (listener != null) {
            presenter.listener = listener;
        }

        return presenter;
    }

}

/*
 * Shows one scene for viewing or creation, hosting a SceneDetailFragment that does the editing
 * while this activity owns the toolbar menu. Callers start it through one of two intent factories.
 * onInitialize reads the scene and the new-scene flag from the intent, getViewModel passes them to
 * a SceneDetailPresenter, and onCreate stores the detail fragment in that presenter so the menu
 * handlers can reach it. Save, duplicate and delete act on the fragment's current scene and send
 * changes through UpdateConfigResultHandler.
 */
package nl.dorrivik.dorrivik.ui.scene.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import java.util.UUID;

import nl.dorrivik.dorrivik.ui.base.BaseActivity;
import nl.dorrivik.dorrivik.ui.base.navigation.ActivityNavigator;
import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;
import nl.dorrivik.dorrivik.ui.scene.detail.edit.SceneDetailFragment;
import nl.dorrivik.dorrivik.websocket.UpdateConfigResultHandler;
import nl.dorrivik.data.models.Scene;
import nl.malert.mobile.R;

public class SceneDetailActivity extends BaseActivity implements SceneDetailView {

    private Scene scene;
    private boolean isNew;

    /**
     * Create intent to start a new {@link SceneDetailActivity}
     * @param context Context
     * @param scene Scene to show
     * @return Intent
     */
    public static Intent createIntent(final Context context, final Scene scene) {
        final Intent intent = new Intent(context, SceneDetailActivity.class);
        // The "scene" key must match what onInitialize reads with getParcelableExtra; is_new is
        // not set, so it reads back as false.
        intent.putExtra("scene",scene);

        return intent;
    }

    /**
     * Create intent to start a new {@link SceneDetailActivity}
     * @param context Context
     * @param scene Scene to show
     * @return Intent
     */
    public static Intent createNewSceneIntent(final Context context, final Scene scene) {
        final Intent intent = new Intent(context, SceneDetailActivity.class);
        intent.putExtra("scene",scene);
        // Marks the scene as unsaved, so onCreateOptionsMenu shows the save menu instead of the
        // other one.
        intent.putExtra("is_new",true);

        return intent;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_scene_detail;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Assigned before super.onCreate, so it is already set while the base class's creation
        // runs.
        flag = true;

        super.onCreate(savedInstanceState);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Assumes viewModel is the SceneDetailPresenter built by getViewModel; the cast fails
        // otherwise.
        final SceneDetailPresenter model = (SceneDetailPresenter) viewModel;
        final FragmentManager manager = getSupportFragmentManager();
        // A fragment is created and added only on a fresh start. After recreation the fragment
        // manager restores the old one, and adding again would put a second fragment into
        // R.id.fragment.
        if (savedInstanceState == null) {
            model.detailFragment = SceneDetailFragment.newInstance(model.scene, model.isNew);
            manager.beginTransaction().add(R.id.fragment, model.detailFragment).commit();
            return;
        }
        // In the recreated case the restored fragment is looked up and put back into the
        // presenter, so the menu handlers use that instance.
        model.detailFragment = (SceneDetailFragment) manager.findFragmentById(R.id.fragment);
    }

    @Override
    protected final void onInitialize(final Bundle savedInstanceState) {
        super.onInitialize(savedInstanceState);

        // Without an intent both fields keep their defaults, a null scene and false, and
        // getViewModel passes those on.
        if (getIntent() != null)
        {
            scene = getIntent().getParcelableExtra("scene");
            isNew = getIntent().getBooleanExtra("is_new", false);
        }
    }

    @Override
    public final Presenter getViewModel() {
        // Reads scene and isNew, so it yields the intended presenter only after onInitialize has
        // filled them from the intent.
        return new SceneDetailPresenter(this, new ActivityNavigator(this), scene, isNew);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        final SceneDetailPresenter model = (SceneDetailPresenter) viewModel;
        // New scenes get the save menu; existing ones get the triggers/scenes menu.
        final int resource = model.isNew ? R.menu.menu_save_tablet : R.menu.menu_triggers_scenes;
        getMenuInflater().inflate(resource, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final SceneDetailPresenter model = (SceneDetailPresenter) viewModel;
        final int id = item.getItemId();

        switch (id)
        {
            case R.id.action_save:
                // If the form is invalid, nothing is sent and the screen stays open. isValid also
                // refreshes the bound validation error.
                if (model.detailFragment.isValid()) {
                    UpdateConfigResultHandler.updateScene(model.detailFragment.getScene());
                    model.navigator.finish();
                }

                break;
            case R.id.action_duplicate:
                // Duplicating gives the fragment's scene a fresh random UUID and puts the
                // localized copy label in front of its name. For example, with copy text C and
                // name Evening the result is "C Evening".
                final Scene scene = model.detailFragment.getScene();
                scene.setId(UUID.randomUUID().toString());
                scene.setName(String.format("%s %s", model.context.getText(R.string.copy), scene.getName()));

                // The fragment is then given the presenter's scene, which reloads its conditions
                // child and notifies all bound properties.
                model.detailFragment.updateScene(model.scene);
                break;
            case R.id.action_delete:
                // Deletion is sent by scene id, and the screen closes without asking for
                // confirmation.
                UpdateConfigResultHandler.deleteScene(model.detailFragment.getScene().getId());
                model.navigator.finish();

                break;
            default:
                break;
        }

        // Returns false for every item, including handled ones, so the selection is still
        // dispatched on to fragments such as SceneDetailFragment.
        return false;
    }
}

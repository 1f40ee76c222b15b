/*
 * Scene-choosing property: it cannot be executed, and it formats a stored value by looking up the
 * scene with that Id in Realm and showing its name. It also supplies a fullscreen option view
 * listing all scenes. That view loads every Scene as detached copies, hands them to a SceneAdapter
 * and marks the scene whose id equals the current value. It then writes the id of any scene the
 * user picks back through setValue.
 */
package nl.dorrivik.dorrivik.hardware.options;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.List;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.adapters.SceneAdapter;
import nl.dorrivik.dorrivik.hardware.definitions.Property;
import nl.dorrivik.data.models.HardwareActorProperty;
import nl.dorrivik.data.models.Scene;
import nl.malert.mobile.R;

public class ScenePickerProperty extends Property {
    private static final String TAG = "q";

    public ScenePickerProperty(Context context) {
        super(context);
    }

    @Override
    public boolean execute(String propertyId, String value, String extraData) {
        throw new UnsupportedOperationException("Scenepicker cannot be executed");
    }

    @Override
    public OptionConfig2 getActorOptionConfig(Context context, HardwareActorProperty property, String actorTitle, String hardwareId) {
        return new ScenePickerOptionConfig(context, this, property, actorTitle);
    }


    @Override
    public OptionConfig2 getActorOptionConfig(Context context, String propertyId, String actorTitle, String hardwareId) {
        return new ScenePickerOptionConfig(context, this, propertyId, actorTitle);
    }


    @Override
    public String getFormattedValue(String propertyId, String value) {
        // Null or empty values, and ids that match no scene, all format as an empty string.
        if (value != null && !value.isEmpty()) {
            Realm realm = Dorrivik.getRealm();
            try {
                Scene scene = realm.where(Scene.class).equalTo("Id", value).findFirst();

                if (scene == null) {
                    return "";
                }

                // The name is read before the finally block closes the realm; a Realm-managed
                // object cannot be read after its realm is closed.
                return scene.getName();
            } finally {
                if (realm != null) {
                    realm.close();
                }
            }
        }
        return "";
    }

    public static final class ScenePickerOptionConfig extends ActorOptionConfig {
        private SceneAdapter sceneAdapter;
        private RecyclerView sceneList;

        public ScenePickerOptionConfig(Context context, Property property, HardwareActorProperty model, String propertyId) {
            super(context, property, model, propertyId);
            fullscreen = true;
        }

        public ScenePickerOptionConfig(Context context, Property property, String key, String current) {
            super(context, property, key, current);
            fullscreen = true;
        }

        @Override
        public final void bindView(ViewGroup container) {
            // Inflates the picker layout into the container and sets up a vertical list with
            // dividers; createView relies on sceneList having been assigned here and attaches the
            // adapter there.
            LayoutInflater.from(getContext()).inflate(R.layout.device_option_scene_picker, container);

            sceneList = (RecyclerView) container.findViewById(R.id.scene_overview_grid);
            sceneList.setLayoutManager(new LinearLayoutManager(getContext()));
            sceneList.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
            sceneList.setItemAnimator(new DefaultItemAnimator());
        }

        @Override
        public final ViewGroup createView(ViewGroup container, boolean showsValue) {
            ViewGroup result = super.createView(container, showsValue);
            Realm realm = Dorrivik.getRealm();
            RealmQuery<Scene> query = realm.where(Scene.class);
            // copyFromRealm makes unmanaged copies, so the list stays usable after the realm is
            // closed on the next line.
            List<Scene> list = realm.copyFromRealm(query.findAll());
            realm.close();

            sceneAdapter = new SceneAdapter(list);
            sceneList.setAdapter(sceneAdapter);

            // Writes selectedPosition directly and notifies both the old and new rows so only the
            // stored scene shows as selected. The loop stops at the first match; a value matching
            // no scene leaves the adapter's existing selection.
            if (getValue() != null) {
                // Mark the currently configured scene as selected
                SceneAdapter adapter = sceneAdapter;
                String selectedId = getValue();
                int index = 0;
                for (Scene scene : adapter.scenes) {
                    if (scene.getId().equals(selectedId)) {
                        int previousPosition = adapter.selectedPosition;
                        adapter.selectedPosition = index;
                        adapter.notifyItemChanged(previousPosition);
                        adapter.notifyItemChanged(adapter.selectedPosition);
                        break;
                    }
                    index++;
                }
            }

            // Assigned after the initial selection, so marking the stored scene does not pass
            // through this listener; later picks store the scene's Id as the option value.
            sceneAdapter.listener = new SceneAdapter.SceneListener() {
                @Override
                public void onSceneSelected(Scene scene) {
                    setValue(scene.getId());
                }
            };

            return result;
        }

        @Override
        public final void bindErrorView(TextView view) {
            // The error text is always the fixed no-scene-selected message.
            view.setText(getContext().getString(R.string.validation_no_scene_selected));
        }
    }
}

/*
 * Playlist property with two views that each fetch the choosable values over the websocket and
 * show them in a PlaylistAdapter list. SonosPlaylistControlConfig is the fullscreen actor control:
 * it fetches by the value's hardware id, shows an empty message when nothing comes back, and
 * preselects the hardware's current value. SonosPlaylistOptionConfig fetches by a given hardware
 * id and preselects the value it was built with. In both, the request starts in the constructor,
 * so the response and the view binding can happen in either order, and each side checks whether
 * the other has already run.
 */
package nl.dorrivik.dorrivik.hardware.options;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import nl.dorrivik.dorrivik.hardware.definitions.Property;
import nl.dorrivik.dorrivik.websocket.GetDynamicValuesResultHandler;
import nl.dorrivik.dorrivik.websocket.messages.GetDynamicValuesResultMessage;
import nl.dorrivik.data.models.HardwareActorProperty;
import nl.dorrivik.data.models.HardwarePropertyValue;
import nl.dorrivik.websocket2.ResponseCallback;
import nl.dorrivik.websocket2.codec.GsonProvider;
import nl.malert.mobile.R;

public final class SonosPlaylistProperty extends Property {
    public SonosPlaylistProperty(Context context) {
        super(context);
    }


    @Override
    public final OptionConfig2 getActorControlConfig(Context context, final HardwarePropertyValue value, String controlKey) {
        return new SonosPlaylistControlConfig(context, this, value, controlKey);
    }

    public static final class SonosPlaylistControlConfig extends ActorOption implements PlaylistAdapter.PlaylistSelectionListener {
        RecyclerView valueList;
        PlaylistAdapter adapter;
        TextView emptyView;
        HardwarePropertyValue hardwareValue;
        /**
         * Records an empty response so that a container bound later can still show the empty
         * message.
         */
        boolean noPlaylists;

        public SonosPlaylistControlConfig(final Context context, Property property, final HardwarePropertyValue value, String controlKey) {
            super(context, property, value, controlKey);
            hardwareValue = value;
            fullscreen = true;
            // The request is sent as soon as the object is built, keyed by the hardware id and
            // this property's name.
            GetDynamicValuesResultHandler.requestDynamicValue(value.getHardwareId(), property.getName(), new ResponseCallback() {
                // The work is posted to the Activity's UI thread, so the context passed in must be
                // an Activity, and all view and field updates happen on that thread.
                @Override
                public void onResponse(final String response) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            GetDynamicValuesResultMessage result = GsonProvider.gson().fromJson(response, GetDynamicValuesResultMessage.class);
                            // An empty list leaves adapter null and only sets noPlaylists;
                            // emptyView is updated only if bindContainer has already run.
                            if (result.Data.Values.size() == 0) {
                                noPlaylists = true;
                                if (emptyView != null) {
                                    emptyView.setVisibility(View.VISIBLE);
                                }
                                return;
                            } else if (emptyView != null) {
                                emptyView.setVisibility(View.GONE);
                            }
                            adapter = new PlaylistAdapter(result.Data.Values, SonosPlaylistControlConfig.this);
                            // Preselects the hardware's current value; selectValue does not call
                            // onPlaylistSelected, so this does not change the value.
                            adapter.selectValue(hardwareValue.getValue());

                            // If the list is not bound yet, bindContainer attaches the stored
                            // adapter later.
                            if (valueList != null) {
                                valueList.setAdapter(adapter);
                            }
                        }
                    });
                }
            });
        }

        @Override
        public final void bindContainer(ViewGroup container) {
            LayoutInflater.from(container.getContext()).inflate(R.layout.device_option_list, this.container);
            valueList = (RecyclerView) container.findViewById(R.id.sonos_list);
            emptyView = (TextView) container.findViewById(R.id.no_playlist);
            valueList.setLayoutManager(new LinearLayoutManager(getContext()));
            valueList.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
            // Covers the response arriving first: a loaded adapter hides the empty view and fills
            // the list, and a recorded empty response shows the message. While the request is
            // still pending, neither is touched.
            if (adapter != null) {
                emptyView.setVisibility(View.GONE);
                valueList.setAdapter(adapter);
            } else if (noPlaylists) {
                emptyView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public final void setErrorText(String value) {
            // Here the text is treated as a playlist id and selected in the list; before the
            // values have loaded, nothing happens.
            if (adapter != null) {
                adapter.selectValue(value);
            }
        }

        @Override
        public final void onPlaylistSelected(GetDynamicValuesResultMessage.DynamicValue item) {
            // A tap stores the chosen item's Id as the option value.
            setValue(item.Id);
        }
    }


    @Override
    public final OptionConfig2 getActorOptionConfig(Context context, HardwareActorProperty property, String actorTitle, String hardwareId) {
        return new SonosPlaylistOptionConfig(context, this, property, actorTitle, hardwareId);
    }

    @Override
    public final String getOptionActorDescriptionLabel(String propertyId, String value) {
        // Passes null instead of propertyId, so the property id is never handed on to the
        // superclass.
        return super.getOptionActorDescriptionLabel(null, value);
    }

    @Override
    public final OptionConfig2 getActorOptionConfig(Context context, String propertyId, String actorTitle, String hardwareId) {
        return new SonosPlaylistOptionConfig(context, this, propertyId, actorTitle, hardwareId);
    }

    public static final class SonosPlaylistOptionConfig extends ActorOptionConfig<SonosPlaylistProperty> implements PlaylistAdapter.PlaylistSelectionListener {
        RecyclerView valueList;
        PlaylistAdapter adapter;
        String currentValue;
        private String hardwareId;

        public SonosPlaylistOptionConfig(Context context, SonosPlaylistProperty sonosPlaylistProperty, String value, String propertyId, final String hardwareId) {
            super(context, sonosPlaylistProperty, value, propertyId);
            // currentValue is kept only to preselect the matching row once the values arrive.
            currentValue = value;
            this.hardwareId = hardwareId;
            requestValues();
        }

        private SonosPlaylistOptionConfig(Context context, SonosPlaylistProperty sonosPlaylistProperty, HardwareActorProperty model, String propertyId, String hardwareId) {
            super(context, sonosPlaylistProperty, model, propertyId);
            currentValue = model.getValue();
            this.hardwareId = hardwareId;
            requestValues();
        }

        private void requestValues() {
            // Same fetch as the control view, but keyed by the hardware id given to the
            // constructor and posted through getContext() cast to Activity; an empty result still
            // builds an empty adapter rather than showing a message.
            GetDynamicValuesResultHandler.requestDynamicValue(hardwareId, getProperty().getName(), new ResponseCallback() {
                @Override
                public void onResponse(final String response) {
                    ((Activity) getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            GetDynamicValuesResultMessage result = GsonProvider.gson().fromJson(response, GetDynamicValuesResultMessage.class);
                            adapter = new PlaylistAdapter(result.Data.Values, SonosPlaylistOptionConfig.this);
                            adapter.selectValue(currentValue);

                            if (valueList != null) {
                                valueList.setAdapter(adapter);
                            }
                        }
                    });
                }
            });
        }

        @Override
        public final void bindView(ViewGroup container) {
            LayoutInflater.from(container.getContext()).inflate(R.layout.device_option_list, this.container);
            valueList = (RecyclerView) container.findViewById(R.id.sonos_list);
            valueList.setLayoutManager(new LinearLayoutManager(getContext()));
            valueList.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
            // Attaches the adapter if the response has already come; otherwise requestValues
            // attaches it when it arrives.
            if (adapter != null) {
                valueList.setAdapter(adapter);
            }
        }


        @Override
        public final void onPlaylistSelected(GetDynamicValuesResultMessage.DynamicValue item) {
            setValue(item.Id);
        }
    }


}

/*
 * Feeds a RecyclerView with SOS alarm rows. Each row shows the contact's name, a call button and a
 * route button, plus up to three reverse-geocoded address lines once a location for the alarm's
 * device is known. The owner supplies alarms through the constructor or the package-visible alarms
 * list and pushes device positions in through setLocation, which stores them per alarm and rebinds
 * that row. Taps reach the owner through the listener field: SosAlarmViewHolder reports adapter
 * positions, and the bridge built in onCreateViewHolder maps them back to SosAlarm objects.
 * Address lookups run on a new background thread and post their text to the main thread.
 */
package nl.dorrivik.dorrivik.activities.sos;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.data.models.Contact;
import nl.dorrivik.data.models.SosAlarm;
import nl.malert.mobile.R;

public final class SosAlarmAdapter extends RecyclerView.Adapter {
    /**
     * Package-visible so the owner can clear and refill it directly; a notify call must follow,
     * and click positions index into it.
     */
    final List<SosAlarm> alarms = new ArrayList<>();

    /**
     * Last known location per alarm object, filled only by setLocation; an alarm without an entry
     * gets a disabled route button and no address.
     */
    private final HashMap<SosAlarm, LatLng> alarmLocations = new HashMap<>();
    final Context context;
    /**
     * Copies the given list's elements, so later changes to that list are not seen here.
     */
    public SosAlarmAdapter(Context context, List<SosAlarm> alarms) {
        this.alarms.addAll(alarms);

        this.context = context;
    }


    /**
     * Stores the location on the first alarm whose device id matches and rebinds only that row;
     * unknown device ids are ignored. Example: with alarms for devices A, B, B, setLocation(B, x)
     * updates index 1 only, and a second call replaces x.
     */
    public void setLocation(String deviceId, LatLng location) {
        for(int i = 0; i < this.alarms.size(); i++) {
            if(this.alarms.get(i).getDeviceId().equals(deviceId)) {
                this.alarmLocations.put(this.alarms.get(i), location);
                notifyItemChanged(i);
                return;
            }
        }
    }

    @Override
    public int getItemCount() {
        return alarms.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_sos_alarm, parent, false);

        // Turns the holder's positions into the alarm at that position and forwards it only when a
        // listener is set, so earlier taps do nothing.
        return new SosAlarmViewHolder(v, new SosAlarmViewHolder.ViewHolderListener() {
            @Override
            public void onItemClick(int position) {
                if (listener != null) listener.onItemClick(alarms.get(position));
            }

            @Override
            public void onCallClick(int position) {
                if (listener != null) listener.onCallClick(alarms.get(position));
            }

            @Override
            public void onRouteClick(int position) {
                if (listener != null) listener.onRouteClick(alarms.get(position));
            }
        });
    }

    /**
     * Assigned directly by the owner after construction and may stay null.
     */
    SosAlarmAdapter.SosAlarmListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final RecyclerView.ViewHolder holder = viewHolder;

        final SosAlarm alarm = alarms.get(position);

        bindAlarm(holder, alarm);
    }

    private void bindAlarm(final RecyclerView.ViewHolder holder, final SosAlarm alarm) {
        final SosAlarmViewHolder viewHolder = (SosAlarmViewHolder) holder;
        viewHolder.name.setText(alarm.getContactName());
        // A recycled row shows another alarm's address and buttons until it is reset
        viewHolder.addressLineOne.setText("");
        viewHolder.addressLineTwo.setText("");
        viewHolder.addressLineThree.setText("");
        viewHolder.callButton.setAlpha(1f);
        viewHolder.callButton.setEnabled(true);
        viewHolder.routeButton.setAlpha(1f);
        viewHolder.routeButton.setEnabled(true);

        // Closed in the finally block on every exit, including the early returns; the lookup
        // thread below does not use it.
        Realm realm = Dorrivik.getRealm();

        try {
            Contact contact = realm.where(Contact.class).equalTo("Id", alarm.getContactId()).findFirst();
            // No contact: the name is shown, with the buttons and empty address lines as reset above.
            if(contact == null) { return; }

            // A null or empty phone number dims the call button to 30% opacity and disables it.
            if(contact.getPhoneVoiceNumber() == null || contact.getPhoneVoiceNumber().isEmpty()) {
                viewHolder.callButton.setAlpha(.3f);
                viewHolder.callButton.setEnabled(false);
            }

            // Without a stored location the route button is dimmed and disabled, and the address
            // lines stay empty.
            if(!alarmLocations.containsKey(alarm)) {
                viewHolder.routeButton.setEnabled(false);
                viewHolder.routeButton.setAlpha(.3f);
                return;
            }

            final LatLng location = alarmLocations.get(alarm);

            // Reverse geocoding can block, so each bind of a located alarm starts a new thread;
            // any exception from it is swallowed, leaving the lines empty.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Geocoder geocoder = new Geocoder(context, Locale.getDefault());
                    try {
                        final List<Address> fromLocation = geocoder.getFromLocation(location.latitude, location.longitude, 1);

                        // At most one result is requested; a null or empty answer ends the thread
                        // with nothing posted.
                        if(fromLocation == null || fromLocation.size() == 0) return;

                        Handler handler = new Handler(Looper.getMainLooper());

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The row may have been rebound to another alarm meanwhile.
                                int pos = viewHolder.getAdapterPosition();
                                if (pos == RecyclerView.NO_POSITION || pos >= alarms.size() || alarms.get(pos) != alarm) return;

                                viewHolder.addressLineOne.setText("");
                                viewHolder.addressLineTwo.setText("");
                                viewHolder.addressLineThree.setText("");

                                // getMaxAddressLineIndex() is the index of the last line, so lines
                                // one to three fill as it reaches 0, 1 or 2; a value of 1 fills
                                // two lines, and -1 fills none.
                                if (fromLocation.get(0).getMaxAddressLineIndex() >= 0) {
                                    viewHolder.addressLineOne.setText(fromLocation.get(0).getAddressLine(0));
                                }

                                if (fromLocation.get(0).getMaxAddressLineIndex() > 0) {
                                    viewHolder.addressLineTwo.setText(fromLocation.get(0).getAddressLine(1));
                                }

                                if (fromLocation.get(0).getMaxAddressLineIndex() >= 2) {
                                    viewHolder.addressLineThree.setText(fromLocation.get(0).getAddressLine(2));
                                }
                            }
                        });
                    } catch (Exception ignored) { }
                }
            }).start();

        } finally {
            realm.close();
        }
    }

    public interface SosAlarmListener {
        void onItemClick(SosAlarm alarm);
        void onCallClick(SosAlarm alarm);
        void onRouteClick(SosAlarm alarm);
    }

    public static final class SosAlarmViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView name;
        final TextView addressLineOne;
        final TextView addressLineTwo;
        final TextView addressLineThree;

        private final ImageView callButton;
        private final ImageView routeButton;

        private final ViewHolderListener listener;

        public interface ViewHolderListener {
            void onItemClick(int position);
            void onCallClick(int position);
            void onRouteClick(int position);
        }

        /**
         * This holder listens to both buttons and the whole row, so onClick must tell them apart
         * by view id.
         */
        public SosAlarmViewHolder(View view, ViewHolderListener listener) {
            super(view);
            this.listener = listener;

            name = (TextView) view.findViewById(R.id.list_item_name_text_view);
            addressLineOne = (TextView) view.findViewById(R.id.address_line_one);
            addressLineTwo = (TextView) view.findViewById(R.id.address_line_two);
            addressLineThree = (TextView) view.findViewById(R.id.address_line_three);

            callButton = (ImageView) view.findViewById(R.id.sos_call_button);
            callButton.setOnClickListener(this);
            routeButton = (ImageView) view.findViewById(R.id.sos_route_button);
            routeButton.setOnClickListener(this);

            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A row being removed or not yet laid out has no adapter position, and that value must
            // not reach alarms.get.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            // Buttons are matched by id first; any other view, which can only be the row itself,
            // counts as an item click.
            if(v.getId() == routeButton.getId()) {
                this.listener.onRouteClick(getAdapterPosition());
            } else if(v.getId() == callButton.getId()) {
                this.listener.onCallClick(getAdapterPosition());
            } else {
                this.listener.onItemClick(getAdapterPosition());
            }
        }
    }
}

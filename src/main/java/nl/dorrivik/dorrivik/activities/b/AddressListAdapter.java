/*
 * Shows geocoded android.location.Address results in a list, one row per address: getView inflates
 * or reuses a row, then fills a street line from the feature name and a city line from the
 * locality and the first address line.
 */
package nl.dorrivik.dorrivik.activities.b;

import android.content.Context;
import android.location.Address;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import nl.malert.mobile.R;

public final class AddressListAdapter extends ArrayAdapter<Address> {

    public AddressListAdapter(Context context, List<Address> objects) {
        // Layout id 0 is passed because getView inflates its own row layout instead of using
        // ArrayAdapter's default.
        super(context, 0, objects);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_address, parent, false);
        }

        Address item = getItem(position);
        // With a null entry the row is returned as inflated or recycled, without new text.
        if (item == null) {
            return convertView;
        }

        TextView streetNameView = (TextView) convertView.findViewById(R.id.street_name);
        TextView cityNameView = (TextView) convertView.findViewById(R.id.city_name);

        String streetName = item.getFeatureName();
        if (streetName == null) {
            streetName = "";
        }

        streetNameView.setText(streetName);
        cityNameView.setText(String.format("%s, %s", item.getLocality(), item.getAddressLine(0)));

        return convertView;
    }
}

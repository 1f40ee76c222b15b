/*
 * Static helpers for a per-install random identifier stored in the default SharedPreferences and
 * for turning a seconds timestamp into a Calendar.
 */
package eu.dorrivik.service2;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Calendar;
import java.util.UUID;

import nl.malert.mobile.R;

public class Utilities {
    public static String getUniqueIdentifier(Context pContext) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(pContext);
        if (pref == null) {
            return UUID.randomUUID().toString();
        }
        // The first call creates and stores the UUID. apply updates the in-memory preferences at
        // once, so the getString below returns it.
        if (!pref.contains(pContext.getString(R.string.device_uuid))) {
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(pContext.getString(R.string.device_uuid), UUID.randomUUID().toString());
            editor.apply();
        }
        return pref.getString(pContext.getString(R.string.device_uuid), UUID.randomUUID().toString());
    }


    public static Calendar convertTimeToCalendar(final long pTimestamp) {
        Calendar result = Calendar.getInstance();
        // Input is in seconds, so 90 becomes 90000 ms.
        result.setTimeInMillis(pTimestamp * 1000L);
        return result;
    }
}

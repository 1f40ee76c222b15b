/*
 * Builds a Gson adapter that reads a JSON array of strings into a Realm list, wrapping each string
 * in a RealmString.
 */
package nl.dorrivik.data.models.TypeAdapters;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import io.realm.RealmList;

import java.io.IOException;

import nl.dorrivik.data.models.RealmString;

class RealmStringTypeAdapter {

    public static TypeAdapter<RealmList<RealmString>> getRealmStringTypeAdapter() {
        return new TypeAdapter<RealmList<RealmString>>() {
            @Override
            public void write(JsonWriter out, RealmList<RealmString> value) throws IOException {

            }

            @Override
            public RealmList<RealmString> read(JsonReader in) throws IOException {
                RealmList<RealmString> result = new RealmList<>();

                // The input must be an array, so a JSON null or an object here throws. An empty
                // array gives an empty list, and ["a","b"] gives two items in that order.
                in.beginArray();
                while (in.hasNext()) {
                    RealmString item = new RealmString(in.nextString());

                    result.add(item);
                }
                in.endArray();
                return result;
            }
        };
    }
}

/*
 * Gson-mapped holder for one key value carried in the JSON field "Key".
 */
package nl.dorrivik.dorrivik.websocket.keys;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public final class KeyData {

    @Expose
    @SerializedName("Key")
    public String key;
}

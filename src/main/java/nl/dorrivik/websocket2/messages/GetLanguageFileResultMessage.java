/*
 * Result envelope whose Data is a flat string-to-string map, starting empty rather than null.
 */
package nl.dorrivik.websocket2.messages;

import com.google.gson.annotations.Expose;

import java.util.HashMap;

public class GetLanguageFileResultMessage extends MessageHeader {

    /**
     * Each entry becomes one member of a single JSON object under Data.
     */
    @Expose
    public HashMap<String, String> Data = new HashMap<>();

    public GetLanguageFileResultMessage() {
        Type = TYPE_GET_LANGUAGE_FILE_RESULT;
    }

    public static class KeyValuePairs {
        @Expose
        public HashMap<String, String> KeyValueList = new HashMap<>();
    }
}

/*
 * Request envelope for a language file; the constructor creates an empty content object so callers
 * can fill Language and ChangedSince directly.
 */
package nl.dorrivik.websocket2.messages;

import com.google.gson.annotations.Expose;

public class GetLanguageFileMessage extends MessageHeader {

    @Expose
    public GetLanguageFileMessageContent Data;

    public GetLanguageFileMessage() {
        Data = new GetLanguageFileMessageContent();
        Type = TYPE_GET_LANGUAGE_FILE;
    }
}

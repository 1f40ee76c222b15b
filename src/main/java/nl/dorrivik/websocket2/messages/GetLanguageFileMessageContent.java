/*
 * Payload of the language file request: a language and a since-marker, both strings that stay null
 * unless set.
 */
package nl.dorrivik.websocket2.messages;

import com.google.gson.annotations.Expose;

public class GetLanguageFileMessageContent {

    @Expose
    public String Language;

    @Expose
    public String ChangedSince;

}

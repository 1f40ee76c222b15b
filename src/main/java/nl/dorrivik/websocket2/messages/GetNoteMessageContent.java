/*
 * Content of a single-note request; getMessageType returns the same text as
 * MessageHeader.TYPE_GET_NOTE, and Id stays null until set.
 */
package nl.dorrivik.websocket2.messages;

import com.google.gson.annotations.Expose;

public class GetNoteMessageContent implements IMessageContent {

    @Override
    public String getMessageType() {
        return "GetNote";
    }

    @Expose
    public String Id;

}

/*
 * Result payload in which Data is exposed, while Result has no @Expose and is left out whenever
 * Gson writes only exposed fields.
 */
package nl.dorrivik.dorrivik.websocket.messages;

import com.google.gson.annotations.Expose;

import nl.dorrivik.websocket2.messages.UpdateconfigMessageContent;

public class UpdateConfigResultResult {

    public String Result;

    @Expose
    public final UpdateconfigMessageContent Data = new UpdateconfigMessageContent();

}

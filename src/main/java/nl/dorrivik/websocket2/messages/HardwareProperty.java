/*
 * Name, value and last-update triple for one hardware property; all three travel as strings, the
 * timestamp included.
 */
package nl.dorrivik.websocket2.messages;

import com.google.gson.annotations.Expose;

public class HardwareProperty {

    @Expose
    public String Name;

    @Expose
    public String LastUpdateDateTime;

    @Expose
    public String Value;
}

/*
 * Holds a label, detail text, optional sender address and a timestamp. The shorter constructors
 * chain to the four-argument one, which defaults address to null and the time to now. toString
 * leaves out the address.
 */
package com.zenvalin.camera_sniffer_android_lib.panasonic;

import java.net.InetAddress;

public class Announcement
{
  private String label;
  private String detail;
  private long   timestamp;
  private InetAddress address;

  public Announcement(String label, String detail)
  {
    this(label, detail, null);
  }

  // Timestamp is in seconds since the epoch
  public Announcement(String label, String detail, InetAddress address)
  {
    // Integer division truncates, so 1500 ms becomes 1 second.
    this(label, detail, address, System.currentTimeMillis()/1000);
  }

  public Announcement(String label, String detail, InetAddress address, long timestamp) {
    this.label = label;
    this.detail = detail;
    this.timestamp = timestamp;
    this.address = address;
  }

  @Override
  public String toString() {
    return label + " " + timestamp + " " + detail;
  }
}

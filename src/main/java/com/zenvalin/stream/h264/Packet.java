/*
 * Base for media packets holding a data buffer, flags and a timestamp. getData returns the
 * internal array itself, so changes made through it alter equals and hashCode. Equality compares
 * array contents, flags and timestamp, and needs the same runtime class.
 */
package com.zenvalin.stream.h264;

import java.util.Arrays;

public abstract class Packet {

    /**
     * Packet data.
     */
     protected byte[] data;

    /**
     * Packet flags.
     */
     protected int flags;
  
  /**
   * Timestamp
   */
    protected long timestamp;
     
  /**
   * @return Packet data buffer.
   */
  public  final byte[] getData() {
      return data;
  }

  public  final long getTimestamp() {

      return timestamp;
  }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;

        Packet packet = (Packet) obj;

        if (flags != packet.flags) return false;
        if (timestamp != packet.timestamp) return false;
        if (!Arrays.equals(data, packet.data)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + Arrays.hashCode(data);
        result = 31 * result + flags;
        // Folds the 64-bit timestamp into an int by xoring its high and low halves.
        result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
        return result;
    }
}

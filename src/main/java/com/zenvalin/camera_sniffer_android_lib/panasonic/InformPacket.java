/*
 * Validates a received UDP datagram and extracts the announced fields. The constructor runs parse,
 * which checks the minimum length, a start marker, an identifier block, a trailing checksum and
 * the message type. It then copies the MAC and reads tag/length/value fields into an EnumMap. Any
 * failed check logs and returns with the fields unset, so the getters throw MessageException
 * instead of returning data.
 */
package com.zenvalin.camera_sniffer_android_lib.panasonic;

import android.util.Log;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Locale;

public class InformPacket
{
  /**
   * Null until parsing succeeds; maps each recognised ParamCode to its raw value bytes.
   */
  private EnumMap parsedFields;
  private byte[] macAddress;

  public InformPacket(DatagramPacket packet) {
    parse(packet);
  }

  // Big-endian unsigned 16-bit value
  public static final int readUint16(byte b1, byte b2) {
    // Masking with 255 stops sign extension: bytes 0x01 and 0xFF give 256 + 255 = 511, not a
    // negative number.
    return (b1 & 255) << 8 | b2 & 255;
  }

  // Sum of the first len bytes, starting at 1
  static int checksum(byte[] message, int len) {
    int cksum = 1;
    for (int i = 0; i < len; i++) {
      cksum += (message[i] & 255);
    }
    return cksum;
  }

  public static final String toHex(byte[] message, int off, int length)
  {
    StringBuilder result = new StringBuilder();
    int len = off + length;
    for (int i = off; i < len; ) {
      // A negative byte sign-extends to eight hex digits, e.g. -1 gives "ffffffff", so only the
      // last two are kept; 0x0A gives "a" and is zero-padded, and {0x0A, -1} prints as "0A FF".
      String raw = Integer.toHexString(message[i]);
      if (raw.length() == 1)
        result.append("0");
      else if (raw.length() != 2)
        raw = raw.substring(raw.length() - 2);
      result.append(raw);

      if (++i < len) {
        result.append(" ");
      }
    }
    return result.toString().toUpperCase(Locale.ENGLISH);
  }

  private void parse(DatagramPacket packet) {
    byte[] correctHeader = { 0, 1 };

    byte[] message = packet.getData();
    int len = packet.getLength();
    // At least 48 bytes are needed for the fixed header, and this also keeps every fixed-offset
    // read below in bounds.
    if ((len < 48) || (message.length < 48) || (len > message.length)) {
      Log.e("Parsing Panasonic: ", "message is too small");
      return;
    }
    if (!matchesAt(message, 0, correctHeader)) {
      Log.e("Parsing Panasonic: ", "incorrect message header:" + toHex(message, 0, 2));
      return;
    }

    // The identifier block must occur at offset 24; at 10 bytes it ends well inside the 48-byte
    // minimum.
    if (!matchesAt(message, 24, header)) {
      Log.e("Parsing Panasonic: ", "incorrect identifier found in the message header: " + toHex(message, 24, header.length));
      return;
    }

    // The last two bytes hold the checksum and are excluded: if the preceding bytes sum to 0x0120,
    // the trailer must read 0x01 0x21.
    int cksum = checksum(message, len - 2);
    int msgCksum = readUint16(message[(len - 2)], message[(len - 1)]);
    if (msgCksum != cksum) {
      Log.e("Parsing Panasonic: ", "invalid checksum");
      return;
    }

    int type = readUint16(message[4], message[5]);
    if (type != MessageType.INFORM.getCode()) {
      Log.e("Parsing Panasonic: ", "not an inform message: " + toHex(message, 4, 2));
      return;
    }
    // The MAC is stored before the field loop, so a later field error must clear it again.
    this.macAddress = new byte[6];
    System.arraycopy(message, 6, this.macAddress, 0, 6);

    this.parsedFields = new EnumMap(ParamCode.class);

    // A reverse lookup from wire code to enum constant; codes not in ParamCode are skipped but
    // still consumed.
    HashMap codeToParamCode = new HashMap();
    ParamCode[] values = ParamCode.values();
    int l = values.length;
    for (int i = 0; i < l; i++) {
      ParamCode code = values[i];
      codeToParamCode.put(Integer.valueOf(code.getCode()), code);
    }
    // Fields after the 48-byte header: 2-byte code, 2-byte length, value
    int ptr = 48;
    // Stops when fewer than four bytes remain for a code and a length. If no termination code is
    // seen, the fields read so far are kept.
    for (; ptr + 3 < len; ) {
      int code = readUint16(message[(ptr++)], message[(ptr++)]);
      if (code == ParamCode.TERMINATION.getCode()) {
        break;
      }
      int valLen = readUint16(message[(ptr++)], message[(ptr++)]);

      // Rejects a value reaching the packet end: with len 60, ptr 56 and valLen 4, 60 >= 60 fails
      // and both results are cleared.
      if (ptr + valLen >= len) {
        Log.e("Parsing Panasonic: ", "termination code not found before end of message");
        this.parsedFields = null;
        this.macAddress = null;
        return;
      }
      byte[] value = new byte[valLen];
      System.arraycopy(message, ptr, value, 0, valLen);

      if (codeToParamCode.containsKey(Integer.valueOf(code))) {
        // A repeated known code overwrites its earlier value.
        this.parsedFields.put((ParamCode)codeToParamCode.get(Integer.valueOf(code)), value);
      }
      ptr += valLen;
    }
  }

  /**
   * Expected identifier bytes, compared at offset 24 by parse.
   */
  static final byte[] header = { 32, 17, 30, 17, 35, 31, 30, 25, 19, 0 };

  /**
   * The caller must ensure offset + a2.length fits in a1, or the index throws.
   */
  public static final boolean matchesAt(byte[] a1, int offset, byte[] a2)
  {
    for (int i = 0; i < a2.length; i++) {
       if (a1[(offset + i)] != a2[i]) {
        return false;
       }
    }

    return true;
  }
  /**
   * Separates "nothing parsed" from "field absent" so callers get a specific message.
   */
  private byte[] getField(ParamCode field) throws MessageException {
    if (this.parsedFields == null) {
      throw new MessageException("no message parsed");
    }
    byte[] value = (byte[])this.parsedFields.get(field);
    if (value == null) {
      throw new MessageException("code " + field + " was not found in the message");
    }
    return value;
  }

  /**
   * Finds where the run of trailing zeros starts: {65, 66, 0, 0} gives {65, 66}; an all-zero array
   * gives an empty one; no trailing zero gives a full copy.
   */
  private static byte[] trimTrailingZeros(byte[] array) {
    int firstZero = array.length;
    for (int i = array.length - 1; (i >= 0) && (array[i] == 0); i--) {
      firstZero = i;
    }
    byte[] res = new byte[firstZero];
    System.arraycopy(array, 0, res, 0, res.length);
    return res;
  }

  public byte[] getMacAddress() throws MessageException {
    if (this.macAddress == null) {
      throw new MessageException("no message parsed");
    }
    return this.macAddress;
  }

  public int getPort() throws MessageException {
    byte[] value = getField(ParamCode.IPV4_PORT);
    // Only the first two bytes are read, so longer values are accepted.
    if (value.length < 2) {
      throw new MessageException("code " + ParamCode.IPV4_PORT + " has an invalid length");
    }
    return readUint16(value[0], value[1]);
  }

  public String getModelName() throws MessageException {
    byte[] value = trimTrailingZeros(getField(ParamCode.MODEL_NAME));
    // Also trims surrounding whitespace, unlike getCameraName.
    return new String(value).trim();
  }

  public String getCameraName() throws MessageException {
    byte[] value = trimTrailingZeros(getField(ParamCode.CAMERA_NAME));
    return new String(value);
  }

  public InetAddress getAddress() throws MessageException, UnknownHostException {
    byte[] address = getField(ParamCode.IPV4_ADDRESS);
    // getByAddress needs a 4- or 16-byte value, otherwise it throws UnknownHostException.
    return InetAddress.getByAddress(address);
  }
}

/*
 * Holds one frame's bytes together with a numeric timestamp and a flag telling whether that
 * timestamp came from an X-Timestamp header. The constructor turns the timestamp string into a
 * long, using 0 when the string is null or not a number. equals and hashCode compare the byte
 * contents, the flag and the timestamp value.
 */
package com.zenvalin.streaming;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicLong;

/**
 * MediaFrame represents a full JPEG video frame together with its timestamp
 * and whether that timestamp came from an X-Timestamp header.
 */
@SuppressWarnings("hiding")
public final class MediaFrame{
	
	public byte[] data;
	AtomicLong timestamp;
	boolean hasXTimestamp;
	
	public MediaFrame(byte[] data,boolean hasXTimestamp,String timestamp) {
		super();
		this.data = data;
		this.hasXTimestamp=hasXTimestamp;
		// After construction the timestamp is never null. For example, a null string or "abc" both
		// leave it at 0; the NumberFormatException from "abc" is printed and swallowed.
		this.timestamp=new AtomicLong();
		Long lTimestamp=0L;
		try {
			if(timestamp!=null){
				lTimestamp = Long.valueOf(timestamp);
				this.timestamp.set(lTimestamp);
			}else{
				this.timestamp.set(lTimestamp);
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.timestamp.set(lTimestamp);
		}
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		MediaFrame other = (MediaFrame) obj;
		// Compares array contents rather than references, matching the Arrays.hashCode used in
		// hashCode, so two frames with equal bytes, flag and timestamp are equal.
		if (!Arrays.equals(data, other.data))
			return false;
		if (hasXTimestamp != other.hasXTimestamp)
			return false;
		if (timestamp == null) {
			if (other.timestamp != null)
				return false;
		} else if (other.timestamp == null || timestamp.get() != other.timestamp.get())
			return false;
		return true;
	}

	@Override
	public final int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + Arrays.hashCode(data);
		// 1231 and 1237 are the values Boolean.hashCode returns for true and false.
		result = prime * result + (hasXTimestamp ? 1231 : 1237);
		result = prime * result + ((timestamp == null) ? 0 : Long.valueOf(timestamp.get()).hashCode());
		return result;
	}
	
}

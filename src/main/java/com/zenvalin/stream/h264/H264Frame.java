/*
 * A NAL unit tagged with its H.264 type, read from the low 5 bits of the byte after a 3-byte start
 * code.
 */
package com.zenvalin.stream.h264;

public final class H264Frame extends NalUnit {

    public NalType nalType;
    
		private H264Frame(byte[] iframe, int offset, int length, long timestamp, byte flags) {
      super(iframe, timestamp);
      // 0x65 & 0x1F = 5 gives IDR_SLICE; data of 3 bytes or fewer, or an unlisted code, gives
      // null.
      this.nalType = data.length > 3 ? NalType.fromCode(data[3] & 0x1F) : null;
      this.parsed = false;
      this.offset = offset;
      this.length = length;
		}
		
    public H264Frame(byte[] data, int offset, int length, long timestamp) {
    	 this(data, offset, length, timestamp,(byte)0);
    }
    
    @Override
    public final CodecType getCodecType() {
    	return CodecType.H264;
    }
    private boolean parsed;
}

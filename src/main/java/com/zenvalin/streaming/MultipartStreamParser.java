/*
 * Parses a multipart stream into frame objects, one part per nextFrame call. nextFrame skips blank
 * lines, gathers the header lines into a HeaderMap, then reads the body. The body is read by a
 * content-length or datalen header; once a part arrives without one, it switches for good to
 * scanning lines up to the next boundary. buildFrame copies the body out of the shared buffer,
 * base64-decodes it when asked, and maps the Content-Type to a MediaFrame, H264Frame, String,
 * AudioMessage or raw bytes. H264 SPS and PPS units are gathered until both exist, which fixes the
 * width and height used for later frames. The buffer, last length, chosen length header and
 * SPS/PPS lists persist across calls.
 */
package com.zenvalin.streaming;

import android.util.Log;

import android.util.Base64;
import com.zenvalin.stream.ContentTypeInfo;
import com.zenvalin.stream.HeaderMap;
import com.zenvalin.stream.MimeType;
import com.zenvalin.stream.StreamException;
import com.zenvalin.stream.StreamParser;
import com.zenvalin.stream.h264.H264Config;
import com.zenvalin.stream.h264.H264Frame;
import com.zenvalin.stream.h264.NalType;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MultipartStreamParser extends StreamParser {
	
	/**
	 * The boundary with "--" prepended. readPartBody compares it against the start of each body
	 * line.
	 */
	private final String boundaryPrefix;
	
	/**
	 * Header string for the most recent JPEG part, passed to MediaFrame.
	 */
	private String timestamp="0";
	private boolean hasXTimestamp=false;
	/**
	 * Remembers the first length header name found, so later parts are looked up only under that
	 * name.
	 */
	private String lengthHeader;
	private HeaderMap headers;
	protected byte[] buffer;
	private int lastLength = -1;
	private boolean useHeaderLength = true;
	/**
	 * Always true, so neither read loop stops when no bytes are available; they block on the
	 * reader instead.
	 */
	private final boolean keepReading = true;
	private List ppsFrames;
	private List spsFrames;
	private int width = -1;
	private int height = -1;
	private H264Config codecConfig;
	private final String lengthHeaders[] = { "content-length", "datalen" };

	public final Object nextFrame() throws StreamException, IOException {
		try {
			String boundary = null;
			// skip empty lines till we encounter a boundary from which we start
			while (keepReading || reader.stream.available() != 0) {
				boundary = reader.readLine();
				// Stops at the first non-empty line, or at null when the stream ends.
				if (boundary == null || boundary.length() != 0) {
					break;
				}
			}
			
			// if its a boundary then proceed else return
			if (boundary == null || boundary.length() == 0) {
				// The first non-empty line is not compared with the boundary. It is fed to the
				// header parser as the first line, like any other.
				return null;
			}
			
			
			String line = boundary;
			String prevline = "";
			headers = new HeaderMap();

			do { 
				// parse and collect mime headers
				if (!line.startsWith("\t")) {
					headers.parseHeaderLine(line, false);
					
				} else {
					// continuation of the previous header line
					line = prevline + line.trim();
					// A line starting with a tab is trimmed, appended to the previous line, and
					// parsed again with the continuation flag set.
					headers.parseHeaderLine(line, true);
				}

				prevline = line;
				line = reader.readLine();
			} while (line != null && line.length() > 0);
			int partLen = -1;

			// Read content-length
			if (useHeaderLength){
				// A non-numeric length value makes readLength throw NumberFormatException, which
				// propagates out of nextFrame.
				partLen = readLength(headers);
				
			}
			// Defaults to the current time unless a numeric "timestamp" header overrides it. Only
			// the H264 path uses this value.
			long tstamp = System.currentTimeMillis();
			boolean badTimestamp = false;
			
			
			//Manage the Timestamp
			if(headers.containsHeader("timestamp")){
				try {
					tstamp = Long.parseLong(headers.getFirstValue("timestamp").trim());
				} catch (NumberFormatException e) {
					Log.e("MultipartStreamParser", "Error parsing timestamp - Number Format Exception");
					// The body is still read below so the stream stays aligned on part boundaries;
					// the part is then discarded by returning null.
					badTimestamp = true;
				}
			}
			
			// Read the part body, by length if known, else up to the next boundary
			if (partLen == 0) {
				// An empty part is skipped by reading the next part recursively.
				return nextFrame();
			} else if (partLen >= 0) {
				
				// Part size is capped at 1000000 bytes, the same limit readPartBody enforces.
				if (partLen > 1000000) {
					throw new StreamException("part length " + partLen + " exceeds 1000000 bytes");
				}
				
				// An existing buffer is reused unless it is more than three times the part. For
				// example, a 10000-byte buffer and a 3000-byte part give 10000 > 9000, so a new
				// buffer of 3600 bytes is allocated.
				if (buffer != null && buffer.length >= partLen) {
					if (buffer.length > partLen * 3) {
						buffer = new byte[(int) (partLen * 1.2)];
					}
				} else {
					buffer = new byte[(int) (partLen * 1.2)];
				}

				// Fills exactly partLen bytes at the start of buffer; anything beyond that is left
				// over from earlier parts.
				reader.readFully(buffer, partLen);
			} else {
				// From here on, length headers are never consulted again for this parser.
				useHeaderLength = false;
				partLen = readPartBody();
				
			}

			if (badTimestamp) {
				return null;
			}

			// readPartBody returns 0 when the boundary follows immediately, so that part is
			// skipped.
			if (partLen <= 0){
				return nextFrame();
			}
				
			lastLength = partLen;
			return buildFrame(headers, partLen, tstamp);
		} catch (IOException ioe) {
			ioe.printStackTrace();
			closeStream();
			throw ioe;
		}
	}

	private Object buildFrame(HeaderMap headers, int partLen, long timestamp)
																				throws StreamException {
		Object frame = null;
		ContentTypeInfo typeInfo = parseContentType(headers);
		if (partLen <= 0) {
			return null;
		}

		byte[] frameBytes = new byte[partLen];
		// The copy lets buffer be reused for the next part while the frame keeps its own bytes.
		System.arraycopy(buffer, 0, frameBytes, 0, partLen);
		String cb64 = headers.getFirstValue("Content-Transfer-Encoding");

		if (cb64 != null && "base64".equals(cb64.trim())) {
			// Decodes only when the header value, once trimmed, is exactly "base64"; the
			// comparison is case-sensitive.
			frameBytes = Base64.decode(frameBytes, Base64.DEFAULT);
		}

		switch (typeInfo.mimeType) {
			case JPEG:
				if(headers.containsHeader("X-Timestamp")){
					hasXTimestamp=true;
				    // X-Timestamp is preferred over Timestamp. With neither header the string is
				    // "0", giving a MediaFrame timestamp of 0.
				    this.timestamp=headers.getFirstValue("X-Timestamp");
				}else if(headers.containsHeader("Timestamp")){
					hasXTimestamp=false;
			        this.timestamp=headers.getFirstValue("Timestamp");
			    }else{
			    	hasXTimestamp=false;
			    	this.timestamp="0";
			    }
				Log.d("MultipartStreamParser", String.format("Got MJPEG: %d. bytes.", frameBytes.length));
				frame=new MediaFrame(frameBytes, hasXTimestamp, this.timestamp);
				break;
			case H264:

		        if(null == spsFrames){
		            spsFrames=new ArrayList();
		        }
		        if(null == ppsFrames){
		            ppsFrames=new ArrayList();
		        }

		        // Here timestamp is the long parameter (tstamp), not the string field. Width and
		        // height stay -1 until SPS and PPS have both been seen.
		        Object h264Frame=new H264Frame(frameBytes, width, height, timestamp);



		        // if we haven't successfully read sps and pps then keep trying
		        if((spsFrames.size()==0) || (ppsFrames.size()==0)){

		            H264Frame h264 = (H264Frame) h264Frame;

		            // These checks run only while either list is empty, so later SPS/PPS units are
		            // not collected.
		            if(h264.nalType==NalType.SPS){
		                spsFrames.add(h264);

		            }else if(h264.nalType==NalType.PPS){
		                ppsFrames.add(h264);

		            }

		            Log.d("MultipartStreamParser", String.format("Got H264: %d. bytes.", frameBytes.length));
		            // The width == -1 guard means the H264Config is built once, from the first SPS
		            // and PPS pair.
		            if(spsFrames.size()>0 && ppsFrames.size()>0 && width==-1){
		                this.codecConfig=new H264Config(spsFrames, ppsFrames);
		                this.width=this.codecConfig.getWidth();
		                this.height=this.codecConfig.getHeight();
		                // re-create the frame with the decoded dimensions
		                h264Frame=new H264Frame(frameBytes, width, height, timestamp);
		            }
		        }

				frame = h264Frame;
				
				break;

			case TEXT:
				String enc = null;
				if (typeInfo.parameters.containsKey("charset")) {
					enc = (String) typeInfo.parameters.get("charset");
				}
				
				try {
					// Only the value "UTF-8" (in any letter case) selects UTF-8. Any other
					// charset is decoded as US-ASCII.
					if (enc != null && enc.equalsIgnoreCase("UTF-8")) {
						frame = new String(frameBytes, "UTF-8");
					} else {
						frame = new String(frameBytes, "US-ASCII");
					}
				} catch (UnsupportedEncodingException usee) {
					usee.printStackTrace();
					// If the charset is unsupported, the part is returned as raw bytes instead.
					frame = frameBytes;
				}
				break;
			case G711_PCM_ALAW:
				
				frame = new AudioMessage();
				((AudioMessage) frame).data = frameBytes;
				
				break;
			default:
				// Unrecognised types are returned as the (possibly base64-decoded) byte array.
				frame = frameBytes;
				break;
		}
		 
		return frame;
	}

	/**
	 * Takes the first Content-Type value and strips an optional "content-type:" label. The MIME
	 * type comes from the text before the first ';'. The rest is split on ';' into name=value
	 * pairs; names are lowercased and trimmed, and surrounding quotes are removed from values. For
	 * example, "image/jpeg; q=\"1\"" yields the type for "image/jpeg" and the map {q=1}. Any
	 * exception is rethrown as StreamException.
	 */
	private static ContentTypeInfo parseContentType(HeaderMap headers) throws StreamException {
	   
		ContentTypeInfo typeInfo = null;
		try {
		
			String ctypeStr = null;
			
			if (headers != null) {
				List v = headers.values.getValues(HeaderMap.canonicalKey("Content-Type"));
				
				if(v != null && v.size() > 0 ) {
					ctypeStr = (String)v.get(0);
				}
			}
			
			if (ctypeStr != null) {
			
				MimeType mt = null;
				String ctstr = ctypeStr;
				
				// strip a leading "content-type:" label if present
				if (ctstr.toLowerCase().startsWith("content-type:")) {
					ctstr = ctstr.substring(ctstr.indexOf(":") + 1).trim();
				}
				
				
				if (ctstr != null) {
					int delimeter = ctstr.indexOf(";", 0);
					// Looking at the value before the first delimiter
					mt = MimeType.fromMimeType(ctstr.substring(0, delimeter == -1 ? ctstr.length() : delimeter));
				}

				// put parameters in a map
				Map pmap = new HashMap();
				String p = null,
				n = null,
				v2 = null;
				
				int s = 0;
				
				int l = 0;

				// With no ';', s starts at -1, so the whole string is scanned once as a parameter.
				// Tracing "text/plain;charset=UTF-8": s=10, then 11, l becomes 24, p is
				// "charset=UTF-8", and the loop ends with s=24.
				for (s = ctstr.indexOf(";", 0); s != ctstr.length(); s = l) {
					++s;
					l = ctstr.indexOf(";", s);
					if (l == -1){
						l = ctstr.length();
					}
					p = ctstr.substring(s, l);
					int eqpos = p.indexOf("=");
					if (eqpos != -1) {
						n = p.substring(0, eqpos);
						v2 = p.substring(eqpos + 1, p.length());
						if (v2.startsWith("\"") && v2.endsWith("\"")) {
							v2 = v2.substring(1, v2.length() - 1);
						}
						pmap.put(n.toLowerCase().trim(), v2);
					}
				}
				typeInfo = new ContentTypeInfo(mt, pmap);
			}
			
		} catch (Exception ioe) {
			throw new StreamException(ioe.toString());
		}
		
		// Parts without a Content-Type header are treated as OCTET.
		return typeInfo != null ? typeInfo : new ContentTypeInfo(MimeType.OCTET);
	}

	public final void closeStream() {
		try {
			reader.stream.close();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
	}

	/**
	 * Reads body lines until one starts with boundaryPrefix. Earlier lines, including their line
	 * endings, are appended to buffer; the boundary line is consumed but not stored. Returns the
	 * number of body bytes.
	 */
	private int readPartBody() throws StreamException, IOException {

		boolean foundBoundary = false;
		int totalLen = 0;
		long startT = 0;
		boolean waiting = false;

		final byte[] boundaryBytes = boundaryPrefix.getBytes("US-ASCII");

		// Allocate if reading for first time.
		if (buffer == null) {
			// The first scan starts with a 9000-byte buffer.
			buffer = new byte[9000];
		} else if (lastLength > 0 && buffer.length > lastLength * 3) {
			// shrink inefficient buffers
			buffer = new byte[(int) (lastLength * 1.2)];
		}


		readLoop:
		do {
			// Since keepReading is true this never breaks; it only notes that the stream had no
			// bytes ready.
			if (reader.stream.available() == 0) {
				if (!keepReading) {
					break; // stop here
				} else {
					waiting = true;
					startT = System.currentTimeMillis();
				}
			}

			// Time spent waiting for data (not reported).
			if (waiting) {
				long timeLapse = System.currentTimeMillis() - startT;
				waiting = false;
			}

			// Read the next line, up to and including '\n', into the reader's buffer.
			int filled = 0;
			while (true) {
				// The mark lets the reader rewind to the start of this chunk, so only the bytes up
				// to the newline are consumed and the rest stays in the stream.
				reader.stream.mark(128);
				// Adds 1024 bytes to the reader's buffer whenever fewer than 1024 remain past
				// filled, leaving room for the next 128-byte chunk.
				if (filled + 1024 >= reader.buffer.length) {
					byte[] grown = new byte[reader.buffer.length + 1024];
					System.arraycopy(reader.buffer, 0, grown, 0, reader.buffer.length);
					reader.buffer = grown;
				}
				int bytesRead = reader.readBytes(reader.buffer, filled, 128);
				int end = filled + bytesRead;
				for (int pos = filled; pos < end; pos++) {
					if ('\n' == (char) reader.buffer[pos]) {
						// rewind and consume only up to the newline
						reader.stream.reset();
						int lineRest = pos - filled + 1;
						reader.readBytes(reader.buffer, filled, lineRest);
						// The line spans reader.buffer from 0: earlier chunks without a newline,
						// plus this chunk up to and including '\n'.
						int lineLen = filled + lineRest;
						byte[] buff = new byte[lineLen];
						System.arraycopy(reader.buffer, 0, buff, 0, lineLen);

						if (boundaryBytes != null) {
							// does the line start with the boundary?
							boolean matchTemp = false;
							// This is a prefix test, so a closing line such as "--myboundary--"
							// also counts as a boundary.
							if (buff.length >= boundaryBytes.length) {
								matchTemp = true;
								for (int k = 0; k < boundaryBytes.length; k++) {
									if (buff[k] != boundaryBytes[k]) {
										matchTemp = false;
										break;
									}
								}
							}

							if (matchTemp) {
								foundBoundary = true;
								// Setting foundBoundary ends the outer do-while on this continue.
								continue readLoop;
							}
						}

						// Accumulate till we find the boundary
						int newLen = totalLen + buff.length;

						// The buffer grows to exactly the needed size. Scanning fails once the
						// body would exceed 1000000 bytes.
						if (newLen > buffer.length) { // compare to internal buffer
							byte[] newBuffer = new byte[newLen]; // grow if needed

							if (newBuffer.length > 1000000) {
								throw new StreamException("could not find the boundary in the next 1000000 bytes");
							}

							// Copy over from parser buffer to new buffer.
							System.arraycopy(buffer, 0, newBuffer, 0, buffer.length); 
							buffer = newBuffer;
						}

						// Copy from the line buffer(buff) to parser buffer.
						System.arraycopy(buff, 0, buffer, totalLen, buff.length);
						totalLen += buff.length;
						continue readLoop;
					}
				}
				// No newline in this chunk, so it is kept and the next 128 bytes are read after
				// it.
				filled = end;
			}
		} while (!foundBoundary);

		// buffer is replaced by a same-length copy. The caller uses totalLen, not buffer.length,
		// as the body size.
		int allocatedLen = buffer.length;
		byte[] frame = new byte[allocatedLen];
		System.arraycopy(buffer, 0, frame, 0, buffer.length);
		buffer = frame;
		return totalLen;
	}

	public MultipartStreamParser(InputStream stream, String boundary) throws IOException {
		// The boundary passed in has "--" prepended before matching.
		this(stream, boundary, (byte) 0);
	}

	private MultipartStreamParser(final InputStream stream, String boundry, byte unused)
																					throws IOException {
		super(stream);

		if (boundry == null) {
			throw new IOException("the boundary is not set");
		}
		
		boundaryPrefix = "--" + boundry;

	}

	/**
	 * Returns -1 when no length header is present.
	 */
	private int readLength(HeaderMap headers) {
		int partLen = -1;
		String hlen = null;

		if (lengthHeader == null) {
			for (int j = 0; j < lengthHeaders.length; j++) {
				hlen = headers.getFirstValue(lengthHeaders[j]);

				if (hlen != null) {
					lengthHeader = lengthHeaders[j];
					hlen = hlen.trim();
					break;
				}
			}
		} else {
			if (headers.containsHeader(lengthHeader)) {
				hlen = headers.getFirstValue(lengthHeader).trim();
			}
		}

		if (hlen != null) {
			// A non-numeric value throws NumberFormatException to the caller.
			partLen = Integer.parseInt(hlen);
		}

		return partLen;
	}
}

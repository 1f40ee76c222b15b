/*
 * Wraps an input stream in a buffered DataInputStream and reads it either as text lines or as raw
 * byte blocks, adding every consumed byte to bytesRead. readLine maps each byte to one char of
 * equal value and returns null when reading fails.
 */
package com.zenvalin.stream;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public final class ByteStreamReader {
	private long bytesRead;
	public DataInputStream stream;
	public byte[] buffer = new byte[10240];
	
	/**
	 * Ends at '\n' and drops '\r', though '\r' still counts toward the cap. It gives up once 2049
	 * bytes pass without a '\n', so a line of 2048 bytes is the longest accepted. A last line with
	 * no trailing '\n' reaches EOF and also yields null.
	 */
	public final String readLine() {
    try {
    	StringBuffer sb = new StringBuffer();
      int ch = 0;
      int count = 0;
      while ((ch = stream.read()) >= 0) {
      	bytesRead++;
      	if (ch == '\n') {
      		break;
      	} else if (ch != '\r') {
      		sb.append((char) ch);
      	}
      	if (count++ == 2048) {
      		break;
      	}
      } 
      if (ch < 0) {
          throw new EOFException("End of file on stream while reading string");
      }
      // count only passes 2048 when the loop stopped before the end of the line
      if (count > 2048)
          throw new IOException("the line is too long, read so far: " + sb.toString());
      return sb.toString();          
    } catch (Exception e) {
    	Log.d("CombinedDataInputStream","Exception that broke the video streaming...researching!");
    	e.printStackTrace();
    }
    return null;
	}

  public ByteStreamReader(InputStream stream) {
  	// An existing BufferedInputStream is wrapped directly instead of being buffered twice.
  	if (stream instanceof BufferedInputStream) {
  		this.stream = new DataInputStream((BufferedInputStream)stream);
  	} else
  		this.stream = new DataInputStream(new BufferedInputStream(stream));
  	bytesRead = 0;
  }
  
  public final int readBytes(byte[] b, int off, int len) throws IOException {
  	int k = stream.read(b,off,len);
   	if (k >= 0 ) 
   		bytesRead += k;
       return k;
  }
  
  /**
   * Always fills b from index 0. One read may return fewer bytes than asked, so it loops until len
   * bytes arrive or throws EOFException.
   */
  public final void readFully(byte[] b, int len) throws IOException {
  	int total = 0, offset = 0, done = 0;
  	while (total < len) {
  		 done = readBytes(b,offset+0,len-total);
  		 if (done < 0) 
  			 throw new EOFException("end of file reached in readFully");
  		 total += done;
  		 offset+= done;
  	}
  }
}

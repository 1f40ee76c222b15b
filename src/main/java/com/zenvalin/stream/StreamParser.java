/*
 * Gives subclasses a ByteStreamReader over the stream; a null stream leaves reader null.
 */
package com.zenvalin.stream;

import java.io.InputStream;

public  class StreamParser {

  protected ByteStreamReader reader;

  protected StreamParser(InputStream stream) {
  	 if (stream != null) {
  	 	this.reader = new ByteStreamReader(stream);
    }
  	}
}

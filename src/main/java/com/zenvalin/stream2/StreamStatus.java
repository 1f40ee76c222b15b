/*
 * Status values sent to StreamListener. Each one pairs a numeric code with a description.
 */
package com.zenvalin.stream2;

public enum StreamStatus {
    STREAMING_STARTED(100, "The streaming is running"),
    STREAMING_STOPPED(101, "The streaming is stopped"),

    EOF_EXCEPTION(401, "An eof exception happened"),
    GENERIC_EXCEPTION(402, "A generic exception happened"),
    /**
     * Reported by start() when no worker has been set up.
     */
    STREAM_EXCEPTION(403, "Can't get mjpeg stream"),

    // Messages from get snapshot task
    SUCCESSFUL_GET_SNAPSHOT_TASK(500, "The task to get a snapshot has been ended successfully."),
    UNSUCCESSFUL_GET_SNAPSHOT_TASK(501, "The task to get a snapshot has been ended unsuccessfully.");

    private final int code;
    private final String description;

    private StreamStatus(int code, String description) {
       this.code = code;
       this.description = description;
    }

   @Override
   public final String toString() {
       return code + ": " + description;
   }
}

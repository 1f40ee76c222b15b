package com.zenvalin.stream2;

/**
 * StreamPlayer calls both methods from the thread that runs its handler.
 */
public interface StreamListener {

    /**
     * Called when there is a change in the streaming status.
     *
     * @param status The new status
     */
     void onStatus(StreamStatus status);


    /**
     * Called whenever a new frame is received from the stream.
     *
     * @param timeStamp Timestamp of the frame
     */
     void onTimestamp(Long timeStamp);
}

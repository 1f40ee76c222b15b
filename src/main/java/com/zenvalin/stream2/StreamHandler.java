/*
 * Runs on the player's handler thread and turns each worker notification into action on the shared
 * StreamPlayer fields. It reads the worker's latest frame and state, then acts on that state. On a
 * failure it retries once or reports the error. It scales MJPEG frames and draws them onto the
 * surface. For H264 it requests a fixed surface size. For audio it expands the bytes to 16-bit PCM
 * and plays them.
 */
package com.zenvalin.stream2;

import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zenvalin.stream.h264.H264Frame;
import com.zenvalin.streaming.AudioMessage;
import com.zenvalin.streaming.MediaFrame;
import com.zenvalin.streaming.StreamState;

import java.io.ByteArrayInputStream;

final class StreamHandler extends Handler {
    final StreamPlayer player;
    StreamHandler(StreamPlayer player) {
        this.player = player;
    }
    /**
     * Overrides dispatchMessage, so handleMessage is bypassed and the Message contents are
     * ignored. Frame and state come from the worker's fields as they are at dispatch time.
     */
    @Override
    public final void dispatchMessage(Message msg) {
        // Read the latest frame and state from the stream worker
        player.currentMessage = player.streamWorker.frame;
        player.currentMessageType = StreamState.fromCode(player.streamWorker.state.code);

        byte[] buffer = null;
        switch (player.currentMessageType) {
            case GENERIC_EXCEPTION:

                // A retry needs a non-empty url and canRetry set. The flag is cleared first, so
                // the next failure is reported instead of retried. stop() runs before setupStream
                // so the old decoder and audio track are released. The url is passed as the
                // cameraName argument. sizeListener must be set, because it is called without a
                // null check.
                if (!player.url.isEmpty() && player.canRetry) {
                    player.canRetry = false;

                    //If stream fails, clear and retry once
                    player.stop();
                    player.sizeListener.requestFixedSize(-1, -1);
                    player.setupStream(player.context, player.url, player.listener, player.audioEnabled);
                    player.start();
                } else if (player.listener != null) {
                    player.listener.onStatus(StreamStatus.GENERIC_EXCEPTION);
                }

                break;
            case EOF_EXCEPTION:

                // Handled the same way as GENERIC_EXCEPTION; only the reported status differs.
                if (!player.url.isEmpty() && player.canRetry) {
                    player.canRetry = false;

                    //If stream fails, clear and retry once
                    player.stop();
                    player.sizeListener.requestFixedSize(-1, -1);
                    player.setupStream(player.context, player.url, player.listener, player.audioEnabled);
                    player.start();
                } else if (player.listener != null) {
                    player.listener.onStatus(StreamStatus.EOF_EXCEPTION);
                }

                break;
            case STOP_STREAMING:

                break;
            case PAUSE_STREAMING:

                break;
            case STREAMING_VIDEO:
                Log.i("CameraStreamer", "GOT MJPEG FRAME");
                // decodeFrames chooses the representation: a Bitmap decoded from the JPEG bytes,
                // or the raw bytes kept as they are.
                if (player.decodeFrames) {
                    MediaFrame frame = (MediaFrame)player.currentMessage;
                    // decodeStream yields null for bytes it cannot decode. That leads to the error
                    // log below, and the timestamp is left unchanged.
                    player.currentFrame = frame.data != null ? BitmapFactory.decodeStream(new ByteArrayInputStream(frame.data)) : null;
                } else {
                    player.currentFrameBytes = ((MediaFrame)player.currentMessage).data;
                }

                if ((player.decodeFrames && player.currentFrame != null)
                        || (!player.decodeFrames && player.currentFrameBytes != null)) {
                    player.frameTimestamp.set(player.streamWorker.timestamp);

                    if (player.surfaceHolder != null) {
                        // Before the first frame, updateLayout fills viewWidth and viewHeight so
                        // the scaling below has real sizes to work with.
                        if (!player.started) {
                            player.updateLayout();
                        }

                        player.sourceRect.set(0, 0, player.currentFrame.getWidth(), player.currentFrame.getHeight());

                        // Fit the frame into the view, centered, with a small horizontal padding
                        Rect dest = player.destRect;
                        int frameWidth = player.currentFrame.getWidth();
                        int frameHeight = player.currentFrame.getHeight();
                        if (dest == null) {
                            dest = new Rect();
                        }
                        // The frame is fitted by width first, then by height if it is too tall.
                        // Example: a 640x480 frame in a 1080x1920 view gives aspect 1.333, so
                        // scaledWidth is 1080 and scaledHeight is 810. That fits, so left is 0 and
                        // top is 555, and dest becomes (-5, 555, 1085, 1365).
                        float aspect = (float) frameWidth / frameHeight;
                        int scaledWidth = player.viewWidth;
                        int scaledHeight = (int) (player.viewWidth / aspect);
                        if (scaledHeight > player.viewHeight) {
                            scaledHeight = player.viewHeight;
                            scaledWidth = (int) (player.viewHeight * aspect);
                        }
                        int left = player.viewWidth / 2 - scaledWidth / 2;
                        int top = player.viewHeight / 2 - scaledHeight / 2;
                        // Adds 5 pixels on each side, which widens the drawn frame by 10 pixels
                        // beyond the scaled width.
                        dest.set(left - 5, top, scaledWidth + left + 5, scaledHeight + top);

                        // lockCanvas can return null, for example while the surface is
                        // unavailable. In that case this frame is dropped and only logged.
                        player.canvas = player.surfaceHolder.lockCanvas();
                        if (player.canvas != null) {
                            player.canvas.drawColor(player.backgroundColor);
                            // After initialize, dest is the same object as player.destRect, so the
                            // bounds set above are the ones used here. Passing a null source
                            // rectangle draws the whole bitmap.
                            player.canvas.drawBitmap(player.currentFrame, null, player.destRect, null);
                            player.surfaceHolder.unlockCanvasAndPost(player.canvas);
                        }
                        else {
                            Log.e("CameraStreamer", "MJEPG FRAME ERROR - Canvas = null");
                        }
                    }

                    if (player.listener != null) {
                        // STREAMING_STARTED is reported once per start() call, because start()
                        // resets started to false.
                        if (!player.started) {
                            player.started = true;
                            player.listener.onStatus(StreamStatus.STREAMING_STARTED);
                        }

                        player.listener.onTimestamp(player.streamWorker.timestamp);
                    }
                } else {
                    Log.e("CameraStreamer", "MJEPG FRAME ERROR - mCameraBitmap = null");
                }

                break;
            case START_STREAMING:

                break;
            case STREAMING_VIDEO_H264:

                Log.i("CameraStreamer", "GOT H264 FRAME");
                // Only the first H264 frame with a listener present sets started, records whether
                // the worker has an X timestamp, and calls updateLayout. That call sets
                // needsLayout, so a size request follows below.
                if (player.listener != null && !player.started) {
                    player.usesH264 = player.streamWorker.hasXTimestamp;
                    player.started = true;
                    player.listener.onStatus(StreamStatus.STREAMING_STARTED);
                    player.updateLayout();
                }
                
                H264Frame videoFrame = (H264Frame) player.currentMessage;
                player.videoWidth = videoFrame.getWidth();
                player.videoHeight = videoFrame.getHeight();


                if (player.surfaceHolder != null) {
                    // needsLayout stays set while videoWidth is -1, so the size request repeats
                    // until a real width arrives.
                    if (player.sizeListener != null && player.needsLayout) {
                        if(player.videoWidth != -1)
                            player.needsLayout=false;
                        // Fit the video into the view while keeping its aspect ratio
                        SizeListener sizeListener = player.sizeListener;
                        // The video is letterboxed inside the view. Example: a 1920x1080 video in
                        // a 1080x1920 view has ratio 1.778 against 0.5625. The video ratio is
                        // larger, so the request is 1080 wide by 607 high.
                        float videoRatio = (float) player.videoWidth / player.videoHeight;
                        float viewRatio = (float) player.viewWidth / player.viewHeight;
                        int fixedWidth = videoRatio > viewRatio ? player.viewWidth : (int) (videoRatio * player.viewHeight);
                        int fixedHeight = videoRatio > viewRatio ? (int) (player.viewWidth / videoRatio) : player.viewHeight;
                        sizeListener.requestFixedSize(fixedWidth, fixedHeight);
                    }
                }

                if (player.listener != null) {
                    player.listener.onTimestamp(player.streamWorker.timestamp);
                }

                break;
            case STREAMING_AUDIO:
                // When muted, the samples are neither converted nor written.
                if (!player.audioMuted) {
                    AudioMessage avSyncFrame = (AudioMessage) player.currentMessage;

                    if (avSyncFrame.data != null) {
                        // Expand each 8-bit sample to 16-bit little-endian PCM
                        int length = avSyncFrame.data.length;
                        buffer = new byte[length * 2];
                        byte[] samples = avSyncFrame.data;
                        int out = 0;
                        for (int index = 0; index < length; index++) {
                            short sample = AudioMessage.DECODE_TABLE[samples[index] & 0xff];
                            buffer[out++] = (byte) sample;
                            buffer[out++] = (byte) (sample >> 8);
                        }
                    }

                    if (buffer != null) {
                        if (player.audioEnabled) {
                            // The buffer is written only when audio is enabled and the track is
                            // initialized. play() and flush() follow each write.
                            if (player.audioTrack != null && player.audioTrack.getState() != AudioTrack.STATE_UNINITIALIZED) {
                                player.audioTrack.write(buffer, 0, buffer.length);

                                player.audioTrack.play();

                                player.audioTrack.flush();
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
}

package com.zenvalin.stream.h264;

/**
 * Base of a video codec configuration: the picture width and height in pixels.
 */
public abstract class VideoConfig {

    protected int width;

    protected int height;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}

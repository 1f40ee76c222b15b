/*
 * Wraps an integer aspect ratio code. of(255) returns the shared UNSPECIFIED instance, while every
 * other code gets a new object.
 */
package com.zenvalin.stream.h264;

public final class AspectRatio {

    public static final AspectRatio UNSPECIFIED = new AspectRatio(255);

    private int value;

    private AspectRatio(int value) {
        this.value = value;
    }

    public static AspectRatio of(int value) {
        if (value == UNSPECIFIED.value) return UNSPECIFIED;

        return new AspectRatio(value);
    }
    
    @Override
    public  String toString() {
        return "AspectRatio{value=" + value + '}';
    }
}

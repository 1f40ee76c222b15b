/*
 * Callback through which the player asks for a fixed surface size.
 */
package com.zenvalin.stream2;

public interface SizeListener {
    void requestFixedSize(int aWidth, int aHeight);
}

/*
 * Holds brand name strings in public static fields that are not final.
 */
package com.zenvalin.sdk;

/**
 * Camera brand names.
 */
public final class CameraBrands {

    public static String brandPanasonic = "PANASONIC";

    public static String brandAxis = "AXIS";

    public static String brandKe = "K-E";

}

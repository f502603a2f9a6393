package com.facebook.ads;

/**
 * Ad service stand-in: test devices are accepted and ignored.
 */
public class AdSettings {
    public static void addTestDevice(String deviceHash) {
    }
}

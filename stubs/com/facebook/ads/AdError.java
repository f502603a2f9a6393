package com.facebook.ads;

/**
 * Ad service stand-in: why a load failed.
 */
public class AdError {
    public final String message;

    public AdError(String message) {
        this.message = message;
    }
}

package com.facebook.ads;

/**
 * Ad service stand-in: banner sizes.
 */
public enum AdSize {
    BANNER_HEIGHT_50
}

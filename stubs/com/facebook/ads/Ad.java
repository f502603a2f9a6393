package com.facebook.ads;

/**
 * Ad service stand-in: an ad.
 */
public interface Ad {
}

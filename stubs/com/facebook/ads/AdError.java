package com.facebook.ads;

/**
 * Ad service stand-in: a failed load.
 */
public class AdError {
}

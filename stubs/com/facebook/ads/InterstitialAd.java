package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Ad service stand-in: there is no ad server, so every load reports an error to its listener on
 * the main thread and no ad is ever loaded or shown.
 */
public class InterstitialAd implements Ad {

    public class LoadConfig {
        public InterstitialAdListener listener;

        public LoadConfig withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadConfig build() {
            return this;
        }
    }

    /**
     * Context and placement ID go unused here, unlike the real ad.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public LoadConfig buildLoadAdConfig() {
        return new LoadConfig();
    }

    public void loadAd(final LoadConfig config) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                config.listener.onError(InterstitialAd.this, new AdError());
            }
        });
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }
}

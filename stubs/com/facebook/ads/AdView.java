package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * Ad service stand-in: the banner is an empty view and loading it shows nothing.
 */
public class AdView extends View implements Ad {
    public AdView(Context context, String placementId, AdSize size) {
        super(context);
    }

    public void loadAd() {
    }
}

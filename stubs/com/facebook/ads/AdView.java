package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * Ad service stand-in: the banner is an empty view and loading it shows nothing. A banner with no
 * ad in it takes no height.
 */
public class AdView extends View implements Ad {
    /**
     * Placement ID and size are ignored here, unlike the real banner.
     */
    public AdView(Context context, String placementId, AdSize size) {
        super(context);
    }

    public void loadAd() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), 0);
    }
}

/*
 * Dismisses the activity's shared static ad dialog when the interstitial ad fails, loads, is
 * displayed or is dismissed, and shows the ad once loading finishes. Click and impression events
 * are ignored.
 */
package app.main;

import com.galrinor.filemeneger.ActivityMain;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public class AdLoadListener implements InterstitialAdListener {

    public final ActivityMain activity;

    public AdLoadListener(ActivityMain activityMain) {
        this.activity = activityMain;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // A load error only closes the dialog; nothing retries the load, so the ad is not shown.
        ActivityMain.adDialog.dismiss();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        ActivityMain.adDialog.dismiss();
        // The loaded state is checked before show() so the ad is shown only if the instance
        // reports it is ready.
        if (this.activity.interstitialAd.isAdLoaded()) {
            this.activity.interstitialAd.show();
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        ActivityMain.adDialog.dismiss();
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        ActivityMain.adDialog.dismiss();
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}

/*
 * Starts the app process by installing multidex, publishing itself as a static singleton and
 * initialising Audience Network before the first interstitial load. The current ad lives in
 * mInterstitialAdfb, which LoadAdsFb replaces on every call. Callers reach it through getInstance,
 * check isLoaded and show it with requestNewInterstitialfb.
 */
package com.pellerex.video.effect.aftereffect.editor;

import android.os.Handler;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * Loads one Audience Network interstitial at startup and loads a new one after each dismissal, or
 * a minute after an error.
 */
public class MyApplication extends MultiDexApplication {

    /**
     * Set in onCreate; getInstance returns null before the application object has been created.
     */
    private static MyApplication singleton;
    public InterstitialAd mInterstitialAdfb;


    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);
        singleton = this;

        // Initialised before the first load call, so the first ad request follows SDK setup.
        AudienceNetworkAds.initialize(this);
        LoadAdsFb();
    }

    /**
     * Each call destroys mInterstitialAdfb, replaces it with a new ad and starts loading it.
     * Exceptions are only printed.
     */
    public void LoadAdsFb() {
        try {
            AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
            // The old ad is destroyed before it is replaced, so the replaced ad's resources are
            // released.
            if (mInterstitialAdfb != null)
                mInterstitialAdfb.destroy();
            mInterstitialAdfb = new InterstitialAd(this, getString(R.string.fb_inter_placement));
            mInterstitialAdfb.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    Log.e("TAG", "--> onInterstitialDisplayed");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    Log.e("TAG", "--> onInterstitialDismissed");
                    // Loading straight after a dismissal keeps an ad ready for the next show call.
                    LoadAdsFb();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.e("TAG", "onError --> " + adError.getErrorMessage());
                    // Retries a minute later, so a lasting error (no network, no fill) does not
                    // turn into a stream of load requests.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LoadAdsFb();
                        }
                    }, 60000);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Log.e("TAG", "--> onAdLoaded");
                }

                @Override
                public void onAdClicked(Ad ad) {
                    Log.e("TAG", "--> onAdClicked");

                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    Log.e("TAG", "--> onLoggingImpression");
                }
            });
            mInterstitialAdfb.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the ad only when it has finished loading, and then returns true. Returns false when it
     * is not loaded or any exception occurs, such as a null ad when creation never succeeded.
     */
    public boolean requestNewInterstitialfb() {
        try {
            if (mInterstitialAdfb.isAdLoaded()) {
                mInterstitialAdfb.show();
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Reports readiness without showing; a null ad makes the first call throw, which is caught and
     * yields false.
     */
    public boolean isLoaded() {
        try {
            if (mInterstitialAdfb.isAdLoaded() && mInterstitialAdfb != null)
                return true;
        } catch (Exception e) {
        }
        return false;
    }

    public static MyApplication getInstance() {
        return singleton;
    }
}

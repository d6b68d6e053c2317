// Stand-in for the ad SDK's AudienceNetworkAds (not the real SDK): initialising only
// records that it happened; nothing is contacted.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    private static boolean initialized;

    private AudienceNetworkAds() {
    }

    public static synchronized void initialize(Context context) {
        initialized = true;
    }
}

// Stand-in for the ad SDK's AdSettings (not the real SDK): remembers test device hashes only.
package com.facebook.ads;

import java.util.ArrayList;
import java.util.List;

public class AdSettings {

    private static final List<String> testDevices = new ArrayList<String>();

    private AdSettings() {
    }

    public static synchronized void addTestDevice(String deviceHash) {
        if (!testDevices.contains(deviceHash)) {
            testDevices.add(deviceHash);
        }
    }
}

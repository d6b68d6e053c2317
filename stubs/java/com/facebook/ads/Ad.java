// Stand-in for the ad SDK's Ad type (not the real SDK): what listener callbacks receive.
package com.facebook.ads;

public interface Ad {
}

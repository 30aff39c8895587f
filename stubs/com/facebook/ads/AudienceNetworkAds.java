// Stand-in for the Audience Network ad service (not rebuilt): only what FacebookHandler calls.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    /** The stand-in has no SDK to set up and no network to reach. */
    public static void initialize(Context context) {
    }
}

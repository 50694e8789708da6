// Stand-in for Google Mobile Ads (com.google.android.gms.ads) in this project,
// written from the app's calls, not from the library.

package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private MobileAds() {
    }

    /**
     * Does nothing; the library starts the Mobile Ads SDK here.
     */
    public static void initialize(Context context) {
    }
}

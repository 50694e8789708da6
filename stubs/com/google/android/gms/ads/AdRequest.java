// Stand-in for Google Mobile Ads (com.google.android.gms.ads) in this project,
// written from the app's calls, not from the library.

package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}

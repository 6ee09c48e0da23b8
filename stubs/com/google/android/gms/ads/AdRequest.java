/*
 * Stand-in for Google Mobile Ads' AdRequest, which no registry here serves. It only carries what
 * the app builds: an empty request.
 */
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

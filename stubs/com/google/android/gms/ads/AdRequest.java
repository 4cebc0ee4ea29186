/*
 * Stand-in for Google's ads library (not served by Maven): an ad request that carries nothing.
 * No ad service is reached; it only lets the app's ad calls run.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

// Stand-in for the Google Mobile Ads listener (not served to this build): its events are never
// raised by the stand-in ad views.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLeftApplication() {
    }
}

package com.google.android.gms.cast;

/**
 * Stand-in for play-services-cast's VastAdsRequest (the served 18.1.0 ships other internals that can't host this
 * library's files): a VAST ad request, read from a parcel.
 */
public final class VastAdsRequest {
    final String adTagUrl;
    final String adsResponse;

    /**
     * No getters here, unlike the library's getAdTagUrl and getAdsResponse.
     */
    public VastAdsRequest(String adTagUrl, String adsResponse) {
        this.adTagUrl = adTagUrl;
        this.adsResponse = adsResponse;
    }
}

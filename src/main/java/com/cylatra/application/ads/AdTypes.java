/*
 * Lists the ad slots the ad activities can request, each carrying the placement id string that
 * getId passes to the Facebook ad constructors.
 */
package com.cylatra.application.ads;

public enum  AdTypes {
    INTERSTITIAL_OPEN("YOUR_PLACEMENT_ID_INTERSTITIAL_OPEN"),
    INTERSTITIAL_RANDOM("YOUR_PLACEMENT_ID_INTERSTITIAL_RANDOM"),
    INTERSTITIAL_APPLY("YOUR_PLACEMENT_ID_INTERSTITIAL_APPLY"),
    INTERSTITIAL_PAGER("YOUR_PLACEMENT_ID_INTERSTITIAL_PAGER"),
    NATIVE("YOUR_PLACEMENT_ID_NATIVE"),
    NATIVE_PAGER("YOUR_PLACEMENT_ID_NATIVE_PAGER"),
    BANNER("YOUR_PLACEMENT_ID_BANNER"),
    INTERSTITIAL_ALTERNATIVE("YOUR_PLACEMENT_ID_INTERSTITIAL_ALTERNATIVE"),
    NATIVE_ALTERNATIVE("YOUR_PLACEMENT_ID_NATIVE_ALTERNATIVE");

    /**
     * Set once by the constructor and read only through getId.
     */
    private String mId;

    AdTypes(String id){
        this.mId = id;
    }

    public String getId(){
        return this.mId;
    }
}

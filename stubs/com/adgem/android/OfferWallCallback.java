// Stand-in for the offer-wall ad SDK's offer wall callback (a plain stand-in for an ad service).
// State codes this stand-in reports: 1 when the wall is shown, 0 when it is hidden.
package com.adgem.android;

public interface OfferWallCallback extends AdGemCallback {
    void onOfferWallStateChanged(int state);

    void onOfferWallReward(int amount);

    void onOfferWallClosed();
}

// Stand-in for the offer-wall ad SDK (a plain stand-in for an ad service): a run acting as the ad
// network makes the wall ready, rewards and closes it; callbacks run at once on the caller's thread.
package com.adgem.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class AdGem {
    private static final AdGem INSTANCE = new AdGem();
    private static final int SHOWN = 1;
    private static final int HIDDEN = 0;

    private final List<OfferWallCallback> callbacks = new ArrayList<>();
    private volatile boolean offerWallReady;

    public static AdGem get() {
        return INSTANCE;
    }

    public synchronized void registerOfferWallCallback(OfferWallCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public synchronized void unregisterOfferWallCallback(OfferWallCallback callback) {
        callbacks.remove(callback);
    }

    public synchronized void unregisterCallback(AdGemCallback callback) {
        callbacks.remove(callback);
    }

    public boolean isOfferWallReady() {
        return offerWallReady;
    }

    public void showOfferWall(Context context) {
        if (offerWallReady) {
            for (OfferWallCallback c : callbacks()) {
                c.onOfferWallStateChanged(SHOWN);
            }
        }
    }

    // For a run acting as the ad network.
    public void setOfferWallReady(boolean ready) {
        offerWallReady = ready;
    }

    public void rewardOfferWall(int amount) {
        for (OfferWallCallback c : callbacks()) {
            c.onOfferWallReward(amount);
        }
    }

    public void closeOfferWall() {
        for (OfferWallCallback c : callbacks()) {
            c.onOfferWallStateChanged(HIDDEN);
            c.onOfferWallClosed();
        }
    }

    private synchronized List<OfferWallCallback> callbacks() {
        return new ArrayList<>(callbacks);
    }
}

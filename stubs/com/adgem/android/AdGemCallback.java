// Stand-in for the offer-wall ad SDK's callback base (a plain stand-in for an ad service).
package com.adgem.android;

public interface AdGemCallback {
}

// Stand-in for a billing purchase. The stand-in store makes only purchased (state 1),
// unacknowledged purchases.
package com.android.billingclient.api;

public class Purchase {
    private final String json;
    private final String signature;

    public Purchase(String json, String signature) {
        this.json = json;
        this.signature = signature;
    }

    public String getOriginalJson() {
        return json;
    }

    public int getPurchaseState() {
        return 1;
    }

    public String getSignature() {
        return signature;
    }

    public boolean isAcknowledged() {
        return false;
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + json;
    }
}

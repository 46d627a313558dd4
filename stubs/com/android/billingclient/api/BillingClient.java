// Stand-in for the billing client: no store is reachable here. The stand-in store always connects
// and lists every product asked for; a purchase is unpaid (user cancelled) unless a test sets pays.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

public class BillingClient {
    /** Only a test's own call sets this; then a launched purchase is paid. */
    public static boolean pays;
    private final PurchasesUpdatedListener purchasesListener;

    private BillingClient(PurchasesUpdatedListener purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener listener) {
        listener.onBillingSetupFinished(new BillingResult(0));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.products) {
            details.add(new ProductDetails(product.productId));
        }
        listener.onProductDetailsResponse(new BillingResult(0), details);
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!pays) {
            purchasesListener.onPurchasesUpdated(new BillingResult(1), null);
            return new BillingResult(0);
        }
        String json = "{\"productId\":" + JSONObject.quote(params.products.get(0).details.getProductId())
                + ",\"purchaseToken\":\"" + UUID.randomUUID() + "\"}";
        try {
            // The stand-in's signature is the JSON's SHA-256 digest, not a store key's.
            String signature = Base64.encodeToString(MessageDigest.getInstance("SHA-256")
                    .digest(json.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
            purchasesListener.onPurchasesUpdated(new BillingResult(0), Collections.singletonList(new Purchase(json, signature)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        return new BillingResult(0);
    }

    public static class Builder {
        private PurchasesUpdatedListener purchasesListener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            purchasesListener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(purchasesListener);
        }
    }
}

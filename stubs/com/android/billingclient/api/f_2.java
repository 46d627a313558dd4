// Stand-in for a billing product's details: its product ID.
package com.android.billingclient.api;

public class f_2 {
    private final String productId;

    f_2(String productId) {
        this.productId = productId;
    }

    public String b() {
        return productId;
    }
}

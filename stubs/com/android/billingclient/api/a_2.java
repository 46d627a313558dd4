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

public class a_2 {
    /** Only a test's own call sets this; then a launched purchase is paid. */
    public static boolean pays;
    private final f1.c_2 purchasesListener;

    private a_2(f1.c_2 purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    public static Builder b(Context context) {
        return new Builder();
    }

    public void d(f1.a_2 listener) {
        listener.a(new d_2(0));
    }

    public void c(g_2 params, f1.DetailsListener listener) {
        List<f_2> details = new ArrayList<>();
        for (g_2.b_2 product : params.products) {
            details.add(new f_2(product.productId));
        }
        listener.a(new d_2(0), details);
    }

    public d_2 a(Activity activity, c_2 params) {
        if (!pays) {
            purchasesListener.a(new d_2(1), null);
            return new d_2(0);
        }
        String json = "{\"productId\":" + JSONObject.quote(params.products.get(0).details.b())
                + ",\"purchaseToken\":\"" + UUID.randomUUID() + "\"}";
        try {
            // The stand-in's signature is the JSON's SHA-256 digest, not a store key's.
            String signature = Base64.encodeToString(MessageDigest.getInstance("SHA-256")
                    .digest(json.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
            purchasesListener.a(new d_2(0), Collections.singletonList(new Purchase(json, signature)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        return new d_2(0);
    }

    public static class Builder {
        private f1.c_2 purchasesListener;

        /** Pending purchases allowed. */
        public Builder b() {
            return this;
        }

        public Builder d(f1.c_2 listener) {
            purchasesListener = listener;
            return this;
        }

        public a_2 a() {
            return new a_2(purchasesListener);
        }
    }
}

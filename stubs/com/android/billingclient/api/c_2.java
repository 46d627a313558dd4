// Stand-in for the billing flow's params and their products.
package com.android.billingclient.api;

import java.util.List;

public class c_2 {
    final List<b_2> products;

    private c_2(List<b_2> products) {
        this.products = products;
    }

    public static ListBuilder<b_2, c_2> a() {
        return new ListBuilder<>(c_2::new);
    }

    public static class b_2 {
        final f_2 details;

        private b_2(f_2 details) {
            this.details = details;
        }

        public static Builder a() {
            return new Builder();
        }

        public static class Builder {
            private f_2 details;

            public Builder b(f_2 details) {
                this.details = details;
                return this;
            }

            public b_2 a() {
                return new b_2(details);
            }
        }
    }
}

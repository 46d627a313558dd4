// Stand-in for the billing library's params builders that take a list of products.
package com.android.billingclient.api;

import java.util.List;
import java.util.function.Function;

public class ListBuilder<T, R> {
    private final Function<List<T>, R> build;
    private List<T> items;

    ListBuilder(Function<List<T>, R> build) {
        this.build = build;
    }

    public ListBuilder<T, R> b(List<T> items) {
        this.items = items;
        return this;
    }

    public R a() {
        return build.apply(items);
    }
}

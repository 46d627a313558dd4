// Stand-in for the push SDK's continuation helper: the continuation hands its result to the consumer.
package com.onesignal;

import java.util.function.Consumer;

public class Continue {
    public static Consumer<Result> with(Consumer<Result> consumer) {
        return consumer;
    }

    public static class Result {
        private final boolean data;

        Result(boolean data) {
            this.data = data;
        }

        public boolean getData() {
            return data;
        }
    }
}

// Stand-in for the push SDK's continuation helper: the continuation hands its result to the consumer.
package m5;

import java.util.function.Consumer;

public class a_2 {
    public static Consumer<Result> a(Consumer<Result> consumer) {
        return consumer;
    }

    public static class Result {
        private final boolean data;

        Result(boolean data) {
            this.data = data;
        }

        public boolean a() {
            return data;
        }
    }
}

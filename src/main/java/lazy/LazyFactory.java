package lazy;

import functions.NoArgFunction;

public final class LazyFactory {

    public static LazyValue create(NoArgFunction initializer) {
        return new LazyValue(initializer);
    }
}

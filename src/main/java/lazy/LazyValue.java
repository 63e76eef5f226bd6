package lazy;

import functions.NoArgFunction;

/**
 * Computes its value on the first read and keeps it.
 */
public final class LazyValue {
    private NoArgFunction initializer;
    private Object value;

    LazyValue(NoArgFunction initializer) {
        this.initializer = initializer;
    }

    public synchronized Object getValue() {
        if (initializer != null) {
            value = initializer.invoke();
            initializer = null;
        }
        return value;
    }
}

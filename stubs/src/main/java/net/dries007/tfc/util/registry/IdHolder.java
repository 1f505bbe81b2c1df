// Stand-in for TFC's IdHolder: holds a registered block or item.
package net.dries007.tfc.util.registry;

public final class IdHolder<T> {
    private final T value;

    public IdHolder(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }
}

// Stand-in for the Play Billing library's immutable list.
package com.google.android.gms.internal.play_billing;

import java.util.AbstractList;
import java.util.Collection;

public class zzu<E> extends AbstractList<E> {
    /** The empty list. */
    public static final zzu d = new zzu(new Object[0]);

    private final Object[] items;

    zzu(Object[] items) {
        this.items = items;
    }

    /** An unmodifiable copy of the collection. */
    public static <E> zzu<E> m(Collection<? extends E> collection) {
        return new zzu<>(collection.toArray());
    }

    @Override
    @SuppressWarnings("unchecked")
    public E get(int index) {
        return (E) items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}

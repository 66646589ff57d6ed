// Stand-in for Google Play Billing's internals: copies a product list into an unmodifiable list.
package com.google.android.gms.internal.play_billing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import collect.SingleItemIterator;
import collect.SingleItemList;

public class e4_2 {
    @SuppressWarnings("unchecked")
    public static <E> List<E> k(SingleItemList<E> list) {
        List<E> copy = new ArrayList<>();
        SingleItemIterator iterator = (SingleItemIterator) list.itemIterator();
        while (!iterator.done) {
            copy.add((E) iterator.next());
        }
        return Collections.unmodifiableList(copy);
    }
}

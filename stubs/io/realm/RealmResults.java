/* Stand-in for Realm's RealmResults (Realm's native library cannot run on a JVM): the stored objects a query found. */
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Adding or removing works here, unlike Realm, where these results are read-only.
 */
public class RealmResults<E> extends ArrayList<E> {

    RealmResults(Collection<E> found) {
        super(found);
    }

    public E first() {
        if (isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return get(0);
    }
}

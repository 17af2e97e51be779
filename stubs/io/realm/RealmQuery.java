/* Stand-in for Realm's RealmQuery (Realm's native library cannot run on a JVM): all stored objects of one class. */
package io.realm;

public class RealmQuery<E extends RealmModel> {
    private final Realm realm;
    private final Class<E> type;

    RealmQuery(Realm realm, Class<E> type) {
        this.realm = realm;
        this.type = type;
    }

    public RealmResults<E> findAll() {
        // This returns a snapshot, unlike Realm's live results that follow later writes.
        return new RealmResults<>(realm.stored(type));
    }

    public E findFirst() {
        RealmResults<E> all = findAll();
        return all.isEmpty() ? null : all.get(0);
    }
}

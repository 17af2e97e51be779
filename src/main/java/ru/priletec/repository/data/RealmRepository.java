package ru.priletec.repository.data;

import io.realm.Realm;

import rx.functions.Func1;

/**
 * Runs work on a Realm instance that is closed afterwards.
 */
public abstract class RealmRepository {

    protected <T> T execute(Func1<Realm, T> work) {
        Realm realm = Realm.getDefaultInstance();
        try {
            return work.call(realm);
        } finally {
            // Runs even when work throws; Realm objects returned by work are invalid afterwards.
            realm.close();
        }
    }
}

/* Stand-in for Realm's generated-proxy interface: the in-memory Realm makes no proxies, so no model is one. */
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}

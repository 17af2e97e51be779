/* Stand-in for Realm's RealmModel (Realm's native library cannot run on a JVM): the marker of stored classes. */
package io.realm;

public interface RealmModel {
}

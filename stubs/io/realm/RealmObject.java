/* Stand-in for Realm's RealmObject (Realm's native library cannot run on a JVM): the base of the stored models. */
package io.realm;

public abstract class RealmObject implements RealmModel {
}

/*
 * Stand-in for Realm (its native library cannot run on a JVM): an in-memory object store with the
 * members the app calls. Objects are kept as deep copies per class; an object whose class has an
 * "id" field replaces the stored one with the same id; copyFromRealm hands out deep copies.
 */
package io.realm;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Realm {
    private static final Map<Class<?>, List<Object>> store = new LinkedHashMap<>();
    private static boolean initialized = false;

    public interface Transaction {
        void execute(Realm realm);
    }

    public static synchronized void init(Context context) {
        initialized = true;
    }

    public static Realm getDefaultInstance() {
        if (!initialized) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return new Realm();
    }

    public void close() {
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    @SuppressWarnings("unchecked")
    <E> List<E> stored(Class<E> clazz) {
        synchronized (store) {
            List<Object> objects = store.get(clazz);
            // A snapshot that later writes do not change, unlike Realm's live, auto-updating
            // results.
            return objects == null ? new ArrayList<>() : new ArrayList<>((List<E>) objects);
        }
    }

    /**
     * Changes made before a throw stay in the store, unlike Realm, which cancels the transaction
     * on an exception.
     */
    public void executeTransaction(Transaction transaction) {
        synchronized (store) {
            transaction.execute(this);
        }
    }

    public void delete(Class<? extends RealmModel> clazz) {
        synchronized (store) {
            store.remove(clazz);
        }
    }

    public void deleteAll() {
        synchronized (store) {
            store.clear();
        }
    }

    /**
     * A class without an id field just gets each object appended, whereas Realm throws
     * IllegalArgumentException when the class has no primary key.
     */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        E copy = copy(object);
        synchronized (store) {
            List<Object> objects = store.computeIfAbsent(object.getClass(), c -> new ArrayList<>());
            Object id = idOf(copy);
            for (int i = 0; i < objects.size(); i++) {
                if (id != null && id.equals(idOf(objects.get(i)))) {
                    objects.set(i, copy);
                    return copy;
                }
            }
            objects.add(copy);
        }
        return copy;
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add(copyToRealmOrUpdate(object));
        }
        return copies;
    }

    public void insertOrUpdate(RealmModel object) {
        copyToRealmOrUpdate(object);
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        for (RealmModel object : objects) {
            copyToRealmOrUpdate(object);
        }
    }

    public <E extends RealmModel> E copyFromRealm(E object) {
        return copy(object);
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add(copy(object));
        }
        return copies;
    }

    private static Object idOf(Object object) {
        for (Class<?> c = object.getClass(); c != null && c != RealmObject.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField("id");
                field.setAccessible(true);
                return Objects.toString(field.get(object), null);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return null;
    }

    /**
     * Copies models and lists of models field by field; other values are shared.
     */
    @SuppressWarnings("unchecked")
    private static <T> T copy(T value) {
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object element : (RealmList<Object>) value) {
                list.add(copy(element));
            }
            return (T) list;
        }
        if (!(value instanceof RealmModel)) {
            return value;
        }
        try {
            Constructor<?> constructor = value.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            Object result = constructor.newInstance();
            for (Class<?> c = value.getClass(); c != null && c != RealmObject.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers())) {
                        continue;
                    }
                    field.setAccessible(true);
                    field.set(result, copy(field.get(value)));
                }
            }
            return (T) result;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot copy " + value.getClass(), e);
        }
    }
}

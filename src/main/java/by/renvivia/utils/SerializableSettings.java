package by.renvivia.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Settings kept as one serialized object in a file.
 */
public abstract class SerializableSettings implements Serializable {

    /**
     * @return the stored settings, or new ones when the file is missing or unreadable
     */
    public static <T extends SerializableSettings> T restore(File file, Class<T> type) {
        // A missing file, bad data or an object of another class all end in new settings.
        if (file.exists()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                return type.cast(in.readObject());
            } catch (IOException | ClassNotFoundException | ClassCastException e) {
                // unreadable: start anew
            }
        }
        // T needs an accessible no-argument constructor; otherwise restore throws
        // IllegalStateException.
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public void commit(File file) {
        // Overwrites the whole file; any field that cannot be serialized ends in
        // IllegalStateException.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(this);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}

package com.safedk.android.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.InvalidParameterException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A map kept in a file under its name in the directory the host sets at SDK start (the app's files
 * directory); loaded on creation, written on every put and remove. Without a directory it lives in memory only.
 */
public class PersistentConcurrentHashMap<K, V> extends ConcurrentHashMap<K, V> {
    private static volatile File directory;
    private final transient File file;

    public static void setStorageDirectory(File dir) {
        directory = dir;
    }

    @SuppressWarnings("unchecked")
    public PersistentConcurrentHashMap(String name) {
        if (name == null || name.isEmpty() || name.contains(File.separator)) {
            throw new InvalidParameterException("invalid map name " + name);
        }
        file = directory == null ? null : new File(directory, name);
        if (file != null && file.exists()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                super.putAll((Map<K, V>) in.readObject());
            } catch (Exception e) {
                Logger.e(name, "could not load " + file, e);
            }
        }
    }

    @Override
    public V put(K key, V value) {
        V old = super.put(key, value);
        save();
        return old;
    }

    @Override
    public V remove(Object key) {
        V old = super.remove(key);
        save();
        return old;
    }

    private synchronized void save() {
        if (file == null) {
            return;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(new HashMap<>(this));
        } catch (Exception e) {
            Logger.e(file.getName(), "could not save", e);
        }
    }
}

/*
 * Entries stay until overwritten: put with an existing key replaces the value, and get of an
 * unknown key returns null.
 */
package cn.valleria.kkcore.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Objects kept by key for the life of the process.
 */
public class SimpleMemoryCache {
    private static final Map<String, Object> cache = new HashMap<>();

    public static Object get(String key) {
        return cache.get(key);
    }

    public static void put(String key, Object value) {
        cache.put(key, value);
    }
}

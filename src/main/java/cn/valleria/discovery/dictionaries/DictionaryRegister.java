/*
 * Keeps one static map from names to classes. Registering the same name again replaces the earlier
 * class.
 */
package cn.valleria.discovery.dictionaries;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps a source name to the class that serves it. The application registers the classes at start;
 * the screens look them up and make them through their (Context) constructor.
 */
public class DictionaryRegister {
    private static final Map<String, Class<?>> sourceClasses = new HashMap<>();

    public static void registerDataSourceClass(String sourceName, Class<?> clz) {
        sourceClasses.put(sourceName, clz);
    }

    /**
     * Returns null when nothing is registered under sourceName.
     */
    public static Class<?> dataSourceClassForSourceName(String sourceName) {
        return sourceClasses.get(sourceName);
    }

    /**
     * Makes an instance of the class registered under sourceName through its (Context) constructor.
     */
    public static Object newDataSource(String sourceName, Context context) {
        try {
            // An unregistered name gives null here, and the resulting exception is wrapped in a
            // RuntimeException, as are a missing or failing constructor. Registration must
            // therefore come before any screen's onCreate asks for its source.
            return dataSourceClassForSourceName(sourceName).getDeclaredConstructor(Context.class).newInstance(context);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}

/*
 * Turns an object's own fields into a string map keyed by field name.
 */
package cn.valleria.kkcore.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

public class ReflectBeanUtils {

    /**
     * Maps each non-static, non-null field of the bean, by field name, to its value as a string.
     */
    public static Map<String, String> objectToMap(Object object) throws Exception {
        Map<String, String> map = new HashMap<>();
        // getDeclaredFields gives only this class's fields, not inherited ones.
        for (Field field : object.getClass().getDeclaredFields()) {
            // Static fields and synthetic ones, such as an inner class's outer reference, are not
            // data.
            if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                continue;
            }
            // Lets private fields be read; a refusal comes out as the thrown Exception.
            field.setAccessible(true);
            Object value = field.get(object);
            if (value != null) {
                // Primitives are boxed and never null, so an unset int appears as "0"; a Date
                // appears as its toString.
                map.put(field.getName(), String.valueOf(value));
            }
        }
        return map;
    }
}

// Stand-in for DevUtils' dev.utils.common.ClassUtils, which no registry here serves: the member the app calls.
package dev.utils.common;

public final class ClassUtils {
    private ClassUtils() {
    }

    /** A new instance made with the class's no-argument constructor, or null when that fails. */
    public static Object newInstance(final Class<?> clazz) {
        if (clazz == null) return null;
        try {
            return clazz.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            return null;
        }
    }
}

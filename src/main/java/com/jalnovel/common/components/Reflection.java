package com.jalnovel.common.components;

import java.lang.reflect.Constructor;

/**
 * Builds objects from class names, e.g. the tools a menu lists by name in a resource bundle.
 */
public final class Reflection {

    private Reflection() {
    }

    /**
     * Creates an instance of the named class through its no-argument constructor, loaded with
     * aLoader (the system loader when null).
     *
     * @throws IllegalArgumentException when the class cannot be loaded or built
     */
    public static Object construct(String aClassName, ClassLoader aLoader) {
        try {
            Class<?> type = Class.forName(aClassName, true, aLoader != null ? aLoader : ClassLoader.getSystemClassLoader());
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot construct " + aClassName, e);
        }
    }
}

/*
 * Inline guard that returns its argument unchanged, or throws NullPointerException when the
 * argument is null.
 */
package org.qualaro.module.common.utils;

public class Utils {

    public static <T> T checkNotNull(T object) {
        if (object == null) {
            throw new NullPointerException("should not be null");
        }
        return object;
    }
}

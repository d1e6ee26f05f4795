/*
 * Lets callers close several streams in one call by delegating to the utility library's quiet
 * close.
 */
package org.qualaro.module.common.utils;

import java.io.Closeable;

public class CloseUtils {

    /**
     * Closes each non-null closeable, ignoring failures.
     */
    public static void closeIO(Closeable... closeables) {
        com.blankj.utilcode.util.CloseUtils.closeIOQuietly(closeables);
    }
}

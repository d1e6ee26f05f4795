/*
 * Delegates the connectivity check to the utility library, so callers depend only on this class.
 */
package org.qualaro.module.common.utils;

public class NetworkUtils {

    /**
     * True when the device has an active, connected network.
     */
    public static boolean isConnected() {
        return com.blankj.utilcode.util.NetworkUtils.isConnected();
    }
}

/*
 * Declares an empty utility class with no members.
 */
package org.qualaro.module.common.utils;

public class DialogUtils {
}

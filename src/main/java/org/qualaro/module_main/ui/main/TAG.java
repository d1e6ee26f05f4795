/*
 * Declares an empty package-private class with no members.
 */
package org.qualaro.module_main.ui.main;

class TAG {
}

/*
 * Integer codes for response formats: string, XML, JSON object and JSON array; Type is a
 * source-only marker annotation.
 */
package org.qualaro.module.common.http;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DataType {
    public static final int STRING = 1;
    public static final int XML = 2;
    public static final int JSON_OBJECT = 3;
    public static final int JSON_ARRAY = 4;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }
}

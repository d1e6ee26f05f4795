/*
 * Runtime-retained class annotation; PersistenceHelper.getTableName returns its value as the table
 * name for creating and dropping tables.
 */
package org.qualaro.module.common.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Database table
 */

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {

    public String value();

}

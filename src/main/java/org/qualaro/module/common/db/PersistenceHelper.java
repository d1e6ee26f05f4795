/*
 * Maps entity classes to SQLite tables by reflection: @Table names the table and @Column marks
 * public fields. Field names are converted to snake_case column names. getDDL uses them to build
 * the CREATE statement, and the two mapping overloads use them to copy values from a Cursor row
 * into an entity, or from an entity into ContentValues. A field named identity is the
 * auto-increment key: it is created as one and read back from rows, but never written, so SQLite
 * assigns it.
 */
package org.qualaro.module.common.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.qualaro.module.common.db.annotation.Column;
import org.qualaro.module.common.db.annotation.Table;

/**
 * Persistence helper mapping annotated entities to SQLite tables
 */

public class PersistenceHelper {

    private static final String TAG = PersistenceHelper.class.getSimpleName();

    public static String getTableName(Class<?> clazz) {
        Table table = clazz.getAnnotation(Table.class);

        if (table == null) {
            throw new IllegalStateException("Need Table Annotation!");
        }
        return table.value();
    }

    public static String[] getColumnNames(Class<?> clazz) {
        List<String> strings = new ArrayList<String>();

        // getFields sees only public fields, including inherited ones; getDDL and both mapping
        // methods rely on the same set.
        for (Field field : clazz.getFields()) {
            Column column = field.getAnnotation(Column.class);
            if (column != null) {
                strings.add(getColumnName(field.getName()));
            }
        }

        return strings.toArray(new String[strings.size()]);
    }

    /**
     * Puts an underscore before each uppercase letter and lowercases every letter, so "createTime"
     * becomes "create_time" and a leading capital, as in "Name", gives "_name".
     */
    private static String getColumnName(String fieldname) {

        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < fieldname.length(); i++) {
            char ch = fieldname.charAt(i);
            if (Character.isUpperCase(ch)) {
                sb.append('_');
            }
            sb.append(Character.toLowerCase(ch));
        }
        return sb.toString();

    }

    public static String getDDL(Class<?> clazz) {

        StringBuffer sb = new StringBuffer();
        sb.append(String.format("CREATE TABLE IF NOT EXISTS  %s (", getTableName(clazz)));

        boolean first = true;

        for (Field field : clazz.getFields()) {
            Column column = field.getAnnotation(Column.class);
            if (column != null) {
                if (first) {
                    first = false;
                } else {
                    sb.append(",");
                }

                // A field named identity becomes the primary key whatever its Java type; other
                // @Column fields take their type from the chain below.
                if (field.getName().equals("identity")) {
                    sb.append("identity INTEGER PRIMARY KEY AUTOINCREMENT");
                } else {
                    Class<?> type = field.getType();
                    String tableColumnName = getColumnName(field.getName());
                    sb.append(tableColumnName);

                    // int, long, boolean, and Calendar or Date stored as milliseconds all become
                    // INTEGER; a field of any other type is written with its column name and no
                    // declared type.
                    if (type.equals(int.class) || type.equals(long.class)) {
                        sb.append(" INTEGER");
                    } else if (type.equals(boolean.class)) {
                        sb.append(" INTEGER");
                    } else if (type.equals(Calendar.class)) {
                        sb.append(" INTEGER");
                    } else if (type.equals(Date.class)) {
                        sb.append(" INTEGER");
                    } else if (type.equals(String.class)) {
                        sb.append(" TEXT");
                    } else if (type.equals(float.class)) {
                        sb.append(" REAL");
                    }
                }
            }
        }

        sb.append(");");
        return sb.toString();
    }

    public static <T> void mapping(T entity, Cursor cursor) {
        for (Field field : entity.getClass().getFields()) {
            Column column = field.getAnnotation(Column.class);
            if (column != null) {
                Class<?> type = field.getType();
                String columnName = getColumnName(field.getName());
                // Returns -1 when the query did not select this column; any exception from the
                // read that follows is caught below.
                int columnIndex = cursor.getColumnIndex(columnName);
                try {
                    if (type.equals(Calendar.class)) {
                        Calendar cal = Calendar.getInstance();
                        long value = cursor.getLong(columnIndex);
                        cal.setTimeInMillis(value);
                        field.set(entity, cal);
                    } else if (type.equals(Date.class)) {
                        long value = cursor.getLong(columnIndex);
                        field.set(entity, new Date(value));
                    } else if (type.equals(int.class)) {
                        field.setInt(entity, cursor.getInt(columnIndex));
                    } else if (type.equals(long.class)) {
                        field.setLong(entity, cursor.getLong(columnIndex));
                    } else if (type.equals(boolean.class)) {
                        // Only a stored 1 reads back as true; 0 or any other integer gives false.
                        field.setBoolean(entity, cursor.getInt(columnIndex) == 1);
                    } else if (type.equals(float.class)) {
                        field.setFloat(entity, cursor.getFloat(columnIndex));
                    } else if (type.equals(String.class)) {
                        String string = cursor.getString(columnIndex);
                        // A NULL text column becomes an empty string, so this branch never sets a
                        // String field to null.
                        if (string == null) {
                            string = "";
                        }
                        field.set(entity, string);
                    }

                } catch (Exception e) {
                    Log.e(TAG, "RO-Mapping failed.", e);
                }
            }
        }
    }

    /**
     * Fills ContentValues for an insert or update. identity is skipped so the database assigns the
     * key, and a failing field is logged without stopping the rest.
     */
    public static <T> void mapping(T entity, ContentValues values) {
        for (Field field : entity.getClass().getFields()) {
            Column column = field.getAnnotation(Column.class);
            String filedname = field.getName();
            if (column != null && !filedname.equals("identity")) {
                String columnName = getColumnName(filedname);

                Class<?> type = field.getType();
                try {
                    if (type.equals(int.class)) {
                        values.put(columnName, field.getInt(entity));

                    } else if (type.equals(long.class)) {
                        values.put(columnName, field.getLong(entity));

                    } else if (type.equals(boolean.class)) {
                        values.put(columnName, field.getBoolean(entity));

                    } else if (type.equals(float.class)) {
                        values.put(columnName, field.getFloat(entity));

                    } else if (type.equals(String.class)) {
                        values.put(columnName, (String) field.get(entity));

                    } else if (type.equals(Calendar.class)) {
                        Calendar cnv = (Calendar) field.get(entity);
                        // A null Calendar or Date adds no entry, so that column is left out of the
                        // insert or update; a null String, by contrast, is put as null.
                        if (cnv != null) {
                            values.put(columnName, cnv.getTimeInMillis());
                        }

                    } else if (type.equals(Date.class)) {
                        Date date = (Date) field.get(entity);
                        if (date != null) {
                            values.put(columnName, date.getTime());
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "OR-Mapping failed.", e);
                }
            }
        }
    }
}

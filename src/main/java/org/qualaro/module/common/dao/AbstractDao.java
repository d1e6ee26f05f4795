/*
 * Static helpers that store entity classes in the shared BaseApplication.database.
 * PersistenceHelper supplies table names, column lists, DDL and field mapping. Every public method
 * first calls checkTable, which runs a class's DDL once per process. Reads build each row into a
 * new instance through its no-argument constructor and PersistenceHelper.mapping, then close the
 * cursor. Writes map an entity into ContentValues; lookups and deletes find rows by the identity
 * column, but update finds them by id.
 */
package org.qualaro.module.common.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.qualaro.module.common.base.BaseApplication;
import org.qualaro.module.common.bean.BaseEntity;
import org.qualaro.module.common.db.PersistenceHelper;

public class AbstractDao {

    private static final String TAG = AbstractDao.class.getSimpleName();

    /**
     * Classes whose DDL has already been run; checkTable fills it and nothing clears it.
     */
    private static Set<Class> tables = new HashSet<>();

    /**
     * Returns every row of the class's table, with no filter and no order, as new instances.
     */
    public static <T> List<T> getAll(Class<T> tableClass) {
        checkTable(tableClass);
        Cursor cursor = BaseApplication.database.query(PersistenceHelper
                        .getTableName(tableClass),
                PersistenceHelper.getColumnNames(tableClass), null, null, null, null,
                null);
        return buildResult(tableClass, cursor);
    }

    /**
     * The arguments go straight to SQLiteDatabase.query, so the ? placeholders in where are bound
     * in order from selectionArgs, and limit is text. For example, where "identity > ?" with args
     * {"5"}, orderBy "createDate DESC" and limit "10" gives at most ten rows.
     */
    public static <T> List<T> getAll(Class<T> tableClass,
                                     boolean distinct, String where, String[] selectionArgs,
                                     String groupBy, String having, String orderBy, String limit) {
        checkTable(tableClass);
        Cursor cursor = BaseApplication.database.query(distinct, PersistenceHelper
                        .getTableName(tableClass),
                PersistenceHelper.getColumnNames(tableClass), where, selectionArgs, groupBy, having,
                orderBy, limit);
        return buildResult(tableClass, cursor);
    }


    /**
     * Walks the cursor from its first row. A row whose instantiation or mapping throws is logged
     * and skipped, so the list can be shorter than the cursor; an empty cursor gives an empty
     * list.
     */
    private static <T> List<T> buildResult(Class<T> tableClass, Cursor cursor) {
        List<T> result = new ArrayList<T>();
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                try {
                    T object = tableClass.newInstance();
                    PersistenceHelper.mapping(object, cursor);
                    result.add(object);
                } catch (Exception e) {
                    Log.e(TAG, e.getLocalizedMessage(), e);
                }
                cursor.moveToNext();
            }
        }
        cursor.close();
        return result;
    }


    /**
     * Matches the identity column and maps only the first row found. Returns null when no row
     * matches or mapping fails.
     */
    public static <T> T getObject(Class<T> tableClass, long identity) {
        T object = null;
        checkTable(tableClass);
        Cursor cursor = BaseApplication.database.query(
                PersistenceHelper.getTableName(tableClass),
                PersistenceHelper.getColumnNames(tableClass), "identity=?", new String[]{
                        String.valueOf(identity)}, null, null, null);
        if (cursor.getCount() != 0 && cursor.moveToFirst()) {
            try {
                object = tableClass.newInstance();
                PersistenceHelper.mapping(object, cursor);
            } catch (Exception e) {
                Log.e(TAG, e.getLocalizedMessage(), e);
            }
        }
        cursor.close();
        return object;
    }

    /**
     * Same first-row rule as the identity lookup, but with a where clause and arguments from the
     * caller.
     */
    public static <T> T getObject(Class<T> tableClass, String whereClause, String[] whereArgs) {
        T object = null;
        checkTable(tableClass);
        Cursor cursor = BaseApplication.database.query(
                PersistenceHelper.getTableName(tableClass),
                PersistenceHelper.getColumnNames(tableClass), whereClause, whereArgs, null, null, null);
        if (cursor.getCount() != 0 && cursor.moveToFirst()) {
            try {
                object = tableClass.newInstance();
                PersistenceHelper.mapping(object, cursor);
            } catch (Exception e) {
                Log.e(TAG, e.getLocalizedMessage(), e);
            }
        }
        cursor.close();
        return object;
    }

    /**
     * insertOrThrow throws SQLException on failure instead of returning -1. On success the new row
     * id is written to object.identity and returned.
     */
    public static long insert(BaseEntity object) {
        checkTable(object.getClass());
        ContentValues values = new ContentValues();
        PersistenceHelper.mapping(object, values);
        Log.d(TAG, "---------------------insert:" + object.getClass());
        long identity = BaseApplication.database.insertOrThrow(PersistenceHelper.getTableName(object
                .getClass()), null, values);
        object.identity = identity;
        return identity;

    }

    /**
     * Overwrites every mapped column of the rows whose id equals object.id and returns how many
     * rows changed, 0 when none match.
     */
    public static int update(BaseEntity object) {
        checkTable(object.getClass());
        ContentValues values = new ContentValues();
        PersistenceHelper.mapping(object, values);
        Log.d(TAG, "---------------------update:" + "---ID:" + object.id + "----value:" + values.toString());
        return BaseApplication.database.update(PersistenceHelper.getTableName(object.getClass()), values, "id=?",
                new String[]{String.valueOf(object.id)});
    }

    /**
     * Deletes by object.identity, the value insert stored, and returns the number of rows removed.
     */
    public static int delete(BaseEntity object) {
        checkTable(object.getClass());
        return BaseApplication.database.delete(PersistenceHelper.getTableName(object.getClass()), "identity=?",
                new String[]{String.valueOf(object.identity)});
    }

    /**
     * Same as deleting an entity, for callers that hold only the class and an identity.
     */
    public static int delete(Class clazz, long identity) {
        checkTable(clazz);
        return BaseApplication.database.delete(PersistenceHelper.getTableName(clazz), "identity=?",
                new String[]{String.valueOf(identity)});
    }


    /**
     * The class is recorded even when execSQL throws SQLException, so a failed statement is only
     * logged and never retried in this process.
     */
    public static void checkTable(Class tableClass) {
        if (!tables.contains(tableClass)) {
            try {
                String ddl = PersistenceHelper.getDDL(tableClass);
                BaseApplication.database.execSQL(ddl);
            } catch (SQLException e) {
                Log.e(TAG, "Create Database Failed! ", e);
            }
            tables.add(tableClass);
        }
    }


    /**
     * 批量插入，执行事务
     */
    public static boolean batchInsertByTransaction(final List<BaseEntity> list) {
        // Any exception skips setTransactionSuccessful, so endTransaction rolls back every insert
        // in the batch, and false tells the caller that nothing was saved.
        BaseApplication.database.beginTransaction();
        try {
            // An empty list commits an empty transaction and returns true.
            for (BaseEntity item : list) {
                // Each successful insert sets item.identity at once, so after a rollback those
                // items still carry ids of rows that no longer exist.
                insert(item);
            }
            BaseApplication.database.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            BaseApplication.database.endTransaction();
        }
    }

    /**
     * 批量更新，执行事务
     */
    public static boolean batchUpdateByTransaction(final List<BaseEntity> list){
        // An update that matches no row returns 0 without throwing, so it does not roll back the
        // batch. Only exceptions do, and then false tells the caller that nothing was changed.
        BaseApplication.database.beginTransaction();
        try{
            for(BaseEntity entity : list){
                // The row counts from update are discarded; only a thrown exception changes the
                // result.
                update(entity);
            }
            BaseApplication.database.setTransactionSuccessful();
            return true;
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }finally {
            BaseApplication.database.endTransaction();
        }

    }




}

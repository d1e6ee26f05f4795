/*
 * Builds the SQLite schema from the classes in ENTITIES, using PersistenceHelper for each CREATE
 * statement and table name. onUpgrade drops every listed table and then reruns the same creation,
 * so a version change discards stored rows instead of migrating them.
 */
package org.qualaro.module.common.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.InputStream;

import org.qualaro.module.common.utils.CloseUtils;

public class DatabaseHelper extends SQLiteOpenHelper {

    public static Class<?>[] ENTITIES = new Class[] {};

    private final String TAG = DatabaseHelper.class.getSimpleName();

    public DatabaseHelper(Context context, String dbName, int version) {
        super(context, dbName, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db);
    }

    private void createTable(SQLiteDatabase db) {
        InputStream is = null;
        try {

            // All CREATE statements run in one transaction, which is marked successful only after
            // the whole loop finishes.
            db.beginTransaction();
            for (Class<?> clazz : ENTITIES) {
                db.execSQL(PersistenceHelper.getDDL(clazz));
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            Log.e(TAG, "Create Database Failed! ", e);
        } finally {
            CloseUtils.closeIO(is);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {

            for (Class<?> clazz : ENTITIES) {
                try {
                    // Each drop is caught on its own, so one failing table does not stop the
                    // others from being dropped before createTable rebuilds them.
                    db.execSQL("DROP TABLE  IF EXISTS " + PersistenceHelper.getTableName(clazz));
                } catch (SQLException e) {
                    Log.e(TAG, "Drop Database Table Failed! ", e);
                }
            }
            createTable(db);
        } catch (Exception e) {
            Log.e(TAG, "Update Database Failed! ", e);
        }
    }

}

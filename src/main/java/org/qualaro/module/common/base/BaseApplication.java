/*
 * Starts the app's shared services once per process: the utility library, Fresco, and the SQLite
 * database the data-access layer reads through the static field.
 */
package org.qualaro.module.common.base;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.facebook.drawee.backends.pipeline.Fresco;

import org.qualaro.module.common.bean.DictData;
import org.qualaro.module.common.db.DatabaseHelper;

/**
 * The application class: opens the app's database and initialises the libraries the screens use.
 */
public class BaseApplication extends Application {

    /**
     * The app's SQLite database, read by every AbstractDao call.
     */
    public static SQLiteDatabase database;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before any toast, because ToastUtils builds its toasts on Utils.getApp().
        com.blankj.utilcode.util.Utils.init(this);
        Fresco.initialize(this);
        // Registers DictData as the only entity before the helper is created and opened on the
        // next line.
        DatabaseHelper.ENTITIES = new Class[]{DictData.class};
        database = new DatabaseHelper(this, "qualaro.db", 1).getWritableDatabase();
    }
}

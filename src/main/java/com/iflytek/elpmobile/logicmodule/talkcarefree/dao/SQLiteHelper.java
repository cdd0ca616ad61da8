/*
 * Holds one process-wide SQLiteDatabase behind a lazily created singleton and wraps its calls so
 * that failures are printed and turned into defaults (0 counts, null cursors) instead of thrown.
 * getInstance() opens the file named by GlobalVariables when no handle is held, and
 * getInstance(db) installs a handle supplied by the caller, closing a different one first. close()
 * releases the handle, and the next getInstance() reopens it. The synchronized instance methods
 * lock the singleton, the same object the static methods lock on.
 */
package com.iflytek.elpmobile.logicmodule.talkcarefree.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.iflytek.elpmobile.logicmodule.talkcarefree.model.GlobalVariables;
import com.iflytek.elpmobile.utils.Logger;

public class SQLiteHelper {
    protected final static String TAG = "SQLiteHelper";

    /**
     * Created on the first getInstance call and not cleared by close(); only its mDB is reset.
     */
    protected static SQLiteHelper sSQLiteHelper = null;
    /**
     * Null means no open database. Every wrapper below then does nothing and returns its default.
     */
    protected SQLiteDatabase mDB = null;

    protected SQLiteHelper() {
        mDB = null;
    }

    public static void close() {
        if (sSQLiteHelper != null) {
            // Takes the lock the synchronized instance methods use, so closing cannot overlap a
            // query or a write in progress.
            synchronized (sSQLiteHelper) {
                if (sSQLiteHelper.mDB != null) {
                    sSQLiteHelper.mDB.close();
                    // Clearing the handle lets the next getInstance() reopen the file.
                    sSQLiteHelper.mDB = null;
                }
            }
        }
    }

    public static SQLiteHelper getInstance() {
        if (sSQLiteHelper == null) {
            sSQLiteHelper = new SQLiteHelper();
        }

        synchronized (sSQLiteHelper) {
            // A file is opened only when no handle is held, so repeated calls reuse one
            // connection. openOrCreateDatabase creates the file if it does not exist.
            if (sSQLiteHelper.mDB == null) {
                String sDBFile = sSQLiteHelper.getDBFileName();
                try {
                    sSQLiteHelper.mDB = SQLiteDatabase.openOrCreateDatabase(sDBFile, null);
                } catch (Exception e) {
                    e.printStackTrace();
                    // On failure mDB stays null and the helper is still returned, so its
                    // operations quietly return defaults.
                    sSQLiteHelper.mDB = null;
                }

                Logger.debug(TAG, "SQLiteHelper " + sDBFile);
            }

            return sSQLiteHelper;
        }
    }

    public static SQLiteHelper getInstance(SQLiteDatabase db) {
        if (sSQLiteHelper == null) {
            sSQLiteHelper = new SQLiteHelper();
        }

        synchronized (sSQLiteHelper) {
            // A different handle that is already held is closed before it is replaced. Passing in
            // the handle already held keeps it open.
            if (sSQLiteHelper.mDB != null
                    && sSQLiteHelper.mDB != db) {
                sSQLiteHelper.mDB.close();
                sSQLiteHelper.mDB = null;
            }

            if (sSQLiteHelper.mDB == null) {
                try {
                    sSQLiteHelper.mDB = db;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Logger.debug(TAG, "SQLiteHelper " + "+Failed");
            }

            return sSQLiteHelper;
        }
    }

    /**
     * Transactions follow SQLiteDatabase: beginTransaction, then the writes, then
     * setTransactionSuccessful, then endTransaction. Calling endTransaction without the success
     * call rolls the writes back. With no database open, all three calls do nothing.
     */
    public synchronized void beginTransaction() {
        if (mDB != null) {
            mDB.beginTransaction();
        }
    }

    public synchronized int delete(String sTable, String sWhereClause, String[] sWhereArgs) {
        int count = 0;

        try {
            if (mDB != null) {
                count = mDB.delete(sTable, sWhereClause, sWhereArgs);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return count;
    }

    public synchronized void endTransaction() {
        if (mDB != null) {
            mDB.endTransaction();
        }
    }

    public synchronized void execSQL(String sql) {
        if (mDB != null) {
            try {
                mDB.execSQL(sql);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected String getDBFileName() {
        return GlobalVariables.getELPMobileDBFile();
    }

    public SQLiteDatabase getELPMobileDB() {
        // Reads the static instance's handle, which is null after close() or after a failed open.
        return sSQLiteHelper.mDB;
    }

    public synchronized long insert(String sTable, String sNullColumnHack, ContentValues vValues) {
        long id = 0;

        // Returns 0 when no database is open or an exception is caught. SQLiteDatabase.insert
        // itself reports a failed row as -1, so callers that test id > 0 treat both cases as
        // failure.
        if (mDB != null) {
            try {
                id = mDB.insert(sTable, sNullColumnHack, vValues);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return id;
    }

    public synchronized Cursor query(String sTable, String[] asColumns, String sSelection, String[] asSelectionArgs, String sGroupBy, String sHaving,
            String sOrderBy) {
        Cursor cursor = null;

        try {
            if (mDB != null) {
                cursor = mDB.query(sTable, asColumns, sSelection, asSelectionArgs, sGroupBy, sHaving, sOrderBy);
                if (cursor != null) {
                    // The cursor is moved to its first row before it is returned and is left open,
                    // so the caller must close it.
                    cursor.moveToFirst();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cursor;
    }

    public synchronized Cursor query(String sTable, String[] asColumns, String sSelection, String[] asSelectionArgs, String sGroupBy, String sHaving,
            String sOrderBy, String limit) {
        Cursor cursor = null;

        try {
            if (mDB != null) {
                cursor = mDB.query(sTable, asColumns, sSelection, asSelectionArgs, sGroupBy, sHaving, sOrderBy, limit);
                if (cursor != null) {
                    cursor.moveToFirst();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cursor;
    }

    public synchronized Cursor rawQuery(String sql, String[] asSelectionArgs) {
        Cursor cursor = null;

        try {
            if (mDB != null) {
                cursor = mDB.rawQuery(sql, asSelectionArgs);
                if (cursor != null) {
                    // As in query, the cursor starts on its first row and is null if no database
                    // is open or the SQL fails.
                    cursor.moveToFirst();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cursor;
    }

    public synchronized void setTransactionSuccessful() {
        if (mDB != null) {
            mDB.setTransactionSuccessful();
        }
    }

    public synchronized int update(String sTable, ContentValues contentValues, String sWhereClause, String[] asWhereArgs) {
        int count = 0;

        try {
            if (mDB != null) {
                count = mDB.update(sTable, contentValues, sWhereClause, asWhereArgs);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return count;
    }
}

/*
 * Opens the app database through TablesAdapterDatabaseHelper, which builds the schema the first
 * time the file is used. open() must run before close(), because close() uses the helper that
 * open() creates. The constants spell out that schema: Readed_News_Dates holds user-name and day
 * strings indexed by name, Setting holds per-user key/value rows tagged with an app id, and
 * User_Score holds score rows.
 */
package com.iflytek.elpmobile.logicmodule.talkcarefree.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class TablesAdapter {

    /**
     * Matches the version 1 that TablesAdapterDatabaseHelper passes to SQLiteOpenHelper.
     */
    private final static int DATABASE_VERSION = 1;
    private static final String DATABASE_CREATE_Readed_News_Dates = "CREATE TABLE [Readed_News_Dates]"
            + "("
            + "[UserName] VARCHAR(255) "
            + ",[Day] VARCHAR(100)"
            + "); ";

    private static final String DATABASE_CREATE_TABLE_Setting = "CREATE TABLE [Setting] ("
            + "[userid] VARCHAR(20) NOT NULL,"
            + "[key] VARCHAR(20) NOT NULL,"
            + "[Value] VARCHAR(50) NOT NULL,"
            + "[APPID] INTEGER NOT NULL,"
            + "[Memo] VARCHAR(200)" + ");";

    private static final String DATABASE_CREATE_User_Score = "CREATE TABLE [User_Score]"
            + "("
            + "[id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
            + "[userid] varchar(60),"
            + "[newsid] INTEGER NOT NULL,"
            + "[sndid] varchar(60),"
            + "[type] varchar(20) NOT NULL,"
            + "[score] DOUBLE NOT NULL,"
            + "[AllScore] TEXT,"	//原文评测总分
            + "[createtime] VARCHAR(20),"
            + "[IsUpLoad] INTEGER DEFAULT 0,"
            + "[modiyftime] VARCHAR(20)"
            + ");";

    /**
     * A unique index on the userid and newsid pair, so a second row for the same user and news
     * item is rejected. UserScoreHelper updates an existing row instead of inserting another.
     */
    private static final String DATABASE_CREATE_User_Score_INDEX =
            "CREATE UNIQUE INDEX [user_score_id_index] ON [User_Score] (" + "[userid] ASC, " + "[newsid] ASC);";

    private static final String DATABASE_CREATE_Readed_News_Dates_Index =
            "CREATE INDEX [Readed_News_Dates_Index] ON [Readed_News_Dates] ([UserName]);";

    private static final String DATABASE_TABLE_Readed_News_Dates = "Readed_News_Dates";
    private static final String DATABASE_TABLE_User_Score = "Readed_News_Dates";
    private static final String DATABASE_TABLE_Setting = "Setting";

    private Context mCtx = null;
    private TablesAdapterDatabaseHelper dbHelper;
    private SQLiteDatabase db;


    public TablesAdapter(Context ctx) {
        this.mCtx = ctx;
    }

    public void close() {
        dbHelper.close();
    }

    /**
     * Exceptions from creating or opening the database are swallowed and this is still returned,
     * so db may be null afterwards.
     */
    public TablesAdapter open() {
        try {
            dbHelper = new TablesAdapterDatabaseHelper(mCtx);
            db = dbHelper.getWritableDatabase();
        } catch (Exception e) {
            e.toString();
        }
        return this;
    }

}

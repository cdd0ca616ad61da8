/*
 * SQLiteOpenHelper for the database file named by GlobalVariables at schema version 1. The
 * framework calls onCreate when the file has no schema yet, and onUpgrade when the stored version
 * is lower than the version passed here.
 */
package com.iflytek.elpmobile.logicmodule.talkcarefree.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.iflytek.elpmobile.logicmodule.talkcarefree.model.GlobalVariables;

/**
 * 访问SQLite数据库的辅助类
 */
class TablesAdapterDatabaseHelper extends SQLiteOpenHelper {

    public TablesAdapterDatabaseHelper(Context context) {
        super(context, GlobalVariables.getELPMobileDBFile(), null, 1);
    }

    /**
     * Creates the three tables first and then their indexes, since each CREATE INDEX needs its
     * table to exist.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE [Readed_News_Dates]([UserName] VARCHAR(255) ,[Day] VARCHAR(100)); ");
        db.execSQL("CREATE TABLE [User_Score]([id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,[userid] varchar(60),[newsid] INTEGER NOT NULL,[sndid] varchar(60),[type] varchar(20) NOT NULL,[score] DOUBLE NOT NULL,[AllScore] TEXT,[createtime] VARCHAR(20),[IsUpLoad] INTEGER DEFAULT 0,[modiyftime] VARCHAR(20));");
        db.execSQL("CREATE TABLE [Setting] ([userid] VARCHAR(20) NOT NULL,[key] VARCHAR(20) NOT NULL,[Value] VARCHAR(50) NOT NULL,[APPID] INTEGER NOT NULL,[Memo] VARCHAR(200));");
        db.execSQL("CREATE INDEX [Readed_News_Dates_Index] ON [Readed_News_Dates] ([UserName]);");
        db.execSQL("CREATE UNIQUE INDEX [user_score_id_index] ON [User_Score] ([userid] ASC, [newsid] ASC);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops the listed tables and then calls onCreate, so any rows in the dropped tables are
        // lost on upgrade.
        if (newVersion > oldVersion) {
            db.execSQL("DROP TABLE IF EXISTS Readed_News_Dates");
            db.execSQL("DROP TABLE IF EXISTS Readed_News_Dates");
            db.execSQL("DROP TABLE IF EXISTS Setting");
            onCreate(db);
        }
    }
}

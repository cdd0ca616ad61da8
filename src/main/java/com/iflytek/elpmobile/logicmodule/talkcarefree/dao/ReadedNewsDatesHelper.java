package com.iflytek.elpmobile.logicmodule.talkcarefree.dao;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class ReadedNewsDatesHelper {
    /**
     * Rows carry no unique constraint; insertReadedNewsDates checks for an existing user/day pair
     * to avoid duplicates.
     */
    private final String TABLE_NAME = "Readed_News_Dates";
    private SQLiteHelper mDB = null;


    // 构造函数
    public ReadedNewsDatesHelper() {
        mDB = SQLiteHelper.getInstance();
    }

    /**
     * @Discription 根据用户名称删除用户阅读天数
     * @param userName 用户名称
     */
    private void deleteByKey(String userName) {
        String[] asWhereArgs = new String[]{userName};

        // The where clause matches the UserName column that rows are written with.
        mDB.delete(TABLE_NAME, "UserName = ? ", asWhereArgs);

    }

    /**
     * @Discription 添加用户阅读的天数
     * @param userName 用户名称
     * @param days 阅读的天数
     */
    private void insertData(String userName, String days) {
        ContentValues cv = new ContentValues();
        cv.put("UserName", userName);
        cv.put("Day", days);

        // 向表中插入数据
        mDB.insert(TABLE_NAME, null, cv);

    }

    /**
     * @Discription 根据用户名称查询所有阅读天数
     * @param userName 用户名称
     * @return Cursor
     */
    private Cursor queryByKey(String userName) {

        String[] asWhereArgs = new String[]{userName};

        // Returns one row per stored day for the user, in storage order.
        return mDB.rawQuery("select Day from " + TABLE_NAME + " where UserName = ?", asWhereArgs);
    }

    private Cursor queryDate(String userName, String days) {
        String[] asWhereArgs = new String[]{userName, days};

        return mDB.rawQuery("select * from "
                + TABLE_NAME + " where UserName = ? and Day = ?",
                asWhereArgs);
    }

    public void deleteDates(String userName) {
        Cursor cursor = null;

        // 从数据库中获取阅读天数 
        cursor = queryByKey(userName);

        // Deletion runs only when the query returned a cursor with at least one row.
        if (cursor != null
                && cursor.getCount() != 0) {
            deleteByKey(userName);
        }
    }

    /**
     * @Discription 获取用户阅读天数
     * @param userName 用户名称
     * @return 阅读天数
     */
    public List getReadedNewsDates(String userName) {
        List lst = new ArrayList();

        Cursor cursor = null;

        // 从数据库中获取阅读天数 
        cursor = queryByKey(userName);

        // An empty list is returned when the query yields null or no rows.
        if (cursor != null
                && cursor.getCount() != 0) {
            cursor.moveToFirst();
            // The cursor is closed only on the non-empty path.
            while (!cursor.isAfterLast()) {
                lst.add(cursor.getString(0));
                cursor.moveToNext();
            }
            cursor.close();
        }
        return lst;
    }

    public void insertReadedNewsDates(String userName, String days) {

        // 数据库中不存在该日期，向其中添加
        Cursor cursor = queryDate(userName, days);

        // A null cursor also counts as "not present", so a failed query leads to an insert.
        if (cursor == null
                || cursor.getCount() == 0) {
            insertData(userName, days);
        }
    }
}

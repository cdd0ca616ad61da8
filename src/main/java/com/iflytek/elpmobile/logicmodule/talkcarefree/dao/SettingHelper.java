package com.iflytek.elpmobile.logicmodule.talkcarefree.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.iflytek.elpmobile.logicmodule.common.model.BaseGlobalVariables;

public class SettingHelper {
    // 表名
    private final String TABLE_NAME = "Setting";

    /**
     * Each row written is tagged with the application id read when this helper is built.
     */
    private String mAppId = "";
    private SQLiteHelper mDB = null;


    public SettingHelper() {
        mDB = SQLiteHelper.getInstance();
        mAppId = BaseGlobalVariables.getApplicationId();
    }

    /**
     * @Discription 往数据库插入数据
     * @param userName 用户名称
     * @param key Key值
     * @param value 设置值
     */
    public void insertData(String userName, String key, String value) {
        ContentValues cv = new ContentValues();
        cv.put("userid", userName);
        cv.put("key", key);
        cv.put("Value", value);
        cv.put("APPID", mAppId);

        // 向表中插入数据
        mDB.insert(TABLE_NAME, null, cv);

    }

    /**
     * @Discription 从数据库中查询数据
     * @param userName 用户名称
     * @param key Key值
     * @return Cursor
     */
    public Cursor queryData(String userName, String key) {
        String[] columns = {"Value"};
        String[] asWhereArgs = {userName, key};
        // The returned cursor is already on its first row, and the caller must close it.
        return mDB.query(TABLE_NAME, columns, "userid=? and key = ?", asWhereArgs, null, null, null);
    }

    /**
     * @Discription 更新数据库的数据
     * @param userName 用户名称
     * @param key Key值
     * @param value 设置值
     * @return 更新的行数
     */
    public int updateData(String userName, String key, String value) {
        ContentValues values = new ContentValues();
        values.put("Value", value);

        String[] asWhereArgs = {userName, key};

        // Returns 0 when no row matches; the row is not created in that case.
        return mDB.update(TABLE_NAME, values, "userid=? and key = ?", asWhereArgs);
    }
}

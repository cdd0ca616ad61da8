/*
 * Reads and writes per-user, per-news score rows in User_Score through the shared SQLiteHelper.
 * The public methods first look up the row for a user name and news id. They then choose an update
 * or an insert (setUserScore), a flag update (updateIsUpLoad), or a fallback value when no row
 * exists (0 from getIsUpLoad, null from getUserScore). The private helpers hold the SQL, and every
 * statement filters on userid = ? and newsid = ?.
 */
package com.iflytek.elpmobile.logicmodule.talkcarefree.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.iflytek.elpmobile.logicmodule.talkcarefree.model.UserScoreInfo;

public class UserScoreHelper {
    private final String TABLE_NAME = "User_Score";
    private SQLiteHelper mDB = null;


    // 构造函数
    public UserScoreHelper() {
        mDB = SQLiteHelper.getInstance();
    }

    /**
     * @Discription 根据用户名称和新闻id删除用户的分数
     * @param userName 用户名称
     * @param newsId 新闻id
     */
    private void deleteUserScore(String userName, Long newsId) {
        String[] asWhereArgs = new String[]{userName, newsId.toString()};

        mDB.delete(TABLE_NAME, "userid = ? and newsid = ?", asWhereArgs);

    }

    /**
     * @Discription 根据游标获取用户分数
     * @param cursor 游标
     * @return 用户分数
     */
    private UserScoreInfo getUserScore(Cursor cursor) {
        UserScoreInfo userScoreInfo = new UserScoreInfo();

        // Columns are looked up by name, so this works on select * cursors. The cursor must
        // already be positioned on a row.
        userScoreInfo.setUserName(cursor.getString(cursor.getColumnIndex("userid")));
        userScoreInfo.setNewsId(cursor.getInt(cursor.getColumnIndex("newsid")));
        userScoreInfo.setNewsType(cursor.getString(cursor.getColumnIndex("type")));
        userScoreInfo.setScore(cursor.getDouble(cursor.getColumnIndex("score")));
        userScoreInfo.setAllScore(cursor.getString(cursor.getColumnIndex("AllScore")));
        userScoreInfo.setMp3Id(cursor.getString(cursor.getColumnIndex("sndid")));

        return userScoreInfo;
    }

    /**
     * @Discription 向数据库中添加用户分数信息
     * @param userName 用户名
     * @param NewsId 新闻id
     * @param NewsType 新闻类型
     * @param Mp3Id mp3id
     * @param Score 用户分数
     * @param AllScore 全文评测得分
     * @return 操作结果 true 添加人员分数信息成功 false 添加人员分数信息失败
     */
    private boolean insertUserScore(String userName, long NewsId, String NewsType, String Mp3Id, double Score, String AllScore) {
        ContentValues cv = new ContentValues();
        cv.put("userid", userName);
        // SQLite column names are case-insensitive, so the key newsId fills the newsid column.
        cv.put("newsId", NewsId);
        cv.put("type", NewsType);
        cv.put("sndid", Mp3Id);
        cv.put("score", Score);
        cv.put("AllScore", AllScore);


        // 向表中插入数据
        long id = mDB.insert(TABLE_NAME, null, cv);

        // false when SQLiteHelper returns 0 (no database, or a caught exception) or when
        // SQLiteDatabase.insert returns -1, for example when a row for this userid and newsid
        // already exists.
        return id > 0;
    }

    /**
     * @Discription 根据用户名称和新闻id从数据库中查询用户分数
     * @param userName 用户名称
     * @param newsId 新闻id
     * @return Cursor
     */
    private Cursor queryUserScore(String userName, Long newsId) {
        String[] asWhereArgs = new String[]{userName, newsId.toString()};

        return mDB.rawQuery("select * from "
                + TABLE_NAME + " where userid = ? and newsid = ?",
                asWhereArgs
        );
    }

    private Cursor queryValueByUserScore(String userName, Long newsId) {
        String[] asWhereArgs = new String[]{userName, newsId.toString()};

        // Selects only IsUpLoad, the column getIsUpLoad reads by name.
        return mDB.rawQuery("select IsUpLoad from "
                + TABLE_NAME + " where userid = ? and newsid = ?",
                asWhereArgs
        );
    }

    private boolean setIsUpLoad(String userName, Long newsId, int isUpLoad) {
        ContentValues values = new ContentValues();
        values.put("IsUpLoad", isUpLoad);

        String[] asWhereArgs = new String[]{userName, newsId.toString()};

        long iCountResult = mDB.update(TABLE_NAME, values, "userid = ? and newsid = ?", asWhereArgs);

        // true when at least one row matched the user and news id.
        return iCountResult > 0;
    }

    /**
     * @Discription 更新页面的分数信息
     * @param userName 用户名称
     * @param NewsId 新闻id
     * @param UserScore mp3id
     * @param userScore 用户分数
     * @param AllScore 全文评测得分
     * @return boolean 操作结果 true 更新成功 false 更新失败
     */
    private boolean updateUserScore(String userName, Long NewsId,
                                    String UserScore, double userScore, String AllScore) {
        ContentValues values = new ContentValues();
        values.put("score", userScore);
        values.put("AllScore", AllScore);
        // The parameter named UserScore carries the mp3 id and is written to sndid. The type,
        // createtime and IsUpLoad columns are left unchanged.
        values.put("sndid", UserScore);

        String[] asWhereArgs = new String[]{userName, NewsId.toString()};
        long iCountResult = mDB.update(TABLE_NAME, values, "userid = ? and newsid = ?", asWhereArgs);

        return iCountResult > 0;
    }


    public int getIsUpLoad(String userName, Long newsId) {
        int isUpLoad = 0;
        Cursor cursor = queryValueByUserScore(userName, newsId);

        if (cursor == null
                || cursor.getCount() == 0) {
            return isUpLoad;
        } else {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // Keeps the value of the last matching row. With the unique userid/newsid index
                // there is at most one such row, and 0 is returned when there is none.
                isUpLoad = cursor.getInt(cursor.getColumnIndex("IsUpLoad"));
                cursor.moveToNext();
            }
        }

        return isUpLoad;
    }

    /**
     * @Discription 根据用户名称和新闻id获取用户分数信息
     * @param userName 用户名称
     * @param NewsId 新闻id
     * @return 用户分数信息，不存在时为null
     */
    public UserScoreInfo getUserScore(String userName, long NewsId) {
        UserScoreInfo userScoreInfo = null;
        Cursor cursor = null;

        // The long news id is boxed to Long for queryUserScore.
        cursor = queryUserScore(userName, NewsId);

        /**
         * 分数不存在
         */
        if (cursor == null
                || cursor.getCount() == 0) {
            return userScoreInfo;
        } else {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                userScoreInfo = getUserScore(cursor);
                // The break keeps only the first row, so the loop runs at most once.
                break;
            }
        }

        return userScoreInfo;
    }

    /**
     * @Discription 设置用户在某个新闻下的总分数
     * @param UserScoreInfo 用户分数信息
     * @param NewsType 新闻类型
     * @return boolean 操作结果 true 更新成功 false 更新失败
     */
    public boolean setUserScore(UserScoreInfo UserScoreInfo, String NewsType) {
        // If a row exists, only sndid, score and AllScore are updated and NewsType is ignored;
        // otherwise a row is inserted with NewsType. Example: the first save for user u and news 5
        // inserts a row, and a later save for u and 5 rewrites that same row.
        if (getUserScore(UserScoreInfo.getUserName(), UserScoreInfo.getNewsId()) != null) {
            return updateUserScore(UserScoreInfo.getUserName(),
                    UserScoreInfo.getNewsId(),
                    UserScoreInfo.getMp3Id(),
                    UserScoreInfo.getScore(),
                    UserScoreInfo.getAllScore()
            );
        } else {
            return insertUserScore(UserScoreInfo.getUserName(),
                    UserScoreInfo.getNewsId(),
                    NewsType,
                    UserScoreInfo.getMp3Id(),
                    UserScoreInfo.getScore(),
                    UserScoreInfo.getAllScore()
            );
        }
    }

    public boolean updateIsUpLoad(String userName, Long NewsId, int isUpLoad) {
        // Returns false without writing when no row exists, so the flag is only ever set on a
        // score that is already stored.
        if (getUserScore(userName, NewsId) == null) {
            return false;
        } else {
            return setIsUpLoad(userName, NewsId, isUpLoad);
        }
    }

}

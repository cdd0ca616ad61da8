/*
 * Base for news actions on a learning page, with a factory that picks the concrete task by a
 * numeric id.
 */
package com.iflytek.elpmobile.app.talkcarefree.learning;

import com.iflytek.elpmobile.app.ui.dialog.LoginPrompt;

/**
 * 新闻操作抽象父类
 */
public abstract class NewsTask {
    // 新闻的编号
    protected long newsId;
    // 处理器
    protected LoginPrompt handler = null;

    /**
     * 构造任务
     *
     * @param a_taskId
     * @param a_activity
     * @return
     */
    public static NewsTask create(int a_taskId, BaseLearningPage a_activity) {
        // Id 1 builds a ScoreShareTask, id 2 a NewsCollectTask; any other id returns null, so
        // callers must check the result.
        NewsTask t_task = null;
        switch (a_taskId) {
            case 1:
                t_task = new ScoreShareTask(a_activity);
                break;
            case 2:
                t_task = new NewsCollectTask(a_activity);
                break;
            default:
                break;
        }
        return t_task;
    }

    /**
     * 设置新闻的编号
     *
     * @param newsId
     */
    public void setNewsId(long newsId) {
        // Stored for subclasses; NewsCollectTask takes its id from execute's params instead of
        // this field.
        this.newsId = newsId;
    }

    /**
     * 执行任务
     *
     * @param params
     */
    public abstract void execute(Object... params);
}

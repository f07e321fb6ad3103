package com.syviria.easylesson.util;

/**
 * 异步执行目录请求、考试信息请求、考试结果请求
 */
public class AsyncTaskRunner {
    /**
     * Lazily created shared runner; getInstance is synchronized so only one is created.
     */
    private static AsyncTaskRunner instance = null;

    private AsyncTaskRunner() {
    }

    public synchronized static AsyncTaskRunner getInstance() {
        if (instance == null) {
            instance = new AsyncTaskRunner();
        }
        return instance;
    }

    /**
     * 执行异步目录请求任务
     *
     * @param syncGUID  同步GUID
     * @param memberID  用户ID
     * @param chapterId 目录ID
     * @param callback  获取目录请求接口
     */
    public void runTaskAsync(String syncGUID, String memberID,
                             String chapterId, final ChapterListCallback callback) {
        // Each call starts its own unpooled thread, so repeated requests run concurrently and may
        // finish in any order.
        final ChapterListTask task = new ChapterListTask(this, memberID,
                chapterId, callback);
        new Thread(task).start();
    }

    /**
     * 执行异步考试信息请求任务
     *
     * @param syncGUID    同步GUID
     * @param memberID    用户ID
     * @param chapterID   目录ID
     * @param examInfoUrl 考试信息地址
     * @param callback    获取考试信息请求接口
     */
    public void runTaskWithExtraAsync(String syncGUID, String memberID,
                                      String chapterID, String examInfoUrl,
                                      final ExamInfoCallback callback) {
        // Like runTaskAsync, this uses one fresh thread per request.
        final ExamInfoTask task = new ExamInfoTask(this, memberID, chapterID,
                examInfoUrl, callback);
        new Thread(task).start();
    }

    /**
     * 执行异步考试结果请求任务
     *
     * @param syncGUID  同步GUID
     * @param memberID  用户ID
     * @param syncTime  同步时间
     * @param chapterId 目录ID
     * @param callback  考试结果请求接口
     */
    public void runTaskWithResultAsync(String syncGUID, String memberID,
                                       String syncTime, String chapterId,
                                       final ExamUserInfoCallback callback) {
        // Like runTaskAsync, this uses one fresh thread per request.
        final ExamUserInfoTask task = new ExamUserInfoTask(this, memberID,
                chapterId, callback);
        new Thread(task).start();
    }
}

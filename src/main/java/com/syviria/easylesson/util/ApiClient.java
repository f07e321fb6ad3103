package com.syviria.easylesson.util;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 主要的API客户端，用于执行后端资源请求。
 */
public class ApiClient {

    /**
     * Created lazily. getInstance is synchronized, so concurrent first calls still produce a
     * single instance.
     */
    private static ApiClient instance = null;

    private ApiClient() {
        // 私有构造函数，防止直接实例化
    }

    /**
     * 获取ApiClient实例的单例方法。
     *
     * @return ApiClient实例
     */
    public synchronized static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    // ==================== 班级管理相关方法 ====================

    /**
     * 获取班级列表
     *
     * @param userId   教师ID
     * @param callback 回调接口
     */
    public void getClasses(String userId, ClassListCallback callback) {
        // Every asynchronous method starts a new, unpooled thread per call. The tasks invoke their
        // callbacks on that background thread.
        Thread thread = new Thread(new ClassesTask(this, userId, callback));
        thread.start();
    }

    /**
     * 更新班级的毕业状态
     *
     * @param classId  班级ID
     * @param callback 回调接口
     */
    public void setGraduated(String classId, ResultCallback callback) {
        Thread thread = new Thread(new SetGraduatedTask(this, classId, callback));
        thread.start();
    }

    /**
     * 更新学生成绩的评论状态
     *
     * @param classID  班级ID
     * @param stuID    学生ID
     * @param flag     评论标志
     * @param callback 回调接口
     */
    public void updateClassRecord(String classID, String stuID, int flag, CommentCallback callback) {
        Thread thread = new Thread(new SetClassMemberCommentTask(this, classID, stuID, flag, callback));
        thread.start();
    }

    /**
     * 修改班级信息
     *
     * @param userId     教师ID
     * @param classId    班级ID
     * @param maxMembers 人数上限
     * @param invitePsw  邀请密码
     * @param callback   回调接口
     */
    public void modifyClass(String userId, String classId, int maxMembers, String invitePsw, SimpleCallback callback) {
        Thread thread = new Thread(new ModifyClassTask(this, userId, classId, maxMembers, invitePsw, callback));
        thread.start();

    }

    /**
     * 获取班级信息
     *
     * @param userId   教师ID
     * @param classId  班级ID
     * @param callback 回调接口
     */
    public void getClassInfo(String userId, String classId, ClassInfoListener callback) {
        Thread thread = new Thread(new ClassInfoTask(this, userId, classId, callback));
        thread.start();
    }

    /**
     * 获取班级书籍列表
     *
     * @param classId  班级ID
     * @param userId   用户ID
     * @param callback 回调接口
     */
    public void getClassBooks(String classId, String userId, BookListCallback callback) {
        Thread thread = new Thread(new ClassBooksTask(this, classId, userId, callback));
        thread.start();
    }

    /**
     * 删除班级成员
     *
     * @param classID  班级ID
     * @param stuID    学生ID
     * @param callback 回调接口
     */
    public void removeClassMember(String classID, String stuID, ActionCallback callback) {
        Thread thread = new Thread(new RemoveClassMemberTask(this, classID, stuID, callback));
        thread.start();
    }

    /**
     * 删除班级
     *
     * @param userId   教师ID
     * @param classId  班级ID
     * @param callback 回调接口
     */
    public void removeClass(String userId, String classId, StatusCallback callback) {
        Thread thread = new Thread(new RemoveClassTask(this, userId, classId, callback));
        thread.start();
    }

    /**
     * 同步修改班级信息
     */
    public boolean modifyClassInfo(String userId, String classId, int maxMembers, String invitePsw) {
        // Runs the service call on the caller's thread and blocks until it returns. maxMembers is
        // sent as a decimal string, e.g. 40 becomes "40".
        String[] params = new String[]{userId, classId, "" + maxMembers, invitePsw};
        String json = ServiceClient.getInstance().invokeService("modifyClassInfo", params);
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                int resultVal = jsonObject.getInt("HResult");
                // Only HResult 0 counts. Unlike ModifyClassTask, a non-empty ResultMessage does
                // not make this fail. Any exception, including a missing key, returns false.
                if (resultVal == 0) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 设置学生成绩的评论状态。
     *
     * @param userId   教师用户ID
     * @param classId  班级ID
     * @param stuID    学生ID
     * @param flag     评论标志
     * @param callback 进度回调接口
     */
    public void setComment(final String userId, final String classId, String stuID, int flag, final ProgressCallback callback) {
        // flag is the current state. SetCommentTask sends its inverse and reports that inverse
        // back.
        Thread thread = new Thread(new SetCommentTask(this, flag, userId, classId, stuID, callback));
        thread.start();
    }

    /**
     * Creates a new class via the API.
     *
     * @param userId       the user ID of the teacher
     * @param classNameStr the name of the class
     * @param invitePsw    the invitation password
     * @param reserved     not sent to the service
     * @param callback     the callback for the result
     */
    public void createClass(final String userId, final String classNameStr,
                            final String invitePsw, String reserved, StringCallback callback) {
        // reserved is not passed to the task.
        Thread thread = new Thread(new CreateClassTask(this, userId, classNameStr, invitePsw, callback));
        thread.start();
    }
}

/*
 * Handles the reply to RegisterFinishRequestRunnable, whose Message carries a User, or null, in
 * obj. A null user means a network failure. A positive back code is a server error, shown as text.
 * Otherwise the reply is a success: for RegisterActivity the user is logged in, saved locally if
 * no detail exists and the menu is opened; for PasswordFindActivity the activity closes after two
 * seconds.
 */
package com.syviria.easylesson.view;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.syviria.easylesson.R;
import com.syviria.easylesson.activity.PasswordFindActivity;
import com.syviria.easylesson.activity.RegisterActivity;
import com.syviria.easylesson.model.User;
import com.syviria.easylesson.util.DatabaseHelper;

class RegisterFinishHandler extends Handler {

    final RegisterFinishFragment fragment;

    RegisterFinishHandler(RegisterFinishFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void handleMessage(Message msg) {
		// msg.what is not checked; any message is read as a User reply.
		if (null != msg) {
			User user = (User) msg.obj;
			if (null != user) {
				// Any back code above zero is an error; zero or below counts as success.
				if (user.getUserBackCode() > 0) {
					// 隐藏对话框，启用提交
					fragment.dismissDialog();
					fragment.enableSubmit();
					// 显示出错信息
					fragment.showMessage(user.getErrorMsg());
				} else {
					// 注册成功
					if (fragment.activity instanceof RegisterActivity) {
						// 隐藏对话框，启用提交
						fragment.dismissDialog();
						// The success branches depend on the activity type; for an activity of
						// neither type, a successful reply changes nothing.
						fragment.enableSubmit();
						// 显示注册成功信息
						fragment.showMessage(fragment
								.getString(R.string.register_succeed_message));
						// 注册成功后自动登录
						user.setLogin(true);
						// 获取用户数据库操作
						DatabaseHelper dbHelper = DatabaseHelper
								.getInstance(fragment.activity);
						// 判断用户详细信息是否已经存储
						if (!dbHelper.hasUserDetail(user.getUserID())) {
							// The user is filled from the registration form only when no local
							// detail exists, so an existing record is not duplicated.
							user.setAccount(((RegisterActivity) fragment.activity).getAccount());// 设置账号
							user.setAccountType((((RegisterActivity) fragment.activity).getUserType()));// 设置账号身份
							user.setPsw(fragment
									.encodePassword(fragment.passwordEdit)); // 设置加密密码
							user.setNickName(((RegisterActivity) fragment.activity).getNickname());
							user.setRealName(((RegisterActivity) fragment.activity).getRealName());
							user.setSchoolName(((RegisterActivity) fragment.activity).getSchoolName());
							user.setDepName(((RegisterActivity) fragment.activity).getDegreeName());
							user.setMajorName(((RegisterActivity) fragment.activity).getMajorName());
							dbHelper.insertUser(user); // 保存用户
							dbHelper.insertUserDetail(user);
						}
						// 跳转至主界面
						((RegisterActivity) fragment.activity).goToMenu();
						// RESULT_OK tells the caller that registration succeeded before this
						// activity closes.
						fragment.activity.setResult(Activity.RESULT_OK);
						fragment.activity.finish();
					}
					// The two instanceof checks are independent, so at most one of them matches
					// any given activity.
					if (fragment.activity instanceof PasswordFindActivity) {
                    	// 隐藏对话框，启用提交
						fragment.dismissDialog();
						fragment.enableSubmit();
						// 显示重置成功信息
						fragment.showMessage("重置密码成功，请重新登录");
						// 延时关闭
						postDelayed(new RegisterFinishDelayedTask(this), 2000L);
                    }
				}
			} else {
				// Also reached when the activity was neither RegisterActivity nor
				// PasswordFindActivity, because the request runnable then sends a null user.
				fragment.showMessage("网络异常");
				fragment.enableSubmit();// 启用提交
			}
		}
	}
}

/*
 * Sends the registration or password-change request for RegisterFinishFragment and posts the
 * resulting User, possibly null, to fragment.handler, whose RegisterFinishHandler interprets it.
 */
package com.syviria.easylesson.view;

import android.os.Message;

import com.syviria.easylesson.activity.PasswordFindActivity;
import com.syviria.easylesson.activity.RegisterActivity;
import com.syviria.easylesson.model.User;
import com.syviria.easylesson.util.ServiceClient;

class RegisterFinishRequestRunnable implements Runnable {

    final RegisterFinishFragment fragment;

    RegisterFinishRequestRunnable(RegisterFinishFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void run() {
		// 注册或重置密码请求
		User user = null;
		// Each value is identified only by its position in the array, so the order account, user
		// type, encoded password, nickname, real name, teacher number, school id, degree id, major
		// id must be kept.
		if (fragment.activity instanceof RegisterActivity) {
			user = ServiceClient
					.getInstance()
					.register(
							new String[] {
									((RegisterActivity) fragment.activity).getAccount(),// 账号
									((RegisterActivity) fragment.activity).getUserType()+"",// 账号身份
									fragment.encodePassword(fragment.passwordEdit),// 加密密码
									((RegisterActivity) fragment.activity).getNickname(),
									((RegisterActivity) fragment.activity).getRealName(),
									((RegisterActivity) fragment.activity).getTeacherNumber(),
									((RegisterActivity) fragment.activity).getSchoolId()+"",
									((RegisterActivity) fragment.activity).getDegreeId(),
									((RegisterActivity) fragment.activity).getMajorId()});
		}
		// The password-change array holds the phone number and the password text as typed, in that
		// order.
		if (fragment.activity instanceof PasswordFindActivity) {
			user = ServiceClient.getInstance().changePassword(
					new String[] {
							((PasswordFindActivity) fragment.activity).getPhone(),
							fragment.passwordEdit.getText().toString()});
		}
		// 发送消息
		Message msg = Message.obtain();
		// If the activity is of neither type, user stays null here and the handler reports a
		// network error.
		msg.obj = user;
		fragment.handler.sendMessage(msg);
	}
}

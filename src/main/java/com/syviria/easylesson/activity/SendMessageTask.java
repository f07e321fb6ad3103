/*
 * Sends a class message from SendMessageActivity in the background. It gathers the logged-in
 * teacher id, the joined selected class ids and the title and body text, encodes each picked
 * picture as Base64, and calls sendClassMessage. The outcome reaches the activity's handler as
 * 2005 for success or 2006 for failure, and SendMessageHandler then closes the activity or shows
 * an error.
 */
package com.syviria.easylesson.activity;

import android.graphics.Bitmap;

import com.syviria.easylesson.util.AppUtils;
import com.syviria.easylesson.util.DatabaseHelper;
import com.syviria.easylesson.util.ServiceClient;

import java.util.ArrayList;
import java.util.List;

class SendMessageTask implements Runnable {

	final SendMessageActivity activity;
	
	SendMessageTask(SendMessageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		String teacherId = DatabaseHelper.getInstance(activity).getLoginUserId();
		String messageTeahcerId = teacherId;
		String messageClassIds = activity.joinSelectedClassIds();
		String messageType = activity.getMessageText();
		String titleText = "1";
		String messageBody = activity.messageEdit.getText().toString();
		String messageTitle = activity.titleEdit.getText().toString();
		String messageBodyType = "2";

		List<String> images = new ArrayList<String>();
		// The last pickedPaths entry is skipped, matching the picture grid's trailing non-picture
		// entry; for example, three entries send two images.
		for (int i = 0; i < activity.pickedPaths.size() - 1; i++) {
			// Each picture is decoded through decodeSampledBitmap and encoded to Base64 on this
			// worker thread.
			Bitmap bitmap = activity.decodeSampledBitmap(activity.pickedPaths.get(i), true);
			images.add(AppUtils.getInstance().bitmapToBase64(bitmap));
		}

		// Without a login id or class ids, nothing is sent and failure 2006 is reported.
		if (messageClassIds != null && messageTeahcerId != null) {
			// An empty body is sent under a fixed "picture message" title instead of the title
			// field.
			if (messageBody.equals("")) {
				activity.pending = ServiceClient.getInstance().sendClassMessage(messageTeahcerId, messageClassIds, "图片消息",
						titleText, messageBody, messageBodyType, images);
				if (activity.pending) {
					activity.handler.sendEmptyMessage(2005);
				} else {
					activity.handler.sendEmptyMessage(2006);
				}
			} else {
				activity.pending = ServiceClient.getInstance().sendClassMessage(messageTeahcerId, messageClassIds, messageTitle,
						titleText, messageBody, messageBodyType, images);
				if (activity.pending) {
					activity.handler.sendEmptyMessage(2005);
				} else {
					activity.handler.sendEmptyMessage(2006);
				}
			}
		} else {
			activity.handler.sendEmptyMessage(2006);
		}
	}

}

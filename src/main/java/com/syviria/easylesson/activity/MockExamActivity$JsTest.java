package com.syviria.easylesson.activity;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

public class MockExamActivity$JsTest {
	final MockExamActivity activity;
	
	public MockExamActivity$JsTest(MockExamActivity activity) {
		this.activity = activity;
	}
	
	@JavascriptInterface
	public void finishActivity(String num) {
		Intent intent = new Intent();
		intent.putExtra("msgCount", num);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.closeActivity();
	}
}

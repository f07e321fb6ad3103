package com.syviria.easylesson.activity;

import com.syviria.easylesson.util.ServiceClient;

class ClassLoadTask implements Runnable {

	final SendMessageActivity activity;
	
	ClassLoadTask(SendMessageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// A network call; ClassSelectListener treats a null or empty result as no classes.
		activity.classes = ServiceClient.getInstance().getClassesByTeacher(activity.userId);
	}

}

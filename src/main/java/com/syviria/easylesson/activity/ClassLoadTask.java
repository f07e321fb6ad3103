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
		// "open to all" is chosen on opening, before the classes are loaded: it takes them all.
		if (activity.openToAll && activity.classes != null) {
			for (int i = 0; i < activity.classes.size(); i++) {
				activity.selectedClassIds.add(activity.classes.get(i).getClassID());
			}
		}
	}

}

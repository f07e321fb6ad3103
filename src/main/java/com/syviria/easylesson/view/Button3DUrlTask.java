package com.syviria.easylesson.view;

import com.syviria.easylesson.model.Button3D;
import com.syviria.easylesson.util.FileUtils;

/**
 * @desc Task for deleting the file at the Button3D's url.
 */
class Button3DUrlTask implements Runnable {
	final OffLineReadFragment owner;
	final Button3D button;

	Button3DUrlTask(OffLineReadFragment offLineReadFragment,
			Button3D button3d) {
		owner = offLineReadFragment;
		button = button3d;
	}

	@Override
	public void run() {
		// Deletes the file at the button's url when run; the button object itself is left
		// unchanged.
		FileUtils.deleteFile(button.getUrl());
	}

}

package com.syviria.easylesson.adapter;

import android.widget.CheckBox;

/**
 * ClassCheckHolder: This class is used to get the holder of views directly.
 * It contains only one check box whose text is the name of the class.
 */

class ClassCheckHolder {
	/**
	 * The check box of the class, whose text is the name of this class.
	 */
	CheckBox checkBox = null;
	
	/**
	 * Its check box is set by ClassSelectAdapter right after construction.
	 */
	final ClassSelectAdapter adapter;
	
	ClassCheckHolder(ClassSelectAdapter adapter) {
		this.adapter = adapter;
	}
}

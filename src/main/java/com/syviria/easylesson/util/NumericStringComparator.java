/*
 * Orders objects by parsing their string forms as integers, so "2" sorts before "10".
 */
package com.syviria.easylesson.util;

import java.util.Comparator;

class NumericStringComparator implements Comparator {
	final LessonParser owner;

	NumericStringComparator(LessonParser lessonParser) {
		this.owner = lessonParser;
	}

	@Override
	public int compare(Object first, Object second) {
		// Text that is not numeric throws NumberFormatException.
		Integer index1 = new Integer(first.toString());
		Integer index2 = new Integer(second.toString());
		return index1.compareTo(index2);
	}

}

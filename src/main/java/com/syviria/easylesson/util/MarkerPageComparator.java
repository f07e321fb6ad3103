/*
 * Orders Marker objects by the page index of their scan page.
 */
package com.syviria.easylesson.util;

import com.syviria.easylesson.model.Marker;
import com.syviria.easylesson.model.Page;

import java.util.Comparator;

class MarkerPageComparator implements Comparator {
	final LessonParser owner;

	MarkerPageComparator(LessonParser lessonParser) {
		this.owner = lessonParser;
	}

	@Override
	public int compare(Object first, Object second) {
		if (first instanceof Marker) {
			Page page1 = ((Marker) first).getScanPage();
			Page page2 = ((Marker) second).getScanPage();
			// A marker without a scan page compares equal to any other marker, so its position is
			// left to the sort algorithm.
			if (page1 == null || page2 == null)
				return 0;
			Integer index1 = new Integer(page1.getPageIndex());
			Integer index2 = new Integer(page2.getPageIndex());
			return index1.compareTo(index2);
		}
		return 0;
	}

}

/*
 * Orders CustomBitmap objects by ascending marker index; when the first argument is not a
 * CustomBitmap, the pair counts as equal.
 */
package com.syviria.easylesson.activity;

import com.syviria.easylesson.model.CustomBitmap;

import java.util.Comparator;

class MarkerIndexComparator implements Comparator {
    MarkerIndexComparator(MXRARActivity activity) {
        this.activity = activity;
    }

    public int compare(Object o1, Object o2) {
        int result = 0;
        if ((o1 instanceof CustomBitmap)) {
            int index1 = ((CustomBitmap) o1).getMarkerIndex();
            int index2 = ((CustomBitmap) o2).getMarkerIndex();
            // For example, indexes 2 and 5 give a negative result, which puts 2 first.
            result = new Integer(index1).compareTo(new Integer(index2));
        }

        return result;
    }

    private final MXRARActivity activity;
}

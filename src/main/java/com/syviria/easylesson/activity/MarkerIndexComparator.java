package com.syviria.easylesson.activity;

import com.syviria.easylesson.model.CustomBitmap;

import java.util.Comparator;

class MarkerIndexComparator implements Comparator {
    MarkerIndexComparator(MXRARActivity activity) {
        this.activity = activity;
    }

    public int compare(Object o1, Object o2) {
        int i = 0;
        if ((o1 instanceof CustomBitmap)) {
            int j = ((CustomBitmap) o1).getMarkerIndex();
            int k = ((CustomBitmap) o2).getMarkerIndex();
            i = new Integer(j).compareTo(new Integer(k));
        }

        return i;
    }

    private final MXRARActivity activity;
}

/*
 * Orders StudentScoreDetail objects by hand-in time, earliest first. compare casts both arguments
 * and delegates to compareByHandInTime, which parses each "yyyy-MM-dd HH:mm" string into a
 * Calendar and compares the two.
 */
package com.syviria.easylesson.view;

import com.syviria.easylesson.model.StudentScoreDetail;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Locale;

class HandInTimeAscComparator implements Comparator {

    final StudentScoreDetailFragment fragment;

    HandInTimeAscComparator(StudentScoreDetailFragment fragment) {
        this.fragment = fragment;
    }

    public int compareByHandInTime(StudentScoreDetail studentScoreDetail1, StudentScoreDetail studentScoreDetail2) {
        // A new formatter is built on every call; Locale.US keeps digit parsing independent of the
        // device locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        Calendar calendar1 = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        try {
            calendar1.setTime(simpleDateFormat.parse(studentScoreDetail1.getHandInTime()));
            calendar2.setTime(simpleDateFormat.parse(studentScoreDetail2.getHandInTime()));
        } catch (ParseException e) {
            System.err.println("格式不正确");
        }
        // Example: times 09:30 and 10:05 on the same day give a negative result, so the 09:30
        // entry sorts first.
        return calendar1.compareTo(calendar2);
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareByHandInTime((StudentScoreDetail) o1, (StudentScoreDetail) o2);
    }
}

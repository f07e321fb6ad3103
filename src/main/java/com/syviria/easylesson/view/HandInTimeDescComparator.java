/*
 * Orders StudentScoreDetail objects by hand-in time, latest first. compare casts both arguments
 * and delegates to compareByHandInTimeDesc, which parses each "yyyy-MM-dd HH:mm" string into a
 * Calendar and negates the ascending comparison.
 */
package com.syviria.easylesson.view;

import com.syviria.easylesson.model.StudentScoreDetail;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Locale;

class HandInTimeDescComparator implements Comparator {

    final StudentScoreDetailFragment fragment;

    HandInTimeDescComparator(StudentScoreDetailFragment fragment) {
        this.fragment = fragment;
    }

    public int compareByHandInTimeDesc(StudentScoreDetail studentScoreDetail1, StudentScoreDetail studentScoreDetail2) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        Calendar calendar1 = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        try {
            calendar1.setTime(simpleDateFormat.parse(studentScoreDetail1.getHandInTime()));
            calendar2.setTime(simpleDateFormat.parse(studentScoreDetail2.getHandInTime()));
        } catch (ParseException e) {
            System.err.println("格式不正确");
        }
        // Calendar.compareTo returns -1, 0 or 1, so negating it cannot overflow. Example: 09:30
        // against 10:05 yields 1, so the 10:05 entry sorts first.
        return -(calendar1.compareTo(calendar2));
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareByHandInTimeDesc((StudentScoreDetail) o1, (StudentScoreDetail) o2);

    }
}

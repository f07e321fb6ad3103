/*
 * Declares an empty package-private class with no members.
 */
package com.syviria.easylesson.view;

import com.syviria.easylesson.model.StudentScore;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Locale;

/**
 * Sort in ascending order by hand-in time.
 */
class HandInTimeAscendingComparator implements Comparator
{
    final StudentScoreFragment fragment;

    HandInTimeAscendingComparator(StudentScoreFragment fragment)
    {
        this.fragment = fragment;
    }

    public int compareHandInTimeAscending(StudentScore score, StudentScore score2)
    {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        try
        {
            cal1.setTime(format.parse(score.getHandInTime()));
            cal2.setTime(format.parse(score2.getHandInTime()));
        }
        catch (ParseException e)
        {
            System.err.println("格式不正确");
        }
        // Calendar.compareTo gives -1, 0 or 1 from the two instants, so an earlier hand-in sorts
        // first.
        return cal1.compareTo(cal2);
    }

    @Override
    public int compare(Object o1, Object o2)
    {
        return this.compareHandInTimeAscending((StudentScore) o1, (StudentScore) o2);
    }
}

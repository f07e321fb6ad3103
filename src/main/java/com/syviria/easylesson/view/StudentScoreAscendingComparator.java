/*
 * Orders StudentScore objects by getScore, lowest first.
 */
package com.syviria.easylesson.view;

import com.syviria.easylesson.model.StudentScore;

import java.util.Comparator;

/**
 * Sort in ascending order by score.
 */
class StudentScoreAscendingComparator implements Comparator
{
    final StudentScoreFragment fragment;

    StudentScoreAscendingComparator(StudentScoreFragment fragment)
    {
        this.fragment = fragment;
    }

    public int compareScoresAscending(StudentScore score, StudentScore score2)
    {
        // The sign of the difference gives the order: 70 against 85 yields -15, so 70 comes first.
        return score.getScore() - score2.getScore();
    }

    @Override
    public int compare(Object o1, Object o2)
    {
        return this.compareScoresAscending((StudentScore) o1, (StudentScore) o2);
    }
}

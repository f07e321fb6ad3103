/*
 * Orders StudentScore objects by getScore, highest first.
 */
package com.syviria.easylesson.view;

import com.syviria.easylesson.model.StudentScore;

import java.util.Comparator;

/**
 * Sort in descending order by score.
 */
class StudentScoreDescendingComparator implements Comparator
{
    final StudentScoreFragment fragment;

    StudentScoreDescendingComparator(StudentScoreFragment fragment)
    {
        this.fragment = fragment;
    }

    public int compareScoresDescending(StudentScore score, StudentScore score2)
    {
        // Operands are swapped: 70 against 85 yields 85 - 70 = 15, so 85 comes first.
        return score2.getScore() - score.getScore();
    }

    @Override
    public int compare(Object o1, Object o2)
    {
        return this.compareScoresDescending((StudentScore) o1, (StudentScore) o2);
    }
}

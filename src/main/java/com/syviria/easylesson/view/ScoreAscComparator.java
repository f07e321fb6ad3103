/*
 * Orders StudentScoreDetail objects by score, lowest first; compare casts both arguments and
 * delegates to compareByScore.
 */
package com.syviria.easylesson.view;

import com.syviria.easylesson.model.StudentScoreDetail;

import java.util.Comparator;

/**
 * 按成绩升序排列
 */
class ScoreAscComparator implements Comparator {

    final StudentScoreDetailFragment fragment;

    ScoreAscComparator(StudentScoreDetailFragment fragment) {
        this.fragment = fragment;
    }

    public int compareByScore(StudentScoreDetail studentScoreDetail1, StudentScoreDetail studentScoreDetail2) {
        // The sign of the difference decides the order. Example: scores 80 and 95 give -15, so 80
        // sorts first; equal scores give 0.
        return studentScoreDetail1.getScore() - studentScoreDetail2.getScore();
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareByScore((StudentScoreDetail) o1, (StudentScoreDetail) o2);
    }
}

/*
 * Orders StudentScoreDetail objects by score, highest first; compare casts both arguments and
 * delegates to compareByScoreDesc.
 */
package com.syviria.easylesson.view;

import com.syviria.easylesson.model.StudentScoreDetail;

import java.util.Comparator;

/**
 * 按成绩降序排列
 */
class ScoreDescComparator implements Comparator {

    final StudentScoreDetailFragment fragment;

    ScoreDescComparator(StudentScoreDetailFragment fragment) {
        this.fragment = fragment;
    }

    public int compareByScoreDesc(StudentScoreDetail studentScoreDetail1, StudentScoreDetail studentScoreDetail2) {
        // The operands are swapped relative to ScoreAscComparator. Example: scores 80 and 95 give
        // 15, so 95 sorts first.
        return (studentScoreDetail2.getScore() - studentScoreDetail1.getScore());
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareByScoreDesc((StudentScoreDetail) o1, (StudentScoreDetail) o2);
    }
}

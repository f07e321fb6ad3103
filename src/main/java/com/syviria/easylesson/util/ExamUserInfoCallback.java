package com.syviria.easylesson.util;

import com.syviria.easylesson.model.StudentScore;

import java.util.ArrayList;

/**
 * Callback interface for exam user information operations.
 */
public interface ExamUserInfoCallback {
    /**
     * Called when exam user info is loaded successfully.
     *
     * @param scores the list of student scores
     */
    void onSuccess(ArrayList<StudentScore> scores);

    /**
     * Called when exam user info loading fails.
     *
     * @param error the error message
     */
    void onError(String error);
}

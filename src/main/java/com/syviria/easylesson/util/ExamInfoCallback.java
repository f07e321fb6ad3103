package com.syviria.easylesson.util;

import com.syviria.easylesson.model.StudentScoreDetail;

import java.util.ArrayList;

/**
 * Callback interface for exam information operations.
 */
public interface ExamInfoCallback {
    /**
     * Called when exam info is loaded successfully.
     *
     * @param details the list of student score details
     */
    void onSuccess(ArrayList<StudentScoreDetail> details);

    /**
     * Called when exam info loading fails.
     *
     * @param error the error message
     */
    void onError(String error);
}

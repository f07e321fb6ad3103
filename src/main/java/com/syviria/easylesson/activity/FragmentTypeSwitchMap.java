/*
 * Maps each fragment type ordinal to a case number, from 1 for BOOKSHELF to 6 for UN_KNOW.
 */
package com.syviria.easylesson.activity;

import com.syviria.easylesson.constant.MXRConstant;

// Ordinal lookup table for switches over the fragment type enum.
class FragmentTypeSwitchMap {
    /**
     * Sized from values() so every ordinal has a slot; a slot left unset reads 0, which matches no
     * case.
     */
    static final int[] value = new int[MXRConstant.FRAGMENT_TYPE.values().length];

    static {
        // Each assignment has its own guard. A constant missing at run time throws
        // NoSuchFieldError, which leaves only its slot at 0 and does not stop the class from
        // loading.
        try {
            value[MXRConstant.FRAGMENT_TYPE.BOOKSHELF.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            value[MXRConstant.FRAGMENT_TYPE.BOOKSTORE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            value[MXRConstant.FRAGMENT_TYPE.PAY_SORT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }

        try {
            value[MXRConstant.FRAGMENT_TYPE.POPULAR_SORT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }

        try {
            value[MXRConstant.FRAGMENT_TYPE.FREE_SORT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }

        try {
            value[MXRConstant.FRAGMENT_TYPE.UN_KNOW.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }

    }
}

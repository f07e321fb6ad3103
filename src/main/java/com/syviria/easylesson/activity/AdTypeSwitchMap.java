/*
 * Maps each AD_TYPE constant's ordinal to a case number (WEBSITE 1, UN_KNOW 2, APP 3) so a switch
 * can branch on ad type; other constants stay 0.
 */
package com.syviria.easylesson.activity;

import com.syviria.easylesson.constant.MXRConstant;

class AdTypeSwitchMap {
    static final int[] adTypes = new int[MXRConstant.AD_TYPE
            .values().length];

    static {
        // Each entry has its own try, so a constant missing at run time leaves only its slot at 0.
        try {
            adTypes[MXRConstant.AD_TYPE.WEBSITE
                    .ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            adTypes[MXRConstant.AD_TYPE.UN_KNOW
                    .ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            adTypes[MXRConstant.AD_TYPE.APP
                    .ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
    }
}

/*
 * Fills three ordinal tables in one static block: help types map to 1–4, action types to 1–7 and
 * read types to 1–2. Each table is sized from its enum's values().
 */
package com.syviria.easylesson.activity;

import com.syviria.easylesson.constant.MXRConstant;

// Ordinal lookup tables for switches over the help, action and read type enums.
class ReadActionSwitchMaps {
    /**
     * A switch reads helpTypes[type.ordinal()], so HELP_03 yields 3, and an unmapped slot yields
     * 0, which matches no case.
     */
    static final int[] helpTypes = new int[MXRConstant.HELP_TYPE.values().length];
    static final int[] actionTypes;
    static final int[] readTypes;

    static {
        try {
            // Each entry has its own NoSuchFieldError guard, so a constant absent at run time
            // leaves only its slot at 0 instead of failing class loading.
            helpTypes[MXRConstant.HELP_TYPE.HELP_01.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            helpTypes[MXRConstant.HELP_TYPE.HELP_02.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            helpTypes[MXRConstant.HELP_TYPE.HELP_03.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }

        try {
            helpTypes[MXRConstant.HELP_TYPE.HELP_04.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }

        // Sized here, after the help entries are filled; DE_ACTION_AUDIO gives 3 and UN_KNOW gives
        // 7.
        actionTypes = new int[MXRConstant.ACTION_TYPE.values().length];

        try {
            actionTypes[MXRConstant.ACTION_TYPE.DE_ACTION_2D_IMAGE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            actionTypes[MXRConstant.ACTION_TYPE.DE_ACTION_2D_VIDEO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            actionTypes[MXRConstant.ACTION_TYPE.DE_ACTION_AUDIO.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }

        try {
            actionTypes[MXRConstant.ACTION_TYPE.DE_ACTION_WEBSITE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }

        try {
            actionTypes[MXRConstant.ACTION_TYPE.DE_ACTION_3D_MODEL.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }

        try {
            actionTypes[MXRConstant.ACTION_TYPE.DE_ACTION_3D_BUTTON.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }

        try {
            actionTypes[MXRConstant.ACTION_TYPE.UN_KNOW.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }

        // ONLINE gives 1 and OFFLINE gives 2; any other read type keeps 0.
        readTypes = new int[MXRConstant.READ_TYPE.values().length];

        try {
            readTypes[MXRConstant.READ_TYPE.ONLINE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            readTypes[MXRConstant.READ_TYPE.OFFLINE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

    }
}

package com.syviria.easylesson;

/** Styleable attribute arrays and indices of the custom views. */
public final class StyleableIds {
    /**
     * Each index constant is the position of its attribute in the array. Reordering an array means
     * updating its indexes.
     */
    public static final int[] CircleImageView = {com.syviria.easylesson.R.attr.border_width, com.syviria.easylesson.R.attr.border_color};
    public static final int CircleImageView_border_color = 1;
    public static final int CircleImageView_border_width = 0;
    public static final int[] CircleProgressBar = {com.syviria.easylesson.R.attr.max, com.syviria.easylesson.R.attr.fill, com.syviria.easylesson.R.attr.Paint_Width,
            com.syviria.easylesson.R.attr.Paint_BG_Color, com.syviria.easylesson.R.attr.Paint_Color, com.syviria.easylesson.R.attr.Inside_Interval};
    /**
     * Inside_Interval is the sixth entry of CircleProgressBar, so its index is 5.
     */
    public static final int CircleProgressBar_Inside_Interval = 5;
    public static final int CircleProgressBar_Paint_BG_Color = 3;
    public static final int CircleProgressBar_Paint_Color = 4;
    public static final int CircleProgressBar_Paint_Width = 2;
    public static final int CircleProgressBar_fill = 1;
    public static final int CircleProgressBar_max = 0;
    public static final int[] RoundAngleImageView = {com.syviria.easylesson.R.attr.roundWidth, com.syviria.easylesson.R.attr.roundHeight};
    public static final int RoundAngleImageView_roundHeight = 1;
    public static final int RoundAngleImageView_roundWidth = 0;
    public static final int[] RoundImageView = {com.syviria.easylesson.R.attr.borderRadius, com.syviria.easylesson.R.attr.type};
    public static final int RoundImageView_borderRadius = 0;
    public static final int RoundImageView_type = 1;
}

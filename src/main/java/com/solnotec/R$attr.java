package com.solnotec;

/**
 * Attribute IDs use type byte 0x01. Field order does not follow numeric order: border_width is
 * 0x7f010013, but it is listed after border_color at 0x7f010014.
 */
public final class R$attr {
    public static final int border_color=0x7f010014;
    public static final int border_overlay=0x7f010015;
    public static final int border_width=0x7f010013;
    public static final int dividerWidth=0x7f010017;
    public static final int max_height=0x7f010016;
    public static final int ptrAdapterViewBackground=0x7f010010;
    public static final int ptrAnimationStyle=0x7f01000c;
    public static final int ptrDrawable=0x7f010006;
    public static final int ptrDrawableBottom=0x7f010012;
    public static final int ptrDrawableEnd=0x7f010008;
    public static final int ptrDrawableStart=0x7f010007;
    public static final int ptrDrawableTop=0x7f010011;
    public static final int ptrHeaderBackground=0x7f010001;
    public static final int ptrHeaderSubTextColor=0x7f010003;
    public static final int ptrHeaderTextAppearance=0x7f01000a;
    public static final int ptrHeaderTextColor=0x7f010002;
    public static final int ptrListViewExtrasEnabled=0x7f01000e;
    public static final int ptrMode=0x7f010004;
    public static final int ptrOverScroll=0x7f010009;
    /**
     * This is entry 0x0000, the lowest attribute index. The ptr attributes span entries 0x00
     * through 0x12, and the rest follow from 0x13 to 0x1d.
     */
    public static final int ptrRefreshableViewBackground=0x7f010000;
    public static final int ptrRotateDrawableWhilePulling=0x7f01000f;
    public static final int ptrScrollingWhileRefreshingEnabled=0x7f01000d;
    public static final int ptrShowIndicator=0x7f010005;
    public static final int ptrSubHeaderTextAppearance=0x7f01000b;
    public static final int radius=0x7f010018;
    public static final int slideAnimationTime=0x7f01001a;
    public static final int slideLeftAction=0x7f01001c;
    public static final int slideMode=0x7f01001b;
    public static final int slideRightAction=0x7f01001d;
    public static final int solidColor=0x7f010019;
}

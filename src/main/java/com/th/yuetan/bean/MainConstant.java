/*
 * Gathers numeric selection limits, string names and two int codes into static final constants.
 */
package com.th.yuetan.bean;

/**
 * view layer constant
 */

public class MainConstant {
    public static final int MAX_SELECT_PIC_NUM = 6;
    public static final int MAX_SELECT_VIDEO_NUM = 1;
    public static final int MAX_REPORT_PIC_NUM = 3;
    public static final int MAX_TRENDS_PIC_NUM = 9;
    public static final String IMG_LIST = "img_list";
    public static final String POSITION = "position";
    public static final String PIC_PATH = "pic_path";
    /**
     * The two codes hold distinct values, 10 and 11, so one is never equal to the other.
     */
    public static final int REQUEST_CODE_MAIN = 10;
    public static final int RESULT_CODE_VIEW_IMG = 11;
}

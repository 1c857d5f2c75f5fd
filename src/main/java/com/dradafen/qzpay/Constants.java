/*
 * Shared string keys for request and response maps, plus integer codes 0, 1 and 2 for the
 * in-progress, completed and failed states of buyback history.
 */
package com.dradafen.qzpay;

public class Constants {
    public static String KEY_MEMBER_ID="member_id";
    public static String KEY_STATUS="status";
    public static String KEY_OUT_TEXT="out_txt";
    public static String KEY_DATA="data";
    public static String KEY_PAGE="page";
    public static String KEY_PARM="parm";
    public static String KEY_="parm";
    public class APP_ID {
    }
    /**历史状态*/
    public static final int BUYBACK_HISTORY_TYPE_ING = 0;// 进行中
    public static final int BUYBACK_HISTORY_TYPE_SUCCESS = 1;// 已完成
    public static final int BUYBACK_HISTORY_TYPE_FAIL = 2;// 失败

}

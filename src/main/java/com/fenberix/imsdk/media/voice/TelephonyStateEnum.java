package com.fenberix.imsdk.media.voice;

/**
 * @description：通话状态枚举
 * 
 */
public enum TelephonyStateEnum {
    /* 拨打电话或主动接听 */
    INCALL,
    /* 来电 */
    OUTCALL,
    /* 通话结束 */
    RINGOFF
}

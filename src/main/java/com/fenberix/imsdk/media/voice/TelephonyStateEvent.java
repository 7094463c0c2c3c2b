/*
 * Carries one call state, fixed at construction, which the playback service reads to decide
 * whether to stop audio.
 */
package com.fenberix.imsdk.media.voice;

/**
 * @description：通话状态事件
 * 
 */
public class TelephonyStateEvent {

    private TelephonyStateEnum telephonyStateEnum;
    
    public TelephonyStateEvent(TelephonyStateEnum telephonyStateEnum){
        this.telephonyStateEnum = telephonyStateEnum;
    }
    
    public TelephonyStateEnum getTelephonyStateEnum() {
        return telephonyStateEnum;
    }
}

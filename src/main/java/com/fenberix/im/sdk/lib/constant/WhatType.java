/*
 * Int flags: binding, online and offline each use 1 for success and 0 for failure, so the value
 * alone doesn't name the operation; 3 marks a received message.
 */
package com.fenberix.im.sdk.lib.constant;

public class WhatType {

    public static final int IMSDK_BINDING_SUCCEE = 1;
    public static final int IMSDK_BINDING_FAIL = 0;
    
    public static final int IMSDK_ONLINE_SUCCEE = 1;
    public static final int IMSDK_ONLINE_FAIL = 0;
    
    /**
     * 用户离线通知
     */
    public static final int IMSDK_OFFLINE_SUCCEE =1;
    public static final int IMSDK_OFFLINE_FAIL = 0;

    /**
     * 接收到服务器的消息
     */
    public static final int IMSDK_RECEIVE_NEW_MSG = 3;

}

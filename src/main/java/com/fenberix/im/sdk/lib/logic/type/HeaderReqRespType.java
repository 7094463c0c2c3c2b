/*
 * Holds the paired request and response command codes for avatar updates.
 */
package com.fenberix.im.sdk.lib.logic.type;

public class HeaderReqRespType {
    // 更新头像的信息请求命令
    public static final int UPDATE_REQ_CMD = 100;

    // 更新头像的信息返回命令
    public static final int UPDATE_RESP_CMD = 101;
}

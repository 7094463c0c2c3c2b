/*
 * Groups nine private fields describing a recommended player, from ids and names to level, vip,
 * online and blacklist values.
 */
package com.fenberix.im.sdk.lib.mode;

/**
 * 玩家推荐信息回调
 */
public class RecommendUser {

    private String userid;
    private String headUrl;
    private String level;
    private int isBlacklist;
    private int online;
    private String zhandouli;
    private String vip;
    private String userName;
    private String openid;
}

package com.fenberix.im.sdk.lib.json;

import com.fenberix.im.sdk.lib.mode.GameFriendinfo;

import java.util.List;

public class FirendInfoGson {
/**
 * The accessors are named getXfriend/setXfriend while the field is Ext2Info. Renaming either side
 * changes which name a name-based mapper sees.
 */
private List<GameFriendinfo> Ext2Info;
/**
 * @return the Ext2Info
 */
public List<GameFriendinfo> getXfriend() {
	return Ext2Info;
}
/**
 * @param Ext2Info the Ext2Info to set
 */
public void setXfriend(List<GameFriendinfo> Ext2Info) {
	this.Ext2Info = Ext2Info;
}

}

// Stand-in for Tencent YSDK's friend-info result.
package com.tencent.ysdk.module.user;

import java.util.Vector;

public class UserRelationRet {
	public int flag, platform;
	public String msg;
	public Vector<PersonInfo> persons;
}

// Stand-in for Tencent YSDK's login result.
package com.tencent.ysdk.module.user;

public class UserLoginRet {
	public int flag;
}

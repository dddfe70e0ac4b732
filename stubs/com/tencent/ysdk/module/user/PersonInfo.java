// Stand-in for Tencent YSDK's person info.
package com.tencent.ysdk.module.user;

public class PersonInfo {
	public String nickName, openId, userId, gender, pictureSmall, pictureMiddle, pictureLarge, province, city, country;
}

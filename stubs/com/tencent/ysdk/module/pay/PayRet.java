// Stand-in for Tencent YSDK's payment result.
package com.tencent.ysdk.module.pay;

public class PayRet {
	public int ret, flag, payState, realSaveNum, payChannel, provideState;
	public String extendInfo;
}

/* Stand-in for Tencent YSDK (not served by any registry): only what the SDK adapter calls. */
package com.tencent.ysdk.module.pay;

public class PayRet {
    public int ret;
    public int payState;
    public int flag;
    public String ysdkExtInfo;
}

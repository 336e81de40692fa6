/* Stand-in for Tencent YSDK (not served by any registry): only what the SDK adapter calls. */
package com.tencent.ysdk.module.user;

public class UserToken {
    public int type;
    public String value;
}

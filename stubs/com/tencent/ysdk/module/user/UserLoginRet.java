/* Stand-in for Tencent YSDK (not served by any registry): only what the SDK adapter calls. */
package com.tencent.ysdk.module.user;

import java.util.Vector;

public class UserLoginRet {
    public int flag;
    public String open_id;
    public String pf;
    public String pf_key;
    public Vector<UserToken> token = new Vector<>();

    public UserToken getTokenByType(int type) {
        for (UserToken userToken : token) {
            if (userToken.type == type) {
                return userToken;
            }
        }
        return null;
    }
}

package com.bradaria.thirdsdk.network.callback;

import com.bradaria.thirdsdk.network.customtype.UserInfo;

/**
 * What CommonRequestUtils hands one request's outcome to.
 */
public interface GetUserInfoCallBack {
    void onSucc(UserInfo userInfo);

    void onFail(String code, String msg);

    void onNetworkDisconnect();
}

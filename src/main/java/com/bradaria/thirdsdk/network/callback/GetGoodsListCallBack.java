package com.bradaria.thirdsdk.network.callback;

import com.bradaria.thirdsdk.GoodsInfo;

import java.util.ArrayList;

/**
 * What CommonRequestUtils hands one request's outcome to.
 */
public interface GetGoodsListCallBack {
    void onSucc(ArrayList<GoodsInfo> goodsInfos);

    void onFail(String code, String msg);

    void onNetworkDisconnect();
}

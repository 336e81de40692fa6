/*
 * Turns the data strings unwrapped by CommonRequestUtils into SDK value objects. Each parser reads
 * its fields with getString, so a missing key throws JSONException, which the request callbacks
 * report as a parse failure. The goods parser also refreshes the shared Constants.goodsId lookup.
 */
package com.bradaria.thirdsdk.network.utils;

import com.bradaria.thirdsdk.Constants;
import com.bradaria.thirdsdk.GoodsInfo;
import com.bradaria.thirdsdk.network.customtype.PayInfo;
import com.bradaria.thirdsdk.network.customtype.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ClassName:JsonToCustomType
 * PackageName:com.bradaria.thirdsdk.network.utils
 */
public class JsonToCustomType {
    /**
     * getUserInfo解析返回的json数据并构建UserInfo
     */
    public static UserInfo UserInfoParse(String channel, String data) throws JSONException {
        UserInfo userInfo = new UserInfo();
        // Only user_name and user_id are copied into the UserInfo, and any other keys in the
        // object are ignored.
        JSONObject json = new JSONObject(data);
        userInfo.setUser_name(json.getString("user_name"));
        userInfo.setUser_id(json.getString("user_id"));
        return userInfo;
    }

    /**
     * getGoodsList解析返回的json数据并构建GoodsInfo
     */
    public static ArrayList<GoodsInfo> GoodsInfoParse(String jsonArray)
            throws JSONException {
        ArrayList<GoodsInfo> goodsInfoArray = new ArrayList<GoodsInfo>();
        JSONArray array = new JSONArray(jsonArray);
        // The map is replaced before the loop, so if an item fails to parse partway,
        // Constants.goodsId keeps only the entries added before that item.
        Constants.goodsId = new HashMap<String, String>();
        for (int i = 0; i < array.length(); i++) {
            GoodsInfo goodsInfo = new GoodsInfo();
            JSONObject jo = array.getJSONObject(i);
            goodsInfo.setGoodsId(jo.getString("id"));
            goodsInfo.setGoodsCode(jo.getString("code"));
            // Keys are goods codes and values are ids, so a repeated code keeps the id of the last
            // item that has it.
            Constants.goodsId.put(goodsInfo.getGoodsCode(), goodsInfo.getGoodsId());
            goodsInfo.setGoodsName(jo.getString("name"));
            goodsInfo.setGoodsDesc(jo.getString("describe"));
            goodsInfo.setGoodsPrice(jo.getString("price"));
            goodsInfo.setDiscount_price(jo.getString("discount_price"));
            goodsInfo.setExtra(jo.getString("extra_field"));
            goodsInfoArray.add(goodsInfo);
        }
        return goodsInfoArray;
    }

    /**
     * getPayInfo解析返回的json数据并构建PayInfo
     */
    public static PayInfo PayInfoParse(String jsondata)
            throws JSONException {
        JSONObject data = new JSONObject(jsondata);
        PayInfo payInfo = new PayInfo();
        // All six fields are required; a single missing one aborts the parse with no partial
        // PayInfo returned.
        payInfo.setOrder_number(data.getString("order_number"));
        payInfo.setPrice(data.getString("price"));
        payInfo.setName(data.getString("name"));
        payInfo.setDescribe(data.getString("describe"));
        payInfo.setDiscount_price(data.getString("discount_price"));
        payInfo.setExtra_info(data.getString("extra_info"));
        return payInfo;
    }

}

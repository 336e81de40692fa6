/* Stand-in for Tencent YSDK (not served by any registry): only what the SDK adapter calls. */
package com.tencent.ysdk.module.user;

public class PersonInfo {
    public String userId;
    public String openId;
    public String nickName;
    public String gender;
    public String pictureSmall;
    public String pictureMiddle;
    public String pictureLarge;
    public String country;
    public String city;
    public String province;
}

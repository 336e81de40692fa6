/*
 * Holds the YSDK user kept in Constants.userInfo after login. It is Serializable so that it can go
 * out as the "userinfo" extra of LOGIN and shop-detail broadcasts.
 */
package com.bradaria.thirdsdk;

import java.io.Serializable;

/**
 * The YSDK user: filled on login success and from the relation query.
 */
public class UserInfo implements Serializable {
    private String channel;
    private String openId;
    /**
     * Passed on to icesUserInfo by the example game after login.
     */
    private String openKey;
    private String pf;
    private String pfkey;
    private String id;
    /**
     * Filled from the relation query that shop detail runs; in the tests the logged-in person's
     * nick is "Guest".
     */
    private String nick;
    private String sex;
    /**
     * The getter hands out this array itself, so a caller that changes its elements changes this
     * user.
     */
    private String[] avatar;
    private String area;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getOpenKey() {
        return openKey;
    }

    public void setOpenKey(String openKey) {
        this.openKey = openKey;
    }

    public String getPf() {
        return pf;
    }

    public void setPf(String pf) {
        this.pf = pf;
    }

    public String getPfkey() {
        return pfkey;
    }

    public void setPfkey(String pfkey) {
        this.pfkey = pfkey;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String[] getAvatar() {
        return avatar;
    }

    public void setAvatar(String[] avatar) {
        this.avatar = avatar;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }
}

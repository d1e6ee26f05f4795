/*
 * Filled by Gson from the JSON field names; with no setters, the fields get their values only
 * through parsing.
 */
package org.qualaro.module.common.wechat.bean;

/**
 * The WeChat user, parsed from the access-token reply; errcode is set when the exchange failed.
 */
public class WeiXinInfo {

    /**
     * Zero when the reply has no errcode, since int fields default to 0.
     */
    private int errcode;
    private String nickname;
    private int age;
    private String headimgurl;

    public String getNickname() {
        return nickname;
    }

    public int getAge() {
        return age;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public int getErrcode() {
        return errcode;
    }
}

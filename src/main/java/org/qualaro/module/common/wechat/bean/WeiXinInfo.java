package org.qualaro.module.common.wechat.bean;

/**
 * The WeChat user, parsed from the access-token reply.
 */
public class WeiXinInfo {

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
}

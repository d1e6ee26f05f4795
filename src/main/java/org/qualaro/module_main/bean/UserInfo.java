/*
 * Parsed user profile that can be saved to and restored from SPUtils' default store as JSON.
 */
package org.qualaro.module_main.bean;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;

/**
 * The user-info reply. toString() is its JSON, which is what "user_info" stores and getUserLocal
 * reads back.
 */
public class UserInfo {

    private UserBean user;

    public UserBean getUser() {
        return user;
    }

    /**
     * The stored user, or null when none is stored.
     */
    public static UserInfo getUserLocal() {
        // A missing or empty entry returns null before Gson sees it.
        String json = SPUtils.getInstance().getString("user_info");
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, UserInfo.class);
    }

    @Override
    public String toString() {
        // Serialises the whole object with Gson, so storing toString() and reading it back with
        // getUserLocal round-trips every field.
        return new Gson().toJson(this);
    }

    public static class UserBean {

        private String userPhone;
        private String nickName;
        private String faceUrl;

        public String getUserPhone() {
            return userPhone;
        }

        public String getNickName() {
            return nickName;
        }

        public String getFaceUrl() {
            return faceUrl;
        }

        /**
         * Changes only this object; store toString() again to keep the new face URL.
         */
        public void setFaceUrl(String faceUrl) {
            this.faceUrl = faceUrl;
        }
    }
}

/*
 * WeChat Open Platform credentials; WXEntryActivity registers with WECHAT_APPID.
 */
package org.qualaro.module.common.wechat.utils;

/**
 * The app's WeChat Open Platform credentials (placeholders: set the app's own before release).
 */
public class Constant {

    public static final String WECHAT_APPID = "wx_app_id";

    public static final String WECHAT_SECRET = "wx_app_secret";
}

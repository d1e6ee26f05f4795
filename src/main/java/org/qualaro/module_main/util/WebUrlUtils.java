/*
 * Builds web page URLs by filling format placeholders with the "lqtoken" value stored through
 * SPUtils. The token is read on every call, so a token saved after login is picked up by the next
 * URL built.
 */
package org.qualaro.module_main.util;

import com.blankj.utilcode.util.SPUtils;

public class WebUrlUtils {

    public static final String URL_REQUEST = "https://app.contest.example/consultation/online_consultation.html?lqtoken=%s";

    /**
     * The two %d placeholders require int arguments in the order category id, flow id, and then
     * the token string.
     */
    public static final String URL_GAME_DETAIL = "https://app.contest.example/apply/stu_apply.html?matchCategoryId=%d&matchFlowId=%d&lqtoken=%s";


    public static final String URL_MESSAGE = "https://app.contest.example/message/message_list_list.html?lqtoken=%s";

    public static final String URL_USER_AGREE = "https://app.contest.example/agreement/agreement_login.html?lqtoken=%s";

    public static final String URL_IDEA_ROPORT = "https://app.contest.example/feedback/feedback.html?lqtoken=%s";

    public static final String URL_MY_GAMES = "https://app.contest.example/match/myMatchList.html?lqtoken=%s";

    public static final String URL_ADDRESS = "https://app.contest.example/address/addressli.html?lqtoken=%s";

    public static String getRequestUrl() {
        return String.format(URL_REQUEST, SPUtils.getInstance().getString("lqtoken"));
    }

    public static String getGameDetailUrl(int matchCategoryId, int matchFlowId) {
        // Arguments follow the placeholder order of URL_GAME_DETAIL.
        return String.format(URL_GAME_DETAIL, matchCategoryId, matchFlowId, SPUtils.getInstance().getString("lqtoken"));
    }

    public static String getMyGamesUrl() {
        return String.format(URL_MY_GAMES, SPUtils.getInstance().getString("lqtoken"));
    }

    public static String getIdeaRoportUrl() {
        return String.format(URL_IDEA_ROPORT, SPUtils.getInstance().getString("lqtoken"));
    }

    public static String getMessagetUrl() {
        return String.format(URL_MESSAGE, SPUtils.getInstance().getString("lqtoken"));
    }

    public static String getUserAgreeUrl() {
        return String.format(URL_USER_AGREE, SPUtils.getInstance().getString("lqtoken"));
    }

    public static String getUrlAddress() {
        return String.format(URL_ADDRESS, SPUtils.getInstance().getString("lqtoken"));
    }

    /**
     * Fills the request URL with the literal text "lqtoken" instead of a stored value, so it never
     * touches SPUtils.
     */
    public static void main(String[] args) {
        System.out.println(String.format(URL_REQUEST, "lqtoken"));
    }



}

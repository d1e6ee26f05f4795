/*
 * Gson target for the home reply; it has only getters, so every value comes from parsing, and
 * lists missing from the JSON stay null.
 */
package org.qualaro.module_main.bean;

import java.util.List;

/**
 * The home-page reply: banner images in additionalProperties.lbImgs, matches in data.
 */
public class HomeBean {

    private AdditionalPropertiesBean additionalProperties;
    private List<DataBean> data;

    public AdditionalPropertiesBean getAdditionalProperties() {
        return additionalProperties;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class AdditionalPropertiesBean {

        private List<LbImgsBean> lbImgs;

        public List<LbImgsBean> getLbImgs() {
            return lbImgs;
        }

        public static class LbImgsBean {

            /**
             * ImageNetAdapter loads this URL into each banner slide.
             */
            private String imgUrl;

            public String getImgUrl() {
                return imgUrl;
            }
        }
    }

    /**
     * One match; its page is opened with matchCategoryId and matchFlowId.
     */
    public static class DataBean {

        private String matchName;
        /**
         * Passed together with matchFlowId to WebUrlUtils.getGameDetailUrl by
         * HomeGamesItemAdapter.
         */
        private int matchCategoryId;
        private int matchFlowId;

        public String getMatchName() {
            return matchName;
        }

        public int getMatchCategoryId() {
            return matchCategoryId;
        }

        public int getMatchFlowId() {
            return matchFlowId;
        }
    }
}

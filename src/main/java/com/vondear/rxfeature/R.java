package com.vondear.rxfeature;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int about_version_code = 0x7f09001e;
        public static final int auto_focus = 0x7f090068;
        public static final int bottom_mask = 0x7f090083;
        public static final int capture_containter = 0x7f09009c;
        public static final int capture_crop_layout = 0x7f09009d;
        public static final int capture_preview = 0x7f09009f;
        public static final int capture_scan_line = 0x7f0900a0;
        public static final int complete_password = 0x7f0900b9;
        public static final int complete_qrpaword = 0x7f0900ba;
        public static final int complete_zhuce = 0x7f0900bb;
        public static final int decode = 0x7f0900cd;
        public static final int decode_failed = 0x7f0900ce;
        public static final int decode_succeeded = 0x7f0900cf;
        public static final int encode_failed = 0x7f0900e7;
        public static final int encode_succeeded = 0x7f0900e8;
        public static final int et_bar_code = 0x7f0900ef;
        public static final int et_qr_code = 0x7f0900f7;
        public static final int gridview = 0x7f090119;
        public static final int imageView1 = 0x7f09012f;
        public static final int imageView2 = 0x7f090130;
        public static final int iv_bar_code = 0x7f090148;
        public static final int iv_create_bar_code = 0x7f09014b;
        public static final int iv_create_qr_code = 0x7f09014c;
        public static final int iv_qr_code = 0x7f09015a;
        public static final int launch_product_query = 0x7f09016f;
        public static final int left_mask = 0x7f09017b;
        public static final int ll_bar = 0x7f090185;
        public static final int ll_bar_code = 0x7f090186;
        public static final int ll_bar_root = 0x7f090187;
        public static final int ll_code = 0x7f090189;
        public static final int ll_qr = 0x7f090193;
        public static final int ll_qr_root = 0x7f090194;
        public static final int ll_scan_help = 0x7f0901a4;
        public static final int ll_scaner = 0x7f0901a5;
        public static final int nestedScrollView = 0x7f0901d8;
        public static final int quit = 0x7f090219;
        public static final int register_phone_edittext = 0x7f090222;
        public static final int restart_preview = 0x7f090224;
        public static final int return_scan_result = 0x7f090225;
        public static final int right_mask = 0x7f090229;
        public static final int rl_title = 0x7f090240;
        public static final int rx_title = 0x7f09024b;
        public static final int search_book_contents_failed = 0x7f090257;
        public static final int search_book_contents_succeeded = 0x7f090258;
        public static final int split = 0x7f090275;
        public static final int ticker_made_count = 0x7f0902ac;
        public static final int ticker_scan_count = 0x7f0902ad;
        public static final int top_back = 0x7f0902c0;
        public static final int top_mask = 0x7f0902c3;
        public static final int top_openpicture = 0x7f0902c4;
        public static final int webview = 0x7f09034b;
        public static final int zhuce_title = 0x7f090357;

        public static final int activity_code_tool = 0x7f090054;

        private id() {
        }
    }

    public static final class string {
        public static final int app_name = 0x7f10001d;

        private string() {
        }
    }

    public static final class drawable {
        public static final int capture = 0x7f08006b;
        public static final int circle_bar_code_tool = 0x7f08006f;
        public static final int circle_capture_code_tool = 0x7f080071;
        public static final int circle_qr_code_tool = 0x7f080075;
        public static final int code_icon = 0x7f080076;
        public static final int next_code_tool = 0x7f080108;
        public static final int rxtool_scan_ray = 0x7f08019f;
        public static final int s_img = 0x7f0801a0;
        public static final int s_left_jiantou = 0x7f0801a1;
        public static final int s_light = 0x7f0801a2;
        public static final int scan_mask = 0x7f0801a5;
        public static final int shape_small_round_blue1_code_tool = 0x7f0801c0;
        public static final int shape_small_round_blue_code_tool = 0x7f0801c1;
        public static final int transparent_bg_code_tool = 0x7f0801d9;

        public static final int faviconhandsome = 0x7f0800a6;
        public static final int linecode_icon = 0x7f0800f1;

        private drawable() {
        }
    }

    public static final class layout {
        public static final int activity_code_tool = 0x7f0c001f;
        public static final int activity_scaner_code = 0x7f0c0024;

        private layout() {
        }
    }

    public static final class style {
        public static final int TickerTextAppearanceCodeTool = 0x7f110213;

        private style() {
        }
    }
}

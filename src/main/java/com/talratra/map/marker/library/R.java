package com.talratra.map.marker.library;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 0x7f10001d;

        private string() {
        }
    }

    public static final class mipmap {
        public static final int talratra_hot_point = 0x7f0e0009;

        private mipmap() {
        }
    }

    public static final class layout {
        public static final int lib_info_window = 0x7f0c006d;

        private layout() {
        }
    }

    public static final class id {
        public static final int ll_real_layout = 0x7f090195;
        public static final int seatView = 0x7f090261;

        private id() {
        }
    }
}

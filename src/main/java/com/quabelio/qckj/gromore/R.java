package com.quabelio.qckj.gromore;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int octlogo = 2131166450;
        public static final int tobid_btn_bg_creative = 2131166833;
        public static final int tobid_tt_dislike = 2131166866;
        private drawable() {
        }
    }

    public static final class id {
        public static final int ad_info_container = 2131230821;
        public static final int img_logo = 2131231530;
        public static final int img_poster = 2131231531;
        public static final int iv_dislike = 2131231596;
        public static final int layoutClick = 2131232873;
        public static final int layout_img = 2131232886;
        public static final int media_video_layout = 2131232998;
        public static final int text_desc = 2131234337;
        public static final int text_title = 2131234347;
        private id() {
        }
    }

    public static final class layout {
        public static final int native_ad_item_small = 2131427967;
        private layout() {
        }
    }
}

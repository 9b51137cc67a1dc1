package com.quabelio.qckj.yhc;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static final int border_color = 0x7f030081;
        public static final int border_width = 0x7f030082;
        public static final int corner_radius = 0x7f030194;
        public static final int in_circle_color = 0x7f030293;
        public static final int leftBottom_corner_radius = 0x7f0303c0;
        public static final int leftTop_corner_radius = 0x7f0303c1;
        public static final int out_circle_color = 0x7f030495;
        public static final int rightBottom_corner_radius = 0x7f03055a;
        public static final int rightTop_corner_radius = 0x7f03055b;
        public static final int round_type = 0x7f03056d;
    }

    public static final class color {
        private color() {
        }

        public static final int black = 0x7f050034;
        public static final int black_50 = 0x7f050036;
        public static final int ddd = 0x7f0500da;
        public static final int def_bg_img = 0x7f0500dd;
        public static final int eee = 0x7f05013a;
        public static final int gray_3 = 0x7f05014a;
        public static final int gray_3_66 = 0x7f05014d;
        public static final int gray_6 = 0x7f05014f;
        public static final int gray_9 = 0x7f050153;
        public static final int gray_d = 0x7f050158;
        public static final int red = 0x7f050479;
        public static final int theme = 0x7f0504a5;
        public static final int white = 0x7f05057a;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int yhc_button_bg_blue = 0x7f070864;
        public static final int yhc_card_bg_black_6 = 0x7f070865;
        public static final int yhc_card_bg_white = 0x7f070866;
        public static final int yhc_card_bg_white_6 = 0x7f070867;
        public static final int yhc_shake_bg_gray = 0x7f070868;
        public static final int yhc_splash_skip_bg = 0x7f070869;
        public static final int yhc_splash_skip_bg_4 = 0x7f07086a;
        public static final int yhc_stroke_button_bg_blue = 0x7f07086b;
    }

    public static final class id_2 {
        public static final int adLogo_ll = 0x7f08005d;
        private id_2() {
        }

        public static final int circle = 0x7f080196;
        public static final int flContent = 0x7f080292;
        public static final int ivAd = 0x7f080342;
        public static final int ivContent = 0x7f080347;
        public static final int ivLogo = 0x7f080350;
        public static final int iv_ad = 0x7f08035e;
        public static final int iv_back = 0x7f080364;
        public static final int iv_close = 0x7f080368;
        public static final int iv_logo = 0x7f080377;
        public static final int iv_voice = 0x7f08039a;
        public static final int llBottom = 0x7f08089d;
        public static final int ll_back = 0x7f0808a5;
        public static final int oval = 0x7f080a5c;
        public static final int rl_web = 0x7f080d15;
        public static final int rootView = 0x7f080d1b;
        public static final int round = 0x7f080d23;
        public static final int shakeShakeView = 0x7f080d6e;
        public static final int shakeView = 0x7f080d6f;
        public static final int shakeView_txt = 0x7f080d70;
        public static final int smallShakeView = 0x7f080dc6;
        public static final int statusbarutil_fake_status_bar_view = 0x7f080def;
        public static final int statusbarutil_translucent_view = 0x7f080df0;
        public static final int tvAdSourceName = 0x7f081095;
        public static final int tvCancel = 0x7f081097;
        public static final int tvConfirm = 0x7f081099;
        public static final int tvDes = 0x7f08109c;
        public static final int tvJump = 0x7f0810a1;
        public static final int tvName = 0x7f0810a2;
        public static final int tv_des = 0x7f0810b9;
        public static final int tv_title = 0x7f0810f3;
        public static final int videoView = 0x7f081127;
        public static final int webView = 0x7f0811da;
    }

    public static final class layout {
        private layout() {
        }

        public static final int activity_yhc_videoplay = 0x7f0b0041;
        public static final int activity_yhc_web = 0x7f0b0042;
        public static final int dialog_yhc_app_download = 0x7f0b007d;
        public static final int dialog_yhc_interstitial = 0x7f0b007e;
        public static final int view_yhc_ad_banner = 0x7f0b042c;
        public static final int view_yhc_ad_down_img_up_tex = 0x7f0b042d;
        public static final int view_yhc_ad_left_img_right_text = 0x7f0b042e;
        public static final int view_yhc_ad_logo = 0x7f0b042f;
        public static final int view_yhc_ad_native = 0x7f0b0430;
        public static final int view_yhc_ad_right_img_left_text = 0x7f0b0431;
        public static final int view_yhc_ad_shake_shake = 0x7f0b0432;
        public static final int view_yhc_ad_small_shake_shake = 0x7f0b0433;
        public static final int view_yhc_ad_splash = 0x7f0b0434;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static final int ic_launcher = 0x7f0d0027;
        public static final int m_ad_logo = 0x7f0d0043;
        public static final int m_back = 0x7f0d0044;
        public static final int m_icon_close = 0x7f0d0045;
        public static final int rect_gray_j = 0x7f0d0049;
        public static final int shake_txt = 0x7f0d0054;
        public static final int shake_white = 0x7f0d0055;
        public static final int volume_close = 0x7f0d0069;
        public static final int volume_open = 0x7f0d006a;
        public static final int yhc_ad_white_logo = 0x7f0d0072;
        public static final int yhc_close_01 = 0x7f0d0073;
        public static final int yhc_close_03 = 0x7f0d0074;
        public static final int yhc_close_04 = 0x7f0d0075;
        public static final int yhc_logo2 = 0x7f0d0076;
    }

    public static final class style {
        private style() {
        }

        public static final int AlertDialogStyle = 0x7f110004;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] CircleTextProgressbar = {
            0x7f030293, 0x7f030495
        };
        public static final int CircleTextProgressbar_in_circle_color = 0;
        public static final int CircleTextProgressbar_out_circle_color = 1;

        public static final int[] MyRoundImageView = {
            0x7f030081, 0x7f030082, 0x7f030194, 0x7f0303c0, 0x7f0303c1, 0x7f03055a,
            0x7f03055b, 0x7f03056d
        };
        public static final int MyRoundImageView_border_color = 0;
        public static final int MyRoundImageView_border_width = 1;
        public static final int MyRoundImageView_corner_radius = 2;
        public static final int MyRoundImageView_leftBottom_corner_radius = 3;
        public static final int MyRoundImageView_leftTop_corner_radius = 4;
        public static final int MyRoundImageView_rightBottom_corner_radius = 5;
        public static final int MyRoundImageView_rightTop_corner_radius = 6;
        public static final int MyRoundImageView_round_type = 7;
    }
}

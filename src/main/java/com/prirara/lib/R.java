package com.prirara.lib;

public final class R {

    public static final class anim {
        public static final int magic_dialog_enter = 0x7f05000d;
        public static final int magic_dialog_exit = 0x7f05000e;
    }

    public static final class color {
        public static final int magic_color_gray = 0x7f0a004e;
        public static final int magic_color_primary = 0x7f0a004f;
        public static final int magic_color_secondary = 0x7f0a0050;
        public static final int magic_color_tertiary = 0x7f0a0051;
        public static final int magic_rule_detail_button_bg = 0x7f0a0052;
        public static final int magic_rule_detail_title_bg = 0x7f0a0053;
        public static final int magic_task_black = 0x7f0a0054;
        public static final int magic_task_colorAccent = 0x7f0a0055;
        public static final int magic_task_colorPrimary = 0x7f0a0056;
        public static final int magic_task_colorPrimaryDark = 0x7f0a0057;
        public static final int magic_task_dialog_button = 0x7f0a0058;
        public static final int magic_task_dialog_rule = 0x7f0a0059;
        public static final int magic_task_dialog_title = 0x7f0a005a;
        public static final int magic_task_font_blue = 0x7f0a005b;
        public static final int magic_task_font_cancel = 0x7f0a005c;
        public static final int magic_task_font_dialog_content = 0x7f0a005d;
        public static final int magic_task_gray_999999 = 0x7f0a005e;
        public static final int magic_task_gray_f4f4f4 = 0x7f0a005f;
        public static final int magic_task_read = 0x7f0a0060;
        public static final int magic_task_red_bg = 0x7f0a0061;
        public static final int magic_task_split_line_dialog = 0x7f0a0062;
        public static final int magic_task_top_black_bg = 0x7f0a0063;
        public static final int magic_task_white = 0x7f0a0064;
        public static final int magic_task_yellow_bg = 0x7f0a0065;
    }

    public static final class drawable {
        public static final int magic_banner_background = 0x7f0200ab;
        public static final int magic_banner_close = 0x7f0200ac;
        public static final int magic_bottom_yellow_bg = 0x7f0200ad;
        public static final int magic_bottomright_red_gb = 0x7f0200ae;
        public static final int magic_bottomright_yellow_bg = 0x7f0200af;
        public static final int magic_button_close_1 = 0x7f0200b0;
        public static final int magic_button_close_2 = 0x7f0200b1;
        public static final int magic_button_close_3 = 0x7f0200b2;
        public static final int magic_button_gray = 0x7f0200b3;
        public static final int magic_button_gray_bg = 0x7f0200b4;
        public static final int magic_button_gray_ing = 0x7f0200b5;
        public static final int magic_button_green = 0x7f0200b6;
        public static final int magic_button_green_bg = 0x7f0200b7;
        public static final int magic_button_green_ing = 0x7f0200b8;
        public static final int magic_button_green_install = 0x7f0200b9;
        public static final int magic_button_green_install_bg = 0x7f0200ba;
        public static final int magic_button_green_install_ing = 0x7f0200bb;
        public static final int magic_button_shap = 0x7f0200bc;
        public static final int magic_button_shap_gray = 0x7f0200bd;
        public static final int magic_button_yellow = 0x7f0200be;
        public static final int magic_button_yellow_bg = 0x7f0200bf;
        public static final int magic_button_yellow_ing = 0x7f0200c0;
        public static final int magic_close_bg_rule_dg = 0x7f0200c1;
        public static final int magic_exit_ad_bg = 0x7f0200c2;
        public static final int magic_exit_no_ad_bg = 0x7f0200c3;
        public static final int magic_fb_icon_bg = 0x7f0200c4;
        public static final int magic_fbnative_bg = 0x7f0200c5;
        public static final int magic_frame_1 = 0x7f0200c6;
        public static final int magic_icon_bg = 0x7f0200c7;
        public static final int magic_interstitial_no_image_bg = 0x7f0200c8;
        public static final int magic_interstitial_title_bg = 0x7f0200c9;
        public static final int magic_native_border = 0x7f0200ca;
        public static final int magic_native_button_bg_1 = 0x7f0200cb;
        public static final int magic_native_button_bg_2 = 0x7f0200cc;
        public static final int magic_placeholder = 0x7f0200cd;
        public static final int magic_progress_webview = 0x7f0200ce;
        public static final int magic_roundcorner_red_bg = 0x7f0200cf;
        public static final int magic_roundcorner_white_bg = 0x7f0200d0;
        public static final int magic_roundcorner_yellow_bg = 0x7f0200d1;
        public static final int magic_rule_close = 0x7f0200d2;
        public static final int magic_star = 0x7f0200d3;
        public static final int magic_task_black_close = 0x7f0200d4;
        public static final int magic_task_dialog_close = 0x7f0200d5;
        public static final int magic_task_dialog_close_ic = 0x7f0200d6;
        public static final int magic_top_black_bg = 0x7f0200d7;
        public static final int magic_top_white_bg = 0x7f0200d8;
        public static final int magic_topleft_bottomleft_black_bg = 0x7f0200d9;
        public static final int magic_topleft_bottomleft_red_bg = 0x7f0200da;
        public static final int magic_topright_red_bg = 0x7f0200db;
        public static final int magic_topright_white_bg = 0x7f0200dc;
        public static final int magic_triangle_1 = 0x7f0200dd;
        public static final int magic_triangle_2 = 0x7f0200de;
        public static final int magic_triangle_3 = 0x7f0200df;
    }

    public static final class id {
        public static final int magic_actionLayout = 0x7f0b00f6;
        public static final int magic_adAction = 0x7f0b00e6;
        public static final int magic_adChoicesLayout = 0x7f0b00e7;
        public static final int magic_adDesc = 0x7f0b00e5;
        public static final int magic_adDescTextView = 0x7f0b00e1;
        public static final int magic_adIcon = 0x7f0b00e3;
        public static final int magic_adIconImageView = 0x7f0b00df;
        public static final int magic_adImageView = 0x7f0b00eb;
        public static final int magic_adImageViewL = 0x7f0b0100;
        public static final int magic_adImageViewP = 0x7f0b0103;
        public static final int magic_adLayout = 0x7f0b00de;
        public static final int magic_adMedia = 0x7f0b0106;
        public static final int magic_adTag = 0x7f0b00e8;
        public static final int magic_adTagLayout = 0x7f0b00fd;
        public static final int magic_adTitle = 0x7f0b00e4;
        public static final int magic_adTitleTextView = 0x7f0b00e0;
        public static final int magic_bottomLayout = 0x7f0b00ed;
        public static final int magic_buttonLayout = 0x7f0b00f5;
        public static final int magic_closeBtn = 0x7f0b00f9;
        public static final int magic_contentLayout = 0x7f0b00fc;
        public static final int magic_desc_horizontal_close = 0x7f0b011f;
        public static final int magic_desc_horizontal_icon = 0x7f0b0120;
        public static final int magic_desc_horizontal_rewards = 0x7f0b0124;
        public static final int magic_desc_horizontal_rewardsCount = 0x7f0b0126;
        public static final int magic_desc_horizontal_rewardsIcon = 0x7f0b0125;
        public static final int magic_desc_horizonyal_button = 0x7f0b0123;
        public static final int magic_desc_horizonyal_content = 0x7f0b0122;
        public static final int magic_desc_horizonyal_title = 0x7f0b0121;
        public static final int magic_desc_vertical_button = 0x7f0b012c;
        public static final int magic_desc_vertical_close = 0x7f0b0128;
        public static final int magic_desc_vertical_container = 0x7f0b0127;
        public static final int magic_desc_vertical_content = 0x7f0b012b;
        public static final int magic_desc_vertical_earn = 0x7f0b012d;
        public static final int magic_desc_vertical_icon = 0x7f0b0129;
        public static final int magic_desc_vertical_rewardsCount = 0x7f0b012f;
        public static final int magic_desc_vertical_rewardsIcon = 0x7f0b012e;
        public static final int magic_desc_vertical_title = 0x7f0b012a;
        public static final int magic_exitContentTextView = 0x7f0b00e9;
        public static final int magic_exitLayout = 0x7f0b00ec;
        public static final int magic_installBtn = 0x7f0b00e2;
        public static final int magic_ivClose = 0x7f0b0108;
        public static final int magic_leftCloseBtn = 0x7f0b0101;
        public static final int magic_left_container = 0x7f0b010d;
        public static final int magic_mediaLayout = 0x7f0b0107;
        public static final int magic_mediaLayout_view = 0x7f0b00fb;
        public static final int magic_moreBtn = 0x7f0b00ef;
        public static final int magic_nativeAdCallToAction = 0x7f0b00f8;
        public static final int magic_nativeAdClose = 0x7f0b00f7;
        public static final int magic_nativeAdDesc = 0x7f0b00f4;
        public static final int magic_nativeAdIcon = 0x7f0b00f2;
        public static final int magic_nativeAdMedia = 0x7f0b00f1;
        public static final int magic_nativeAdMediaBig = 0x7f0b0104;
        public static final int magic_nativeAdTitle = 0x7f0b00f3;
        public static final int magic_nativeLayout = 0x7f0b00ea;
        public static final int magic_noBtn = 0x7f0b00f0;
        public static final int magic_rightCloseBtn = 0x7f0b0102;
        public static final int magic_rootLayout = 0x7f0b00fa;
        public static final int magic_rule_bottom_button = 0x7f0b0110;
        public static final int magic_rule_button = 0x7f0b011b;
        public static final int magic_rule_earn = 0x7f0b011c;
        public static final int magic_rule_horizontal_close = 0x7f0b010e;
        public static final int magic_rule_horizontal_content = 0x7f0b010f;
        public static final int magic_rule_horizontal_earn = 0x7f0b0111;
        public static final int magic_rule_horizontal_icon = 0x7f0b0114;
        public static final int magic_rule_horizontal_rewardsCount = 0x7f0b0113;
        public static final int magic_rule_horizontal_rewardsIcon = 0x7f0b0112;
        public static final int magic_rule_horizontal_title = 0x7f0b0115;
        public static final int magic_rule_icon = 0x7f0b0118;
        public static final int magic_rule_ivClose = 0x7f0b0117;
        public static final int magic_rule_rewardsCount = 0x7f0b011e;
        public static final int magic_rule_rewardsIcon = 0x7f0b011d;
        public static final int magic_rule_title = 0x7f0b0119;
        public static final int magic_rule_titleContainer = 0x7f0b0116;
        public static final int magic_rule_tvContent = 0x7f0b011a;
        public static final int magic_task_container = 0x7f0b00d7;
        public static final int magic_task_copy = 0x7f0b0183;
        public static final int magic_task_default_browser = 0x7f0b0185;
        public static final int magic_task_default_clean = 0x7f0b0184;
        public static final int magic_task_nonVideoLayout = 0x7f0b00da;
        public static final int magic_task_progress = 0x7f0b00dd;
        public static final int magic_task_refresh = 0x7f0b0182;
        public static final int magic_task_toolbar = 0x7f0b00d8;
        public static final int magic_task_toolbar_title = 0x7f0b00d9;
        public static final int magic_task_videoLayout = 0x7f0b00dc;
        public static final int magic_task_webView = 0x7f0b00db;
        public static final int magic_titleLayout = 0x7f0b00fe;
        public static final int magic_top_title = 0x7f0b00ff;
        public static final int magic_topright_container = 0x7f0b010c;
        public static final int magic_tvButton = 0x7f0b010b;
        public static final int magic_tv_congratulations = 0x7f0b0109;
        public static final int magic_tv_rewards_msg = 0x7f0b010a;
        public static final int magic_yesBtn = 0x7f0b00ee;
    }

    public static final class layout {
        public static final int magic_activity_web = 0x7f040035;
        public static final int magic_banner = 0x7f040036;
        public static final int magic_banner_1 = 0x7f040037;
        public static final int magic_banner_2 = 0x7f040038;
        public static final int magic_banner_fb = 0x7f040039;
        public static final int magic_exit_1 = 0x7f04003a;
        public static final int magic_exit_l_p_1 = 0x7f04003b;
        public static final int magic_exit_noad_1 = 0x7f04003c;
        public static final int magic_interstitial_l = 0x7f04003d;
        public static final int magic_interstitial_l_fb = 0x7f04003e;
        public static final int magic_interstitial_l_fb_ni = 0x7f04003f;
        public static final int magic_interstitial_l_i_1 = 0x7f040040;
        public static final int magic_interstitial_l_i_2 = 0x7f040041;
        public static final int magic_interstitial_l_i_3 = 0x7f040042;
        public static final int magic_interstitial_l_i_4 = 0x7f040043;
        public static final int magic_interstitial_no_image = 0x7f040044;
        public static final int magic_interstitial_p = 0x7f040045;
        public static final int magic_interstitial_p_fb_1 = 0x7f040046;
        public static final int magic_interstitial_p_fb_2 = 0x7f040047;
        public static final int magic_interstitial_p_fb_3 = 0x7f040048;
        public static final int magic_interstitial_p_fb_4 = 0x7f040049;
        public static final int magic_interstitial_p_fb_ni_1 = 0x7f04004a;
        public static final int magic_interstitial_p_fb_ni_2 = 0x7f04004b;
        public static final int magic_interstitial_p_i_1 = 0x7f04004c;
        public static final int magic_interstitial_p_i_2 = 0x7f04004d;
        public static final int magic_interstitial_p_i_3 = 0x7f04004e;
        public static final int magic_interstitial_p_i_4 = 0x7f04004f;
        public static final int magic_interstitial_p_i_5 = 0x7f040050;
        public static final int magic_interstitial_small = 0x7f040051;
        public static final int magic_native = 0x7f040052;
        public static final int magic_native_1 = 0x7f040053;
        public static final int magic_native_2 = 0x7f040054;
        public static final int magic_native_mediaview = 0x7f040055;
        public static final int magic_rewardsmsg_dialog = 0x7f040056;
        public static final int magic_rule_horizontal_dialog = 0x7f040057;
        public static final int magic_rule_vertical_dialog = 0x7f040058;
        public static final int magic_sdec_horizontal_dialog = 0x7f040059;
        public static final int magic_sdec_vertical_dialog = 0x7f04005a;
        public static final int magic_view_loading_video = 0x7f04005b;
    }

    public static final class menu {
        public static final int magic_task_toolbar_menu = 0x7f0d0000;
    }

    public static final class mipmap {
        public static final int magic_task_rewards_bg = 0x7f030001;
        public static final int magic_task_rewards_close = 0x7f030002;
    }

    public static final class string {
        public static final int magic_adTag = 0x7f060072;
        public static final int magic_cancel = 0x7f06004e;
        public static final int magic_close = 0x7f06004f;
        public static final int magic_do_you_like = 0x7f060050;
        public static final int magic_download = 0x7f060051;
        public static final int magic_exit = 0x7f060052;
        public static final int magic_exit_app = 0x7f060053;
        public static final int magic_exit_tip_text = 0x7f060054;
        public static final int magic_follow = 0x7f060055;
        public static final int magic_install = 0x7f060056;
        public static final int magic_more = 0x7f060057;
        public static final int magic_more_app = 0x7f060058;
        public static final int magic_more_classic_apps = 0x7f060059;
        public static final int magic_no = 0x7f06005a;
        public static final int magic_offer_complete_action = 0x7f06005b;
        public static final int magic_offer_next = 0x7f06005c;
        public static final int magic_offer_start = 0x7f06005d;
        public static final int magic_offer_tip = 0x7f06005e;
        public static final int magic_offer_tip_earn = 0x7f06005f;
        public static final int magic_offer_tip_free = 0x7f060060;
        public static final int magic_offer_tip_title = 0x7f060061;
        public static final int magic_play_now = 0x7f060062;
        public static final int magic_start_now = 0x7f060063;
        public static final int magic_task_loading_video = 0x7f060082;
        public static final int magic_yes = 0x7f060064;
    }

    public static final class style {
        public static final int magic_activity = 0x7f080180;
        public static final int magic_activity_anim = 0x7f080181;
        public static final int magic_dialog = 0x7f080182;
        public static final int magic_dialog_anim = 0x7f080183;
        public static final int magic_taskLYJMenuStyle = 0x7f080184;
        public static final int magic_task_dialog = 0x7f080185;
        public static final int magic_task_horizontal_dialog = 0x7f080186;
        public static final int magic_task_theme = 0x7f080187;
    }

    public static final class styleable {
        public static final int magic_RoundLayout_roundBottomLeftRadius = 0x00000003;
        public static final int magic_RoundLayout_roundBottomRightRadius = 0x00000002;
        public static final int magic_RoundLayout_roundTopLeftRadius = 0x00000001;
        public static final int magic_RoundLayout_roundTopRightRadius = 0x00000000;
        public static final int[] magic_RoundLayout = {
                0x7f01011f,
                0x7f010120,
                0x7f010121,
                0x7f010122 };
    }
}

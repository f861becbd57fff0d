package com.brinotec.tencentAdMore;

public final class R {

    public static final class string {
        public static final int status_bar_notification_info_overflow = 0x7f060000;

        public static final int tencentAdMore_app_name = 0x7f060009;
        public static final int tencentAdMore_img = 0x7f06000a;
        public static final int tencentAdMore_liyuan = 0x7f06000b;
        public static final int tencentAdMore_skip = 0x7f06000c;
        public static final int tencentAdMore_time = 0x7f06000d;
        public static final int tencentAdMore_title = 0x7f06000e;
        public static final int tencentAdMore_todo = 0x7f06000f;
        public static final int tencentAdMore_top = 0x7f060010;


    }


    public static final class color {
        public static final int primary_text_default_material_dark = 0x7f090003;
        public static final int ripple_material_light = 0x7f090004;
        public static final int secondary_text_default_material_dark = 0x7f090005;
        public static final int secondary_text_default_material_light = 0x7f090006;
    }


    public static final class drawable {
        public static final int close = 0x7f020001;
        public static final int notification_template_icon_bg = 0x7f02004a;
        public static final int shape_corner = 0x7f02003a;
        public static final int tencent_ad_default = 0x7f02003c;
        public static final int tencent_ad_more_background_circle = 0x7f02003d;
        public static final int tencent_ad_more_btnmore = 0x7f02003e;
        public static final int tencent_ad_more_list_default = 0x7f02003f;
        public static final int tencent_ad_more_play = 0x7f020040;
        public static final int tencent_video_bg = 0x7f020041;
        public static final int tencent_video_share = 0x7f020042;
        public static final int textbackground = 0x7f020043;

    }

    public static final class id {
        public static final int action0 = 0x7f0b0086;

        public static final int action_divider = 0x7f0b008a;
        public static final int ad_big_img = 0x7f0b00a7;
        public static final int ad_big_right_sign = 0x7f0b00a8;
        public static final int ad_big_sign = 0x7f0b00aa;
        public static final int ad_big_text = 0x7f0b00ab;
        public static final int ad_big_title = 0x7f0b00a6;
        public static final int ad_one_img = 0x7f0b00af;
        public static final int ad_one_right_sign = 0x7f0b00b2;
        public static final int ad_one_sign = 0x7f0b00b0;
        public static final int ad_one_text = 0x7f0b00b1;
        public static final int ad_one_title = 0x7f0b00ad;
        public static final int ad_three_img1 = 0x7f0b00b6;
        public static final int ad_three_img2 = 0x7f0b00b7;
        public static final int ad_three_img3 = 0x7f0b00b8;
        public static final int ad_three_right_sign = 0x7f0b00bc;
        public static final int ad_three_sign = 0x7f0b00ba;
        public static final int ad_three_text = 0x7f0b00bb;
        public static final int ad_three_title = 0x7f0b00b4;
        public static final int banner_ad = 0x7f0b00be;
        public static final int bottom = 0x7f0b00c9;
        public static final int bottom_btn = 0x7f0b00cb;
        public static final int cancel_action = 0x7f0b0087;
        public static final int chronometer = 0x7f0b008f;
        public static final int contentPanel = 0x7f0b00c7;
        public static final int data_end = 0x7f0b00db;
        public static final int data_end_text = 0x7f0b00dc;
        public static final int end_padder = 0x7f0b0096;
        public static final int express_ad_container = 0x7f0b00c0;
        public static final int icon = 0x7f0b0091;
        public static final int id_footer_loading = 0x7f0b00d9;
        public static final int img0 = 0x7f0b00c1;
        public static final int img1 = 0x7f0b00c5;
        public static final int img2 = 0x7f0b00c6;
        public static final int info = 0x7f0b0090;
        public static final int layout_one = 0x7f0b00d4;
        public static final int layout_one_img0 = 0x7f0b00d8;
        public static final int layout_one_source = 0x7f0b00d7;
        public static final int layout_one_title = 0x7f0b00d5;
        public static final int layout_one_top = 0x7f0b00d6;
        public static final int layout_three = 0x7f0b00cd;
        public static final int layout_three_img0 = 0x7f0b00cf;
        public static final int layout_three_img1 = 0x7f0b00d0;
        public static final int layout_three_img2 = 0x7f0b00d1;
        public static final int layout_three_source = 0x7f0b00d3;
        public static final int layout_three_title = 0x7f0b00ce;
        public static final int layout_three_top = 0x7f0b00d2;
        public static final int line1 = 0x7f0b0008;
        public static final int line3 = 0x7f0b0009;
        public static final int list_item = 0x7f0b00bf;
        public static final int ll_ad_big_info = 0x7f0b00a9;
        public static final int ll_ad_one_info = 0x7f0b00ae;
        public static final int ll_ad_three_images = 0x7f0b00b5;
        public static final int ll_ad_three_info = 0x7f0b00b9;
        public static final int loading = 0x7f0b00da;
        public static final int media_actions = 0x7f0b0089;
        public static final int more_btn = 0x7f0b00cc;
        public static final int normal = 0x7f0b0011;
        public static final int play_btn = 0x7f0b00c8;
        public static final int rl_ad_big_one = 0x7f0b00a5;
        public static final int rl_ad_one = 0x7f0b00ac;
        public static final int rl_ad_three = 0x7f0b00b3;
        public static final int splash_bottom = 0x7f0b00e2;
        public static final int splash_container = 0x7f0b00df;
        public static final int splash_container_ad = 0x7f0b00e0;
        public static final int splash_logo = 0x7f0b00dd;
        public static final int splash_logo_img = 0x7f0b00de;
        public static final int splash_skip_view = 0x7f0b00e1;
        public static final int status_bar_latest_event_content = 0x7f0b0088;
        public static final int text = 0x7f0b000a;
        public static final int text2 = 0x7f0b000b;
        public static final int time = 0x7f0b008e;
        public static final int tip = 0x7f0b00bd;
        public static final int title = 0x7f0b000c;
        public static final int txt_source = 0x7f0b00c3;
        public static final int txt_time = 0x7f0b00c4;
        public static final int txt_title = 0x7f0b00c2;
        public static final int txt_video_source_time = 0x7f0b00ca;

    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 0x7f0c0000;
        public static final int status_bar_notification_info_maxnum = 0x7f0c0001;
    }

    public static final class dimen {
        public static final int notification_large_icon_height = 0x7f08000c;
        public static final int notification_large_icon_width = 0x7f08000d;
        public static final int notification_subtext_size = 0x7f080011;
    }

    public static final class layout {
        public static final int notification_media_action = 0x7f030026;
        public static final int notification_media_cancel_action = 0x7f030027;
        public static final int notification_template_big_media = 0x7f030028;
        public static final int notification_template_big_media_narrow = 0x7f03002a;
        public static final int notification_template_media = 0x7f03002f;
        public static final int notification_template_part_chronometer = 0x7f030031;
        public static final int notification_template_part_time = 0x7f030032;
        public static final int tencent_ad_more_ad_item = 0x7f03003e;
        public static final int tencent_ad_more_banner = 0x7f03003f;
        public static final int tencent_ad_more_empty_layout = 0x7f030040;
        public static final int tencent_ad_more_header_tip = 0x7f030041;
        public static final int tencent_ad_more_item_express_ad = 0x7f030042;
        public static final int tencent_ad_more_list_item = 0x7f030043;
        public static final int tencent_ad_more_list_item_three = 0x7f030044;
        public static final int tencent_ad_more_list_item_video = 0x7f030045;
        public static final int tencent_ad_more_list_topitem = 0x7f030046;
        public static final int tencent_ad_more_load_loading_layout = 0x7f030047;
        public static final int tencent_ad_more_splash = 0x7f030048;
    }

    public static final class attr {


        public static final int gif = 0x7f01000e;
        public static final int gifViewStyle = 0x7f010000;
        public static final int paused = 0x7f01000f;
    }

    public static final class styleable {
        public static final int[] CustomTheme = {0x7f010000};
        public static final int CustomTheme_gifViewStyle = 0;
        public static final int[] MyGifImageView = {0x7f01000e, 0x7f01000f};
        public static final int MyGifImageView_gif = 0;
        public static final int MyGifImageView_paused = 1;
    }

    public final static class xml {
        public static final int gdt_file_path = 0x7f050001;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 0x7f070000;
    }

    public static final class style {
        public static final int Widget_GifView = 0x7f0a000d;
    }
}

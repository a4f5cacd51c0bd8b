package com.example.ad_lib;

public final class R {
    private R() {}

    public static final class drawable {
        public static final int ad_custom_banner_savethedog = 2131230816;
        public static final int ad_custom_icon_savethedog = 2131230817;
        public static final int ad_ic_unlock_close = 2131230818;
        public static final int ad_sponsor = 2131230821;
        public static final int ad_voice = 2131230822;
        public static final int ad_voice_mute = 2131230823;
        public static final int anim_dialog_loading = 2131230886;
        public static final int ic_launcher = 2131231163;
        public static final int loading = 2131231165;
        public static final int shape_custom_card_bg = 2131231287;
        public static final int shape_loading_dialog_bg = 2131231288;
        public static final int shape_toast_bg = 2131231289;

        private drawable() {}
    }

    public static final class id {
        public static final int ad_advertiser = 2131361863;
        public static final int ad_app_icon = 2131361864;
        public static final int ad_body = 2131361865;
        public static final int ad_call_to_action = 2131361866;
        public static final int ad_content = 2131361867;
        public static final int ad_desc = 2131361870;
        public static final int ad_headline = 2131361871;
        public static final int ad_icon_layout = 2131361872;
        public static final int ad_media = 2131361873;
        public static final int ad_price = 2131361876;
        public static final int ad_stars = 2131361877;
        public static final int ad_store = 2131361878;
        public static final int ad_title = 2131361879;
        public static final int constraint_bottom = 2131362076;
        public static final int constraint_video_install = 2131362077;
        public static final int dialog_view = 2131362096;
        public static final int exo_progress = 2131362154;
        public static final int fl_ad_contain = 2131362178;
        public static final int iv_app_icon = 2131362280;
        public static final int iv_banner = 2131362281;
        public static final int iv_close = 2131362282;
        public static final int iv_sponsor = 2131362283;
        public static final int iv_voice = 2131362284;
        public static final int ll_display_view = 2131362304;
        public static final int native_ad_view = 2131362445;
        public static final int playerView = 2131362476;
        public static final int player_control_view = 2131362477;
        public static final int tv_ad_install = 2131362894;
        public static final int tv_app_desc = 2131362895;
        public static final int tv_app_name = 2131362896;
        public static final int tv_countdown = 2131362897;
        public static final int tv_toast = 2131362898;
        public static final int webView = 2131362920;

        private id() {}
    }

    public static final class layout {
        public static final int activity_ad_host = 2131558428;
        public static final int activity_custom_ad = 2131558429;
        public static final int ad_admob_native_card = 2131558431;
        public static final int ad_admob_native_full = 2131558432;
        public static final int layout_custom_controller = 2131558523;
        public static final int layout_toast_custom = 2131558524;
        public static final int loading_dialog = 2131558526;

        private layout() {}
    }

    public static final class string {
        public static final int ad_attribution = 2131886109;
        public static final int default_notification_channel_id = 2131886248;

        private string() {}
    }

    public static final class style {
        public static final int AppTheme_AdAttribution = 2131951656;
        public static final int loading_dialog = 2131952106;

        private style() {}
    }

    public static final class xml {
        public static final int network_security_config = 2132082689;

        private xml() {}
    }
}

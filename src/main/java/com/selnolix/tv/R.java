package com.selnolix.tv;

public final class R {
    private R() {}

    public static final class anim {
        public static int slide_down = 2130837548;
        public static int slide_up = 2130837549;

        private anim() {}
    }

    public static final class color {
        public static int background_black = 2131099677;
        public static int colorAccent = 2131099697;
        public static int colorPrimary = 2131099698;
        public static int colorPrimaryDark = 2131099699;
        public static int white = 2131100446;

        private color() {}
    }

    public static final class drawable {
        public static int ic_launcher_background = 2131230981;
        public static int ic_launcher_foreground = 2131230982;
        public static int minitv_logo = 2131231089;

        private drawable() {}
    }

    public static final class id {
        public static int buttonSimplified = 2131361894;
        public static int buttonTraditional = 2131361895;
        public static int channelButton = 2131361909;
        public static int channelName = 2131361910;
        public static int channelNameTextView = 2131361911;
        public static int channel_name = 2131361912;
        public static int gridView = 2131362062;
        public static int searchView = 2131362246;
        public static int video_layout = 2131362364;

        private id() {}
    }

    public static final class integer {
        public static int network_caching = 2131427397;

        private integer() {}
    }

    public static final class layout {
        public static int activity_main = 2131558428;
        public static int activity_player = 2131558429;
        public static int activity_splash = 2131558430;
        public static int button_channel = 2131558431;
        public static int grid_item = 2131558462;
        public static int item_channel = 2131558465;
        public static int list_item = 2131558466;

        private layout() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 2131689472;
        public static int ic_launcher_round = 2131689473;
        public static int minitv = 2131689474;

        private mipmap() {}
    }

    public static final class string {
        public static int app_name = 2131886109;

        private string() {}
    }

    public static final class style {
        public static int AppTheme = 2131951627;
        public static int AppTheme_NoActionBar = 2131951628;
        public static int Base_Theme_Look500Tv1 = 2131951707;
        public static int ChannelButtonStyle = 2131951909;
        public static int SplashTheme = 2131952055;
        public static int Theme_Look500Tv1 = 2131952209;

        private style() {}
    }

    public static final class xml {
        public static int backup_rules = 2132082688;
        public static int data_extraction_rules = 2132082689;
        public static int network_security_config = 2132082690;

        private xml() {}
    }
}

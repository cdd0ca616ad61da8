package com.iflytek.elpmobile.socialoauth.framework;

public final class R {

    public static final class drawable {
        public static final int alert_dialog_custom_btn_selector = 2130837504;
    }

    public static final class id {
        public static final int btn_line = 2131230735;
        public static final int content = 2131230732;
        public static final int dialog = 2131230729;
        public static final int line = 2131230731;
        public static final int message = 2131230733;
        public static final int negative = 2131230734;
        public static final int positive = 2131230736;
        public static final int title = 2131230730;
    }

    public static final class layout {
        public static final int alert_dialog_custom = 2130903041;
    }

    public static final class string {
        public static final int app_height = 2131099650;
        public static final int app_name = 2131099648;
        public static final int app_width = 2131099649;
        public static final int btn_refresh_view = 2131099654;
        public static final int btn_search_view = 2131099655;
        public static final int btn_sort = 2131099653;
        public static final int btn_view = 2131099652;
        public static final int kudou_scene_name = 2131099656;
        public static final int readassistance_scene_name = 2131099657;
        public static final int scene_null = 2131099651;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131165184;
        public static final int AppTheme = 2131165185;
    }
}

package com.dalneno.lbs;

public final class R {

    public static final class array {
        public static final int location_exclude_list = 2131361796;
    }

    public static final class dimen {
        public static final int loc_activity_horizontal_margin = 2131230903;
        public static final int loc_activity_vertical_margin = 2131230904;
    }

    public static final class layout {
        public static final int activity_main = 2130903074;
    }

    public static final class string {
        public static final int bd_lbs_ak = 2131165985;
        public static final int loc_action_settings = 2131166022;
        public static final int loc_app_name = 2131166023;
        public static final int loc_hello_world = 2131166024;
    }
}

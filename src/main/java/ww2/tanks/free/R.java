package ww2.tanks.free;

public final class R {
    public static final class attr {
        public static final int backgroundColor = 2130771968;
        public static final int keywords = 2130771971;
        public static final int primaryTextColor = 2130771969;
        public static final int refreshInterval = 2130771972;
        public static final int secondaryTextColor = 2130771970;
    }

    public static final class drawable {
        public static final int bg_nebula_cloud_1 = 2130837504;
        public static final int bg_nebula_cloud_2 = 2130837505;
        public static final int bg_nebula_cloud_3 = 2130837506;
        public static final int bg_nebula_cloud_4 = 2130837507;
        public static final int bg_nebula_cloud_5 = 2130837508;
        public static final int bg_planet_1 = 2130837509;
        public static final int bg_planet_2 = 2130837510;
        public static final int bg_planet_3 = 2130837511;
        public static final int bg_planet_4 = 2130837512;
        public static final int bg_planet_5 = 2130837513;
        public static final int bg_star_1 = 2130837514;
        public static final int bg_star_2 = 2130837515;
        public static final int bg_star_3 = 2130837516;
        public static final int bg_star_4 = 2130837517;
        public static final int bg_star_5 = 2130837518;
        public static final int cloud = 2130837519;
        public static final int cloud2 = 2130837520;
        public static final int cloud3 = 2130837521;
        public static final int cloud4 = 2130837522;
        public static final int cloud5 = 2130837523;
        public static final int destroy_1 = 2130837524;
        public static final int destroy_2 = 2130837525;
        public static final int destroy_3 = 2130837526;
        public static final int destroy_4 = 2130837527;
        public static final int destroy_5 = 2130837528;
        public static final int first_screen = 2130837529;
        public static final int gg_movement_1 = 2130837530;
        public static final int gg_movement_2 = 2130837531;
        public static final int gg_movement_3 = 2130837532;
        public static final int gg_movement_4 = 2130837533;
        public static final int gg_movement_5 = 2130837534;
        public static final int health_1 = 2130837535;
        public static final int icon = 2130837536;
        public static final int icon_evil = 2130837537;
        public static final int l1_movement_1 = 2130837538;
        public static final int l1_movement_2 = 2130837539;
        public static final int l1_movement_3 = 2130837540;
        public static final int l1_movement_4 = 2130837541;
        public static final int l1_movement_5 = 2130837542;
        public static final int l2_movement_1 = 2130837543;
        public static final int l2_movement_2 = 2130837544;
        public static final int l2_movement_3 = 2130837545;
        public static final int l2_movement_4 = 2130837546;
        public static final int l2_movement_5 = 2130837547;
        public static final int l3_movement_1 = 2130837548;
        public static final int l3_movement_2 = 2130837549;
        public static final int l3_movement_3 = 2130837550;
        public static final int l3_movement_4 = 2130837551;
        public static final int l3_movement_5 = 2130837552;
        public static final int l4_movement_1 = 2130837553;
        public static final int l4_movement_2 = 2130837554;
        public static final int l4_movement_3 = 2130837555;
        public static final int l4_movement_4 = 2130837556;
        public static final int l4_movement_5 = 2130837557;
        public static final int l5_movement_1 = 2130837558;
        public static final int l5_movement_2 = 2130837559;
        public static final int l5_movement_3 = 2130837560;
        public static final int l5_movement_4 = 2130837561;
        public static final int l5_movement_5 = 2130837562;
        public static final int l6_movement_1 = 2130837563;
        public static final int l6_movement_2 = 2130837564;
        public static final int l6_movement_3 = 2130837565;
        public static final int l6_movement_4 = 2130837566;
        public static final int l6_movement_5 = 2130837567;
        public static final int weapon = 2130837568;
        public static final int weapon_1 = 2130837569;
        public static final int weapon_2 = 2130837570;
        public static final int weapon_3 = 2130837571;
        public static final int weapon_4 = 2130837572;
    }

    public static final class id {
        public static final int BTN_Close = 2131034117;
        public static final int BTN_Continue = 2131034121;
        public static final int BTN_Start = 2131034116;
        public static final int BTN_replay = 2131034128;
        public static final int ET_Name = 2131034120;
        public static final int IV_Splash_Intro = 2131034113;
        public static final int LinearLayout01 = 2131034115;
        public static final int LinearLayout02 = 2131034118;
        public static final int ScrollView01 = 2131034123;
        public static final int ScrollView02 = 2131034126;
        public static final int TL_High_Scores = 2131034124;
        public static final int TV_Ad = 2131034127;
        public static final int TV_App_Name = 2131034112;
        public static final int TV_countdown = 2131034129;
        public static final int TV_splash_Game_info_Short = 2131034114;
        public static final int TextView01 = 2131034119;
        public static final int ad = 2131034122;
        public static final int textName = 2131034125;
    }

    public static final class layout {
        public static final int screen_1splash = 2130903040;
        public static final int screen_2_game_instructions = 2130903041;
        public static final int screen_4_score = 2130903042;
    }

    public static final class string {
        public static final int ad_info = 2130968579;
        public static final int app_game_play_instructions = 2130968578;
        public static final int app_info_short = 2130968577;
        public static final int app_name = 2130968576;
    }

    public static final class styleable {
        public static final int com_admob_android_ads_AdView_backgroundColor = 0;
        public static final int com_admob_android_ads_AdView_keywords = 3;
        public static final int com_admob_android_ads_AdView_primaryTextColor = 1;
        public static final int com_admob_android_ads_AdView_refreshInterval = 4;
        public static final int com_admob_android_ads_AdView_secondaryTextColor = 2;
        public static final int[] com_admob_android_ads_AdView = new int[] {R.attr.backgroundColor, R.attr.primaryTextColor, R.attr.secondaryTextColor, R.attr.keywords, R.attr.refreshInterval};
    }
}

package video.plugin.dalneno.com.lib_videodetail;

public final class R {

	public final static class anim {

		public static final int actionsheet_dialog_in = 2130968586;
		public static final int actionsheet_dialog_in_slow = 2130968587;
		public static final int actionsheet_dialog_out = 2130968588;

		public static final int anim_alpha_in = 2130968589;
		public static final int anim_alpha_out = 2130968590;

		public static final int anim_left_in = 2130968594;
		public static final int anim_left_out = 2130968595;
		public static final int anim_right_in = 2130968596;
		public static final int anim_right_out = 2130968597;

		public static final int anim_upvote = 2130968599;

		public static final int anim_view_video_detail_right = 2130968600;

		public static final int popwindow_fade_in = 2130968610;
		public static final int popwindow_fade_out = 2130968611;

		public static final int top_popwindow_fade_in = 2130968616;
		public static final int top_popwindow_fade_out = 2130968617;

		public static final int anim_grow_fade_in_from_bottom = 2130968591;
		public static final int anim_shrink_fade_out_from_bottom = 2130968598;

		public static final int dialog_enter_anim = 2130968605;
		public static final int dialog_exit_anim = 2130968606;

	}

	public final static class attr {

		public static final int civ_border_color = 2130772165;
		public static final int civ_border_overlay = 2130772166;
		public static final int civ_border_width = 2130772164;
		public static final int civ_fill_color = 2130772167;

		public static final int fastScrollEnabled = 2130772264;
		public static final int fastScrollHorizontalThumbDrawable = 2130772267;
		public static final int fastScrollHorizontalTrackDrawable = 2130772268;
		public static final int fastScrollVerticalThumbDrawable = 2130772265;
		public static final int fastScrollVerticalTrackDrawable = 2130772266;
		public static final int layoutManager = 2130772260;
		public static final int reverseLayout = 2130772262;
		public static final int spanCount = 2130772261;
		public static final int stackFromEnd = 2130772263;

		public static final int resize_mode = 2130772148;

		public static final int font = 2130772221;
		public static final int fontProviderAuthority = 2130772214;
		public static final int fontProviderCerts = 2130772217;
		public static final int fontProviderFetchStrategy = 2130772218;
		public static final int fontProviderFetchTimeout = 2130772219;
		public static final int fontProviderPackage = 2130772215;
		public static final int fontProviderQuery = 2130772216;
		public static final int fontStyle = 2130772220;
		public static final int fontWeight = 2130772222;
		public static final int columnNum = 2130772249;
		public static final int overspread = 2130772248;
		public static final int textBackground = 2130772243;
		public static final int textColor = 2130772239;
		public static final int textLineMargin = 2130772242;
		public static final int textPaddingBottom = 2130772247;
		public static final int textPaddingLeft = 2130772244;
		public static final int textPaddingRight = 2130772245;
		public static final int textPaddingTop = 2130772246;
		public static final int textSize = 2130772240;
		public static final int textWordMargin = 2130772241;

		public static final int roundWidth = 2130772271;
		public static final int max = 2130772273;
		public static final int textIsDisplayable = 2130772276;
		public static final int style = 2130772277;
		public static final int progress = 2130772274;
		public static final int roundColor = 2130772269;
		public static final int roundProgressColor = 2130772270;
		public static final int circleBackground = 2130772272;
		public static final int startAngle = 2130772275;
		public static final int image = 2130772278;

	}

	public final static class styleable {

		public static final int[] AutosizeTexture = { 2130772148 };
		public static final int AutosizeTexture_resize_mode = 0;

		public static final int[] CircleImageView = { 2130772164, 2130772165, 2130772166, 2130772167 };
		public static final int CircleImageView_civ_border_width = 0;
		public static final int CircleImageView_civ_border_color = 1;
		public static final int CircleImageView_civ_border_overlay = 2;
		public static final int CircleImageView_civ_fill_color = 3;

		public static final int[] FontFamily = { 2130772214, 2130772215, 2130772216, 2130772217, 2130772218,
				2130772219 };
		public static final int FontFamily_fontProviderAuthority = 0;
		public static final int FontFamily_fontProviderPackage = 1;
		public static final int FontFamily_fontProviderQuery = 2;
		public static final int FontFamily_fontProviderCerts = 3;
		public static final int FontFamily_fontProviderFetchStrategy = 4;
		public static final int FontFamily_fontProviderFetchTimeout = 5;

		public static final int[] FontFamilyFont = { 16844082, 16844083, 16844095, 2130772220, 2130772221,
				2130772222 };
		public static final int FontFamilyFont_fontStyle = 3;
		public static final int FontFamilyFont_font = 4;
		public static final int FontFamilyFont_fontWeight = 5;

		public static final int[] MultipleTextViewGroup = { 2130772239, 2130772240, 2130772241, 2130772242,
				2130772243, 2130772244, 2130772245, 2130772246, 2130772247, 2130772248, 2130772249 };
		public static final int MultipleTextViewGroup_textColor = 0;
		public static final int MultipleTextViewGroup_textSize = 1;
		public static final int MultipleTextViewGroup_textWordMargin = 2;
		public static final int MultipleTextViewGroup_textLineMargin = 3;
		public static final int MultipleTextViewGroup_textBackground = 4;
		public static final int MultipleTextViewGroup_textPaddingLeft = 5;
		public static final int MultipleTextViewGroup_textPaddingRight = 6;
		public static final int MultipleTextViewGroup_textPaddingTop = 7;
		public static final int MultipleTextViewGroup_textPaddingBottom = 8;
		public static final int MultipleTextViewGroup_overspread = 9;
		public static final int MultipleTextViewGroup_columnNum = 10;

		public static final int[] RecyclerView = { 16842948, 16842993, 2130772260, 2130772261, 2130772262,
				2130772263, 2130772264, 2130772265, 2130772266, 2130772267, 2130772268 };
		public static final int RecyclerView_android_orientation = 0;
		public static final int RecyclerView_android_descendantFocusability = 1;
		public static final int RecyclerView_layoutManager = 2;
		public static final int RecyclerView_spanCount = 3;
		public static final int RecyclerView_reverseLayout = 4;
		public static final int RecyclerView_stackFromEnd = 5;
		public static final int RecyclerView_fastScrollEnabled = 6;
		public static final int RecyclerView_fastScrollVerticalThumbDrawable = 7;
		public static final int RecyclerView_fastScrollVerticalTrackDrawable = 8;
		public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 9;
		public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 10;

		public static final int[] RoundProgressBar = { 2130772239, 2130772240, 2130772269, 2130772270, 2130772271,
				2130772272, 2130772273, 2130772274, 2130772275, 2130772276, 2130772277, 2130772278, 2130772279 };
		public static final int RoundProgressBar_textColor = 0;
		public static final int RoundProgressBar_textSize = 1;
		public static final int RoundProgressBar_roundColor = 2;
		public static final int RoundProgressBar_roundProgressColor = 3;
		public static final int RoundProgressBar_roundWidth = 4;
		public static final int RoundProgressBar_circleBackground = 5;
		public static final int RoundProgressBar_max = 6;
		public static final int RoundProgressBar_progress = 7;
		public static final int RoundProgressBar_startAngle = 8;
		public static final int RoundProgressBar_textIsDisplayable = 9;
		public static final int RoundProgressBar_style = 10;
		public static final int RoundProgressBar_image = 11;

	}

	public final static class bool {

		public static final int abc_action_bar_embed_tabs = 2131427328;
	}

	public static final class style {
		public static final int ActionSheetDialogAnimation = 2131296426;
		public static final int ActionSheetDialogAnimation_slow = 2131296427;

		public static final int Dialog_No_Anim = 2131296497;
		public static final int Dialog = 2131296494;

		public static final int BottomPopwindowAnimation = 2131296491;
		public static final int TopPopwindowAnimation = 2131296592;

		public static final int TextAppearance_Compat_Notification = 2131296393;
		public static final int TextAppearance_Compat_Notification_Time = 2131296397;
		public static final int TextAppearance_Compat_Notification_Title = 2131296399;
		public static final int TextAppearance_Compat_Notification_Line2 = 2131296551;
		public static final int TextAppearance_Compat_Notification_Info = 2131296394;
		public static final int Widget_Compat_NotificationActionText = 2131296403;
		public static final int Widget_Compat_NotificationActionContainer = 2131296402;

		public static final int VideoPaper = 2131296594;
		public static final int VideoPaper_Animation = 2131296598;
		public static final int VideoPaper_Animation_DropDownUp = 2131296599;
		public static final int VideoPaper_AppBarLayout = 2131296601;
		public static final int VideoPaper_AppBarOverlay = 2131296602;
		public static final int VideoPaper_Button = 2131296603;
		public static final int VideoPaper_Content = 2131296605;
		public static final int VideoPaper_Content_Light = 2131296606;
		public static final int VideoPaper_Content_White = 2131296607;
		public static final int VideoPaper_List = 2131296608;
		public static final int VideoPaper_List_Item = 2131296609;
		public static final int VideoPaper_List_Item_Text = 2131296610;
		public static final int VideoPaper_Menu = 2131296611;
		public static final int VideoPaper_Menu_Nav = 2131296612;
		public static final int VideoPaper_Menu_Nav_Text = 2131296615;
		public static final int VideoPaper_Settings = 2131296616;
		public static final int VideoPaper_Settings_Container = 2131296617;
		public static final int VideoPaper_Settings_Text = 2131296619;
		public static final int VideoPaper_Settings_Text_Summary = 2131296620;
		public static final int VideoPaper_Split = 2131296621;
		public static final int VideoPaper_Split_Line = 2131296622;
		public static final int VideoPaper_Split_Line_Title = 2131296623;
		public static final int VideoPaper_Tab = 2131296624;
		public static final int VideoPaper_Tab1 = 2131296625;
		public static final int VideoPaper_Tab2 = 2131296626;
		public static final int VideoPaper_Text = 2131296627;
		public static final int VideoPaper_Text_Shadow = 2131296628;
		public static final int VideoPaper_Widget = 2131296633;

		public static final int TipDialog = 2131296591;

		public static final int Dialog_Fullscreen = 2131296495;
		public static final int Dialog_Fullscreen_slow = 2131296496;

		public static final int dialogWindowAnim = 2131296725;

		public static final int Theme_CustomDialog = 2131296577;

	}

	public final static class layout {

		public static final int item_comment = 2130903167;
		public static final int sub_popup_comment = 2130903261;

		public static final int common_dialog_layout = 2130903127;
		public static final int common_dialog_layout_et = 2130903128;
		public static final int common_dialog_layout_ex = 2130903129;
		public static final int customprogressdialog = 2130903134;
		public static final int layout_message_toast = 2130903183;
		public static final int personal_center_video_list_item = 2130903235;

		public static final int dialog_series_tip = 2130903153;

		public static final int activity_advert_sdk_browser = 2130903066;
		public static final int activity_hd_circle_down_tip_dialog = 2130903070;
		public static final int activity_hd_down_tip_dialog = 2130903071;

		public static final int view_live_wallpaper_set_dialog = 2130903289;
		public static final int view_download_state = 2130903285;
		public static final int view_download_high_quality_state = 2130903283;
		public static final int view_download_retangle_high_quality_state = 2130903284;
		public static final int view_help_starts_up_dialog = 2130903287;
		public static final int view_load_state = 2130903290;
		public static final int view_loading_layout = 2130903291;
		public static final int view_neterror_layout = 2130903300;
		public static final int view_nothing_layout = 2130903302;
		public static final int view_bottom_popwindow_cancle_item = 2130903280;
		public static final int view_bottom_popwindow_container = 2130903281;
		public static final int view_bottom_popwindow_item = 2130903282;
		public static final int view_top_popwindow_view = 2130903309;

		public static final int framework_viewfactory_err_info_view = 2130903165;
		public static final int view_hi_toast = 2130903288;

		public static final int share_adapter_item = 2130903251;
		public static final int share_dialog_layout = 2130903252;

		public static final int view_video_detail_guide = 2130903311;

		public static final int activity_video_detail = 2130903116;
		public static final int layout_video_single_detail = 2130903199;
		public static final int layout_video_unit_detail = 2130903200;
		public static final int layout_video_unit_detail_bottom = 2130903201;
		public static final int layout_video_unit_detail_right = 2130903202;
		public static final int layout_video_unit_detail_top = 2130903203;
		public static final int item_video_detail_data_rv = 2130903175;
		public static final int item_video_detail_data_rv_for_lock = 2130903176;
		public static final int widget_video_player = 2130903313;

		public static final int notification_action = 2130903214;
		public static final int notification_action_tombstone = 2130903215;
		public static final int notification_template_custom_big = 2130903222;
		public static final int notification_template_icon_group = 2130903223;
		public static final int notification_template_part_chronometer = 2130903227;
		public static final int notification_template_part_time = 2130903228;

	}

	public final static class drawable {

		public static final int transparent = 2130838162;

		public static final int bg_main_tone_disable = 2130837634;
		public static final int bg_main_tone_normal = 2130837635;
		public static final int bg_main_tone_pressed = 2130837636;
		public static final int bg_solid_round_grad_to_red = 2130837646;

		public static final int btn_checkbox_toggle_down = 2130837651;
		public static final int btn_gray_selector = 2130837653;
		public static final int btn_main_tone_selector = 2130837656;
		public static final int btn_red_selector = 2130837658;
		public static final int btn_send_selector = 2130837659;

		public static final int folder_clear_name_normal = 2130837723;
		public static final int folder_clear_name_pressed = 2130837724;
		public static final int folder_clear_name_selector = 2130837725;

		public static final int ic_loading_bg = 2130837760;
		public static final int ic_loading_progress = 2130837766;
		public static final int ic_loading_progress_bg = 2130837767;
		public static final int ic_loading_placehold = 2130838148;
		public static final int personal_center_user_icon_bg = 2130837981;

		public static final int logo = 2130837903;
		public static final int logo_mini = 2130837904;
		public static final int app_choose_r_btn_ex = 2130837615;
		public static final int app_choose_top_background_new = 2130837616;
		public static final int frame_viewfacotry_net_break_img = 2130837730;
		public static final int frame_viewfacotry_search_null_img = 2130837731;
		public static final int framwork_viewfactory_load_data_img = 2130837732;
		public static final int loading_ani = 2130837869;
		public static final int webview_progressbar = 2130838135;
		public static final int webview_progressbar_bg = 2130838136;
		public static final int webview_progressbar_progress_horizontal1 = 2130838137;

		public static final int webview_back = 2130838126;
		public static final int webview_back_button = 2130838127;
		public static final int webview_back_pressed = 2130838128;
		public static final int webview_browser = 2130838129;
		public static final int webview_browser_button = 2130838130;
		public static final int webview_browser_pressed = 2130838131;
		public static final int webview_left = 2130838132;
		public static final int webview_left_button = 2130838133;
		public static final int webview_left_pressed = 2130838134;
		public static final int webview_right = 2130838138;
		public static final int webview_right_button = 2130838139;
		public static final int webview_right_button_unclick = 2130838140;
		public static final int webview_right_pressed = 2130838141;

		public static final int ic_launcher = 2130837759;

		public static final int ic_video_fullscreen_top_bg = 2130837840;
		public static final int ic_video_fullscreen_bottom_bg = 2130837839;

		public static final int ic_back = 2130837739;

		public static final int bg_share_dialog_black = 2130837643;
		public static final int bg_share_dialog_white = 2130837644;
		public static final int shape_hollow_round_gray = 2130838043;
		public static final int shape_hollow_round_red = 2130838044;
		public static final int shape_hollow_round_white = 2130838045;
		public static final int shape_solid_round_alpha_white = 2130838048;
		public static final int shape_solid_round_gray = 2130838049;
		public static final int shape_solid_round_red = 2130838050;
		public static final int ic_save_dialog_dismiss = 2130837808;
		public static final int ic_share_dialog_dismiss = 2130837814;
		public static final int share_logo_copy = 2130838054;
		public static final int share_logo_fb = 2130838055;
		public static final int share_logo_gg = 2130838056;
		public static final int share_logo_ins = 2130838057;
		public static final int share_logo_press = 2130838058;
		public static final int share_logo_qq = 2130838059;
		public static final int share_logo_qq_zone = 2130838060;
		public static final int share_logo_report = 2130838061;
		public static final int share_logo_save = 2130838062;
		public static final int share_logo_sc = 2130838063;
		public static final int share_logo_twitter = 2130838065;
		public static final int share_logo_unpress = 2130838066;
		public static final int share_logo_weibo = 2130838067;
		public static final int share_logo_wx_circle = 2130838068;
		public static final int share_logo_wx_friend = 2130838069;

		public static final int bg_download_progress = 2130837625;
		public static final int bg_download_progress_background = 2130837626;
		public static final int bg_download_progress_secondary = 2130837627;

		public static final int ic_sound_off_white = 2130837818;
		public static final int ic_sound_on_white = 2130837819;

		public static final int ic_loding_point_red = 2130837769;
		public static final int ic_loding_point_white = 2130837770;

		public static final int praise_normal = 2130838160;
		public static final int praise_press = 2130838000;
		public static final int sound_normal = 2130838072;
		public static final int sound_press = 2130838073;

		public static final int bg_local_placehold = 2130837633;
		public static final int ic_loading_placehold_dark = 2130837763;
		public static final int ic_loading_placehold_small = 2130837765;
		public static final int ic_loading_placehold_light = 2130837764;
		public static final int ic_nothing = 2130838155;
		public static final int ic_nothing_dark = 2130837793;
		public static final int ic_nothing_light = 2130837794;
		public static final int ic_nothing_comment = 2130838156;
		public static final int ic_nothing_comment_dark = 2130837791;
		public static final int ic_nothing_comment_light = 2130837792;

		public static final int help_stars_up_dialog_top = 2130837733;

		public static final int ic_series_dialog_banner = 2130837813;

		public static final int textview_corner_red = 2130838080;
		public static final int textview_corner_white = 2130838081;

		public static final int style_download_progressbar = 2130838074;
		public static final int progress_bar = 2130838002;

		public static final int view_video_back = 2130838115;
		public static final int view_video_down_hd = 2130838117;
		public static final int view_video_follow_plus = 2130838118;
		public static final int view_video_set_wallpaper = 2130838123;
		public static final int view_video_share = 2130838124;
		public static final int view_video_comment = 2130838116;

		public static final int bg_video_detail_mask = 2130837649;
		public static final int ic_play_normal = 2130837796;
		public static final int view_video_pause = 2130838122;

		public static final int shape_video_circle_round_white = 2130838053;

		public static final int search_hotword_gray_bg = 2130838038;

		public static final int ic_detail_recommend = 2130837749;

		public static final int ic_close = 2130837743;
		public static final int ic_close_comment = 2130837744;

		public static final int ic_send_normal = 2130837810;
		public static final int ic_send_pressed = 2130837811;

		public static final int common_dialog_btn_right_normal = 2130837700;
		public static final int common_dialog_btn_right_pressed = 2130837701;
		public static final int publish_common_dialog_bg = 2130838016;

		public static final int common_title_repeat_bg = 2130837707;

		public static final int wallpaper_loading = 2130838125;

		public static final int add_follow_video_detail_guide = 2130837607;
		public static final int ic_default_user_icon = 2130837747;
		public static final int ic_double_click_upvote = 2130837750;

		public static final int notification_action_background = 2130837953;
		public static final int notification_bg = 2130837954;
		public static final int notification_bg_low = 2130837955;
		public static final int notification_bg_low_normal = 2130837956;
		public static final int notification_bg_low_pressed = 2130837957;
		public static final int notification_bg_normal = 2130837958;
		public static final int notification_bg_normal_pressed = 2130837959;
		public static final int notification_icon_background = 2130837960;
		public static final int notification_template_icon_bg = 2130838158;
		public static final int notification_template_icon_low_bg = 2130838159;
		public static final int notification_tile_bg = 2130837961;
		public static final int notify_panel_notification_icon_bg = 2130837962;

		public static final int video_detail_guide_target = 2130838097;
		public static final int video_detail_guide_hand = 2130838096;
		public static final int video_detail_guide_text = 2130838098;
		public static final int video_detail_guide_double_text = 2130838095;

		public static final int preview_normal = 2130838001;

		public static final int praise_normal_dark = 2130837998;
		public static final int praise_normal_light = 2130837999;

		public static final int view_video_like_selected = 2130838119;
		public static final int view_video_like_unselect = 2130838120;
		public static final int view_my_down_circle_close = 2130838109;
		public static final int view_my_down_recycle_open = 2130838114;
		public static final int view_my_down_history = 2130838110;
		public static final int view_my_down_history_selected = 2130838111;
		public static final int view_my_down_history_unselected = 2130838112;

		public static final int view_my_down_iv = 2130838113;
		public static final int view_down_rectangle_border_bg = 2130838108;
		public static final int activity_my_down_item_no_down_tip = 2130837591;

		public static final int add_follow_personcenter_guide = 2130837605;
		public static final int add_video_my_down_guide = 2130837612;
		public static final int add_video_detail_down_guide = 2130837610;

		public static final int shape_edit_cursor = 2130838042;
		public static final int view_video_more = 2130838121;

		public static final int view_ad_open = 2130838107;

		public static final int ic_shoot = 2130837815;
		public static final int ic_tv = 2130837834;
		public static final int ic_tv_with_text = 2130837835;

		public static final int shape_round_translate = 2130838047;
		public static final int shape_solid_small_round_red = 2130838051;

		public static final int bg_ad_text = 2130837622;

		public static final int shape_custom_toast_bg = 2130838041;

		public static final int ic_back_white = 2130837742;

		public static final int ic_at = 2130837738;
		public static final int bg_hi_toast = 2130837632;
		public static final int bg_badge_hollow = 2130837623;
		public static final int bg_badge_solid = 2130837624;


	}

	public final static class dimen {

		public static final int activity_horizontal_margin = 2131230812;
		public static final int activity_vertical_margin = 2131230813;
		public static final int compat_button_inset_horizontal_material = 2131230835;
		public static final int compat_button_inset_vertical_material = 2131230836;
		public static final int compat_button_padding_horizontal_material = 2131230837;
		public static final int compat_button_padding_vertical_material = 2131230838;
		public static final int compat_control_corner_material = 2131230839;
		public static final int fastscroll_default_thickness = 2131230886;
		public static final int fastscroll_margin = 2131230887;
		public static final int fastscroll_minimum_range = 2131230888;
		public static final int grid_horizon_margin = 2131230891;
		public static final int grid_vertical_margin = 2131230892;
		public static final int item_touch_helper_max_drag_scroll_per_frame = 2131230900;
		public static final int item_touch_helper_swipe_escape_max_velocity = 2131230901;
		public static final int item_touch_helper_swipe_escape_velocity = 2131230902;
		public static final int notification_action_icon_size = 2131230919;
		public static final int notification_action_text_size = 2131230920;
		public static final int notification_big_circle_margin = 2131230921;
		public static final int notification_large_icon_height = 2131230922;
		public static final int notification_large_icon_width = 2131230923;
		public static final int notification_right_icon_size = 2131230924;
		public static final int notification_small_icon_background_padding = 2131230925;
		public static final int notification_small_icon_size_as_large = 2131230926;
		public static final int notification_subtext_size = 2131230927;
		public static final int notification_top_pad = 2131230928;
		public static final int notification_top_pad_large_text = 2131230929;
		public static final int notification_content_margin_start = 2131230752;
		public static final int notification_main_column_padding_top = 2131230753;
		public static final int notification_media_narrow_margin = 2131230754;
		public static final int notification_right_side_padding_top = 2131230750;
		public static final int video_item_ratio = 2131230949;

	}

	public final static class color {

		public static final int contentColorAccent = 2131558466;
		public static final int contentColorPrimary = 2131558467;
		public static final int contentColorPrimaryDark = 2131558468;
		public static final int contentTextColorPrimary = 2131558469;
		public static final int contentTextColorSecondary = 2131558470;

		public static final int dialog_content_color = 2131558481;
		public static final int input_cursor_color = 2131558497;

		public static final int button_enable_false = 2131558422;

		public static final int transparent = 2131558577;
		public static final int white = 2131558580;
		public static final int black = 2131558414;
		public static final int ripple_material_light = 2131558543;
		public static final int secondary_text_default_material_light = 2131558548;
		public static final int swipe_refresh_layout_color = 2131558552;
		public static final int tab_indicator_color = 2131558557;
		public static final int dialog_title_color = 2131558482;

		public static final int common_toast_background = 2131558464;
		public static final int common_toast_message_tone = 2131558465;

		public static final int common_title_summary = 2131558462;
		public static final int common_title_light = 2131558459;
		public static final int common_title_bg = 2131558457;
		public static final int common_text_shadow_color = 2131558456;
		public static final int common_title_lint = 2131558460;

		public static final int search_key_word_bg = 2131558544;
		public static final int search_key_word_bg2 = 2131558545;
		public static final int common_header_title_color = 2131558451;

		public static final int yellow = 2131558582;

		public static final int input_box_stroke = 2131558496;
		public static final int input_box_solid = 2131558495;

		public static final int person_center_text_gray = 2131558533;

		public static final int download_state_progress_color = 2131558489;
		public static final int download_red = 2131558488;
		public static final int white_ee = 2131558581;

		public static final int notification_icon_bg_color = 2131558530;
		public static final int common_title_dark = 2131558458;
		public static final int common_title_tone = 2131558463;
		public static final int btn_red_color_selector = 2131558603;
		public static final int common_title_color_selector = 2131558609;
		public static final int common_dialog_text_color_selector = 2131558608;
		public static final int common_dialog_r_btn_text_color_selector = 2131558607;
		public static final int color_gray_to_red_selector = 2131558604;
		public static final int divide_line_color = 2131558487;
		public static final int list_item_pressed_color = 2131558499;
		public static final int line_bg_color = 2131558498;
		public static final int detail_bottom_line_bg_color = 2131558480;
		public static final int activity_personal_bg_color = 2131558407;
		public static final int bottom_dialog_item_bg = 2131558415;
		public static final int notification_action_color_filter = 2131558400;

	}

	public static final class id {

		public static final int common_dialog_layout = 2131624340;

		public static final int common_dialog_top_layout = 2131624341;
		public static final int common_dialog_top_icon = 2131624342;
		public static final int common_dialog_top_title = 2131624343;

		public static final int common_dialog_content_layout = 2131624344;
		public static final int common_dialog_content = 2131624345;
		public static final int common_dialog_custom_view_layout = 2131624346;
		public static final int common_dialog_bottom_layout = 2131624347;
		public static final int common_dialog_right_button = 2131624348;
		public static final int common_dialog_left_button = 2131624349;

		public static final int title_ll = 2131624126;
		public static final int dialog_title = 2131624127;
		public static final int dialog_tip = 2131624128;
		public static final int dialog_cancle = 2131624129;
		public static final int dialog_submit = 2131624130;

		public static final int dl_progress = 2131624871;
		public static final int view_download_state_iv = 2131624872;
		public static final int dl_handle = 2131624873;
		public static final int dl_handle_hide = 2131624874;

		public static final int tv_user_name = 2131624467;

		public static final int tv_toast_title = 2131624487;
		public static final int layout_toast_message = 2131624488;
		public static final int tv_toast_message = 2131624489;

		public static final int top_pannel_back = 2131624092;
		public static final int top_panel_title = 2131624093;

		public static final int share_dialog_content = 2131624726;
		public static final int share_dialog_dismiss = 2131624727;

		public static final int share_adapter_item_iv = 2131624724;
		public static final int share_adapter_item_name = 2131624725;

		public static final int line1 = 2131623943;
		public static final int line3 = 2131623944;
		public static final int text = 2131623953;
		public static final int text2 = 2131623954;
		public static final int title = 2131623957;

		public static final int recycler_view = 2131624124;
		public static final int video_surface = 2131624123;

		public static final int recommend_dialog_layout = 2131624412;
		public static final int banner_img = 2131624413;
		public static final int desc = 2131624414;
		public static final int iv_close = 2131624416;
		public static final int recommend_download_btn = 2131624415;

		public static final int FILL = 2131624024;
		public static final int STROKE = 2131624025;
		public static final int normal = 2131623966;
		public static final int async = 2131624007;
		public static final int blocking = 2131624008;
		public static final int forever = 2131624009;
		public static final int italic = 2131624010;

		public static final int layout_menu_container = 2131624868;
		public static final int tv_bottom_popwindow_menu_title = 2131624867;

		public static final int tv_title_bar_stub = 2131624552;
		public static final int right_stub = 2131624553;

		public static final int topPanel = 2131624062;
		public static final int top_panel = 2131624091;

		public static final int ad_webview = 2131624096;
		public static final int advert_sdk_browser_nonetwork = 2131624097;
		public static final int advert_sdk_browser_operate_bar = 2131624098;
		public static final int advert_sdk_browser_retreat = 2131624099;
		public static final int advert_sdk_browser_retreat_image = 2131624100;
		public static final int advert_sdk_browser_advance = 2131624101;
		public static final int advert_sdk_browser_advance_image = 2131624102;
		public static final int advert_sdk_browser_home = 2131624103;
		public static final int advert_sdk_browser_home_image = 2131624104;
		public static final int advert_sdk_browser_open_browser = 2131624105;
		public static final int advert_sdk_browser_open_browser_image = 2131624106;

		public static final int framework_viewfactory_err_img = 2131624430;
		public static final int framework_viewfactory_err_textview = 2131624431;
		public static final int framework_viewfactory_err_btn = 2131624432;

		public static final int loadingImageView = 2131624361;
		public static final int id_tv_loadingmsg = 2131624362;
		public static final int browser_web_progressbar = 2131624095;
		public static final int wait_layout = 2131624094;

		public static final int goBack = 2131624298;
		public static final int view_video_player = 2131624297;

		public static final int layout_comment = 2131624437;
		public static final int iv_comment_avator = 2131624436;
		public static final int tv_comment_upvote = 2131624440;
		public static final int layout_comment_upvote = 2131624438;
		public static final int iv_comment_upvote = 2131624439;
		public static final int layout_comment_content = 2131624441;
		public static final int tv_comment_nickname = 2131624442;
		public static final int tv_comment_content = 2131624443;
		public static final int tv_comment_timestamp = 2131624444;

		public static final int layout_content = 2131624303;
		public static final int view_load_state = 2131624305;

		public static final int item_video_detail = 2131624471;
		public static final int item_video_detail_rl = 2131624470;

		public static final int layout_detail = 2131624302;

		public static final int view_video_rv = 2131624304;

		public static final int tv_error_cause = 2131624928;
		public static final int tv_error_code = 2131624929;
		public static final int view_neterror_setting = 2131624926;
		public static final int btn_reload = 2131624930;
		public static final int iv_error_img = 2131624927;

		public static final int tv_nothing_cause = 2131624934;
		public static final int tv_nothing_code = 2131624935;
		public static final int view_nothing_setting = 2131624932;
		public static final int iv_nothing_img = 2131624933;
		public static final int btn_nothing_reload = 2131624936;
		public static final int message_hi_toast = 2131624875;
		public static final int tv_msg = 2131624962;

		public static final int tv_loading_hint = 2131624877;
		public static final int view_loading = 2131624876;

		public static final int share_adapter_item_rl = 2131624723;

		public static final int layout_video_detail_ll = 2131624531;
		public static final int layout_video_player_container = 2131624526;
		public static final int layout_video_unit_detail_bottom_rl = 2131624529;
		public static final int layout_video_unit_detail_right_rl = 2131624528;

		public static final int videodetailguideView = 2131624530;
		public static final int FollowScribeGuideViewVideoDetail = 2131624208;
		public static final int right_side = 2131624622;

		public static final int comment_float_mark = 2131624742;
		public static final int tv_video_desc = 2131624460;

		public static final int iv_sound = 2131624555;
		public static final int box_comment_statistics = 2131624546;
		public static final int btn_dl_state = 2131624550;
		public static final int tv_comment_statistics = 2131624547;
		public static final int iv_share = 2131624549;
		public static final int layout_video_unit_detail_top = 2131624551;
		public static final int iv_videoplayer_btn_play = 2131624987;
		public static final int tv_upvote_statistics = 2131624544;
		public static final int iv_share_rl = 2131624548;
		public static final int video_detail_rl = 2131624525;
		public static final int iv_follow = 2131624534;
		public static final int box_comment_statistics_rl = 2131624545;
		public static final int tv_video_hot_original_ll = 2131624537;
		public static final int player_progress = 2131624989;
		public static final int tv_video_topic_hot = 2131624538;
		public static final int iv_upvote_animated = 2131624527;
		public static final int tv_comment_total = 2131624750;
		public static final int et_comment_input = 2131624745;
		public static final int tv_video_topic_ll = 2131624540;
		public static final int iv_videoplayer_video_thumb = 2131624986;
		public static final int icon = 2131624050;
		public static final int progress_small_title = 2131624843;
		public static final int load_state_view_comment = 2131624752;
		public static final int video_layout = 2131624653;
		public static final int iv_videoplayer_container_video_surface = 2131624983;
		public static final int btn_comment_at = 2131624746;
		public static final int view_line_status = 2131624988;
		public static final int box_upvote_statistics_rl = 2131624542;
		public static final int box_upvote_statistics = 2131624543;
		public static final int iv_videoplayer_video_surface = 2131624985;
		public static final int tv_video_topic_original = 2131624539;
		public static final int video_thumb_stub = 2131624654;
		public static final int btn_comment_close = 2131624751;
		public static final int tv_video_topic_tag_group = 2131624541;
		public static final int box_comment_list = 2131624743;
		public static final int tv_video_publisher = 2131624535;
		public static final int donwloa_view_rl = 2131624870;
		public static final int iv_user_icon_rl = 2131624532;
		public static final int view_donwload_rl = 2131624869;
		public static final int iv_more = 2131624554;
		public static final int praise_btn = 2131624655;
		public static final int sound_btn = 2131624656;
		public static final int iv_user_icon = 2131624533;
		public static final int video_paper_apply_btn=2131624657;

		public static final int tv_video_ad_mark = 2131624536;
		public static final int hours_ago_txt = 2131624662;
		public static final int view_video_detail_hand = 2131624968;
		public static final int view_video_detail_target = 2131624969;
		public static final int view_video_detail_text = 2131624970;
		public static final int pageview_count_txt = 2131624661;

		public static final int video_sign = 2131624664;

		public static final int layout_texture_container = 2131624984;

		public static final int praise_count_txt=2131624659;
		public static final int preview_count_img = 2131624660;
		public static final int btn_comment_send=2131624747;

		public static final int praise_count_img = 2131624658;
		public static final int tv_comment_all_label=2131624749;
		public static final int toolbar_comment_bottom=2131624744;
		public static final int toolbar_comment_top=2131624748;
		public static final int video_author_name=2131624663;

		public static final int notification_background = 2131624626;

		public static final int actions = 2131624628;

		public static final int info = 2131624625;
		public static final int time = 2131624623;

		public static final int notification_main_column = 2131624621;
		public static final int chronometer = 2131624624;
		public static final int right_icon = 2131624627;
		public static final int notification_main_column_container = 2131624620;
		public static final int action_container = 2131624612;
		public static final int icon_group = 2131624629;
		public static final int action_divider = 2131624619;
		public static final int action_image = 2131624613;
		public static final int action_text = 2131624614;

		public static final int item_touch_helper_previous_elevation = 2131623942;

	}

	public static final class integer {
		public static final int status_bar_notification_info_maxnum = 2131492880;
	}

	public static final class string {

		public static final int toast_rom_version_too_low = 2131165856;

		public static final int theme_shop_theme_verifying = 2131165847;

		public static final int system_browser_open_fail = 2131165844;

		public static final int stars_continue_up = 2131165828;
		public static final int stars_current_star = 2131165829;
		public static final int stars_dialog_effect_methods = 2131165830;
		public static final int stars_dialog_effect_methods_tip = 2131165831;
		public static final int stars_dialog_has_up = 2131165832;
		public static final int stars_dialog_i_know = 2131165833;
		public static final int stars_effect_up = 2131165834;
		public static final int stars_help_up = 2131165835;
		public static final int stars_list_name_and_effect = 2131165836;
		public static final int stars_list_name_and_effect_unlogin = 2131165837;
		public static final int stars_list_rank = 2131165838;

		public static final int skipping_to = 2131165818;

		public static final int saving_to_album = 2131165747;
		public static final int save_success_tips = 2131165746;

		public static final int set_wallpaper_success = 2131165781;
		public static final int set_wallpaper_fail = 2131165780;

		public static final int share_to_there = 2131165809;
		public static final int share_label_facebook = 2131165791;
		public static final int share_label_twitter = 2131165800;
		public static final int share_label_qq = 2131165794;
		public static final int share_label_instagram = 2131165793;
		public static final int share_label_google = 2131165792;
		public static final int share_label_report = 2131165796;
		public static final int share_label_save = 2131165797;
		public static final int share_label_sms = 2131165798;
		public static final int share_label_copy_link = 2131165789;
		public static final int share_label_email = 2131165790;
		public static final int share_label_qzone = 2131165795;
		public static final int share_label_snapchat = 2131165799;
		public static final int share_label_weibo = 2131165803;
		public static final int share_label_wechat_friends = 2131165802;
		public static final int share_label_wechat_circle = 2131165801;

		public static final int share_cancel = 2131165787;

		public static final int share_failed = 2131165788;
		public static final int share_sdk_successful = 2131165804;
		public static final int share_video_detail_title = 2131165810;
		public static final int share_successful = 2131165808;
		public static final int share_video_wallpaper = 2131165811;
		public static final int we_chat_share_failed = 2131165939;

		public static final int share = 2131165786;

		public static final int search = 2131165749;

		public static final int activity_my_down_notice_HD_submit = 2131165381;
		public static final int activity_my_down_notice_HD_title = 2131165382;

		public static final int server_response_dict_params_illegal = 2131165775;
		public static final int server_response_dict_data_error = 2131165766;

		public static final int fine_choice_cn=2131166012;
		public static final int fine_choice_os=2131166013;

		public static final int not_use_video_wallpaper_restore = 2131165589;
		public static final int my_subscribe_not_setting_wallpaper = 2131165570;
		public static final int my_subscribe_cancle_subscribe_dlg_title = 2131165568;
		public static final int action_scheme_lock = 2131165979;
		public static final int app_apply_video_for_lock = 2131165393;
		public static final int micro_video_wallpaper = 2131165561;

		public static final int server_response_dict_no_login = 2131165773;
		public static final int you_have_not_login = 2131165942;

		public static final int server_response_dict_server_maintain = 2131165776;
		public static final int server_response_dict_no_imp = 2131165772;
		public static final int server_response_dict_inner_error = 2131165770;
		public static final int server_response_dict_client_data_decode_error = 2131165765;
		public static final int server_response_dict_success = 2131165777;
		public static final int server_response_dict_params_error = 2131165774;
		public static final int server_response_dict_invalidate_code = 2131165771;

		public static final int server_response_dict_unknown_error = 2131165778;
		public static final int server_response_dict_body_too_long = 2131165764;

		public static final int server_response_dict_verify_error = 2131165779;
		public static final int server_response_dict_decript_error = 2131165768;
		public static final int server_response_dict_encript_error = 2131165769;

		public static final int server_response_dict_data_null = 2131165767;

		public static final int settings = 2131165782;
		public static final int my_download = 2131165564;
		public static final int settings_home_apps_copytext_towx = 2131165784;

		public static final int my_message = 2131165565;
		public static final int change_by_change = 2131165409;
		public static final int category = 2131165408;
		public static final int tian_tian_video_desc = 2131165854;
		public static final int tian_tian_video = 2131165853;
		public static final int personal_setting_info_ok = 2131165680;
		public static final int personal_setting_info_cancel = 2131165673;

		public static final int phone_not_support_live_wallpaper = 2131165684;

		public static final int personal_center_no_network = 2131165649;

		public static final int personal_center_video_list_mobile_network_tips = 2131165661;
		public static final int personal_center_video_praise = 2131165664;
		public static final int personal_center_video_pageview = 2131165663;

		public static final int fb_login_protocal = 2131165480;
		public static final int fb_login_desc = 2131165479;
		public static final int fb_login_title = 2131165481;
		public static final int file_not_found = 2131165483;

		public static final int personal_center_follow_with_interest_success_tips = 2131165621;

		public static final int not_install_qq_select_other = 2131165584;
		public static final int not_install_we_chat_select_other = 2131165585;
		public static final int not_install_weibo_select_other = 2131165586;

		public static final int not_installed_tips = 2131165587;
		public static final int discovery = 2131165446;
		public static final int app_wechat = 2131165402;
		public static final int app_qq = 2131165398;
		public static final int app_weibo = 2131165403;
		public static final int app_facebook = 2131165395;
		public static final int app_google = 2131165396;
		public static final int app_snapchat = 2131165400;
		public static final int app_instagram = 2131165397;
		public static final int app_twitter = 2131165401;
		public static final int app_qq_zone = 2131165399;
		public static final int app_download_video_delete_title = 2131165394;

		public static final int dockbar_null_intent = 2131165447;
		public static final int activity_not_found = 2131165383;
		public static final int activity_null_intent = 2131165384;
		public static final int from_web_page = 2131165505;
		public static final int frame_viewfactory_tell_us = 2131165504;
		public static final int please_retry = 2131165686;
		public static final int frame_viewfacotry_net_slowly_text = 2131165498;
		public static final int frame_viewfacotry_net_slowly_reflesh_btn = 2131165497;
		public static final int frame_viewfactory_err_content_text = 2131165502;
		public static final int frame_viewfactory_err_title = 2131165503;

		public static final int frame_viewfactory_cancle = 2131165501;

		public static final int frame_viewfacotry_show_netsetting_err = 2131165500;
		public static final int frame_viewfacotry_search_null = 2131165499;
		public static final int frame_viewfacotry_err_info_text = 2131165493;
		public static final int frame_viewfacotry_net_break_text = 2131165495;
		public static final int frame_viewfacotry_net_break_btn = 2131165494;

		public static final int frame_viewfacotry_download_null = 2131165492;

		public static final int frame_viewfacotry_data_load_text = 2131165491;

		public static final int followed = 2131165487;
		public static final int follow = 2131165484;

		public static final int download_waiting_download_ing = 2131165470;
		public static final int download_waiting_download = 2131165469;
		public static final int download_the_app_immediately = 2131165468;

		public static final int download_set_wallpaper = 2131165467;
		public static final int download_retry = 2131165466;
		public static final int download_reload = 2131165465;
		public static final int download_re_download = 2131165464;
		public static final int download_parsing_ing = 2131165463;
		public static final int download_open = 2131165462;
		public static final int download_not_wifi_alert = 2131165461;
		public static final int download_init_ing = 2131165460;
		public static final int download_init_data_failed = 2131165459;
		public static final int download_download_all_set = 2131165458;
		public static final int download_delete_title = 2131165457;

		public static final int download_continue_download = 2131165456;
		public static final int download_continue = 2131165455;

		public static final int detail_say_something = 2131165439;
		public static final int detail_say_something_recommend = 2131165440;
		public static final int detail_select_email_send_content = 2131165441;
		public static final int detail_send = 2131165442;
		public static final int detail_share = 2131165443;
		public static final int detail_share_to_video_wallpaper = 2131165444;

		public static final int detail_only_follow_each_other_can_comment = 2131165437;
		public static final int detail_comment_at_user_exceed = 2131165432;
		public static final int detail_forbidden_speak = 2131165434;
		public static final int detail_no_comment = 2131165436;
		public static final int detail_all_comments = 2131165431;

		public static final int detail_play_fail = 2131165438;
		public static final int detail_copy_successful = 2131165433;

		public static final int loading_ing = 2131165518;

		public static final int load_state_error_code = 2131165515;
		public static final int load_state_state = 2131165516;
		public static final int common_alert = 2131165416;
		public static final int common_checkbox_not_alert = 2131165420;
		public static final int hot = 2131165507;

		public static final int status_bar_notification_info_overflow = 2131165225;

		public static final int common_button_confirm = 2131165418;
		public static final int common_button_cancel = 2131165417;

		public static final int share_slogan_1 = 2131165805;
		public static final int share_slogan_2 = 2131165806;
		public static final int share_slogan_3 = 2131165807;

		public static final int net_break_tip = 2131165577;
		public static final int will_open_external_app = 2131165941;
		public static final int music_have = 2131165562;
		public static final int waiting = 2131165938;
		public static final int net_break_text = 2131165576;
		public static final int webview_ssl_msg = 2131165940;

		public static final int music_none = 2131165563;
		public static final int ai_empty_content = 2131165390;
		public static final int ad_text = 2131165385;

		public static final int video_view_detail_ad = 2131165924;

		public static final int activit_video_detail_orginal = 2131165375;
		public static final int video_detail_circle_play_dialog_cancle = 2131165871;
		public static final int video_detail_circle_play_dialog_not = 2131165872;
		public static final int video_detail_circle_play_dialog_putin = 2131165873;
		public static final int video_detail_circle_play_dialog_submit = 2131165874;
		public static final int video_detail_circle_play_dialog_tip = 2131165875;
		public static final int video_detail_circle_play_dialog_title = 2131165876;
		public static final int video_detail_circle_play_dialog_title2 = 2131165877;
		public static final int video_detail_circle_play_dialog_wallpaper = 2131165878;
		public static final int video_detail_comment_reply = 2131165879;
		public static final int video_detail_commont = 2131165880;
		public static final int video_detail_data_show = 2131165882;
		public static final int video_detail_delete = 2131165883;
		public static final int video_detail_donsum_flow_dialog = 2131165884;
		public static final int video_detail_donsum_flow_dialog_submit = 2131165885;
		public static final int video_detail_download_high_quality = 2131165886;
		public static final int video_detail_download_set_wallpaper = 2131165887;
		public static final int video_detail_download_set_wallpaper_lock = 2131165888;
		public static final int video_detail_download_tip = 2131165889;
		public static final int video_detail_downloading = 2131165890;
		public static final int video_detail_follow = 2131165891;
		public static final int video_detail_like = 2131165892;
		public static final int video_detail_no_network = 2131165896;
		public static final int video_detail_play_count = 2131165897;
		public static final int video_detail_play_count_str = 2131165898;
		public static final int video_detail_report = 2131165899;
		public static final int video_detail_set_delete_fail = 2131165900;
		public static final int video_detail_set_private = 2131165901;
		public static final int video_detail_set_private_fail = 2131165902;
		public static final int video_detail_set_private_suc = 2131165903;
		public static final int video_detail_set_public = 2131165904;
		public static final int video_detail_set_public_fail = 2131165905;
		public static final int video_detail_set_public_suc = 2131165906;
		public static final int video_detail_share = 2131165907;
		public static final int video_detail_share_desc = 2131165908;
		public static final int video_detail_subscribe_success = 2131165909;
		public static final int video_detail_subscribe_waiting = 2131165910;
		public static final int video_detail_unavailable = 2131165911;
		public static final int video_detail_upvote_count = 2131165912;
		public static final int video_launcher_double_click_tips = 2131165916;
		public static final int video_launcher_next_tips = 2131165917;
		public static final int video_launcher_next_unlike = 2131165918;
		public static final int video_wallpaper_no_use = 2131165925;
		public static final int video_wallpaper_reuse = 2131165926;
		public static final int view_video_detail_success = 2131165929;
		public static final int view_video_guide_double_click_tip = 2131165931;
		public static final int view_video_guide_down_count_tip = 2131165932;
		public static final int view_video_guide_follow_tip = 2131165933;
		public static final int view_video_guide_set_wallpaper_tip = 2131165934;
		public static final int view_video_guide_up_more_tip = 2131165935;

		public static final int string_apply_paper_suc_msg = 2131165840;
		public static final int string_apply_paper_suc_title = 2131165841;

		public static final int a_video_wallpaper = 2131165342;

		public static final int download_ad_action_downing =2131165450;
		public static final int download_ad_action_beging =2131165449;

		public static final int video_detail_continue_download_high_quality = 2131165881;
		public static final int action_scheme = 2131165978;

		public static final int app_name_en = 2131165981;

		public static final int application_name = 2131165984;

		public static final int open_external_app_may_not_save = 2131165599;

		public static final int publish_video = 2131165733;

		public static final int sso_login_qq_appid = 2131166072;

		public static final int sso_login_wb_appid = 2131166073;

		public static final int sso_login_wx_appid = 2131166074;

		public static final int package_facebook = 2131166026;
		public static final int package_google = 2131166027;
		public static final int package_instagram = 2131166028;
		public static final int package_qq = 2131166029;
		public static final int package_qq_zone = 2131166030;
		public static final int package_snapchat = 2131166031;
		public static final int package_twitter = 2131166032;
		public static final int package_wechat = 2131166033;
		public static final int package_weibo = 2131166034;

	}
}

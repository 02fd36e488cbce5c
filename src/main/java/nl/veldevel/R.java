package nl.veldevel;

public final class R {
    public static final class anim {
        public static final int com_mixpanel_android_fade_in=0x7f040000;
        public static final int com_mixpanel_android_fade_out=0x7f040001;
        public static final int com_mixpanel_android_slide_down=0x7f040002;
        public static final int fade_in=0x7f040003;
        public static final int fly_in=0x7f040004;
        public static final int fly_in_delay_1000=0x7f040005;
        public static final int fly_in_delay_500=0x7f040006;
    }
    public static final class attr {
        public static final int activeColor=0x7f010004;
        public static final int activeType=0x7f01000b;
        public static final int adSize=0x7f010001;
        public static final int adSizes=0x7f010002;
        public static final int adUnitId=0x7f010003;
        public static final int auxiliary_view_position=0x7f010023;
        public static final int buttonSize=0x7f010010;
        public static final int centered=0x7f010008;
        public static final int circleCrop=0x7f01000f;
        public static final int clipPadding=0x7f010014;
        public static final int colorScheme=0x7f010011;
        public static final int confirm_logout=0x7f010025;
        public static final int customTypeface=0x7f01001d;
        public static final int done_button_background=0x7f01002f;
        public static final int done_button_text=0x7f01002d;
        public static final int extra_fields=0x7f01002a;
        public static final int fadeOut=0x7f010009;
        public static final int fetch_user_info=0x7f010026;
        public static final int footerColor=0x7f01001b;
        public static final int footerLineHeight=0x7f01001a;
        public static final int footerTriangleHeight=0x7f01001c;
        public static final int foreground_color=0x7f010020;
        public static final int horizontal_alignment=0x7f010024;
        public static final int imageAspectRatio=0x7f01000e;
        public static final int imageAspectRatioAdjust=0x7f01000d;
        public static final int inactiveColor=0x7f010005;
        public static final int inactiveType=0x7f01000a;
        public static final int is_cropped=0x7f010035;
        public static final int login_text=0x7f010027;
        public static final int logout_text=0x7f010028;
        public static final int multi_select=0x7f01001f;
        public static final int object_id=0x7f010021;
        public static final int preset_size=0x7f010034;
        public static final int radius=0x7f010006;
        public static final int radius_in_meters=0x7f010030;
        public static final int results_limit=0x7f010031;
        public static final int scopeUris=0x7f010012;
        public static final int search_text=0x7f010032;
        public static final int selectedBold=0x7f010016;
        public static final int selectedColor=0x7f010015;
        public static final int selectedSize=0x7f010017;
        public static final int show_pictures=0x7f010029;
        public static final int show_search_box=0x7f010033;
        public static final int show_title_bar=0x7f01002b;
        public static final int title_bar_background=0x7f01002e;
        public static final int title_text=0x7f01002c;
        public static final int typeface=0x7f010000;
        public static final int snap=0x7f01000c;
        public static final int spacing=0x7f010007;
        public static final int sidebuffer=0x7f01001e;
        public static final int style=0x7f010022;
        public static final int textColor=0x7f010018;
        public static final int textSize=0x7f010019;
        public static final int titlePadding=0x7f010013;
    }
    public static final class color {
        public static final int apptheme_color=0x7f080000;
        public static final int com_facebook_blue=0x7f080001;
        public static final int com_facebook_likeboxcountview_border_color=0x7f080002;
        public static final int com_facebook_likeboxcountview_text_color=0x7f080003;
        public static final int com_facebook_likebutton_text_color=0x7f080004;
        public static final int com_facebook_likeview_text_color=0x7f080005;
        public static final int com_facebook_loginview_text_color=0x7f080006;
        public static final int com_facebook_picker_search_bar_background=0x7f080007;
        public static final int com_facebook_picker_search_bar_text=0x7f080008;
        public static final int com_facebook_usersettingsfragment_connected_shadow_color=0x7f080009;
        public static final int com_facebook_usersettingsfragment_connected_text_color=0x7f08000a;
        public static final int com_facebook_usersettingsfragment_not_connected_text_color=0x7f08000b;
        public static final int com_mixpanel_android_selected=0x7f08000c;
        public static final int common_action_bar_splitter=0x7f08000d;
        public static final int common_google_signin_btn_text_dark=0x7f080027;
        public static final int common_google_signin_btn_text_dark_default=0x7f08000e;
        public static final int common_google_signin_btn_text_dark_disabled=0x7f08000f;
        public static final int common_google_signin_btn_text_dark_focused=0x7f080010;
        public static final int common_google_signin_btn_text_dark_pressed=0x7f080011;
        public static final int common_google_signin_btn_text_light=0x7f080028;
        public static final int common_google_signin_btn_text_light_default=0x7f080012;
        public static final int common_google_signin_btn_text_light_disabled=0x7f080013;
        public static final int common_google_signin_btn_text_light_focused=0x7f080014;
        public static final int common_google_signin_btn_text_light_pressed=0x7f080015;
        public static final int common_plus_signin_btn_text_dark=0x7f080029;
        public static final int common_plus_signin_btn_text_dark_default=0x7f080016;
        public static final int common_plus_signin_btn_text_dark_disabled=0x7f080017;
        public static final int common_plus_signin_btn_text_dark_focused=0x7f080018;
        public static final int common_plus_signin_btn_text_dark_pressed=0x7f080019;
        public static final int common_plus_signin_btn_text_light=0x7f08002a;
        public static final int common_plus_signin_btn_text_light_default=0x7f08001a;
        public static final int common_plus_signin_btn_text_light_disabled=0x7f08001b;
        public static final int common_plus_signin_btn_text_light_focused=0x7f08001c;
        public static final int common_plus_signin_btn_text_light_pressed=0x7f08001d;
        public static final int dark_blue=0x7f08001e;
        public static final int dark_gray=0x7f08001f;
        public static final int dark_green=0x7f080020;
        public static final int dark_red=0x7f080021;
        public static final int dark_text=0x7f080022;
        public static final int light_background=0x7f080023;
        public static final int menu_group_background=0x7f080024;
        public static final int splash_background=0x7f080025;
        public static final int titlebar_background=0x7f080026;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f090000;
        public static final int activity_vertical_margin=0x7f090001;
        public static final int com_facebook_likeboxcountview_border_radius=0x7f090002;
        public static final int com_facebook_likeboxcountview_border_width=0x7f090003;
        public static final int com_facebook_likeboxcountview_caret_height=0x7f090004;
        public static final int com_facebook_likeboxcountview_caret_width=0x7f090005;
        public static final int com_facebook_likeboxcountview_text_padding=0x7f090006;
        public static final int com_facebook_likeboxcountview_text_size=0x7f090007;
        public static final int com_facebook_likebutton_compound_drawable_padding=0x7f090008;
        public static final int com_facebook_likebutton_padding_bottom=0x7f090009;
        public static final int com_facebook_likebutton_padding_left=0x7f09000a;
        public static final int com_facebook_likebutton_padding_right=0x7f09000b;
        public static final int com_facebook_likebutton_padding_top=0x7f09000c;
        public static final int com_facebook_likebutton_text_size=0x7f09000d;
        public static final int com_facebook_likeview_edge_padding=0x7f09000e;
        public static final int com_facebook_likeview_internal_padding=0x7f09000f;
        public static final int com_facebook_likeview_text_size=0x7f090010;
        public static final int com_facebook_loginview_compound_drawable_padding=0x7f090011;
        public static final int com_facebook_loginview_padding_bottom=0x7f090012;
        public static final int com_facebook_loginview_padding_left=0x7f090013;
        public static final int com_facebook_loginview_padding_right=0x7f090014;
        public static final int com_facebook_loginview_padding_top=0x7f090015;
        public static final int com_facebook_loginview_text_size=0x7f090016;
        public static final int com_facebook_picker_divider_width=0x7f090020;
        public static final int com_facebook_picker_place_image_size=0x7f090017;
        public static final int com_facebook_profilepictureview_preset_size_large=0x7f090018;
        public static final int com_facebook_profilepictureview_preset_size_normal=0x7f090019;
        public static final int com_facebook_profilepictureview_preset_size_small=0x7f09001a;
        public static final int com_facebook_tooltip_horizontal_padding=0x7f09001b;
        public static final int com_facebook_usersettingsfragment_profile_picture_height=0x7f09001c;
        public static final int com_facebook_usersettingsfragment_profile_picture_width=0x7f09001d;
        public static final int slidingmenu_offset=0x7f09001e;
        public static final int slidingmenu_shadow_width=0x7f09001f;
    }
    public static final class drawable {
        public static final int accessory_type_information_purple=0x7f020000;
        public static final int accessory_type_purple_right=0x7f020001;
        public static final int actionbar_background=0x7f020002;
        public static final int add_photo=0x7f020003;
        public static final int add_photo2x=0x7f020004;
        public static final int apptheme_switch_bg_disabled_holo_light=0x7f020005;
        public static final int apptheme_switch_bg_focused_holo_light=0x7f020006;
        public static final int apptheme_switch_bg_holo_light=0x7f020007;
        public static final int apptheme_switch_inner_holo_light=0x7f020008;
        public static final int apptheme_switch_thumb_activated_holo_light=0x7f020009;
        public static final int apptheme_switch_thumb_disabled_holo_light=0x7f02000a;
        public static final int apptheme_switch_thumb_holo_light=0x7f02000b;
        public static final int apptheme_switch_thumb_pressed_holo_light=0x7f02000c;
        public static final int apptheme_switch_track_holo_light=0x7f02000d;
        public static final int background_correct_photo2x=0x7f02000e;
        public static final int badge_green=0x7f02000f;
        public static final int badge_red=0x7f020010;
        public static final int beginscherm=0x7f020011;
        public static final int btn_green=0x7f020012;
        public static final int btn_navbar_close=0x7f020013;
        public static final int btn_navbar_done=0x7f020014;
        public static final int btn_purple=0x7f020015;
        public static final int btn_purple_light=0x7f020016;
        public static final int btn_purple_normal=0x7f020017;
        public static final int button_close=0x7f020018;
        public static final int button_green=0x7f020019;
        public static final int button_green_medium2x=0x7f02001a;
        public static final int call_veldevel=0x7f02001b;
        public static final int call_veldevel_2x=0x7f02001c;
        public static final int checkmark_active=0x7f02001d;
        public static final int checkmarkactive=0x7f02001e;
        public static final int checkmarkpressed=0x7f02001f;
        public static final int com_facebook_button_blue=0x7f020020;
        public static final int com_facebook_button_blue_focused=0x7f020021;
        public static final int com_facebook_button_blue_normal=0x7f020022;
        public static final int com_facebook_button_blue_pressed=0x7f020023;
        public static final int com_facebook_button_check=0x7f020024;
        public static final int com_facebook_button_check_off=0x7f020025;
        public static final int com_facebook_button_check_on=0x7f020026;
        public static final int com_facebook_button_grey_focused=0x7f020027;
        public static final int com_facebook_button_grey_normal=0x7f020028;
        public static final int com_facebook_button_grey_pressed=0x7f020029;
        public static final int com_facebook_button_like=0x7f02002a;
        public static final int com_facebook_button_like_background=0x7f02002b;
        public static final int com_facebook_button_like_background_selected=0x7f02002c;
        public static final int com_facebook_button_like_icon=0x7f02002d;
        public static final int com_facebook_button_like_icon_selected=0x7f02002e;
        public static final int com_facebook_button_like_pressed=0x7f02002f;
        public static final int com_facebook_button_like_selected=0x7f020030;
        public static final int com_facebook_close=0x7f020031;
        public static final int com_facebook_inverse_icon=0x7f020032;
        public static final int com_facebook_list_divider=0x7f020033;
        public static final int com_facebook_list_section_header_background=0x7f020034;
        public static final int com_facebook_loginbutton_silver=0x7f020035;
        public static final int com_facebook_logo=0x7f020036;
        public static final int com_facebook_picker_default_separator_color=0x7f0200e9;
        public static final int com_facebook_picker_item_background=0x7f020037;
        public static final int com_facebook_picker_list_focused=0x7f020038;
        public static final int com_facebook_picker_list_longpressed=0x7f020039;
        public static final int com_facebook_picker_list_pressed=0x7f02003a;
        public static final int com_facebook_picker_list_selector=0x7f02003b;
        public static final int com_facebook_picker_list_selector_background_transition=0x7f02003c;
        public static final int com_facebook_picker_list_selector_disabled=0x7f02003d;
        public static final int com_facebook_picker_magnifier=0x7f02003e;
        public static final int com_facebook_picker_top_button=0x7f02003f;
        public static final int com_facebook_place_default_icon=0x7f020040;
        public static final int com_facebook_profile_default_icon=0x7f020041;
        public static final int com_facebook_profile_picture_blank_portrait=0x7f020042;
        public static final int com_facebook_profile_picture_blank_square=0x7f020043;
        public static final int com_facebook_tooltip_black_background=0x7f020044;
        public static final int com_facebook_tooltip_black_bottomnub=0x7f020045;
        public static final int com_facebook_tooltip_black_topnub=0x7f020046;
        public static final int com_facebook_tooltip_black_xout=0x7f020047;
        public static final int com_facebook_tooltip_blue_background=0x7f020048;
        public static final int com_facebook_tooltip_blue_bottomnub=0x7f020049;
        public static final int com_facebook_tooltip_blue_topnub=0x7f02004a;
        public static final int com_facebook_tooltip_blue_xout=0x7f02004b;
        public static final int com_facebook_top_background=0x7f02004c;
        public static final int com_facebook_top_button=0x7f02004d;
        public static final int com_facebook_usersettingsfragment_background_gradient=0x7f02004e;
        public static final int com_mixpanel_android_arrowleft=0x7f02004f;
        public static final int com_mixpanel_android_arrowleft_faded=0x7f020050;
        public static final int com_mixpanel_android_arrowleft_insets=0x7f020051;
        public static final int com_mixpanel_android_arrowleft_states=0x7f020052;
        public static final int com_mixpanel_android_arrowright=0x7f020053;
        public static final int com_mixpanel_android_arrowright_faded=0x7f020054;
        public static final int com_mixpanel_android_arrowright_insets=0x7f020055;
        public static final int com_mixpanel_android_arrowright_states=0x7f020056;
        public static final int com_mixpanel_android_checkmark=0x7f020057;
        public static final int com_mixpanel_android_checkmark_states=0x7f020058;
        public static final int com_mixpanel_android_choice_first_states=0x7f020059;
        public static final int com_mixpanel_android_choice_last_states=0x7f02005a;
        public static final int com_mixpanel_android_choice_middle_states=0x7f02005b;
        public static final int com_mixpanel_android_close=0x7f02005c;
        public static final int com_mixpanel_android_cta_button=0x7f02005d;
        public static final int com_mixpanel_android_cta_button_highlight=0x7f02005e;
        public static final int com_mixpanel_android_ic_bell=0x7f02005f;
        public static final int com_mixpanel_android_ic_clipboard_checkmark=0x7f020060;
        public static final int com_mixpanel_android_ic_coin=0x7f020061;
        public static final int com_mixpanel_android_ic_flag=0x7f020062;
        public static final int com_mixpanel_android_ic_gear=0x7f020063;
        public static final int com_mixpanel_android_ic_inbox=0x7f020064;
        public static final int com_mixpanel_android_ic_megaphone=0x7f020065;
        public static final int com_mixpanel_android_ic_phone=0x7f020066;
        public static final int com_mixpanel_android_ic_rocket=0x7f020067;
        public static final int com_mixpanel_android_ic_sale_tag=0x7f020068;
        public static final int com_mixpanel_android_ic_sync=0x7f020069;
        public static final int com_mixpanel_android_ic_trophy=0x7f02006a;
        public static final int com_mixpanel_android_ic_vip=0x7f02006b;
        public static final int com_mixpanel_android_ic_warning=0x7f02006c;
        public static final int com_mixpanel_android_logo=0x7f02006d;
        public static final int com_mixpanel_android_nocolor_list=0x7f02006e;
        public static final int com_mixpanel_android_rounded_bottom=0x7f02006f;
        public static final int com_mixpanel_android_rounded_bottom_selected=0x7f020070;
        public static final int com_mixpanel_android_rounded_top=0x7f020071;
        public static final int com_mixpanel_android_rounded_top_selected=0x7f020072;
        public static final int com_mixpanel_android_square=0x7f020073;
        public static final int com_mixpanel_android_square_dropshadow=0x7f020074;
        public static final int com_mixpanel_android_square_nodropshadow=0x7f020075;
        public static final int com_mixpanel_android_square_selected=0x7f020076;
        public static final int com_mixpanel_android_text_answer_border=0x7f020077;
        public static final int common_full_open_on_phone=0x7f020078;
        public static final int common_google_signin_btn_icon_dark=0x7f020079;
        public static final int common_google_signin_btn_icon_dark_disabled=0x7f02007a;
        public static final int common_google_signin_btn_icon_dark_focused=0x7f02007b;
        public static final int common_google_signin_btn_icon_dark_normal=0x7f02007c;
        public static final int common_google_signin_btn_icon_dark_pressed=0x7f02007d;
        public static final int common_google_signin_btn_icon_light=0x7f02007e;
        public static final int common_google_signin_btn_icon_light_disabled=0x7f02007f;
        public static final int common_google_signin_btn_icon_light_focused=0x7f020080;
        public static final int common_google_signin_btn_icon_light_normal=0x7f020081;
        public static final int common_google_signin_btn_icon_light_pressed=0x7f020082;
        public static final int common_google_signin_btn_text_dark=0x7f020083;
        public static final int common_google_signin_btn_text_dark_disabled=0x7f020084;
        public static final int common_google_signin_btn_text_dark_focused=0x7f020085;
        public static final int common_google_signin_btn_text_dark_normal=0x7f020086;
        public static final int common_google_signin_btn_text_dark_pressed=0x7f020087;
        public static final int common_google_signin_btn_text_light=0x7f020088;
        public static final int common_google_signin_btn_text_light_disabled=0x7f020089;
        public static final int common_google_signin_btn_text_light_focused=0x7f02008a;
        public static final int common_google_signin_btn_text_light_normal=0x7f02008b;
        public static final int common_google_signin_btn_text_light_pressed=0x7f02008c;
        public static final int common_ic_googleplayservices=0x7f02008d;
        public static final int common_plus_signin_btn_icon_dark=0x7f02008e;
        public static final int common_plus_signin_btn_icon_dark_disabled=0x7f02008f;
        public static final int common_plus_signin_btn_icon_dark_focused=0x7f020090;
        public static final int common_plus_signin_btn_icon_dark_normal=0x7f020091;
        public static final int common_plus_signin_btn_icon_dark_pressed=0x7f020092;
        public static final int common_plus_signin_btn_icon_light=0x7f020093;
        public static final int common_plus_signin_btn_icon_light_disabled=0x7f020094;
        public static final int common_plus_signin_btn_icon_light_focused=0x7f020095;
        public static final int common_plus_signin_btn_icon_light_normal=0x7f020096;
        public static final int common_plus_signin_btn_icon_light_pressed=0x7f020097;
        public static final int common_plus_signin_btn_text_dark=0x7f020098;
        public static final int common_plus_signin_btn_text_dark_disabled=0x7f020099;
        public static final int common_plus_signin_btn_text_dark_focused=0x7f02009a;
        public static final int common_plus_signin_btn_text_dark_normal=0x7f02009b;
        public static final int common_plus_signin_btn_text_dark_pressed=0x7f02009c;
        public static final int common_plus_signin_btn_text_light=0x7f02009d;
        public static final int common_plus_signin_btn_text_light_disabled=0x7f02009e;
        public static final int common_plus_signin_btn_text_light_focused=0x7f02009f;
        public static final int common_plus_signin_btn_text_light_normal=0x7f0200a0;
        public static final int common_plus_signin_btn_text_light_pressed=0x7f0200a1;
        public static final int current_distance=0x7f0200a2;
        public static final int current_distance2x=0x7f0200a3;
        public static final int description=0x7f0200a4;
        public static final int details=0x7f0200a5;
        public static final int dialog_background=0x7f0200a6;
        public static final int divider=0x7f0200a7;
        public static final int empty=0x7f0200a8;
        public static final int fragment_screen_slide_1_still=0x7f0200a9;
        public static final int fragment_screen_slide_2_still=0x7f0200aa;
        public static final int fragment_screen_slide_3_still=0x7f0200ab;
        public static final int fragment_slidingmenu_switch_states=0x7f0200ac;
        public static final int fxc_switch_off=0x7f0200ad;
        public static final int fxc_switch_on=0x7f0200ae;
        public static final int gefixte_opdrachten=0x7f0200af;
        public static final int halfstar=0x7f0200b0;
        public static final int hoe_werkt_veldevel=0x7f0200b1;
        public static final int ic_action_info=0x7f0200b2;
        public static final int ic_action_new=0x7f0200b3;
        public static final int ic_action_photo=0x7f0200b4;
        public static final int ic_arrow_red=0x7f0200b5;
        public static final int ic_check_green=0x7f0200b6;
        public static final int ic_launcher=0x7f0200b7;
        public static final int ic_list_remove=0x7f0200b8;
        public static final int ic_stat_gcm=0x7f0200b9;
        public static final int icon_create_photos_left2x=0x7f0200ba;
        public static final int icon_create_photos_middle2x=0x7f0200bb;
        public static final int icon_create_photos_right2x=0x7f0200bc;
        public static final int icon_damaged_car2x=0x7f0200bd;
        public static final int icon_damaged_car_close_up=0x7f0200be;
        public static final int icon_damaged_car_close_up2x=0x7f0200bf;
        public static final int icon_damaged_object2x=0x7f0200c0;
        public static final int icon_description=0x7f0200c1;
        public static final int icon_photo_camera=0x7f0200c2;
        public static final int icon_profile=0x7f0200c3;
        public static final int icon_small_bids_2x=0x7f0200c4;
        public static final int iconphotocamera2x=0x7f0200c5;
        public static final int licence_plate_failed=0x7f0200c6;
        public static final int licenceplatecorrect=0x7f0200c7;
        public static final int licenceplatecorrect2x=0x7f0200c8;
        public static final int make_photos=0x7f0200c9;
        public static final int menu_icon=0x7f0200ca;
        public static final int mijn_gegevens=0x7f0200cb;
        public static final int mijn_opdrachten=0x7f0200cc;
        public static final int multiple_photo_chooser_checkbox=0x7f0200cd;
        public static final int new_message=0x7f0200ce;
        public static final int old_accessory_type_purple_right2x=0x7f0200cf;
        public static final int old_accessory_type_red_right=0x7f0200d0;
        public static final int old_accessory_type_red_right2x=0x7f0200d1;
        public static final int opdracht_plaatsen=0x7f0200d2;
        public static final int optional_thumbnail=0x7f0200d3;
        public static final int over_veldevel=0x7f0200d4;
        public static final int page_control_selected_page_correct=0x7f0200d5;
        public static final int photo_checkmark=0x7f0200d6;
        public static final int place_holder_garage=0x7f0200d7;
        public static final int place_holder_garage_2x=0x7f0200d8;
        public static final int range_background=0x7f0200d9;
        public static final int ratingbar_veldevel=0x7f0200da;
        public static final int rectangle=0x7f0200db;
        public static final int rounded_rect_with_green_border2x=0x7f0200dc;
        public static final int section_progress=0x7f0200dd;
        public static final int seekbar_step=0x7f0200de;
        public static final int seekbar_thumb=0x7f0200df;
        public static final int slidingmenu_list_selector_background=0x7f0200e0;
        public static final int slidingmenu_shadow=0x7f0200e1;
        public static final int splash=0x7f0200e2;
        public static final int starempty=0x7f0200e3;
        public static final int starfull=0x7f0200e4;
        public static final int switch_off=0x7f0200e5;
        public static final int switch_on=0x7f0200e6;
        public static final int toggle_selector=0x7f0200e7;
        public static final int transparent_image=0x7f0200e8;
    }
    public static final class id {
        public static final int action_add_item=0x7f0a00c7;
        public static final int action_clear=0x7f0a00cb;
        public static final int action_flip=0x7f0a0000;
        public static final int action_next=0x7f0a0001;
        public static final int action_ok=0x7f0a00ca;
        public static final int action_previous=0x7f0a00c8;
        public static final int action_settings=0x7f0a00c9;
        public static final int action_toggle=0x7f0a00c6;
        public static final int activity_main_holder=0x7f0a001a;
        public static final int adjust_height=0x7f0a0006;
        public static final int adjust_width=0x7f0a0007;
        public static final int animation_liner_layout=0x7f0a00a1;
        public static final int auto=0x7f0a000c;
        public static final int bid_row_clickable=0x7f0a001e;
        public static final int bid_row_price=0x7f0a0020;
        public static final int bid_row_title=0x7f0a001f;
        public static final int bottom=0x7f0a0011;
        public static final int box_count=0x7f0a000f;
        public static final int button=0x7f0a0010;
        public static final int center=0x7f0a0014;
        public static final int checkBox1=0x7f0a008a;
        public static final int com_facebook_body_frame=0x7f0a0033;
        public static final int com_facebook_button_xout=0x7f0a0035;
        public static final int com_facebook_login_activity_progress_bar=0x7f0a0023;
        public static final int com_facebook_picker_activity_circle=0x7f0a0022;
        public static final int com_facebook_picker_checkbox=0x7f0a0025;
        public static final int com_facebook_picker_checkbox_stub=0x7f0a0029;
        public static final int com_facebook_picker_divider=0x7f0a002d;
        public static final int com_facebook_picker_done_button=0x7f0a002c;
        public static final int com_facebook_picker_image=0x7f0a0026;
        public static final int com_facebook_picker_list_section_header=0x7f0a002a;
        public static final int com_facebook_picker_list_view=0x7f0a0021;
        public static final int com_facebook_picker_profile_pic_stub=0x7f0a0027;
        public static final int com_facebook_picker_row_activity_circle=0x7f0a0024;
        public static final int com_facebook_picker_search_text=0x7f0a0032;
        public static final int com_facebook_picker_title=0x7f0a0028;
        public static final int com_facebook_picker_title_bar=0x7f0a002f;
        public static final int com_facebook_picker_title_bar_stub=0x7f0a002e;
        public static final int com_facebook_picker_top_bar=0x7f0a002b;
        public static final int com_facebook_search_bar_view=0x7f0a0031;
        public static final int com_facebook_tooltip_bubble_view_bottom_pointer=0x7f0a0037;
        public static final int com_facebook_tooltip_bubble_view_text_body=0x7f0a0036;
        public static final int com_facebook_tooltip_bubble_view_top_pointer=0x7f0a0034;
        public static final int com_facebook_usersettingsfragment_login_button=0x7f0a003a;
        public static final int com_facebook_usersettingsfragment_logo_image=0x7f0a0038;
        public static final int com_facebook_usersettingsfragment_profile_name=0x7f0a0039;
        public static final int com_mixpanel_android_activity_survey_id=0x7f0a0042;
        public static final int com_mixpanel_android_button_exit=0x7f0a0047;
        public static final int com_mixpanel_android_button_exit_wrapper=0x7f0a003c;
        public static final int com_mixpanel_android_button_next=0x7f0a0045;
        public static final int com_mixpanel_android_button_previous=0x7f0a0043;
        public static final int com_mixpanel_android_multiple_choice_answer_text=0x7f0a0048;
        public static final int com_mixpanel_android_notification_bottom_wrapper=0x7f0a003d;
        public static final int com_mixpanel_android_notification_button=0x7f0a0040;
        public static final int com_mixpanel_android_notification_gradient=0x7f0a003b;
        public static final int com_mixpanel_android_notification_image=0x7f0a0041;
        public static final int com_mixpanel_android_notification_subtext=0x7f0a003f;
        public static final int com_mixpanel_android_notification_title=0x7f0a003e;
        public static final int com_mixpanel_android_progress_text=0x7f0a0044;
        public static final int com_mixpanel_android_question_card_holder=0x7f0a0046;
        public static final int content=0x7f0a009c;
        public static final int dark=0x7f0a000d;
        public static final int fill=0x7f0a0004;
        public static final int flipper=0x7f0a001c;
        public static final int fragment_about_veldevel_webview=0x7f0a0049;
        public static final int fragment_bid_details_average_rating_number=0x7f0a0066;
        public static final int fragment_bid_details_call=0x7f0a004e;
        public static final int fragment_bid_details_connected_with=0x7f0a0061;
        public static final int fragment_bid_details_date1=0x7f0a0055;
        public static final int fragment_bid_details_date2=0x7f0a0056;
        public static final int fragment_bid_details_date3=0x7f0a0057;
        public static final int fragment_bid_details_date4=0x7f0a0058;
        public static final int fragment_bid_details_description=0x7f0a0062;
        public static final int fragment_bid_details_distance=0x7f0a0052;
        public static final int fragment_bid_details_duration=0x7f0a0050;
        public static final int fragment_bid_details_garage_photo=0x7f0a004f;
        public static final int fragment_bid_details_haalenbreng=0x7f0a005d;
        public static final int fragment_bid_details_place=0x7f0a0051;
        public static final int fragment_bid_details_preferred_date_layout=0x7f0a0059;
        public static final int fragment_bid_details_preferred_date_textfield=0x7f0a005b;
        public static final int fragment_bid_details_preferred_date_title=0x7f0a005a;
        public static final int fragment_bid_details_price=0x7f0a004d;
        public static final int fragment_bid_details_radiobutton_layout=0x7f0a0053;
        public static final int fragment_bid_details_radiogroup=0x7f0a0054;
        public static final int fragment_bid_details_ratingbar=0x7f0a0065;
        public static final int fragment_bid_details_review_clickable=0x7f0a0063;
        public static final int fragment_bid_details_review_text=0x7f0a0064;
        public static final int fragment_bid_details_services=0x7f0a0060;
        public static final int fragment_bid_details_soortonderdelen=0x7f0a005e;
        public static final int fragment_bid_details_vervangend_vervoer=0x7f0a005c;
        public static final int fragment_bid_details_wasservice=0x7f0a005f;
        public static final int fragment_damage_report_detail_bid_clickable=0x7f0a004b;
        public static final int fragment_damage_report_detail_bid_icon=0x7f0a004c;
        public static final int fragment_damage_report_detail_circleflowindicator=0x7f0a006c;
        public static final int fragment_damage_report_detail_date=0x7f0a006d;
        public static final int fragment_damage_report_detail_description=0x7f0a006f;
        public static final int fragment_damage_report_detail_maxdistance=0x7f0a006e;
        public static final int fragment_damage_report_detail_nr_bids=0x7f0a006a;
        public static final int fragment_damage_report_detail_viewflow=0x7f0a006b;
        public static final int fragment_description_confirm_button=0x7f0a0072;
        public static final int fragment_description_description_textfield=0x7f0a0071;
        public static final int fragment_description_title_textfield=0x7f0a0070;
        public static final int fragment_details_email=0x7f0a0076;
        public static final int fragment_details_km_bar=0x7f0a007a;
        public static final int fragment_details_lastname=0x7f0a0074;
        public static final int fragment_details_license_plate=0x7f0a0077;
        public static final int fragment_details_name=0x7f0a0073;
        public static final int fragment_details_ok_button=0x7f0a007b;
        public static final int fragment_details_password=0x7f0a0079;
        public static final int fragment_details_phonenumber=0x7f0a0075;
        public static final int fragment_details_postal_code=0x7f0a0078;
        public static final int fragment_fixed_orders_listview=0x7f0a007d;
        public static final int fragment_how_veldevel_works_circleflowindicator=0x7f0a007f;
        public static final int fragment_how_veldevel_works_imgView=0x7f0a0080;
        public static final int fragment_how_veldevel_works_viewflow=0x7f0a007e;
        public static final int fragment_make_appointment_confirm=0x7f0a0082;
        public static final int fragment_make_appointment_webview=0x7f0a0081;
        public static final int fragment_message_dialog_close_button=0x7f0a0086;
        public static final int fragment_message_dialog_close_top_button=0x7f0a0087;
        public static final int fragment_message_dialog_image_view=0x7f0a0083;
        public static final int fragment_message_dialog_text=0x7f0a0085;
        public static final int fragment_message_dialog_title=0x7f0a0084;
        public static final int fragment_my_orders_listview=0x7f0a008b;
        public static final int fragment_my_orders_swipe_refresh=0x7f0a007c;
        public static final int fragment_place_order=0x7f0a008c;
        public static final int fragment_place_order_confirm_btn=0x7f0a001d;
        public static final int fragment_place_order_confirm_button=0x7f0a0067;
        public static final int fragment_place_order_confirm_flipper=0x7f0a0093;
        public static final int fragment_place_order_description_clickable=0x7f0a008f;
        public static final int fragment_place_order_description_done=0x7f0a0090;
        public static final int fragment_place_order_details_clickable=0x7f0a0091;
        public static final int fragment_place_order_details_done=0x7f0a0092;
        public static final int fragment_place_order_make_photos_clickable=0x7f0a008d;
        public static final int fragment_place_order_photos_done=0x7f0a008e;
        public static final int fragment_resubmit_report_clickable=0x7f0a0094;
        public static final int fragment_resubmit_report_textfield=0x7f0a0095;
        public static final int fragment_reviews_description=0x7f0a009b;
        public static final int fragment_reviews_item_car=0x7f0a0097;
        public static final int fragment_reviews_item_date=0x7f0a0098;
        public static final int fragment_reviews_item_rating=0x7f0a009a;
        public static final int fragment_reviews_item_ratingbar=0x7f0a0099;
        public static final int fragment_reviews_listview=0x7f0a0096;
        public static final int fragment_screen_slide1_imageView=0x7f0a009e;
        public static final int fragment_screen_slide2_imageView=0x7f0a009f;
        public static final int fragment_screen_slide3_imageView=0x7f0a00a0;
        public static final int fragment_screen_slide_fragment_container=0x7f0a009d;
        public static final int fragment_select_photos_from_gallery_button=0x7f0a00b5;
        public static final int fragment_take_photos_button=0x7f0a00b4;
        public static final int fragment_take_photos_description_clickable=0x7f0a00b3;
        public static final int fragment_take_photos_imageView1=0x7f0a00a8;
        public static final int fragment_take_photos_imageView1_rejected_border=0x7f0a00a7;
        public static final int fragment_take_photos_imageView2=0x7f0a00ac;
        public static final int fragment_take_photos_imageView2_rejected_border=0x7f0a00ab;
        public static final int fragment_take_photos_imageView3=0x7f0a00b0;
        public static final int fragment_take_photos_imageView3_rejected_border=0x7f0a00af;
        public static final int fragment_take_photos_remove_button1=0x7f0a00a9;
        public static final int fragment_take_photos_remove_button2=0x7f0a00ad;
        public static final int fragment_take_photos_remove_button3=0x7f0a00b1;
        public static final int fragment_take_photos_splash_flipper=0x7f0a00a2;
        public static final int fragment_take_photos_splashimage1=0x7f0a00a3;
        public static final int fragment_take_photos_splashimage2=0x7f0a00a4;
        public static final int fragment_take_photos_splashimage3=0x7f0a00a5;
        public static final int fragment_take_photos_viewflipper1=0x7f0a00a6;
        public static final int fragment_take_photos_viewflipper2=0x7f0a00aa;
        public static final int fragment_take_photos_viewflipper3=0x7f0a00ae;
        public static final int fragment_viewflow_imgView=0x7f0a00b6;
        public static final int gridview=0x7f0a0088;
        public static final int icon_only=0x7f0a0009;
        public static final int inline=0x7f0a0012;
        public static final int large=0x7f0a0017;
        public static final int left=0x7f0a0015;
        public static final int light=0x7f0a000e;
        public static final int maak_tenminste_drie_duidelijke_fotos=0x7f0a00b2;
        public static final int mainListView=0x7f0a0068;
        public static final int montserrat_bold=0x7f0a0002;
        public static final int montserrat_regular=0x7f0a0003;
        public static final int multiphoto_item_imageView1=0x7f0a0089;
        public static final int none=0x7f0a0008;
        public static final int normal=0x7f0a0018;
        public static final int pdfview=0x7f0a004a;
        public static final int picker_subtitle=0x7f0a0030;
        public static final int right=0x7f0a0016;
        public static final int scroll=0x7f0a0069;
        public static final int slidingmenu=0x7f0a00b7;
        public static final int slidingmenu_section_title=0x7f0a00bc;
        public static final int slidingmenu_sectionitem_icon=0x7f0a00b9;
        public static final int slidingmenu_sectionitem_label=0x7f0a00ba;
        public static final int slidingmenu_sectionitem_notification_switch=0x7f0a00bb;
        public static final int slidingmenu_view=0x7f0a00b8;
        public static final int small=0x7f0a0019;
        public static final int splash_background=0x7f0a001b;
        public static final int standard=0x7f0a000a;
        public static final int stroke=0x7f0a0005;
        public static final int title=0x7f0a00bd;
        public static final int top=0x7f0a0013;
        public static final int view_my_orders_textview=0x7f0a00c4;
        public static final int view_my_orders_thumbnail=0x7f0a00c0;
        public static final int view_my_orders_thumbnail_container=0x7f0a00bf;
        public static final int view_photo_item_clickable=0x7f0a00be;
        public static final int view_photo_item_date=0x7f0a00c5;
        public static final int view_photo_item_icon=0x7f0a00c2;
        public static final int view_photo_item_nr_bids_holder=0x7f0a00c1;
        public static final int view_photo_item_nr_bids_number=0x7f0a00c3;
        public static final int wide=0x7f0a000b;
    }
    public static final class integer {
        public static final int google_play_services_version=0x7f0b0000;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int activity_splash_screen=0x7f030001;
        public static final int bid_row=0x7f030002;
        public static final int com_facebook_friendpickerfragment=0x7f030003;
        public static final int com_facebook_login_activity_layout=0x7f030004;
        public static final int com_facebook_picker_activity_circle_row=0x7f030005;
        public static final int com_facebook_picker_checkbox=0x7f030006;
        public static final int com_facebook_picker_image=0x7f030007;
        public static final int com_facebook_picker_list_row=0x7f030008;
        public static final int com_facebook_picker_list_section_header=0x7f030009;
        public static final int com_facebook_picker_search_box=0x7f03000a;
        public static final int com_facebook_picker_title_bar=0x7f03000b;
        public static final int com_facebook_picker_title_bar_stub=0x7f03000c;
        public static final int com_facebook_placepickerfragment=0x7f03000d;
        public static final int com_facebook_placepickerfragment_list_row=0x7f03000e;
        public static final int com_facebook_search_bar_layout=0x7f03000f;
        public static final int com_facebook_tooltip_bubble=0x7f030010;
        public static final int com_facebook_usersettingsfragment=0x7f030011;
        public static final int com_mixpanel_android_activity_notification_full=0x7f030012;
        public static final int com_mixpanel_android_activity_notification_mini=0x7f030013;
        public static final int com_mixpanel_android_activity_survey=0x7f030014;
        public static final int com_mixpanel_android_first_choice_answer=0x7f030015;
        public static final int com_mixpanel_android_last_choice_answer=0x7f030016;
        public static final int com_mixpanel_android_middle_choice_answer=0x7f030017;
        public static final int com_mixpanel_android_question_card=0x7f030018;
        public static final int fragment_about_veldevel=0x7f030019;
        public static final int fragment_about_veldevel_pdfview=0x7f03001a;
        public static final int fragment_bid_details=0x7f03001b;
        public static final int fragment_bid_list=0x7f03001c;
        public static final int fragment_damage_report_detail=0x7f03001d;
        public static final int fragment_description=0x7f03001e;
        public static final int fragment_details=0x7f03001f;
        public static final int fragment_fixed_orders=0x7f030020;
        public static final int fragment_how_veldevel_works=0x7f030021;
        public static final int fragment_how_veldevel_works_image_item=0x7f030022;
        public static final int fragment_how_tomake_photos=0x7f030023;
        public static final int fragment_make_appointment=0x7f030024;
        public static final int fragment_message_dialog=0x7f030025;
        public static final int fragment_multi_photo_selector_grid=0x7f030026;
        public static final int fragment_multi_photo_selector_item=0x7f030027;
        public static final int fragment_my_orders=0x7f030028;
        public static final int fragment_place_order=0x7f030029;
        public static final int fragment_resubmit_report=0x7f03002a;
        public static final int fragment_reviews=0x7f03002b;
        public static final int fragment_reviews_item=0x7f03002c;
        public static final int fragment_screen_slide_page=0x7f03002d;
        public static final int fragment_screen_slide_page2=0x7f03002e;
        public static final int fragment_screen_slide_page3=0x7f03002f;
        public static final int fragment_take_photos=0x7f030030;
        public static final int fragment_viewflow_image_item=0x7f030031;
        public static final int slidingmenu=0x7f030032;
        public static final int slidingmenu_fragment=0x7f030033;
        public static final int slidingmenu_sectionitem=0x7f030034;
        public static final int slidingmenu_sectionview=0x7f030035;
        public static final int test=0x7f030036;
        public static final int titleview=0x7f030037;
        public static final int view_photo_item=0x7f030038;
    }
    public static final class menu {
        public static final int activity_crossfade=0x7f0d0000;
        public static final int activity_layout_changes=0x7f0d0001;
        public static final int activity_screen_slide=0x7f0d0002;
        public static final int fixed_orders=0x7f0d0003;
        public static final int main=0x7f0d0004;
    }
    public static final class raw {
        public static final int gtm_analytics=0x7f060000;
    }
    public static final class string {
        public static final int YOUR_12_DIGIT_GOOGLE_SENDER_ID=0x7f070001;
        public static final int YOUR_MIXPANEL_PROJECT_ID_TOKEN=0x7f070002;
        public static final int accept=0x7f070003;
        public static final int action_add_item=0x7f070004;
        public static final int action_finish=0x7f070005;
        public static final int action_info=0x7f070006;
        public static final int action_next=0x7f070007;
        public static final int action_photo=0x7f070008;
        public static final int action_previous=0x7f070009;
        public static final int action_remove_item=0x7f07000a;
        public static final int action_settings=0x7f07000b;
        public static final int action_toggle=0x7f07000c;
        public static final int analytics_mijn_opdrachten__report=0x7f07000d;
        public static final int analytics_mijn_opdrachten__report__accept=0x7f07000e;
        public static final int analytics_mijn_opdrachten__report__appointment=0x7f07000f;
        public static final int analytics_mijn_opdrachten__report__bid=0x7f070010;
        public static final int analytics_opdracht_plaatsen__gegevens=0x7f070011;
        public static final int analytics_opdracht_plaatsen__gegevens__confirm=0x7f070012;
        public static final int analytics_opdracht_plaatsen__maak_fotos=0x7f070013;
        public static final int analytics_opdracht_plaatsen__maak_fotos__confirm=0x7f070014;
        public static final int analytics_opdracht_plaatsen__maak_fotos__fotos_importeren=0x7f070015;
        public static final int analytics_opdracht_plaatsen__maak_fotos__maak_fotos=0x7f070016;
        public static final int analytics_opdracht_plaatsen__omschrijving=0x7f070017;
        public static final int analytics_opdracht_plaatsen__omschrijving__confirm=0x7f070018;
        public static final int analytics_opdracht_plaatsen__versturen=0x7f070019;
        public static final int analytics_open=0x7f07001a;
        public static final int analytics_sidemenu__gefixte_opdrachten=0x7f07001b;
        public static final int analytics_sidemenu__hoe_werkt_veldevel=0x7f07001c;
        public static final int analytics_sidemenu__mijn_gegevens=0x7f07001d;
        public static final int analytics_sidemenu__mijn_opdrachten=0x7f07001e;
        public static final int analytics_sidemenu__opdracht_plaatsen=0x7f07001f;
        public static final int analytics_sidemenu__over_veldevel=0x7f070020;
        public static final int analytics_write_key=0x7f070021;
        public static final int app_name=0x7f070022;
        public static final int auth_google_play_services_client_facebook_display_name=0x7f070023;
        public static final int auth_google_play_services_client_google_display_name=0x7f070024;
        public static final int com_crashlytics_android_build_id=0x7f070000;
        public static final int com_facebook_choose_friends=0x7f070025;
        public static final int com_facebook_dialogloginactivity_ok_button=0x7f070026;
        public static final int com_facebook_image_download_unknown_error=0x7f070027;
        public static final int com_facebook_internet_permission_error_message=0x7f070028;
        public static final int com_facebook_internet_permission_error_title=0x7f070029;
        public static final int com_facebook_like_button_liked=0x7f07002a;
        public static final int com_facebook_like_button_not_liked=0x7f07002b;
        public static final int com_facebook_loading=0x7f07002c;
        public static final int com_facebook_loginview_cancel_action=0x7f07002d;
        public static final int com_facebook_loginview_log_in_button=0x7f07002e;
        public static final int com_facebook_loginview_log_out_action=0x7f07002f;
        public static final int com_facebook_loginview_log_out_button=0x7f070030;
        public static final int com_facebook_loginview_logged_in_as=0x7f070031;
        public static final int com_facebook_loginview_logged_in_using_facebook=0x7f070032;
        public static final int com_facebook_logo_content_description=0x7f070033;
        public static final int com_facebook_nearby=0x7f070034;
        public static final int com_facebook_picker_done_button_text=0x7f070035;
        public static final int com_facebook_placepicker_subtitle_catetory_only_format=0x7f070036;
        public static final int com_facebook_placepicker_subtitle_format=0x7f070037;
        public static final int com_facebook_placepicker_subtitle_were_here_only_format=0x7f070038;
        public static final int com_facebook_requesterror_password_changed=0x7f070039;
        public static final int com_facebook_requesterror_permissions=0x7f07003a;
        public static final int com_facebook_requesterror_reconnect=0x7f07003b;
        public static final int com_facebook_requesterror_relogin=0x7f07003c;
        public static final int com_facebook_requesterror_web_login=0x7f07003d;
        public static final int com_facebook_tooltip_default=0x7f07003e;
        public static final int com_facebook_usersettingsfragment_log_in_button=0x7f07003f;
        public static final int com_facebook_usersettingsfragment_logged_in=0x7f070040;
        public static final int com_facebook_usersettingsfragment_not_logged_in=0x7f070041;
        public static final int com_mixpanel_android_close=0x7f070042;
        public static final int com_mixpanel_android_done=0x7f070043;
        public static final int com_mixpanel_android_exit=0x7f070044;
        public static final int com_mixpanel_android_logo=0x7f070045;
        public static final int com_mixpanel_android_next=0x7f070046;
        public static final int com_mixpanel_android_no_thanks=0x7f070047;
        public static final int com_mixpanel_android_notification_image=0x7f070048;
        public static final int com_mixpanel_android_previous=0x7f070049;
        public static final int com_mixpanel_android_sure=0x7f07004a;
        public static final int com_mixpanel_android_survey_prompt_dialog_message=0x7f07004b;
        public static final int com_mixpanel_android_survey_prompt_dialog_title=0x7f07004c;
        public static final int common_android_wear_notification_needs_update_text=0x7f07004d;
        public static final int common_android_wear_update_text=0x7f07004e;
        public static final int common_android_wear_update_title=0x7f07004f;
        public static final int common_google_play_services_api_unavailable_text=0x7f070050;
        public static final int common_google_play_services_enable_button=0x7f070051;
        public static final int common_google_play_services_enable_text=0x7f070052;
        public static final int common_google_play_services_enable_title=0x7f070053;
        public static final int common_google_play_services_error_notification_requested_by_msg=0x7f070054;
        public static final int common_google_play_services_install_button=0x7f070055;
        public static final int common_google_play_services_install_text_phone=0x7f070056;
        public static final int common_google_play_services_install_text_tablet=0x7f070057;
        public static final int common_google_play_services_install_title=0x7f070058;
        public static final int common_google_play_services_invalid_account_text=0x7f070059;
        public static final int common_google_play_services_invalid_account_title=0x7f07005a;
        public static final int common_google_play_services_needs_enabling_title=0x7f07005b;
        public static final int common_google_play_services_network_error_text=0x7f07005c;
        public static final int common_google_play_services_network_error_title=0x7f07005d;
        public static final int common_google_play_services_notification_needs_update_title=0x7f07005e;
        public static final int common_google_play_services_notification_ticker=0x7f07005f;
        public static final int common_google_play_services_sign_in_failed_text=0x7f070060;
        public static final int common_google_play_services_sign_in_failed_title=0x7f070061;
        public static final int common_google_play_services_unknown_issue=0x7f070062;
        public static final int common_google_play_services_unsupported_text=0x7f070063;
        public static final int common_google_play_services_unsupported_title=0x7f070064;
        public static final int common_google_play_services_update_button=0x7f070065;
        public static final int common_google_play_services_update_text=0x7f070066;
        public static final int common_google_play_services_update_title=0x7f070067;
        public static final int common_google_play_services_updating_text=0x7f070068;
        public static final int common_google_play_services_updating_title=0x7f070069;
        public static final int common_open_on_phone=0x7f07006a;
        public static final int common_signin_button_text=0x7f07006b;
        public static final int common_signin_button_text_long=0x7f07006c;
        public static final int create_calendar_message=0x7f07006d;
        public static final int create_calendar_title=0x7f07006e;
        public static final int decline=0x7f07006f;
        public static final int description_description_hint=0x7f070070;
        public static final int description_title_hint=0x7f070071;
        public static final int dummy_value=0x7f070072;
        public static final int facebook_app_id=0x7f070073;
        public static final int fragment_details_hint_email=0x7f070074;
        public static final int fragment_details_hint_last_name=0x7f070075;
        public static final int fragment_details_hint_license=0x7f070076;
        public static final int fragment_details_hint_name=0x7f070077;
        public static final int fragment_details_hint_password=0x7f070078;
        public static final int fragment_details_hint_phone=0x7f070079;
        public static final int fragment_details_hint_postalcode=0x7f07007a;
        public static final int fragment_make_appointment_text=0x7f07007b;
        public static final int fragment_screen_slide_page_text1=0x7f07007c;
        public static final int fragment_screen_slide_page_text2=0x7f07007d;
        public static final int fragment_screen_slide_page_text3=0x7f07007e;
        public static final int fragment_screen_slide_page_titletext1=0x7f07007f;
        public static final int fragment_screen_slide_page_titletext2=0x7f070080;
        public static final int fragment_screen_slide_page_titletext3=0x7f070081;
        public static final int fragment_screen_text_distance=0x7f070082;
        public static final int hello=0x7f070083;
        public static final int hello_blank_fragment=0x7f070084;
        public static final int no_internet_connection=0x7f070085;
        public static final int notification_general=0x7f070086;
        public static final int push_notification_approved_text=0x7f070087;
        public static final int push_notification_new_bid_text=0x7f070088;
        public static final int push_notification_prefs_key=0x7f070089;
        public static final int server_url=0x7f07008a;
        public static final int store_picture_message=0x7f07008b;
        public static final int store_picture_title=0x7f07008c;
        public static final int text_how_to_make_good_photos=0x7f07008d;
        public static final int title_activity_fixed_orders_fragment=0x7f07008e;
        public static final int title_card_flip=0x7f07008f;
        public static final int title_crossfade=0x7f070090;
        public static final int title_layout_changes=0x7f070091;
        public static final int title_screen_slide=0x7f070092;
        public static final int title_template_step=0x7f070093;
        public static final int title_zoom=0x7f070094;
    }
    public static final class style {
        public static final int AppTheme=0x7f0c0000;
        public static final int CustomActionBarTheme=0x7f0c0001;
        public static final int FixFont=0x7f0c0002;
        public static final int FixFont_Bold=0x7f0c0003;
        public static final int FixFont_Bold_Big=0x7f0c0004;
        public static final int FixFont_Bold_Medium=0x7f0c0005;
        public static final int FixFont_Regular=0x7f0c0006;
        public static final int FixFont_Regular_Big=0x7f0c0007;
        public static final int FixFont_Regular_Medium=0x7f0c0008;
        public static final int FixFont_Regular_NormalMedium=0x7f0c0009;
        public static final int FixFont_ReviewCar=0x7f0c000a;
        public static final int FixFont_ReviewDateDescription=0x7f0c000b;
        public static final int FixFont_Small=0x7f0c000c;
        public static final int MyActionBar=0x7f0c000d;
        public static final int Theme_IAPTheme=0x7f0c000e;
        public static final int com_facebook_loginview_default_style=0x7f0c000f;
        public static final int com_facebook_loginview_silver_style=0x7f0c0010;
        public static final int com_mixpanel_android_SurveyActivityAnimation=0x7f0c0011;
        public static final int com_mixpanel_android_SurveyActivityTheme=0x7f0c0012;
        public static final int tooltip_bubble_text=0x7f0c0013;
    }
    public static final class styleable {
        /** Attributes that can be used with a AdsAttrs.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #AdsAttrs_adSize nl.veldevel:adSize}</code></td><td></td></tr>
           <tr><td><code>{@link #AdsAttrs_adSizes nl.veldevel:adSizes}</code></td><td></td></tr>
           <tr><td><code>{@link #AdsAttrs_adUnitId nl.veldevel:adUnitId}</code></td><td></td></tr>
           </table>
           @see #AdsAttrs_adSize
           @see #AdsAttrs_adSizes
           @see #AdsAttrs_adUnitId
         */
        public static final int[] AdsAttrs = {
            0x7f010001, 0x7f010002, 0x7f010003
        };
        /**
          <p>This symbol is the offset where the {@link nl.veldevel.R.attr#adSize}
          attribute's value can be found in the {@link #AdsAttrs} array.

          @attr name nl.veldevel:adSize
        */
        public static final int AdsAttrs_adSize = 0;
        /**
          <p>This symbol is the offset where the {@link nl.veldevel.R.attr#adSizes}
          attribute's value can be found in the {@link #AdsAttrs} array.

          @attr name nl.veldevel:adSizes
        */
        public static final int AdsAttrs_adSizes = 1;
        /**
          <p>This symbol is the offset where the {@link nl.veldevel.R.attr#adUnitId}
          attribute's value can be found in the {@link #AdsAttrs} array.

          @attr name nl.veldevel:adUnitId
        */
        public static final int AdsAttrs_adUnitId = 2;
        /** Attributes that can be used with a CircleFlowIndicator.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #CircleFlowIndicator_activeColor nl.veldevel:activeColor}</code></td><td></td></tr>
           <tr><td><code>{@link #CircleFlowIndicator_activeType nl.veldevel:activeType}</code></td><td></td></tr>
           <tr><td><code>{@link #CircleFlowIndicator_centered nl.veldevel:centered}</code></td><td></td></tr>
           <tr><td><code>{@link #CircleFlowIndicator_fadeOut nl.veldevel:fadeOut}</code></td><td></td></tr>
           <tr><td><code>{@link #CircleFlowIndicator_inactiveColor nl.veldevel:inactiveColor}</code></td><td></td></tr>
           <tr><td><code>{@link #CircleFlowIndicator_inactiveType nl.veldevel:inactiveType}</code></td><td></td></tr>
           <tr><td><code>{@link #CircleFlowIndicator_radius nl.veldevel:radius}</code></td><td></td></tr>
           <tr><td><code>{@link #CircleFlowIndicator_snap nl.veldevel:snap}</code></td><td></td></tr>
           <tr><td><code>{@link #CircleFlowIndicator_spacing nl.veldevel:spacing}</code></td><td></td></tr>
           </table>
           @see #CircleFlowIndicator_activeColor
           @see #CircleFlowIndicator_activeType
           @see #CircleFlowIndicator_centered
           @see #CircleFlowIndicator_fadeOut
           @see #CircleFlowIndicator_inactiveColor
           @see #CircleFlowIndicator_inactiveType
           @see #CircleFlowIndicator_radius
           @see #CircleFlowIndicator_snap
           @see #CircleFlowIndicator_spacing
         */
        public static final int[] CircleFlowIndicator = {
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
            0x7f01000c
        };
        /**
          <p>This symbol is the offset where the {@link nl.veldevel.R.attr#activeColor}
          attribute's value can be found in the {@link #CircleFlowIndicator} array.

          @attr name nl.veldevel:activeColor
        */
        public static final int CircleFlowIndicator_activeColor = 0;
        /**
          <p>This symbol is the offset where the {@link nl.veldevel.R.attr#activeType}
          attribute's value can be found in the {@link #CircleFlowIndicator} array.

          @attr name nl.veldevel:activeType
        */
        public static final int CircleFlowIndicator_activeType = 7;
        /**
          <p>This symbol is the offset where the {@link nl.veldevel.R.attr#centered}
          attribute's value can be found in the {@link #CircleFlowIndicator} array.

          @attr name nl.veldevel:centered
        */
        public static final int CircleFlowIndicator_centered = 4;
        /**
          <p>This symbol is the offset where the {@link nl.veldevel.R.attr#fadeOut}
          attribute's value can be found in the {@link #CircleFlowIndicator} array.

          @attr name nl.veldevel:fadeOut
        */
        public static final int CircleFlowIndicator_fadeOut = 5;
        /**
          <p>This symbol is the offset where the {@link nl.veldevel.R.attr#inactiveColor}
          attribute's value can be found in the {@link #CircleFlowIndicator} array.

          @attr name nl.veldevel:inactiveColor
        */
        public static final int CircleFlowIndicator_inactiveColor = 1;
        /**
          <p>This symbol is the offset where the {@link nl.veldevel.R.attr#inactiveType}
          attribute's value can be found in the {@link #CircleFlowIndicator} array.

          @attr name nl.veldevel:inactiveType
        */
        public static final int CircleFlowIndicator_inactiveType = 6;
        /**
          <p>This symbol is the offset where the {@link nl.veldevel.R.attr#radius}
          attribute's value can be found in the {@link #CircleFlowIndicator} array.

          @attr name nl.veldevel:radius
        */
        public static final int CircleFlowIndicator_radius = 2;
        /**
          <p>This symbol is the offset where the {@link nl.veldevel.R.attr#snap}
          attribute's value can be found in the {@link #CircleFlowIndicator} array.

          @attr name nl.veldevel:snap
        */
        public static final int CircleFlowIndicator_snap = 8;
        /**
          <p>This symbol is the offset where the {@link nl.veldevel.R.attr#spacing}
          attribute's value can be found in the {@link #CircleFlowIndicator} array.

          @attr name nl.veldevel:spacing
        */
        public static final int CircleFlowIndicator_spacing = 3;
        /** Attributes that can be used with a FixTextView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #FixTextView_typeface nl.veldevel:typeface}</code></td><td></td></tr>
           </table>
           @see #FixTextView_typeface
         */
        public static final int[] FixTextView = {
            0x7f010000
        };
        /**
          <p>This symbol is the offset where the {@link nl.veldevel.R.attr#typeface}
          attribute's value can be found in the {@link #FixTextView} array.

          @attr name nl.veldevel:typeface
        */
        public static final int FixTextView_typeface = 0;
        /** Attributes that can be used with a LoadingImageView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #LoadingImageView_circleCrop nl.veldevel:circleCrop}</code></td><td></td></tr>
           <tr><td><code>{@link #LoadingImageView_imageAspectRatio nl.veldevel:imageAspectRatio}</code></td><td></td></tr>
           <tr><td><code>{@link #LoadingImageView_imageAspectRatioAdjust nl.veldevel:imageAspectRatioAdjust}</code></td><td></td></tr>
           </table>
           @see #LoadingImageView_circleCrop
           @see #LoadingImageView_imageAspectRatio
           @see #LoadingImageView_imageAspectRatioAdjust
         */
        public static final int[] LoadingImageView = {
            0x7f01000d, 0x7f01000e, 0x7f01000f
        };
        /**
          <p>This symbol is the offset where the {@link nl.veldevel.R.attr#circleCrop}
          attribute's value can be found in the {@link #LoadingImageView} array.

          @attr name nl.veldevel:circleCrop
        */
        public static final int LoadingImageView_circleCrop = 2;
        /**
          <p>This symbol is the offset where the {@link nl.veldevel.R.attr#imageAspectRatio}
          attribute's value can be found in the {@link #LoadingImageView} array.

          @attr name nl.veldevel:imageAspectRatio
        */
        public static final int LoadingImageView_imageAspectRatio = 1;
        /**
          <p>This symbol is the offset where the {@link nl.veldevel.R.attr#imageAspectRatioAdjust}
          attribute's value can be found in the {@link #LoadingImageView} array.

          @attr name nl.veldevel:imageAspectRatioAdjust
        */
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        /** Attributes that can be used with a SignInButton.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #SignInButton_buttonSize nl.veldevel:buttonSize}</code></td><td></td></tr>
           <tr><td><code>{@link #SignInButton_colorScheme nl.veldevel:colorScheme}</code></td><td></td></tr>
           <tr><td><code>{@link #SignInButton_scopeUris nl.veldevel:scopeUris}</code></td><td></td></tr>
           </table>
           @see #SignInButton_buttonSize
           @see #SignInButton_colorScheme
           @see #SignInButton_scopeUris
         */
        public static final int[] SignInButton = {
            0x7f010010, 0x7f010011, 0x7f010012
        };
        /**
          <p>This symbol is the offset where the {@link nl.veldevel.R.attr#buttonSize}
          attribute's value can be found in the {@link #SignInButton} array.

          @attr name nl.veldevel:buttonSize
        */
        public static final int SignInButton_buttonSize = 0;
        /**
          <p>This symbol is the offset where the {@link nl.veldevel.R.attr#colorScheme}
          attribute's value can be found in the {@link #SignInButton} array.

          @attr name nl.veldevel:colorScheme
        */
        public static final int SignInButton_colorScheme = 1;
        /**
          <p>This symbol is the offset where the {@link nl.veldevel.R.attr#scopeUris}
          attribute's value can be found in the {@link #SignInButton} array.

          @attr name nl.veldevel:scopeUris
        */
        public static final int SignInButton_scopeUris = 2;
        /** Attributes that can be used with a TitleFlowIndicator.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #TitleFlowIndicator_clipPadding nl.veldevel:clipPadding}</code></td><td></td></tr>
           <tr><td><code>{@link #TitleFlowIndicator_customTypeface nl.veldevel:customTypeface}</code></td><td></td></tr>
           <tr><td><code>{@link #TitleFlowIndicator_footerColor nl.veldevel:footerColor}</code></td><td></td></tr>
           <tr><td><code>{@link #TitleFlowIndicator_footerLineHeight nl.veldevel:footerLineHeight}</code></td><td></td></tr>
           <tr><td><code>{@link #TitleFlowIndicator_footerTriangleHeight nl.veldevel:footerTriangleHeight}</code></td><td></td></tr>
           <tr><td><code>{@link #TitleFlowIndicator_selectedBold nl.veldevel:selectedBold}</code></td><td></td></tr>
           <tr><td><code>{@link #TitleFlowIndicator_selectedColor nl.veldevel:selectedColor}</code></td><td></td></tr>
           <tr><td><code>{@link #TitleFlowIndicator_selectedSize nl.veldevel:selectedSize}</code></td><td></td></tr>
           <tr><td><code>{@link #TitleFlowIndicator_textColor nl.veldevel:textColor}</code></td><td></td></tr>
           <tr><td><code>{@link #TitleFlowIndicator_textSize nl.veldevel:textSize}</code></td><td></td></tr>
           <tr><td><code>{@link #TitleFlowIndicator_titlePadding nl.veldevel:titlePadding}</code></td><td></td></tr>
           </table>
           @see #TitleFlowIndicator_clipPadding
           @see #TitleFlowIndicator_customTypeface
           @see #TitleFlowIndicator_footerColor
           @see #TitleFlowIndicator_footerLineHeight
           @see #TitleFlowIndicator_footerTriangleHeight
           @see #TitleFlowIndicator_selectedBold
           @see #TitleFlowIndicator_selectedColor
           @see #TitleFlowIndicator_selectedSize
           @see #TitleFlowIndicator_textColor
           @see #TitleFlowIndicator_textSize
           @see #TitleFlowIndicator_titlePadding
         */
        public static final int[] TitleFlowIndicator = {
            0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016,
            0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a,
            0x7f01001b, 0x7f01001c, 0x7f01001d
        };
        /**
          <p>This symbol is the offset where the {@link nl.veldevel.R.attr#clipPadding}
          attribute's value can be found in the {@link #TitleFlowIndicator} array.

          @attr name nl.veldevel:clipPadding
        */
        public static final int TitleFlowIndicator_clipPadding = 1;
        /**
          <p>This symbol is the offset where the {@link nl.veldevel.R.attr#customTypeface}
          attribute's value can be found in the {@link #TitleFlowIndicator} array.

          @attr name nl.veldevel:customTypeface
        */
        public static final int TitleFlowIndicator_customTypeface = 10;
        /**
          <p>This symbol is the offset where the {@link nl.veldevel.R.attr#footerColor}
          attribute's value can be found in the {@link #TitleFlowIndicator} array.

          @attr name nl.veldevel:footerColor
        */
        public static final int TitleFlowIndicator_footerColor = 8;
        /**
          <p>This symbol is the offset where the {@link nl.veldevel.R.attr#footerLineHeight}
          attribute's value can be found in the {@link #TitleFlowIndicator} array.

          @attr name nl.veldevel:footerLineHeight
        */
        public static final int TitleFlowIndicator_footerLineHeight = 7;
        /**
          <p>This symbol is the offset where the {@link nl.veldevel.R.attr#footerTriangleHeight}
          attribute's value can be found in the {@link #TitleFlowIndicator} array.

          @attr name nl.veldevel:footerTriangleHeight
        */
        public static final int TitleFlowIndicator_footerTriangleHeight = 9;
        /**
          <p>This symbol is the offset where the {@link nl.veldevel.R.attr#selectedBold}
          attribute's value can be found in the {@link #TitleFlowIndicator} array.

          @attr name nl.veldevel:selectedBold
        */
        public static final int TitleFlowIndicator_selectedBold = 3;
        /**
          <p>This symbol is the offset where the {@link nl.veldevel.R.attr#selectedColor}
          attribute's value can be found in the {@link #TitleFlowIndicator} array.

          @attr name nl.veldevel:selectedColor
        */
        public static final int TitleFlowIndicator_selectedColor = 2;
        /**
          <p>This symbol is the offset where the {@link nl.veldevel.R.attr#selectedSize}
          attribute's value can be found in the {@link #TitleFlowIndicator} array.

          @attr name nl.veldevel:selectedSize
        */
        public static final int TitleFlowIndicator_selectedSize = 4;
        /**
          <p>This symbol is the offset where the {@link nl.veldevel.R.attr#textColor}
          attribute's value can be found in the {@link #TitleFlowIndicator} array.

          @attr name nl.veldevel:textColor
        */
        public static final int TitleFlowIndicator_textColor = 5;
        /**
          <p>This symbol is the offset where the {@link nl.veldevel.R.attr#textSize}
          attribute's value can be found in the {@link #TitleFlowIndicator} array.

          @attr name nl.veldevel:textSize
        */
        public static final int TitleFlowIndicator_textSize = 6;
        /**
          <p>This symbol is the offset where the {@link nl.veldevel.R.attr#titlePadding}
          attribute's value can be found in the {@link #TitleFlowIndicator} array.

          @attr name nl.veldevel:titlePadding
        */
        public static final int TitleFlowIndicator_titlePadding = 0;
        /** Attributes that can be used with a ViewFlow.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #ViewFlow_sidebuffer nl.veldevel:sidebuffer}</code></td><td></td></tr>
           </table>
           @see #ViewFlow_sidebuffer
         */
        public static final int[] ViewFlow = {
            0x7f01001e
        };
        /**
          <p>This symbol is the offset where the {@link nl.veldevel.R.attr#sidebuffer}
          attribute's value can be found in the {@link #ViewFlow} array.

          @attr name nl.veldevel:sidebuffer
        */
        public static final int ViewFlow_sidebuffer = 0;
        /** Attributes that can be used with a com_facebook_friend_picker_fragment.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #com_facebook_friend_picker_fragment_multi_select nl.veldevel:multi_select}</code></td><td></td></tr>
           </table>
           @see #com_facebook_friend_picker_fragment_multi_select
         */
        public static final int[] com_facebook_friend_picker_fragment = {
            0x7f01001f
        };
        /**
          <p>This symbol is the offset where the {@link nl.veldevel.R.attr#multi_select}
          attribute's value can be found in the {@link #com_facebook_friend_picker_fragment} array.

          @attr name nl.veldevel:multi_select
        */
        public static final int com_facebook_friend_picker_fragment_multi_select = 0;
        /** Attributes that can be used with a com_facebook_like_view.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #com_facebook_like_view_auxiliary_view_position nl.veldevel:auxiliary_view_position}</code></td><td></td></tr>
           <tr><td><code>{@link #com_facebook_like_view_foreground_color nl.veldevel:foreground_color}</code></td><td></td></tr>
           <tr><td><code>{@link #com_facebook_like_view_horizontal_alignment nl.veldevel:horizontal_alignment}</code></td><td></td></tr>
           <tr><td><code>{@link #com_facebook_like_view_object_id nl.veldevel:object_id}</code></td><td></td></tr>
           <tr><td><code>{@link #com_facebook_like_view_style nl.veldevel:style}</code></td><td></td></tr>
           </table>
           @see #com_facebook_like_view_auxiliary_view_position
           @see #com_facebook_like_view_foreground_color
           @see #com_facebook_like_view_horizontal_alignment
           @see #com_facebook_like_view_object_id
           @see #com_facebook_like_view_style
         */
        public static final int[] com_facebook_like_view = {
            0x7f010020, 0x7f010021, 0x7f010022, 0x7f010023,
            0x7f010024
        };
        /**
          <p>This symbol is the offset where the {@link nl.veldevel.R.attr#auxiliary_view_position}
          attribute's value can be found in the {@link #com_facebook_like_view} array.

          @attr name nl.veldevel:auxiliary_view_position
        */
        public static final int com_facebook_like_view_auxiliary_view_position = 3;
        /**
          <p>This symbol is the offset where the {@link nl.veldevel.R.attr#foreground_color}
          attribute's value can be found in the {@link #com_facebook_like_view} array.

          @attr name nl.veldevel:foreground_color
        */
        public static final int com_facebook_like_view_foreground_color = 0;
        /**
          <p>This symbol is the offset where the {@link nl.veldevel.R.attr#horizontal_alignment}
          attribute's value can be found in the {@link #com_facebook_like_view} array.

          @attr name nl.veldevel:horizontal_alignment
        */
        public static final int com_facebook_like_view_horizontal_alignment = 4;
        /**
          <p>This symbol is the offset where the {@link nl.veldevel.R.attr#object_id}
          attribute's value can be found in the {@link #com_facebook_like_view} array.

          @attr name nl.veldevel:object_id
        */
        public static final int com_facebook_like_view_object_id = 1;
        /**
          <p>This symbol is the offset where the {@link nl.veldevel.R.attr#style}
          attribute's value can be found in the {@link #com_facebook_like_view} array.

          @attr name nl.veldevel:style
        */
        public static final int com_facebook_like_view_style = 2;
        /** Attributes that can be used with a com_facebook_login_view.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #com_facebook_login_view_confirm_logout nl.veldevel:confirm_logout}</code></td><td></td></tr>
           <tr><td><code>{@link #com_facebook_login_view_fetch_user_info nl.veldevel:fetch_user_info}</code></td><td></td></tr>
           <tr><td><code>{@link #com_facebook_login_view_login_text nl.veldevel:login_text}</code></td><td></td></tr>
           <tr><td><code>{@link #com_facebook_login_view_logout_text nl.veldevel:logout_text}</code></td><td></td></tr>
           </table>
           @see #com_facebook_login_view_confirm_logout
           @see #com_facebook_login_view_fetch_user_info
           @see #com_facebook_login_view_login_text
           @see #com_facebook_login_view_logout_text
         */
        public static final int[] com_facebook_login_view = {
            0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028
        };
        /**
          <p>This symbol is the offset where the {@link nl.veldevel.R.attr#confirm_logout}
          attribute's value can be found in the {@link #com_facebook_login_view} array.

          @attr name nl.veldevel:confirm_logout
        */
        public static final int com_facebook_login_view_confirm_logout = 0;
        /**
          <p>This symbol is the offset where the {@link nl.veldevel.R.attr#fetch_user_info}
          attribute's value can be found in the {@link #com_facebook_login_view} array.

          @attr name nl.veldevel:fetch_user_info
        */
        public static final int com_facebook_login_view_fetch_user_info = 1;
        /**
          <p>This symbol is the offset where the {@link nl.veldevel.R.attr#login_text}
          attribute's value can be found in the {@link #com_facebook_login_view} array.

          @attr name nl.veldevel:login_text
        */
        public static final int com_facebook_login_view_login_text = 2;
        /**
          <p>This symbol is the offset where the {@link nl.veldevel.R.attr#logout_text}
          attribute's value can be found in the {@link #com_facebook_login_view} array.

          @attr name nl.veldevel:logout_text
        */
        public static final int com_facebook_login_view_logout_text = 3;
        /** Attributes that can be used with a com_facebook_picker_fragment.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #com_facebook_picker_fragment_done_button_background nl.veldevel:done_button_background}</code></td><td></td></tr>
           <tr><td><code>{@link #com_facebook_picker_fragment_done_button_text nl.veldevel:done_button_text}</code></td><td></td></tr>
           <tr><td><code>{@link #com_facebook_picker_fragment_extra_fields nl.veldevel:extra_fields}</code></td><td></td></tr>
           <tr><td><code>{@link #com_facebook_picker_fragment_show_pictures nl.veldevel:show_pictures}</code></td><td></td></tr>
           <tr><td><code>{@link #com_facebook_picker_fragment_show_title_bar nl.veldevel:show_title_bar}</code></td><td></td></tr>
           <tr><td><code>{@link #com_facebook_picker_fragment_title_bar_background nl.veldevel:title_bar_background}</code></td><td></td></tr>
           <tr><td><code>{@link #com_facebook_picker_fragment_title_text nl.veldevel:title_text}</code></td><td></td></tr>
           </table>
           @see #com_facebook_picker_fragment_done_button_background
           @see #com_facebook_picker_fragment_done_button_text
           @see #com_facebook_picker_fragment_extra_fields
           @see #com_facebook_picker_fragment_show_pictures
           @see #com_facebook_picker_fragment_show_title_bar
           @see #com_facebook_picker_fragment_title_bar_background
           @see #com_facebook_picker_fragment_title_text
         */
        public static final int[] com_facebook_picker_fragment = {
            0x7f010029, 0x7f01002a, 0x7f01002b, 0x7f01002c,
            0x7f01002d, 0x7f01002e, 0x7f01002f
        };
        /**
          <p>This symbol is the offset where the {@link nl.veldevel.R.attr#done_button_background}
          attribute's value can be found in the {@link #com_facebook_picker_fragment} array.

          @attr name nl.veldevel:done_button_background
        */
        public static final int com_facebook_picker_fragment_done_button_background = 6;
        /**
          <p>This symbol is the offset where the {@link nl.veldevel.R.attr#done_button_text}
          attribute's value can be found in the {@link #com_facebook_picker_fragment} array.

          @attr name nl.veldevel:done_button_text
        */
        public static final int com_facebook_picker_fragment_done_button_text = 4;
        /**
          <p>This symbol is the offset where the {@link nl.veldevel.R.attr#extra_fields}
          attribute's value can be found in the {@link #com_facebook_picker_fragment} array.

          @attr name nl.veldevel:extra_fields
        */
        public static final int com_facebook_picker_fragment_extra_fields = 1;
        /**
          <p>This symbol is the offset where the {@link nl.veldevel.R.attr#show_pictures}
          attribute's value can be found in the {@link #com_facebook_picker_fragment} array.

          @attr name nl.veldevel:show_pictures
        */
        public static final int com_facebook_picker_fragment_show_pictures = 0;
        /**
          <p>This symbol is the offset where the {@link nl.veldevel.R.attr#show_title_bar}
          attribute's value can be found in the {@link #com_facebook_picker_fragment} array.

          @attr name nl.veldevel:show_title_bar
        */
        public static final int com_facebook_picker_fragment_show_title_bar = 2;
        /**
          <p>This symbol is the offset where the {@link nl.veldevel.R.attr#title_bar_background}
          attribute's value can be found in the {@link #com_facebook_picker_fragment} array.

          @attr name nl.veldevel:title_bar_background
        */
        public static final int com_facebook_picker_fragment_title_bar_background = 5;
        /**
          <p>This symbol is the offset where the {@link nl.veldevel.R.attr#title_text}
          attribute's value can be found in the {@link #com_facebook_picker_fragment} array.

          @attr name nl.veldevel:title_text
        */
        public static final int com_facebook_picker_fragment_title_text = 3;
        /** Attributes that can be used with a com_facebook_place_picker_fragment.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #com_facebook_place_picker_fragment_radius_in_meters nl.veldevel:radius_in_meters}</code></td><td></td></tr>
           <tr><td><code>{@link #com_facebook_place_picker_fragment_results_limit nl.veldevel:results_limit}</code></td><td></td></tr>
           <tr><td><code>{@link #com_facebook_place_picker_fragment_search_text nl.veldevel:search_text}</code></td><td></td></tr>
           <tr><td><code>{@link #com_facebook_place_picker_fragment_show_search_box nl.veldevel:show_search_box}</code></td><td></td></tr>
           </table>
           @see #com_facebook_place_picker_fragment_radius_in_meters
           @see #com_facebook_place_picker_fragment_results_limit
           @see #com_facebook_place_picker_fragment_search_text
           @see #com_facebook_place_picker_fragment_show_search_box
         */
        public static final int[] com_facebook_place_picker_fragment = {
            0x7f010030, 0x7f010031, 0x7f010032, 0x7f010033
        };
        /**
          <p>This symbol is the offset where the {@link nl.veldevel.R.attr#radius_in_meters}
          attribute's value can be found in the {@link #com_facebook_place_picker_fragment} array.

          @attr name nl.veldevel:radius_in_meters
        */
        public static final int com_facebook_place_picker_fragment_radius_in_meters = 0;
        /**
          <p>This symbol is the offset where the {@link nl.veldevel.R.attr#results_limit}
          attribute's value can be found in the {@link #com_facebook_place_picker_fragment} array.

          @attr name nl.veldevel:results_limit
        */
        public static final int com_facebook_place_picker_fragment_results_limit = 1;
        /**
          <p>This symbol is the offset where the {@link nl.veldevel.R.attr#search_text}
          attribute's value can be found in the {@link #com_facebook_place_picker_fragment} array.

          @attr name nl.veldevel:search_text
        */
        public static final int com_facebook_place_picker_fragment_search_text = 2;
        /**
          <p>This symbol is the offset where the {@link nl.veldevel.R.attr#show_search_box}
          attribute's value can be found in the {@link #com_facebook_place_picker_fragment} array.

          @attr name nl.veldevel:show_search_box
        */
        public static final int com_facebook_place_picker_fragment_show_search_box = 3;
        /** Attributes that can be used with a com_facebook_profile_picture_view.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #com_facebook_profile_picture_view_is_cropped nl.veldevel:is_cropped}</code></td><td></td></tr>
           <tr><td><code>{@link #com_facebook_profile_picture_view_preset_size nl.veldevel:preset_size}</code></td><td></td></tr>
           </table>
           @see #com_facebook_profile_picture_view_is_cropped
           @see #com_facebook_profile_picture_view_preset_size
         */
        public static final int[] com_facebook_profile_picture_view = {
            0x7f010034, 0x7f010035
        };
        /**
          <p>This symbol is the offset where the {@link nl.veldevel.R.attr#is_cropped}
          attribute's value can be found in the {@link #com_facebook_profile_picture_view} array.

          @attr name nl.veldevel:is_cropped
        */
        public static final int com_facebook_profile_picture_view_is_cropped = 1;
        /**
          <p>This symbol is the offset where the {@link nl.veldevel.R.attr#preset_size}
          attribute's value can be found in the {@link #com_facebook_profile_picture_view} array.

          @attr name nl.veldevel:preset_size
        */
        public static final int com_facebook_profile_picture_view_preset_size = 0;
    }
    public static final class xml {
        public static final int tracker=0x7f050000;
    }
}

package com.torveto.androidclient;

public final class R {

    private R() {}

    public static final class anim {
        private anim() {}

        public static int slide_in_up_animal = 2130772012;

        public static int slide_out_down_animal = 2130772013;
        public static int umcsdk_anim_loading = 2130772014;
        public static int umcsdk_anim_shake = 2130772015;
        public static int umcsdk_anim_shake_interpolator = 2130772016;
    }

    public static final class attr {
        private attr() {}

        public static int main_title = 2130903830;
    }

    public static final class color {
        private color() {}

        public static int black = 2131034152;

        public static int bottom_nav_icon_color = 2131034153;

        public static int bottom_nav_text_color = 2131034154;

        public static int call_bg_color = 2131034163;

        public static int ic_launcher_background = 2131034220;

        public static int primary = 2131035052;

        public static int red = 2131035061;

        public static int text_bg_color = 2131035074;

        public static int text_select_color = 2131035075;

        public static int text_unselect_color = 2131035076;

        public static int white = 2131035088;
    }

    public static final class drawable {
        private drawable() {}

        public static int add_file_hint = 2131165308;

        public static int background_mine = 2131165311;

        public static int bg_call = 2131165312;

        public static int bg_checkbox = 2131165313;
        public static int bg_contact = 2131165314;

        public static int bg_contact_detail = 2131165315;
        public static int bg_e5e5e5_circle = 2131165316;

        public static int bg_ebebed_r4 = 2131165317;

        public static int bg_eeeeef_r4 = 2131165318;

        public static int bg_f1f1f1_r99 = 2131165319;

        public static int bg_f2f2f6_r2 = 2131165320;

        public static int bg_index_overlay = 2131165321;

        public static int bg_mine = 2131165322;

        public static int bg_qr = 2131165323;
        public static int bg_qrcode = 2131165324;

        public static int bg_rectangle_top_r15 = 2131165325;
        public static int bg_tab_top = 2131165326;

        public static int bg_white_r16 = 2131165327;
        public static int bg_white_r8 = 2131165328;

        public static int bg_white_rt8 = 2131165329;

        public static int border_rounded_background = 2131165330;

        public static int button_dark_blue = 2131165339;
        public static int button_light_blue = 2131165340;

        public static int call_button_rounded_corner = 2131165341;

        public static int head_default = 2131165352;
        public static int ic_add_add = 2131165353;

        public static int ic_add_address = 2131165354;

        public static int ic_add_company = 2131165355;

        public static int ic_add_customer_name = 2131165356;

        public static int ic_add_default = 2131165357;

        public static int ic_add_delete = 2131165358;

        public static int ic_add_email = 2131165359;

        public static int ic_add_exist = 2131165360;
        public static int ic_add_import = 2131165361;

        public static int ic_add_local = 2131165362;

        public static int ic_add_name = 2131165363;
        public static int ic_add_new = 2131165364;

        public static int ic_add_phone = 2131165365;
        public static int ic_add_remark = 2131165366;

        public static int ic_add_scan = 2131165367;
        public static int ic_arrow_down = 2131165369;
        public static int ic_call = 2131165370;
        public static int ic_call1 = 2131165371;
        public static int ic_call_detail = 2131165378;
        public static int ic_call_icon = 2131165379;

        public static int ic_call_inbound = 2131165380;
        public static int ic_call_missed = 2131165381;

        public static int ic_call_outbound = 2131165382;

        public static int ic_call_s = 2131165383;

        public static int ic_call_tag1 = 2131165384;

        public static int ic_call_tag2 = 2131165385;

        public static int ic_call_tag3 = 2131165386;

        public static int ic_card_edit = 2131165387;

        public static int ic_change = 2131165388;

        public static int ic_checkbox_checked = 2131165389;

        public static int ic_checkbox_unchecked = 2131165390;

        public static int ic_collapse = 2131165393;
        public static int ic_contact = 2131165394;

        public static int ic_contact_add = 2131165395;

        public static int ic_contact_s = 2131165396;

        public static int ic_department = 2131165397;

        public static int ic_department_1 = 2131165398;
        public static int ic_department_2 = 2131165399;

        public static int ic_dial_delete = 2131165400;
        public static int ic_dial_finish = 2131165401;
        public static int ic_edit = 2131165402;

        public static int ic_error = 2131165403;
        public static int ic_expand = 2131165404;

        public static int ic_head_default = 2131165407;

        public static int ic_image = 2131165408;
        public static int ic_import_add = 2131165409;

        public static int ic_import_delete = 2131165410;
        public static int ic_import_verify = 2131165411;

        public static int ic_info = 2131165412;

        public static int ic_launcher_background = 2131165414;
        public static int ic_launcher_foreground = 2131165415;
        public static int ic_launcher_icon = 2131165416;

        public static int ic_level = 2131165417;

        public static int ic_list_call = 2131165418;

        public static int ic_loading = 2131165419;

        public static int ic_local = 2131165420;
        public static int ic_make_call = 2131165424;
        public static int ic_mine = 2131165425;
        public static int ic_mine_about = 2131165426;
        public static int ic_mine_help = 2131165427;

        public static int ic_mine_name_tag = 2131165428;

        public static int ic_mine_s = 2131165429;

        public static int ic_mine_setting = 2131165430;

        public static int ic_more = 2131165431;
        public static int ic_name_card = 2131165437;

        public static int ic_no_data = 2131165438;

        public static int ic_qr_save = 2131165439;

        public static int ic_qr_set_email = 2131165440;

        public static int ic_qr_wechat = 2131165441;
        public static int ic_qrcode = 2131165442;
        public static int ic_record = 2131165443;
        public static int ic_record_voice = 2131165444;
        public static int ic_search = 2131165445;
        public static int ic_sms = 2131165447;
        public static int ic_status_busy = 2131165448;
        public static int ic_status_working = 2131165449;
        public static int ic_tag = 2131165450;
        public static int ic_user_edit = 2131165451;
        public static int ic_voice_pause = 2131165452;
        public static int ic_voice_play = 2131165453;
        public static int ic_voice_tag = 2131165454;

        public static int ic_warning = 2131165455;

        public static int icon_call = 2131165457;

        public static int icon_voice = 2131165458;

        public static int icon_voice_checked = 2131165459;
        public static int image_holder = 2131165460;

        public static int iv_dial = 2131165461;

        public static int laser = 2131165462;

        public static int launcher_top = 2131165463;

        public static int login_bg = 2131165464;

        public static int login_button_rounde_ground = 2131165465;

        public static int login_rounded_background = 2131165466;

        public static int login_rounded_input_background = 2131165467;
        public static int logo_black = 2131165468;

        public static int rounded_edittext = 2131165547;

        public static int seekbar_progress = 2131165548;

        public static int seekbar_thumb = 2131165549;

        public static int splash = 2131165550;

        public static int text_rounded_corner = 2131165552;

        public static int text_rounded_new_message = 2131165553;

        public static int text_select_rounded_corner = 2131165554;
        public static int umcsdk_check_image = 2131165557;

        public static int umcsdk_exception_bg = 2131165559;

        public static int umcsdk_exception_icon = 2131165560;

        public static int umcsdk_get_smscode_btn_bg = 2131165561;

        public static int umcsdk_load_complete_w = 2131165562;
        public static int umcsdk_load_dot_white = 2131165563;

        public static int umcsdk_login_btn_bg = 2131165565;

        public static int umcsdk_login_btn_normal = 2131165566;
        public static int umcsdk_login_btn_press = 2131165567;

        public static int umcsdk_login_btn_unable = 2131165568;
        public static int umcsdk_mobile_logo = 2131165569;
        public static int umcsdk_return_bg = 2131165570;

        public static int umcsdk_shape_input = 2131165571;

        public static int umcsdk_sms_normal = 2131165572;
        public static int umcsdk_sms_press = 2131165573;
        public static int umcsdk_sms_unable = 2131165574;
        public static int umcsdk_toast_bg = 2131165575;
        public static int umcsdk_uncheck_image = 2131165576;

        public static int white_rounded_background = 2131165578;
        public static int white_text_rounded_background = 2131165579;
    }

    public static final class id {
        private id() {}

        public static int CompInput = 2131230728;

        public static int ORGIDInput = 2131230735;

        public static int UICIDInput = 2131230745;

        public static int agreeOneKeyCheckbox = 2131230805;

        public static int arrowIcon = 2131230817;

        public static int bottom_navigation = 2131230836;
        public static int btnCancel = 2131230841;
        public static int btnConfirm = 2131230842;
        public static int btn_add = 2131230843;
        public static int btn_add_exist = 2131230844;
        public static int btn_album = 2131230845;
        public static int btn_call = 2131230846;
        public static int btn_confirm = 2131230847;
        public static int btn_delete_input = 2131230848;
        public static int btn_edit = 2131230849;
        public static int btn_get_code = 2131230850;
        public static int btn_name_card = 2131230851;
        public static int btn_new = 2131230852;
        public static int btn_open = 2131230853;
        public static int btn_other = 2131230854;
        public static int btn_save_image = 2131230855;
        public static int btn_set_email = 2131230856;
        public static int btn_share_wechat = 2131230857;
        public static int btn_status = 2131230858;
        public static int btn_verify = 2131230859;

        public static int button_empty = 2131230862;

        public static int button_emptylist = 2131230863;

        public static int button_search = 2131230864;

        public static int button_text = 2131230865;

        public static int cancelButton = 2131230867;

        public static int chk_agree = 2131230881;

        public static int cl = 2131230884;

        public static int cl_user = 2131230885;
        public static int comp_icon = 2131230894;

        public static int compemail1Input = 2131230896;

        public static int compemail2Input = 2131230897;

        public static int compemail3Input = 2131230898;
        public static int compnameInput = 2131230899;
        public static int comptel1Input = 2131230903;

        public static int comptel2Input = 2131230904;

        public static int comptel3Input = 2131230905;

        public static int comptel4Input = 2131230906;
        public static int comptitleInput = 2131230907;

        public static int confirmButton = 2131230908;
        public static int container = 2131230912;
        public static int dateText = 2131230926;
        public static int descInput = 2131230934;
        public static int emailEditText = 2131230967;

        public static int emailTypeTextView = 2131230968;
        public static int et_code = 2131230976;
        public static int et_name = 2131230978;
        public static int et_phone = 2131230979;
        public static int et_search = 2131230980;
        public static int et_text = 2131230981;
        public static int et_value = 2131230982;

        public static int fl = 2131231000;
        public static int group_number = 2131231016;
        public static int id_callimage = 2131231031;
        public static int id_calltype = 2131231032;
        public static int id_cell1 = 2131231033;

        public static int id_cell2 = 2131231034;

        public static int id_cell3 = 2131231035;

        public static int id_cell4 = 2131231036;

        public static int id_cell5 = 2131231037;
        public static int id_info = 2131231038;
        public static int id_logoimage = 2131231039;
        public static int id_name = 2131231040;
        public static int id_time = 2131231041;

        public static int index_bar = 2131231049;
        public static int iv = 2131231057;
        public static int iv_avatar = 2131231059;
        public static int iv_back = 2131231060;

        public static int iv_bg = 2131231061;
        public static int iv_call = 2131231062;
        public static int iv_call_outbound = 2131231063;
        public static int iv_call_type = 2131231064;
        public static int iv_change = 2131231065;
        public static int iv_dial = 2131231066;
        public static int iv_edit = 2131231067;
        public static int iv_expand_state = 2131231068;

        public static int iv_head = 2131231069;

        public static int iv_head_head = 2131231070;

        public static int iv_head_view = 2131231071;
        public static int iv_import_file = 2131231073;
        public static int iv_info = 2131231074;
        public static int iv_laser = 2131231075;
        public static int iv_make_call = 2131231076;

        public static int iv_more = 2131231077;

        public static int iv_name = 2131231078;
        public static int iv_play = 2131231079;
        public static int iv_profile_image = 2131231080;
        public static int iv_qr_code = 2131231081;
        public static int iv_record = 2131231082;
        public static int iv_search = 2131231083;
        public static int iv_source = 2131231084;

        public static int iv_voice_mail = 2131231085;
        public static int ll = 2131231099;

        public static int ll_about = 2131231100;
        public static int ll_call_type = 2131231101;
        public static int ll_card = 2131231102;
        public static int ll_content = 2131231103;

        public static int ll_department = 2131231104;
        public static int ll_dev = 2131231105;
        public static int ll_error = 2131231106;
        public static int ll_extens = 2131231107;
        public static int ll_feedback = 2131231108;
        public static int ll_head = 2131231109;

        public static int ll_help = 2131231110;
        public static int ll_import = 2131231111;

        public static int ll_introduce = 2131231112;
        public static int ll_local = 2131231113;
        public static int ll_logout = 2131231114;
        public static int ll_name = 2131231115;
        public static int ll_new = 2131231116;
        public static int ll_other = 2131231117;

        public static int ll_others = 2131231118;

        public static int ll_personal_collect = 2131231119;
        public static int ll_phones = 2131231120;
        public static int ll_privacy = 2131231121;
        public static int ll_privacy_brief = 2131231122;
        public static int ll_scan = 2131231123;
        public static int ll_setting = 2131231124;
        public static int ll_tag = 2131231125;
        public static int ll_update = 2131231126;
        public static int ll_user_agreement = 2131231127;

        public static int ll_user_info = 2131231128;
        public static int loginButton = 2131231137;
        public static int loginotherButton = 2131231138;
        public static int mc = 2131231165;
        public static int mc_cancel = 2131231166;

        public static int messageInput = 2131231168;
        public static int nameInput = 2131231202;

        public static int nav_contact = 2131231203;
        public static int nav_mine = 2131231204;
        public static int nav_phone = 2131231205;
        public static int notificationBadge = 2131231226;
        public static int phoneNumberEditText = 2131231270;

        public static int phoneTypeTextView = 2131231271;
        public static int phonetimeView = 2131231272;

        public static int previewText = 2131231284;
        public static int previewView = 2131231285;
        public static int progressBar1 = 2131231286;
        public static int rb_all = 2131231291;
        public static int rb_unbound = 2131231292;
        public static int recyclerView = 2131231294;
        public static int refreshLayout = 2131231295;
        public static int refresh_view = 2131231296;
        public static int returnId = 2131231299;
        public static int rg_tab = 2131231301;
        public static int rv_contact = 2131231308;

        public static int rv_group_list = 2131231309;
        public static int rv_infos = 2131231310;

        public static int rv_list = 2131231311;

        public static int rv_numbers = 2131231312;

        public static int rv_phones = 2131231313;
        public static int rv_user_list = 2131231314;

        public static int scroll_view = 2131231324;
        public static int seekbar = 2131231336;
        public static int selectemailtype1 = 2131231339;
        public static int selecttype1 = 2131231341;
        public static int selecttype2 = 2131231342;

        public static int sv = 2131231389;
        public static int tab = 2131231390;
        public static int text_show = 2131231418;
        public static int title = 2131231426;
        public static int titleText = 2131231428;
        public static int toolbar = 2131231431;
        public static int topbar = 2131231435;
        public static int tvContent = 2131231448;
        public static int tvTitle = 2131231449;
        public static int tv_1 = 2131231450;
        public static int tv_account = 2131231451;
        public static int tv_account_number = 2131231452;
        public static int tv_area = 2131231453;
        public static int tv_c_name = 2131231454;
        public static int tv_call_type = 2131231455;
        public static int tv_company = 2131231457;
        public static int tv_contact = 2131231459;
        public static int tv_duration = 2131231461;

        public static int tv_end = 2131231462;

        public static int tv_error_info = 2131231463;
        public static int tv_exten = 2131231464;
        public static int tv_group_name = 2131231465;
        public static int tv_head_name = 2131231466;
        public static int tv_index_overlay = 2131231467;
        public static int tv_info = 2131231468;
        public static int tv_key = 2131231469;

        public static int tv_letters = 2131231470;

        public static int tv_name = 2131231471;

        public static int tv_number = 2131231472;
        public static int tv_org_id = 2131231473;
        public static int tv_phone = 2131231475;

        public static int tv_phone_type = 2131231476;
        public static int tv_position = 2131231477;
        public static int tv_privacy = 2131231478;
        public static int tv_start = 2131231481;
        public static int tv_time = 2131231483;
        public static int tv_title = 2131231484;
        public static int tv_type = 2131231485;
        public static int tv_uic_id = 2131231486;
        public static int tv_user_agreement = 2131231487;
        public static int tv_user_name = 2131231488;
        public static int tv_value = 2131231489;
        public static int tv_version = 2131231490;

        public static int v = 2131231500;
        public static int v_bg = 2131231501;
        public static int video_view_throttle_first_id = 2131231503;
        public static int viewfinderView = 2131231511;
        public static int vp = 2131231514;
        public static int warningText = 2131231516;

        public static int webView = 2131231517;
    }

    public static final class layout {
        private layout() {}

        public static int activity_add_contact = 2131427373;

        public static int activity_add_contact_list = 2131427374;

        public static int activity_batch_add_contact = 2131427375;

        public static int activity_call = 2131427376;
        public static int activity_contact_add = 2131427377;
        public static int activity_contact_group_list = 2131427378;
        public static int activity_contact_user_detail = 2131427379;
        public static int activity_edit_user = 2131427380;
        public static int activity_help = 2131427381;
        public static int activity_inner_user_detail = 2131427382;

        public static int activity_login = 2131427383;
        public static int activity_main = 2131427384;
        public static int activity_myqr = 2131427385;
        public static int activity_protocol = 2131427386;
        public static int activity_record_voice = 2131427387;
        public static int activity_scan = 2131427388;

        public static int activity_select_outer_user = 2131427389;
        public static int activity_setting = 2131427390;
        public static int activity_webview = 2131427391;

        public static int addcontact_activity_back = 2131427392;

        public static int addcontact_email_item = 2131427393;
        public static int addcontact_phone_item = 2131427394;
        public static int contact_item = 2131427397;

        public static int dialog_bottom_list = 2131427414;

        public static int dialog_common = 2131427415;

        public static int editgroup_activity = 2131427416;

        public static int fragment_contact = 2131427417;
        public static int fragment_contact_detail_record = 2131427418;
        public static int fragment_contact_inner = 2131427419;
        public static int fragment_contact_local = 2131427420;

        public static int fragment_contact_outer = 2131427421;
        public static int fragment_contact_user_info = 2131427422;

        public static int fragment_inner_user_info = 2131427423;
        public static int fragment_min2e = 2131427424;
        public static int fragment_mine = 2131427425;
        public static int fragment_phone = 2131427426;

        public static int group_item = 2131427427;

        public static int head_contact_inner = 2131427428;
        public static int head_contact_outer = 2131427429;

        public static int item_add_customer = 2131427432;
        public static int item_call = 2131427433;
        public static int item_call_record = 2131427434;

        public static int item_contact = 2131427435;
        public static int item_contact_detail_info = 2131427436;

        public static int item_contact_search = 2131427437;
        public static int item_contact_user_info_phone = 2131427438;
        public static int item_group_list = 2131427439;
        public static int item_inner_user_info = 2131427440;
        public static int item_text = 2131427441;

        public static int item_user_call_record = 2131427442;

        public static int layout_clause = 2131427443;
        public static int layout_empty = 2131427444;
        public static int layout_one_key = 2131427445;

        public static int loading_alert = 2131427446;

        public static int message_detail_left_text_item = 2131427468;
        public static int message_detail_right_text_item = 2131427469;

        public static int message_detail_time_item = 2131427470;
        public static int message_fragment = 2131427471;
        public static int message_item = 2131427472;
        public static int message_notif_item = 2131427473;
        public static int messagedetail_activity = 2131427474;

        public static int phone_item = 2131427515;
        public static int text_item = 2131427523;
        public static int title_layout = 2131427524;

        public static int view_head = 2131427526;
        public static int view_topbar = 2131427527;
    }

    public static final class menu {
        private menu() {}

        public static int bottom_nav_menu = 2131558400;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int about_icon = 2131623936;

        public static int addcontact_comp_icon = 2131623937;

        public static int addcontact_desc_icon = 2131623938;

        public static int addcontact_file_icon = 2131623939;

        public static int addcontact_file_info_image = 2131623940;
        public static int addcontact_phone_icon = 2131623941;

        public static int addcontact_select_icon = 2131623942;

        public static int addcontact_user_icon = 2131623943;
        public static int avatar_def_image = 2131623944;
        public static int call_reject_type = 2131623945;
        public static int call_select_type = 2131623946;
        public static int calltype = 2131623947;
        public static int card_bg = 2131623948;
        public static int caretright_r = 2131623949;
        public static int com_icon = 2131623950;
        public static int contact_nav_icon_select = 2131623951;

        public static int edit_icon_image = 2131623952;
        public static int go_back = 2131623953;

        public static int greyheadimage = 2131623954;

        public static int help_icon = 2131623955;

        public static int ic_addcontact_file_icon = 2131623956;
        public static int ic_addcontact_phone_icon = 2131623957;
        public static int ic_addcontact_qr_icon = 2131623958;
        public static int ic_call_image = 2131623959;
        public static int ic_contact_add = 2131623960;

        public static int ic_contact_def = 2131623961;

        public static int ic_contact_group = 2131623962;
        public static int ic_contact_local = 2131623963;
        public static int ic_contact_tag = 2131623964;
        public static int ic_desc_down = 2131623965;
        public static int ic_desc_up = 2131623966;
        public static int ic_emoji = 2131623967;
        public static int ic_file_check = 2131623968;
        public static int ic_file_clear = 2131623969;
        public static int ic_launcher = 2131623970;
        public static int ic_launcher_foreground = 2131623971;
        public static int ic_launcher_icon = 2131623972;
        public static int ic_launcher_round = 2131623973;
        public static int ic_message = 2131623974;
        public static int ic_phone = 2131623975;
        public static int ic_search = 2131623976;

        public static int login_bg = 2131623977;
        public static int login_warning = 2131623978;

        public static int makecall = 2131623979;

        public static int makecall_call = 2131623980;

        public static int makecall_close = 2131623981;

        public static int makecall_delete = 2131623982;
        public static int makecallimage = 2131623983;

        public static int message_nav_icon_select = 2131623984;

        public static int message_notfi_icon = 2131623985;

        public static int mine_bg = 2131623986;
        public static int mine_nav_icon_select = 2131623987;

        public static int myqr_avatar_demo = 2131623988;
        public static int myqr_bg = 2131623989;
        public static int myqr_download = 2131623990;
        public static int myqr_email_card = 2131623991;
        public static int myqr_more = 2131623992;
        public static int myqr_qr_background = 2131623993;
        public static int myqr_qr_demo = 2131623994;
        public static int myqr_userinfo_edit = 2131623995;
        public static int myqr_wechat = 2131623996;
        public static int phone_nav_icon_select = 2131623997;

        public static int qr_icon_image = 2131623998;
        public static int set_icon = 2131623999;
        public static int usercard_icon_image = 2131624000;
    }

    public static final class string {
        private string() {}

        public static int app_name = 2131820572;

        public static int inter_text = 2131820609;

        public static int out_text = 2131820786;

        public static int search_hint = 2131820801;
        public static int tab_nav_contact = 2131820833;

        public static int tab_nav_message = 2131820834;

        public static int tab_nav_mine = 2131820835;

        public static int tab_nav_phone = 2131820836;
    }

    public static final class style {
        private style() {}

        public static int SplashTheme = 2131886536;
        public static int Theme_App_Starting = 2131886687;

        public static int Theme_TorveTo = 2131886796;

        public static int circleImageStyle = 2131887331;

        public static int circleImageStyleWhiteStroke = 2131887332;

        public static int fullscreenDialog = 2131887333;

        public static int no_elevation_button = 2131887334;

        public static int roundedCornerImageStyle10 = 2131887335;

        public static int roundedCornerImageStyle12 = 2131887336;

        public static int roundedCornerImageStyle2 = 2131887337;

        public static int roundedCornerImageStyle20 = 2131887338;

        public static int roundedCornerImageStyle3 = 2131887339;

        public static int roundedCornerImageStyle4 = 2131887340;

        public static int roundedCornerImageStyle5 = 2131887341;

        public static int roundedCornerImageStyle6 = 2131887342;

        public static int roundedCornerImageStyle8 = 2131887343;

        public static int roundedCornerImageStyle8Stroke = 2131887344;
    }

    public static final class styleable {
        public static int[] TopBar = { 2130903830 };
        public static int TopBar_main_title;

        private styleable() {}
    }

    public static final class xml {
        private xml() {}

        public static int backup_rules = 2132017152;

        public static int data_extraction_rules = 2132017153;
        public static int file_paths = 2132017154;
        public static int network_security_config = 2132017159;
    }
}

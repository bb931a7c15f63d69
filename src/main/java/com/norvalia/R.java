package com.norvalia;

public final class R {
	private R() {
	}

	public static final class anim {
		public static int alpha = 2130771980;
		public static int blink = 2130771983;
		public static int grow_from_bottom = 2130772001;
		public static int grow_from_top = 2130772002;
		public static int pop_win_content_fade_in = 2130772037;
		public static int pop_win_content_fade_out = 2130772038;
		public static int pull_in_left = 2130772039;
		public static int pull_in_right = 2130772040;
		public static int push_out_left = 2130772041;
		public static int push_out_right = 2130772042;
		public static int slide_in_from_bottom = 2130772046;
		public static int slide_in_from_top = 2130772047;
		public static int slide_out_to_bottom = 2130772048;
		public static int slide_out_to_top = 2130772049;
		public static int slide_up_dialog = 2130772050;
		public static int textanimation = 2130772051;
		public static int translate = 2130772052;

		private anim() {
		}
	}

	public static final class array {
		public static int RDservicePackageMT = 2130903051;
		public static int RDserviceTypeMT = 2130903054;
		public static int kyctypeid = 2130903062;
		public static int kyctypeoption = 2130903063;

		private array() {
		}
	}

	public static final class attr {
		public static int completionHighlightColor = 2130968897;
		public static int completionIgnoreCase = 2130968898;
		public static int completionTextColor = 2130968899;
		public static int completionTextSize = 2130968900;
		public static int icvp_center_page_scale_offset = 2130969217;
		public static int icvp_interpolator = 2130969218;
		public static int icvp_max_page_scale = 2130969219;
		public static int icvp_medium_scaled = 2130969220;
		public static int icvp_min_page_scale = 2130969221;
		public static int icvp_min_page_scale_offset = 2130969222;
		public static int icvp_page_duration = 2130969223;
		public static int icvp_scroll_duration = 2130969224;

		private attr() {
		}
	}

	public static final class color {
		public static int background_tab_pressed = 2131099683;
		public static int bg_all = 2131099686;
		public static int bg_login = 2131099687;
		public static int bkg_card = 2131099688;
		public static int black = 2131099689;
		public static int blue = 2131099692;
		public static int btn_text = 2131099707;
		public static int btn_text_shadow = 2131099708;
		public static int chat_company_reply_background_color = 2131099717;
		public static int chat_user_reply_background_color = 2131099718;
		public static int colorAccent = 2131099719;
		public static int colorBg = 2131099720;
		public static int colorDeviderSendMoney = 2131099724;
		public static int colorDialogText = 2131099725;
		public static int colorPrimary = 2131099727;
		public static int colorPrimaryDark = 2131099728;
		public static int colorSecondaryIcons = 2131099729;
		public static int colorVerifyTextBottom = 2131099731;
		public static int colorVerifylineview = 2131099732;
		public static int cyan = 2131099744;
		public static int dialogErrorBackgroundColor = 2131099789;
		public static int dialogInfoBackgroundColor = 2131099790;
		public static int dialogNoticeBackgroundColor = 2131099791;
		public static int dialogProgressBackgroundColor = 2131099792;
		public static int dialogSuccessBackgroundColor = 2131099793;
		public static int dialogWarningBackgroundColor = 2131099794;
		public static int dialog_top_color = 2131099795;
		public static int fall = 2131099802;
		public static int gray = 2131099813;
		public static int gray_bg = 2131099814;
		public static int gray_border = 2131099815;
		public static int gray_txt = 2131099816;
		public static int green = 2131099817;
		public static int greyed_out = 2131099828;
		public static int heading_text = 2131099830;
		public static int iconCardBg = 2131099839;
		public static int input_login = 2131099840;
		public static int light_blue = 2131099842;
		public static int light_cyan = 2131099843;
		public static int light_green = 2131099844;
		public static int light_magenta = 2131099846;
		public static int light_red = 2131099847;
		public static int light_yellow = 2131099848;
		public static int lightgray = 2131099849;
		public static int lightgray02 = 2131099850;
		public static int magenta = 2131100286;
		public static int orange = 2131100509;
		public static int red = 2131100561;
		public static int ripple = 2131100564;
		public static int sky_blue = 2131100573;
		public static int spring = 2131100575;
		public static int statusBarColor = 2131100576;
		public static int summer = 2131100577;
		public static int textview_all = 2131100584;
		public static int today = 2131100587;
		public static int transparent = 2131100591;
		public static int white = 2131100607;
		public static int winter = 2131100610;
		public static int yellow = 2131100611;

		private color() {
		}
	}

	public static final class dimen {
		public static int activity_horizontal_margin = 2131165949;
		public static int activity_vertical_margin = 2131165951;
		public static int app_bar_height = 2131165952;
		public static int big_margin = 2131165959;
		public static int big_margin_dialog = 2131165960;
		public static int big_margin_login = 2131165961;
		public static int btn_text = 2131165972;
		public static int btn_text_size = 2131165973;
		public static int card_item_textview = 2131165975;
		public static int cb_fourteen = 2131165988;
		public static int claim_share_button_height = 2131165989;
		public static int default_textSize = 2131166000;
		public static int dp12 = 2131166054;
		public static int dp35 = 2131166066;
		public static int drawer_layout_width = 2131166082;
		public static int edit_text_size = 2131166083;
		public static int expanded_toolbar_title_margin_start = 2131166086;
		public static int fab_margin = 2131166087;
		public static int gift_name_margin_bottom = 2131166094;
		public static int gift_name_margin_top = 2131166095;
		public static int header_height = 2131166096;
		public static int header_text = 2131166097;
		public static int image_height_slot = 2131166105;
		public static int input_address_height = 2131166106;
		public static int input_dialog_margin = 2131166107;
		public static int input_text = 2131166108;
		public static int ld_side_cb_margin = 2131166112;
		public static int ld_side_margin = 2131166113;
		public static int margin_start = 2131166506;
		public static int margintop_space = 2131166507;
		public static int max_width = 2131166545;
		public static int menu_item = 2131166546;
		public static int message_spin_font = 2131166547;
		public static int mid_margin = 2131166548;
		public static int mid_margin_dialog = 2131166549;
		public static int min_width = 2131166550;
		public static int nav_header_height = 2131166749;
		public static int nav_header_vertical_spacing = 2131166750;
		public static int navheader_width = 2131166751;
		public static int navigation_drawer_width = 2131166752;
		public static int navigation_header_text_size = 2131166753;
		public static int next_btn_height = 2131166754;
		public static int next_btn_txt_size = 2131166755;
		public static int no_account_text = 2131166756;
		public static int offer_desc_text = 2131166772;
		public static int offer_devide = 2131166773;
		public static int offer_list_bigimage = 2131166774;
		public static int offer_list_image = 2131166775;
		public static int padding_small = 2131166776;
		public static int recyclerview_margintop = 2131166819;
		public static int report_marginleft = 2131166820;
		public static int report_marginleft_big = 2131166821;
		public static int report_marginleft_medium = 2131166822;
		public static int report_marginleft_verybig = 2131166823;
		public static int report_textview_size = 2131166824;
		public static int report_textview_size_big = 2131166825;
		public static int reports_padding = 2131166826;
		public static int seekbar_image_height = 2131166827;
		public static int seekbar_width = 2131166828;
		public static int seekbar_width_invisible = 2131166829;
		public static int slod_machine_height = 2131166831;
		public static int small_margin = 2131166832;
		public static int small_margin_dialog = 2131166833;
		public static int small_margin_login = 2131166834;
		public static int small_textview_size = 2131166835;
		public static int spin_image_height = 2131166847;
		public static int spin_image_width = 2131166848;
		public static int spin_text_right_margin = 2131166849;
		public static int spin_welcome_margin = 2131166850;
		public static int tab_padding = 2131166852;
		public static int textview_size = 2131166860;
		public static int third_wheel_right_margin = 2131166861;
		public static int thirtysix = 2131166862;
		public static int txt_amount = 2131166873;
		public static int txt_profile_width_success = 2131166874;
		public static int txt_send_details = 2131166875;
		public static int txt_to = 2131166876;
		public static int txt_verify_btn_textsize = 2131166877;
		public static int txt_youaresending = 2131166878;
		public static int userBackground_layout_height = 2131166898;
		public static int userData_layout_height = 2131166899;
		public static int userData_layout_marginBottom = 2131166900;
		public static int userEmail_layout_marginLeft = 2131166901;
		public static int userName_layout_marginLeft = 2131166902;
		public static int userName_textSize = 2131166903;
		public static int userPhotoTree_layout_height = 2131166904;
		public static int userPhotoTree_layout_marginRight = 2131166905;
		public static int userPhotoTree_layout_width = 2131166906;
		public static int userPhotoTwo_layout_height = 2131166907;
		public static int userPhotoTwo_layout_marginRight = 2131166908;
		public static int userPhotoTwo_layout_width = 2131166909;
		public static int userPhoto_layout_height = 2131166910;
		public static int userPhoto_layout_marginLeft = 2131166911;
		public static int userPhoto_layout_marginTop = 2131166912;
		public static int userPhoto_layout_width = 2131166913;
		public static int wheel_dep_height = 2131166914;
		public static int wheel_height = 2131166915;
		public static int width_Amountdetails = 2131166916;
		public static int width_details = 2131166917;

		private dimen() {
		}
	}

	public static final class drawable {
		public static int addmoney = 2131230841;
		public static int aepsettlement = 2131230842;
		public static int bank = 2131230857;
		public static int bankofbaroda = 2131230858;
		public static int bankofindia = 2131230859;
		public static int baseline_refresh_24 = 2131230862;
		public static int bus = 2131230889;
		public static int buttonshape = 2131230896;
		public static int buttonshape2 = 2131230897;
		public static int calendar = 2131230898;
		public static int centralbank = 2131230911;
		public static int chat = 2131230917;
		public static int complaint_registration = 2131230948;
		public static int complaint_status = 2131230949;
		public static int confirmation = 2131230950;
		public static int ctc = 2131230951;
		public static int drawer_chat = 2131230978;
		public static int drawer_contactus = 2131230979;
		public static int drawer_homepage = 2131230980;
		public static int drawer_ministatement = 2131230981;
		public static int drawer_notification = 2131230982;
		public static int drawer_signout = 2131230983;
		public static int drawer_synchronize = 2131230984;
		public static int drawer_trnstatus = 2131230985;
		public static int drawer_wallet = 2131230986;
		public static int dth = 2131230987;
		public static int dth_activation = 2131230989;
		public static int ecommerce = 2131230991;
		public static int electricity_selected = 2131230999;
		public static int enquiry = 2131231000;
		public static int error = 2131231002;
		public static int flight = 2131231014;
		public static int gas_selected = 2131231019;
		public static int hotel = 2131231025;
		public static int ic_aadhar_pay = 2131231026;
		public static int ic_add = 2131231027;
		public static int ic_aeps = 2131231030;
		public static int ic_aeps_2 = 2131231031;
		public static int ic_back = 2131231033;
		public static int ic_banner_home = 2131231035;
		public static int ic_bg_button = 2131231038;
		public static int ic_bg_button_disabled = 2131231039;
		public static int ic_bg_card = 2131231040;
		public static int ic_bg_card_top_round = 2131231041;
		public static int ic_bg_drawer = 2131231042;
		public static int ic_bg_login = 2131231043;
		public static int ic_bg_top_rounded = 2131231044;
		public static int ic_bg_white_ripple = 2131231045;
		public static int ic_bg_white_round = 2131231046;
		public static int ic_bill_payment = 2131231048;
		public static int ic_broadband = 2131231049;
		public static int ic_circle_lar = 2131231059;
		public static int ic_close = 2131231063;
		public static int ic_cms = 2131231064;
		public static int ic_coming_soon = 2131231065;
		public static int ic_company = 2131231067;
		public static int ic_credit_card = 2131231068;
		public static int ic_credit_card_black_24dp = 2131231069;
		public static int ic_credit_card_red_24dp = 2131231070;
		public static int ic_download = 2131231078;
		public static int ic_edit = 2131231081;
		public static int ic_electricity_bill = 2131231082;
		public static int ic_emi = 2131231083;
		public static int ic_error = 2131231084;
		public static int ic_exit = 2131231085;
		public static int ic_fastag = 2131231087;
		public static int ic_forward_arrow = 2131231090;
		public static int ic_gas = 2131231091;
		public static int ic_gas_bill = 2131231092;
		public static int ic_help_support = 2131231093;
		public static int ic_insurance = 2131231095;
		public static int ic_internet_bill = 2131231096;
		public static int ic_landline = 2131231098;
		public static int ic_landline_bill = 2131231099;
		public static int ic_light_bulb = 2131231102;
		public static int ic_loan = 2131231103;
		public static int ic_logout = 2131231105;
		public static int ic_m_atm = 2131231109;
		public static int ic_online_topup_pp = 2131231116;
		public static int ic_onlinetopup = 2131231117;
		public static int ic_personal_details = 2131231119;
		public static int ic_postpaid = 2131231121;
		public static int ic_privacy = 2131231122;
		public static int ic_profile_placeholder = 2131231123;
		public static int ic_qr = 2131231125;
		public static int ic_refund_policy = 2131231126;
		public static int ic_round_bg = 2131231130;
		public static int ic_rounded_border__primary_bg = 2131231131;
		public static int ic_rounded_border_bg = 2131231132;
		public static int ic_service = 2131231136;
		public static int ic_sms_pass = 2131231152;
		public static int ic_splash_icon = 2131231153;
		public static int ic_success_toast = 2131231155;
		public static int ic_tab_bg_selected = 2131231156;
		public static int ic_tab_bg_unselected = 2131231157;
		public static int ic_tab_toggle = 2131231158;
		public static int ic_terms_condition = 2131231159;
		public static int ic_toggle_drawable = 2131231160;
		public static int ic_toll = 2131231161;
		public static int ic_topup_transfer = 2131231163;
		public static int ic_wallet_trans = 2131231167;
		public static int ic_water_bill = 2131231168;
		public static int ic_wireless_internet = 2131231169;
		public static int icon = 2131231170;
		public static int imagenotavailable = 2131231171;
		public static int information = 2131231173;
		public static int insurance_selected = 2131231176;
		public static int internet_selected = 2131231179;
		public static int irctc = 2131231180;
		public static int landline_selected = 2131231183;
		public static int liveservice = 2131231185;
		public static int logo_bluebg = 2131231189;
		public static int lower_arrow = 2131231190;
		public static int memberdebit = 2131231216;
		public static int mn = 2131231221;
		public static int moneytransfer = 2131231224;
		public static int moneytransfer2 = 2131231225;
		public static int movie_booking = 2131231228;
		public static int nav_fund = 2131231269;
		public static int nav_home = 2131231270;
		public static int nav_reports = 2131231271;
		public static int nav_settings = 2131231272;
		public static int offlineservices = 2131231289;
		public static int password1 = 2131231298;
		public static int pending = 2131231301;
		public static int plus = 2131231304;
		public static int postpaid = 2131231314;
		public static int prepaid = 2131231333;
		public static int punjabnationalbank = 2131231340;
		public static int refund = 2131231351;
		public static int registration = 2131231352;
		public static int reports = 2131231357;
		public static int right_arrow = 2131231359;
		public static int rounded_editbox = 2131231363;
		public static int sbibank = 2131231365;
		public static int send_money = 2131231408;
		public static int setting = 2131231409;
		public static int signout = 2131231418;
		public static int success = 2131231428;
		public static int theme1_bus_rtlr = 2131231436;
		public static int theme1_chat = 2131231437;
		public static int theme1_complaint_entry_rtlr = 2131231438;
		public static int theme1_complaint_status_rtlr = 2131231439;
		public static int theme1_dth_rtlr = 2131231440;
		public static int theme1_flight_rtlr = 2131231441;
		public static int theme1_hotel_rtlr = 2131231442;
		public static int theme1_moneytransfer_rtlr = 2131231443;
		public static int theme1_offlineservices_rtlr = 2131231444;
		public static int theme1_postpaid_rtlr = 2131231445;
		public static int theme1_prepaid_rtlr = 2131231446;
		public static int theme1_redeem = 2131231447;
		public static int theme1_report_rtlr = 2131231448;
		public static int theme1_setting_rtlr = 2131231449;
		public static int theme1_topuprequest = 2131231450;
		public static int theme1_trnstatus_rtlr = 2131231451;
		public static int theme2_bus_rtlr = 2131231452;
		public static int theme2_chat = 2131231453;
		public static int theme2_complaint_entry_rtlr = 2131231454;
		public static int theme2_complaint_status_rtlr = 2131231455;
		public static int theme2_dth_rtlr = 2131231456;
		public static int theme2_flight_rtlr = 2131231457;
		public static int theme2_hotel_rtlr = 2131231458;
		public static int theme2_moneytransfer_rtlr = 2131231459;
		public static int theme2_offlineservices_rtlr = 2131231460;
		public static int theme2_postpaid_rtlr = 2131231461;
		public static int theme2_prepaid_rtlr = 2131231462;
		public static int theme2_redeem = 2131231463;
		public static int theme2_report_rtlr = 2131231464;
		public static int theme2_setting_rtlr = 2131231465;
		public static int theme2_topuprequest = 2131231466;
		public static int theme2_trnstatus_rtlr = 2131231467;
		public static int theme3_bus_rtlr = 2131231468;
		public static int theme3_chat = 2131231469;
		public static int theme3_complaint_entry_rtlr = 2131231470;
		public static int theme3_complaint_status_rtlr = 2131231471;
		public static int theme3_dth_rtlr = 2131231472;
		public static int theme3_flight_rtlr = 2131231473;
		public static int theme3_hotel_rtlr = 2131231474;
		public static int theme3_moneytransfer_rtlr = 2131231475;
		public static int theme3_offlineservices_rtlr = 2131231476;
		public static int theme3_postpaid_rtlr = 2131231477;
		public static int theme3_prepaid_rtlr = 2131231478;
		public static int theme3_redeem = 2131231479;
		public static int theme3_report_rtlr = 2131231480;
		public static int theme3_setting_rtlr = 2131231481;
		public static int theme3_topuprequest = 2131231482;
		public static int theme3_trnstatus_rtlr = 2131231483;
		public static int topup = 2131231491;
		public static int topup_requestlist = 2131231493;
		public static int topuprequestlist = 2131231495;
		public static int trnstatus = 2131231503;
		public static int upload_kyc = 2131231518;
		public static int utilityservices = 2131231521;
		public static int voucher = 2131231526;
		public static int voucher_summary = 2131231528;
		public static int wallet = 2131231529;
		public static int water_selected = 2131231530;
		public static int water_unselected = 2131231531;
		public static int welcome_intro_4 = 2131231532;
		public static int whatsapp = 2131231533;
		public static int white_background_border = 2131231536;

		private drawable() {
		}
	}

	public static final class font {
		public static int lato_bold = 2131296256;
		public static int lato_light = 2131296257;
		public static int lato_regular = 2131296258;

		private font() {
		}
	}

	public static final class id {
		public static int action_recharge_status = 2131361922;
		public static int action_signout = 2131361923;
		public static int activity_container = 2131361928;
		public static int activity_content = 2131361929;
		public static int anim_no_data = 2131361957;
		public static int btnCancel = 2131362047;
		public static int btnLayout = 2131362051;
		public static int btnReferesh = 2131362054;
		public static int btnSubmit = 2131362059;
		public static int btnVerify = 2131362062;
		public static int btn_cancel = 2131362072;
		public static int btn_layout = 2131362084;
		public static int btn_ok = 2131362092;
		public static int btnsubmit = 2131362133;
		public static int btnverify = 2131362136;
		public static int cardTable2 = 2131362160;
		public static int cardreceivelist = 2131362166;
		public static int cmplnt_image = 2131362224;
		public static int container = 2131362238;
		public static int containerList = 2131362240;
		public static int container_fragment = 2131362242;
		public static int coordinatorLayout = 2131362249;
		public static int customdialog = 2131362269;
		public static int cv_back = 2131362272;
		public static int cv_status_bg = 2131362277;
		public static int desc = 2131362290;
		public static int detail_container = 2131362298;
		public static int disc_P = 2131362324;
		public static int disc_R = 2131362325;
		public static int disc_layout = 2131362326;
		public static int downloadrecip = 2131362341;
		public static int drawer_list = 2131362351;
		public static int error_icon = 2131362397;
		public static int et_search = 2131362548;
		public static int firmn = 2131362591;
		public static int fragment_reports_container = 2131362612;
		public static int heading = 2131362648;
		public static int icon_msg = 2131362671;
		public static int image = 2131362680;
		public static int imageview = 2131362690;
		public static int img = 2131362691;
		public static int item_image = 2131362746;
		public static int item_text = 2131362750;
		public static int iv_banner = 2131362755;
		public static int iv_close = 2131362757;
		public static int iv_icon = 2131362772;
		public static int l1 = 2131362791;
		public static int layout1 = 2131362795;
		public static int ld_color_area = 2131362868;
		public static int ld_icon = 2131362869;
		public static int ld_message = 2131362870;
		public static int ld_title = 2131362871;
		public static int ld_top_title = 2131362872;
		public static int listLastRecharge = 2131362886;
		public static int list_report = 2131362896;
		public static int ll_profile_drawer = 2131362926;
		public static int llmemberdetails = 2131362938;
		public static int mcode = 2131362994;
		public static int mobNo = 2131363006;
		public static int mobileno = 2131363012;
		public static int number_spinner = 2131363109;
		public static int opr_image = 2131363146;
		public static int oprid = 2131363147;
		public static int oprname = 2131363148;
		public static int patternList = 2131363194;
		public static int relative = 2131363396;
		public static int report_layout = 2131363409;
		public static int rl_actionbar = 2131363446;
		public static int rootLayout = 2131363475;
		public static int rv_menu_utility = 2131363487;
		public static int spin_kit = 2131363603;
		public static int statusmsg = 2131363633;
		public static int tab_reports = 2131363657;
		public static int text = 2131363687;
		public static int toolbar = 2131363745;
		public static int trnNo = 2131363796;
		public static int trnamount = 2131363804;
		public static int trndate = 2131363805;
		public static int trnno = 2131363807;
		public static int trnstatus = 2131363810;
		public static int tv_cancel = 2131363888;
		public static int tv_confirm = 2131363907;
		public static int tv_designation = 2131363930;
		public static int tv_details = 2131363931;
		public static int tv_empty = 2131363946;
		public static int tv_member_code = 2131363986;
		public static int tv_message = 2131363994;
		public static int tv_name = 2131364003;
		public static int tv_title = 2131364058;
		public static int tv_txtmsg = 2131364079;
		public static int txt_errormsg = 2131364116;
		public static int txttrnNo = 2131364137;
		public static int utilityservice_list = 2131364154;

		private id() {
		}
	}

	public static final class integer {
		public static int acno_length = 2131427331;
		public static int amount_length = 2131427332;
		public static int btn_text_shadowradius = 2131427335;
		public static int mobile_length = 2131427381;
		public static int smspin_length = 2131427406;

		private integer() {
		}
	}

	public static final class layout {
		public static int basexml = 2131558494;
		public static int custom_complaint_dialog = 2131558557;
		public static int dialog_bill_pay = 2131558586;
		public static int dialog_exit = 2131558590;
		public static int dialog_progress = 2131558596;
		public static int dialog_utility_details = 2131558601;
		public static int dilaog_progress = 2131558603;
		public static int drawer_listview = 2131558628;
		public static int drawer_listview_item = 2131558629;
		public static int image_view_layout = 2131558682;
		public static int item_image = 2131558707;
		public static int lastrecharge_report = 2131558715;
		public static int listview_raw = 2131558726;
		public static int nav_header = 2131558796;
		public static int oser_detail_layout = 2131558811;
		public static int report_status_row = 2131558876;
		public static int reportlist = 2131558877;
		public static int row_layout = 2131558880;
		public static int toast_dialog = 2131558895;
		public static int toast_error_dialog = 2131558896;
		public static int toast_sucees_dialog = 2131558897;
		public static int toast_sucessmsg_dialog = 2131558898;
		public static int trnreport_custom_row = 2131558912;
		public static int utilityservices = 2131558923;
		public static int utilityservices_fragment = 2131558924;
		public static int view_color_area = 2131558925;
		public static int view_title_and_message = 2131558927;

		private layout() {
		}
	}

	public static final class menu {
		public static int menu_rt = 2131689479;
		public static int menu_signout = 2131689480;

		private menu() {
		}
	}

	public static final class raw {
		public static int anim_no_data = 2131886081;

		private raw() {
		}
	}

	public static final class string {
		public static int NoRecent = 2131951619;
		public static int aadhar_pay = 2131951633;
		public static int addmoney = 2131951678;
		public static int aeps = 2131951690;
		public static int aeps2 = 2131951691;
		public static int aepsetlemnt = 2131951694;
		public static int amount = 2131951711;
		public static int app_name = 2131951728;
		public static int bal = 2131951739;
		public static int balance = 2131951740;
		public static int bill_payment = 2131951750;
		public static int book_ticket = 2131951754;
		public static int btn_logout = 2131951773;
		public static int btn_submit = 2131951778;
		public static int btn_verify = 2131951779;
		public static int bus_private = 2131951781;
		public static int bus_st = 2131951783;
		public static int c_drawer = 2131951786;
		public static int cancel = 2131951794;
		public static int cash_depo = 2131951810;
		public static int cash_depo_rep = 2131951811;
		public static int checkinternet = 2131951834;
		public static int cms = 2131951847;
		public static int cms_onboarding = 2131951848;
		public static int com_crashlytics_android_build_id = 2131951855;
		public static int comingsoon = 2131951856;
		public static int commanupi = 2131951858;
		public static int commission = 2131951859;
		public static int common_error = 2131951860;
		public static int confirm_exit = 2131951887;
		public static int connection_error = 2131951891;
		public static int contactus = 2131951896;
		public static int credi_card = 2131951899;
		public static int ctc_tequest = 2131951904;
		public static int details = 2131951931;
		public static int dialog_no_button = 2131951954;
		public static int dialog_ok_button = 2131951955;
		public static int dialog_yes_button = 2131951956;
		public static int disc = 2131951957;
		public static int discount = 2131951958;
		public static int discount_p = 2131951961;
		public static int discount_r = 2131951963;
		public static int dmr_mobile = 2131951972;
		public static int dmr_name = 2131951973;
		public static int dmt_reports = 2131951983;
		public static int dth_activation = 2131951991;
		public static int dthserviceid = 2131951993;
		public static int ecommerce = 2131951995;
		public static int electricityBill = 2131952001;
		public static int emi = 2131952005;
		public static int enquiry = 2131952016;
		public static int error = 2131952028;
		public static int error_occured = 2131952031;
		public static int fastag = 2131952041;
		public static int flightbooking = 2131952052;
		public static int footer = 2131952053;
		public static int gasBill = 2131952061;
		public static int home_page = 2131952112;
		public static int hotelbooking = 2131952113;
		public static int inconvinience = 2131952128;
		public static int insurancebill = 2131952130;
		public static int internetBill = 2131952133;
		public static int irctc_booking = 2131952138;
		public static int kyc_upload = 2131952149;
		public static int landLineBill = 2131952152;
		public static int lbl_dth = 2131952166;
		public static int lbl_fromdate = 2131952173;
		public static int lbl_mobile = 2131952187;
		public static int lbl_name = 2131952189;
		public static int lbl_operator = 2131952194;
		public static int lbl_postpaid = 2131952199;
		public static int lbl_prepaid = 2131952201;
		public static int lbl_todate = 2131952212;
		public static int liveservices = 2131952227;
		public static int loan = 2131952230;
		public static int location_permission_dialog_message = 2131952234;
		public static int location_permission_dialog_title = 2131952235;
		public static int location_services_off = 2131952236;
		public static int m_atm = 2131952257;
		public static int ministatement = 2131952304;
		public static int mobilelength = 2131952310;
		public static int movie_booking = 2131952315;
		public static int mtransfer = 2131952317;
		public static int mtransfer2 = 2131952318;
		public static int mtransfer2_ref = 2131952319;
		public static int mtransfer2_rep = 2131952320;
		public static int mtransfer3 = 2131952321;
		public static int mtransfer3_ref = 2131952322;
		public static int mtransfer3_rep = 2131952323;
		public static int mtransfer4 = 2131952324;
		public static int mtransfer4_ref = 2131952325;
		public static int mtransfer4_rep = 2131952326;
		public static int mydetails = 2131952393;
		public static int n_a = 2131952394;
		public static int networkAuth = 2131952399;
		public static int networkError = 2131952400;
		public static int no_rights_found = 2131952418;
		public static int no_service_found = 2131952419;
		public static int nothing = 2131952424;
		public static int notification_txt = 2131952425;
		public static int numberformaterror = 2131952433;
		public static int o_drawer = 2131952434;
		public static int offlineservices = 2131952437;
		public static int ok = 2131952438;
		public static int onlinetopup = 2131952443;
		public static int op_id = 2131952444;
		public static int open_location_settings = 2131952445;
		public static int os = 2131952447;
		public static int otherBill = 2131952448;
		public static int payout_24by7 = 2131952479;
		public static int pendingtrn = 2131952481;
		public static int pick_image_intent_text = 2131952487;
		public static int pin_pwd = 2131952488;
		public static int pinentercorrect = 2131952491;
		public static int please_wait = 2131952493;
		public static int plsdigitsmspin = 2131952494;
		public static int plsenteramnt = 2131952499;
		public static int plsentercity = 2131952503;
		public static int plsentercrectamnt = 2131952508;
		public static int plsenterdate = 2131952512;
		public static int plsenterdigitmobno = 2131952513;
		public static int plsenteremailformat = 2131952516;
		public static int plsenteridno = 2131952521;
		public static int plsentermobileno = 2131952523;
		public static int plsentermobno = 2131952524;
		public static int plsentername = 2131952525;
		public static int plsentersmspin = 2131952534;
		public static int plsselectbank = 2131952540;
		public static int plsselectpaymethod = 2131952543;
		public static int plsselid = 2131952547;
		public static int postpaidserviceid = 2131952551;
		public static int prepaidserviceid = 2131952553;
		public static int prrof_value = 2131952567;
		public static int qr_ppoint = 2131952569;
		public static int rdservicestatus = 2131952600;
		public static int rdservicestatusother = 2131952601;
		public static int redeem = 2131952617;
		public static int refresh = 2131952630;
		public static int remarks = 2131952642;
		public static int serverError = 2131952696;
		public static int setting = 2131952702;
		public static int smspin = 2131952722;
		public static int status = 2131952729;
		public static int success = 2131952736;
		public static int syncuser = 2131952742;
		public static int telecome = 2131952753;
		public static int timeout = 2131952762;
		public static int topuplist = 2131952780;
		public static int topuprcv = 2131952781;
		public static int topuprequest = 2131952782;
		public static int topuprequestlist = 2131952783;
		public static int trn_no = 2131952806;
		public static int trnstatus = 2131952810;
		public static int tryAgain = 2131952811;
		public static int txt_Registration = 2131952815;
		public static int txt_complaint = 2131952820;
		public static int txt_complaint_lbl = 2131952821;
		public static int txt_complaint_status = 2131952822;
		public static int txt_mdebit = 2131952826;
		public static int txt_reports = 2131952828;
		public static int txt_topup = 2131952830;
		public static int txt_voucher = 2131952831;
		public static int txt_vouchersummary = 2131952832;
		public static int type_your_message = 2131952833;
		public static int w2w_trans = 2131952896;
		public static int w2w_trans_rep = 2131952897;
		public static int waitMsg = 2131952898;
		public static int wallet_ppi = 2131952900;
		public static int wallet_ppi_rep = 2131952901;
		public static int waterBill = 2131952902;
		public static int whatsapp = 2131952905;

		private string() {
		}
	}

	public static final class style {
		public static int AppBottomSheetDialogTheme = 2132017166;
		public static int AppModalStyle = 2132017167;
		public static int BottomSheetDialogTheme = 2132017453;
		public static int CustomBottomSheetStyle = 2132017466;
		public static int RoundedAlertDialog = 2132017518;
		public static int TabSelectedTextAppearance = 2132017654;
		public static int TabTextAppearance = 2132017655;

		private style() {
		}
	}

	public static final class styleable {
		public static int HorizontalInfiniteCycleViewPager_icvp_center_page_scale_offset = 0;
		public static int HorizontalInfiniteCycleViewPager_icvp_interpolator = 1;
		public static int HorizontalInfiniteCycleViewPager_icvp_max_page_scale = 2;
		public static int HorizontalInfiniteCycleViewPager_icvp_medium_scaled = 3;
		public static int HorizontalInfiniteCycleViewPager_icvp_min_page_scale = 4;
		public static int HorizontalInfiniteCycleViewPager_icvp_min_page_scale_offset = 5;
		public static int HorizontalInfiniteCycleViewPager_icvp_page_duration = 6;
		public static int HorizontalInfiniteCycleViewPager_icvp_scroll_duration = 7;
		public static int[] HorizontalInfiniteCycleViewPager = new int[]{2130969217, 2130969218, 2130969219,
				2130969220, 2130969221, 2130969222, 2130969223, 2130969224};
		public static int KMPAutoComplTextView_completionHighlightColor = 0;
		public static int KMPAutoComplTextView_completionIgnoreCase = 1;
		public static int KMPAutoComplTextView_completionTextColor = 2;
		public static int KMPAutoComplTextView_completionTextSize = 3;
		public static int[] KMPAutoComplTextView = new int[]{2130968897, 2130968898, 2130968899, 2130968900};
		public static int VerticalInfiniteCycleViewPager_icvp_center_page_scale_offset = 0;
		public static int VerticalInfiniteCycleViewPager_icvp_interpolator = 1;
		public static int VerticalInfiniteCycleViewPager_icvp_max_page_scale = 2;
		public static int VerticalInfiniteCycleViewPager_icvp_medium_scaled = 3;
		public static int VerticalInfiniteCycleViewPager_icvp_min_page_scale = 4;
		public static int VerticalInfiniteCycleViewPager_icvp_min_page_scale_offset = 5;
		public static int VerticalInfiniteCycleViewPager_icvp_page_duration = 6;
		public static int VerticalInfiniteCycleViewPager_icvp_scroll_duration = 7;
		public static int[] VerticalInfiniteCycleViewPager = new int[]{2130969217, 2130969218, 2130969219,
				2130969220, 2130969221, 2130969222, 2130969223, 2130969224};

		private styleable() {
		}
	}
}

package com.alsavo.ui.qrCode;

public final class R {
	public static final class id {
		public static final int auto_focus = 2131296374;
		public static final int decode = 2131296375;
		public static final int decode_failed = 2131296376;
		public static final int decode_succeeded = 2131296377;
		public static final int encode_failed = 2131296378;
		public static final int encode_succeeded = 2131296379;
		public static final int launch_product_query = 2131296380;
		public static final int quit = 2131296381;
		public static final int restart_preview = 2131296382;
		public static final int return_scan_result = 2131296383;
		public static final int search_book_contents_failed = 2131296384;
		public static final int search_book_contents_succeeded = 2131296385;
		public static final int result_title = 2131296432;
		public static final int result_body = 2131296433;
		public static final int viewfinderView = 2131297068;
		public static final int preview_view = 2131297067;
		public static final int qrscan_title = 2131296419;
		public static final int textview_title = 2131297071;
		public static final int back_layout = 2131297070;
		public static final int button_openAlbum = 2131297072;
		public static final int result_info_layout = 2131297076;
		public static final int result_content_layout = 2131297073;
		public static final int tv_scan_result = 2131297074;
		public static final int card_layout = 2131297075;
		public static final int result_phone_layout = 2131297078;
		public static final int user_info_address = 2131297081;
		public static final int result_email_layout = 2131297082;
		public static final int result_org_layout = 2131297084;
		public static final int result_url_layout = 2131297086;
		public static final int result_note_layout = 2131297088;
		public static final int user_info_phone = 2131297079;
		public static final int user_info_name = 2131297077;
		public static final int result_address_layout = 2131297080;
		public static final int user_info_email = 2131297083;
		public static final int user_info_org = 2131297085;
		public static final int user_info_url = 2131297087;
		public static final int user_info_note = 2131297089;
		public static final int add_connect_laytout = 2131297090;
		public static final int textView1 = 2131296685;
		public static final int cancle = 2131296687;
		public static final int sure = 2131296688;
		public static final int tv_number = 2131296686;
	}

	public static final class string {
		public static final int result_content = 2131165393;
		public static final int user_addresses = 2131165395;
		public static final int user_phones = 2131165394;
		public static final int user_emails = 2131165396;
		public static final int user_org = 2131165397;
		public static final int user_url = 2131165398;
		public static final int user_note = 2131165399;
		public static final int user_save = 2131165400;
	}

	public static final class layout {
		public static final int activity_capture = 2130903048;
		public static final int result_line = 2130903285;
		public static final int view_body = 2130903364;
		public static final int view_qrcode_actionbar = 2130903366;
		public static final int view_result_actionbar = 2130903367;
		public static final int view_result_body = 2130903368;
		public static final int activity_result = 2130903053;
		public static final int dialog_add_connect = 2130903197;
	}

	public static final class color {
		public static final int viewfinder_mask = 2131099691;
		public static final int result_view = 2131099695;
		public static final int possible_result_points = 2131099696;
		public static final int result_label = 2131099697;
		public static final int result_actionbar = 2131099698;
		public static final int link_text = 2131099699;
		public static final int header_border = 2131099701;
		public static final int clarity = 2131099702;
		public static final int viewfinder_frame = 2131099689;
		public static final int viewfinder_laser = 2131099690;
		public static final int viewfinder_yellow = 2131099693;
		public static final int viewfinder_bottom = 2131099692;
		public static final int viewfinder_white = 2131099694;
		public static final int save_text = 2131099700;
		public static final int transparent = 2131099648;
	}

	public static final class drawable {
		public static final int header_shape = 2130837935;
		public static final int actionbar_back = 2130837507;
		public static final int dialog_corner = 2130837879;
		public static final int dd_qrscan_result_touxiang_2x = 2130837782;
		public static final int ic_launcher = 2130837936;
		public static final int dd_list_item_selector = 2130837677;
		public static final int save_selector = 2130838096;
		public static final int dd_qrcode_album_selector = 2130837776;
		public static final int dd_qrcode_arrow_nor_2x = 2130837777;
		public static final int dd_qrcode_arrow_pre_2x = 2130837778;
		public static final int dd_qrcode_back_selector = 2130837779;
		public static final int dd_qrcode_pic_nor_2x = 2130837780;
		public static final int dd_qrcode_pic_pre_2x = 2130837781;
	}

	public static final class style {
		public static final int MyDialog = 2131230750;
	}

	public static final class raw {
		public static final int beep = 2131034112;
	}
}

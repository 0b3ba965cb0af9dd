package com.dalroza.xiao;

/** Application-specific resources for package {@code com.dalroza.xiao}. */
public final class R {
	private R() {}

	/** Application-specific resources for package {@code com.dalroza.xiao}. */
	public static final class color {
		public static int ic_launcher_background = 2131099845;

		private color() {}
	}

	/** Application-specific resources for package {@code com.dalroza.xiao}. */
	public static final class drawable {
		public static int banner_admission_v2 = 2131230962;

		public static int banner_annual_goal_v2 = 2131230963;

		public static int banner_competition_v2 = 2131230964;

		public static int bar_bg = 2131230965;

		public static int bg_game_page_v2 = 2131231122;

		public static int bg_main_menu_v2 = 2131231124;

		public static int bld_admin = 2131231127;

		public static int bld_art = 2131231128;

		public static int bld_auditorium = 2131231129;

		public static int bld_business = 2131231130;

		public static int bld_canteen = 2131231131;

		public static int bld_classroom = 2131231132;

		public static int bld_clinic = 2131231133;

		public static int bld_computer = 2131231134;

		public static int bld_conference = 2131231135;

		public static int bld_counseling = 2131231136;

		public static int bld_dorm = 2131231137;

		public static int bld_employment = 2131231138;

		public static int bld_engineering = 2131231139;

		public static int bld_garden = 2131231140;

		public static int bld_gate = 2131231141;

		public static int bld_generic = 2131231142;

		public static int bld_hospital = 2131231143;

		public static int bld_incubator = 2131231144;

		public static int bld_intl = 2131231145;

		public static int bld_lab = 2131231146;

		public static int bld_liberal = 2131231147;

		public static int bld_library = 2131231148;

		public static int bld_logistics = 2131231149;

		public static int bld_medicine = 2131231150;

		public static int bld_multimedia = 2131231151;

		public static int bld_science = 2131231152;

		public static int bld_sports = 2131231153;

		public static int bld_studio = 2131231154;

		public static int btn_cancel = 2131231158;

		public static int btn_confirm = 2131231163;

		public static int btn_danger = 2131231164;

		public static int btn_primary = 2131231165;

		public static int btn_secondary = 2131231170;

		public static int campus_base_v3 = 2131231171;

		public static int card_bg = 2131231174;

		public static int deco_bamboo = 2131231187;

		public static int deco_bench = 2131231188;

		public static int deco_cherry = 2131231189;

		public static int deco_fitness = 2131231190;

		public static int deco_flowerbed = 2131231191;

		public static int deco_fountain = 2131231192;

		public static int deco_ginkgo = 2131231193;

		public static int deco_lamp = 2131231194;

		public static int deco_lantern = 2131231195;

		public static int deco_memorial = 2131231196;

		public static int deco_parcel = 2131231197;

		public static int deco_pavilion = 2131231198;

		public static int deco_school_sign = 2131231199;

		public static int deco_statue = 2131231200;

		public static int deco_tree = 2131231201;

		public static int deco_water = 2131231202;

		public static int dialog_bg = 2131231211;

		public static int facility_art_studio = 2131231250;

		public static int facility_auditorium = 2131231251;

		public static int facility_canteen = 2131231252;

		public static int facility_classroom = 2131231253;

		public static int facility_computer_lab = 2131231254;

		public static int facility_dormitory = 2131231255;

		public static int facility_garden = 2131231256;

		public static int facility_gate = 2131231257;

		public static int facility_laboratory = 2131231258;

		public static int facility_library = 2131231259;

		public static int facility_multimedia_room = 2131231260;

		public static int facility_sports_field = 2131231261;

		public static int ic_activity = 2131231344;

		public static int ic_alert = 2131231345;

		public static int ic_arrow_up = 2131231347;

		public static int ic_art = 2131231348;

		public static int ic_autumn = 2131231349;

		public static int ic_balance = 2131231350;

		public static int ic_balloon = 2131231351;

		public static int ic_bank = 2131231352;

		public static int ic_books = 2131231353;

		public static int ic_brain = 2131231354;

		public static int ic_briefcase = 2131231355;

		public static int ic_calendar = 2131231356;

		public static int ic_celebration = 2131231364;

		public static int ic_chart = 2131231365;

		public static int ic_check = 2131231366;

		public static int ic_clipboard = 2131231368;

		public static int ic_college_arts = 2131231370;

		public static int ic_college_business = 2131231371;

		public static int ic_college_engineering = 2131231372;

		public static int ic_college_liberal = 2131231373;

		public static int ic_college_medicine = 2131231374;

		public static int ic_college_science = 2131231375;

		public static int ic_computer = 2131231376;

		public static int ic_construction = 2131231377;

		public static int ic_core_course = 2131231378;

		public static int ic_cross = 2131231379;

		public static int ic_crown = 2131231380;

		public static int ic_door = 2131231381;

		public static int ic_explosion = 2131231383;

		public static int ic_faculty_gap = 2131231384;

		public static int ic_fire = 2131231385;

		public static int ic_food = 2131231386;

		public static int ic_gem = 2131231387;

		public static int ic_gift = 2131231388;

		public static int ic_globe = 2131231389;

		public static int ic_government = 2131231390;

		public static int ic_graduate_program = 2131231391;

		public static int ic_graduation = 2131231392;

		public static int ic_handshake = 2131231393;

		public static int ic_heart = 2131231394;

		public static int ic_hospital = 2131231395;

		public static int ic_hospital_building = 2131231396;

		public static int ic_hourglass = 2131231397;

		public static int ic_house = 2131231398;

		public static int ic_idea = 2131231399;

		public static int ic_launcher_foreground = 2131231401;

		public static int ic_major_scroll = 2131231405;

		public static int ic_medal_bronze = 2131231406;

		public static int ic_medal_gold = 2131231407;

		public static int ic_medal_silver = 2131231408;

		public static int ic_megaphone = 2131231409;

		public static int ic_memo = 2131231410;

		public static int ic_money = 2131231411;

		public static int ic_music = 2131231416;

		public static int ic_newspaper = 2131231417;

		public static int ic_notification = 2131231418;

		public static int ic_office = 2131231419;

		public static int ic_people = 2131231421;

		public static int ic_pin = 2131231422;

		public static int ic_point_down = 2131231424;

		public static int ic_policy_tuition = 2131231425;

		public static int ic_power = 2131231426;

		public static int ic_research = 2131231427;

		public static int ic_research_chain = 2131231428;

		public static int ic_scholarship = 2131231429;

		public static int ic_school = 2131231430;

		public static int ic_search = 2131231431;

		public static int ic_sports = 2131231433;

		public static int ic_spring = 2131231434;

		public static int ic_stadium = 2131231435;

		public static int ic_star = 2131231436;

		public static int ic_student_roster = 2131231438;

		public static int ic_summer = 2131231439;

		public static int ic_target = 2131231440;

		public static int ic_theater = 2131231441;

		public static int ic_tree = 2131231442;

		public static int ic_trend_down = 2131231443;

		public static int ic_trend_up = 2131231444;

		public static int ic_trophy = 2131231445;

		public static int ic_warning = 2131231446;

		public static int ic_winter = 2131231448;

		public static int logo_game_v2 = 2131231975;

		public static int nav_academic_v2 = 2131232093;

		public static int nav_campus_v2 = 2131232094;

		public static int nav_research_v2 = 2131232095;

		public static int nav_society_v2 = 2131232096;

		public static int nav_teacher_v2 = 2131232097;

		public static int opening_p1 = 2131232128;

		public static int opening_p10 = 2131232129;

		public static int opening_p2 = 2131232130;

		public static int opening_p3 = 2131232131;

		public static int opening_p4 = 2131232132;

		public static int opening_p5 = 2131232133;

		public static int opening_p6 = 2131232134;

		public static int opening_p7 = 2131232135;

		public static int opening_p8 = 2131232136;

		public static int opening_p9 = 2131232137;

		public static int preview_tier_applied = 2131232138;

		public static int preview_tier_research = 2131232139;

		public static int preview_tier_vocational = 2131232140;

		public static int preview_tier_vocbachelor = 2131232141;

		public static int student_walk_0 = 2131232391;

		public static int student_walk_1 = 2131232392;

		public static int student_walk_2 = 2131232393;

		public static int student_walk_3 = 2131232394;

		public static int student_walk_4 = 2131232395;

		public static int student_walk_5 = 2131232396;

		public static int student_walk_6 = 2131232397;

		public static int student_walk_7 = 2131232398;

		public static int teacher_art_female_01 = 2131232529;

		public static int teacher_art_female_02 = 2131232530;

		public static int teacher_art_female_03 = 2131232531;

		public static int teacher_art_female_04 = 2131232532;

		public static int teacher_art_male_01 = 2131232533;

		public static int teacher_art_male_02 = 2131232534;

		public static int teacher_art_male_03 = 2131232535;

		public static int teacher_art_male_04 = 2131232536;

		public static int teacher_biology_female_01 = 2131232537;

		public static int teacher_biology_female_02 = 2131232538;

		public static int teacher_biology_female_03 = 2131232539;

		public static int teacher_biology_female_04 = 2131232540;

		public static int teacher_biology_male_01 = 2131232541;

		public static int teacher_biology_male_02 = 2131232542;

		public static int teacher_biology_male_03 = 2131232543;

		public static int teacher_biology_male_04 = 2131232544;

		public static int teacher_chemistry_female_01 = 2131232545;

		public static int teacher_chemistry_female_02 = 2131232546;

		public static int teacher_chemistry_female_03 = 2131232547;

		public static int teacher_chemistry_female_04 = 2131232548;

		public static int teacher_chemistry_male_01 = 2131232549;

		public static int teacher_chemistry_male_02 = 2131232550;

		public static int teacher_chemistry_male_03 = 2131232551;

		public static int teacher_chemistry_male_04 = 2131232552;

		public static int teacher_chinese_female_01 = 2131232553;

		public static int teacher_chinese_female_02 = 2131232554;

		public static int teacher_chinese_female_03 = 2131232555;

		public static int teacher_chinese_female_04 = 2131232556;

		public static int teacher_chinese_male_01 = 2131232557;

		public static int teacher_chinese_male_02 = 2131232558;

		public static int teacher_chinese_male_03 = 2131232559;

		public static int teacher_chinese_male_04 = 2131232560;

		public static int teacher_counselor_female_01 = 2131232561;

		public static int teacher_dean_male_01 = 2131232562;

		public static int teacher_english_female_01 = 2131232563;

		public static int teacher_english_female_02 = 2131232564;

		public static int teacher_english_female_03 = 2131232565;

		public static int teacher_english_female_04 = 2131232566;

		public static int teacher_english_male_01 = 2131232567;

		public static int teacher_english_male_02 = 2131232568;

		public static int teacher_english_male_03 = 2131232569;

		public static int teacher_english_male_04 = 2131232570;

		public static int teacher_geography_female_01 = 2131232571;

		public static int teacher_geography_female_02 = 2131232572;

		public static int teacher_geography_female_03 = 2131232573;

		public static int teacher_geography_female_04 = 2131232574;

		public static int teacher_geography_male_01 = 2131232575;

		public static int teacher_geography_male_02 = 2131232576;

		public static int teacher_geography_male_03 = 2131232577;

		public static int teacher_geography_male_04 = 2131232578;

		public static int teacher_history_female_01 = 2131232579;

		public static int teacher_history_female_02 = 2131232580;

		public static int teacher_history_female_03 = 2131232581;

		public static int teacher_history_female_04 = 2131232582;

		public static int teacher_history_male_01 = 2131232583;

		public static int teacher_history_male_02 = 2131232584;

		public static int teacher_history_male_03 = 2131232585;

		public static int teacher_history_male_04 = 2131232586;

		public static int teacher_math_female_01 = 2131232587;

		public static int teacher_math_female_02 = 2131232588;

		public static int teacher_math_female_03 = 2131232589;

		public static int teacher_math_female_04 = 2131232590;

		public static int teacher_math_male_01 = 2131232591;

		public static int teacher_math_male_02 = 2131232592;

		public static int teacher_math_male_03 = 2131232593;

		public static int teacher_math_male_04 = 2131232594;

		public static int teacher_music_female_01 = 2131232595;

		public static int teacher_music_female_02 = 2131232596;

		public static int teacher_music_male_01 = 2131232597;

		public static int teacher_music_male_02 = 2131232598;

		public static int teacher_pe_female_01 = 2131232599;

		public static int teacher_pe_female_02 = 2131232600;

		public static int teacher_pe_female_03 = 2131232601;

		public static int teacher_pe_female_04 = 2131232602;

		public static int teacher_pe_male_01 = 2131232603;

		public static int teacher_pe_male_02 = 2131232604;

		public static int teacher_pe_male_03 = 2131232605;

		public static int teacher_pe_male_04 = 2131232606;

		public static int teacher_physics_female_01 = 2131232607;

		public static int teacher_physics_female_02 = 2131232608;

		public static int teacher_physics_female_03 = 2131232609;

		public static int teacher_physics_female_04 = 2131232610;

		public static int teacher_physics_male_01 = 2131232611;

		public static int teacher_physics_male_02 = 2131232612;

		public static int teacher_physics_male_03 = 2131232613;

		public static int teacher_physics_male_04 = 2131232614;

		public static int teacher_politics_female_01 = 2131232615;

		public static int teacher_politics_female_02 = 2131232616;

		public static int teacher_politics_female_03 = 2131232617;

		public static int teacher_politics_female_04 = 2131232618;

		public static int teacher_politics_male_01 = 2131232619;

		public static int teacher_politics_male_02 = 2131232620;

		public static int teacher_politics_male_03 = 2131232621;

		public static int teacher_politics_male_04 = 2131232622;

		public static int teacher_principal_male_01 = 2131232623;

		public static int teacher_programming_female_01 = 2131232624;

		public static int teacher_programming_female_02 = 2131232625;

		public static int teacher_programming_female_03 = 2131232626;

		public static int teacher_programming_female_04 = 2131232627;

		public static int teacher_programming_male_01 = 2131232628;

		public static int teacher_programming_male_02 = 2131232629;

		public static int teacher_programming_male_03 = 2131232630;

		public static int teacher_programming_male_04 = 2131232631;

		public static int teacher_vice_principal_female_01 = 2131232632;

		public static int tile_grass = 2131232634;

		public static int tile_path = 2131232635;

		public static int tile_plaza = 2131232636;

		private drawable() {}
	}

	/** Application-specific resources for package {@code com.dalroza.xiao}. */
	public static final class font {
		public static int fusion_pixel_zh_bold = 2131296256;

		public static int fusion_pixel_zh_mono = 2131296257;

		public static int fusion_pixel_zh_regular = 2131296258;

		private font() {}
	}

	/** Application-specific resources for package {@code com.dalroza.xiao}. */
	public static final class id {
		public static int competitionFragment = 2131427328;

		private id() {}
	}

	/** Application-specific resources for package {@code com.dalroza.xiao}. */
	public static final class mipmap {
		public static int ic_launcher = 2131689504;

		public static int ic_launcher_round = 2131689505;

		private mipmap() {}
	}

	/** Application-specific resources for package {@code com.dalroza.xiao}. */
	public static final class raw {
		public static int v2_admission_season = 2131820563;

		public static int v2_bgm_academic = 2131820564;

		public static int v2_bgm_campus = 2131820565;

		public static int v2_bgm_crisis = 2131820566;

		public static int v2_bgm_menu = 2131820567;

		public static int v2_bgm_morning = 2131820568;

		public static int v2_bgm_relax = 2131820569;

		public static int v2_bgm_story = 2131820570;

		public static int v2_budget_slide = 2131820571;

		public static int v2_college_found = 2131820572;

		public static int v2_competition_lose = 2131820573;

		public static int v2_competition_win = 2131820574;

		public static int v2_construction_done = 2131820575;

		public static int v2_crisis = 2131820576;

		public static int v2_event_negative = 2131820577;

		public static int v2_event_positive = 2131820578;

		public static int v2_facility_build = 2131820579;

		public static int v2_faculty_gap = 2131820580;

		public static int v2_goal_fail = 2131820581;

		public static int v2_goal_pass = 2131820582;

		public static int v2_graduation = 2131820583;

		public static int v2_level_up = 2131820584;

		public static int v2_major_assign = 2131820585;

		public static int v2_major_transfer = 2131820586;

		public static int v2_money_earn = 2131820587;

		public static int v2_reputation_up = 2131820588;

		public static int v2_research_complete = 2131820589;

		public static int v2_save_success = 2131820590;

		public static int v2_student_enroll = 2131820591;

		public static int v2_ui_cancel = 2131820592;

		public static int v2_ui_click = 2131820593;

		public static int v2_ui_confirm = 2131820594;

		private raw() {}
	}

	/** Application-specific resources for package {@code com.dalroza.xiao}. */
	public static final class string {
		public static int app_launcher_name = 2131886185;

		public static int app_name = 2131886186;

		private string() {}
	}

	/** Application-specific resources for package {@code com.dalroza.xiao}. */
	public static final class style {
		public static int Theme_SchoolTycoon = 2131952294;

		private style() {}
	}

	/** Application-specific resources for package {@code com.dalroza.xiao}. */
	public static final class xml {
		public static int anythink_bk_gdt_file_path = 2132082689;

		public static int anythink_bk_tt_file_path = 2132082690;

		public static int backup_rules = 2132082691;

		public static int data_extraction_rules = 2132082695;

		private xml() {}
	}
}

package com.dalroza.xiaozhang;

public final class R {
  private R() {
  }

  public static final class color {
    private color() {
    }

    public static int ic_launcher_background = 0x7f0600bd;
  }

  public static final class drawable {
    private drawable() {
    }

    public static int bar_bg = 0x7f0800c8;

    public static int bg_game_page = 0x7f080165;

    public static int bg_main_menu = 0x7f080167;

    public static int btn_cancel = 0x7f080171;

    public static int btn_confirm = 0x7f080176;

    public static int btn_danger = 0x7f080177;

    public static int btn_primary = 0x7f080178;

    public static int btn_secondary = 0x7f08017d;

    public static int card_bg = 0x7f080180;

    public static int dialog_bg = 0x7f080196;

    public static int facility_art_studio = 0x7f0801bd;

    public static int facility_auditorium = 0x7f0801be;

    public static int facility_canteen = 0x7f0801bf;

    public static int facility_classroom = 0x7f0801c0;

    public static int facility_computer_lab = 0x7f0801c1;

    public static int facility_dormitory = 0x7f0801c2;

    public static int facility_garden = 0x7f0801c3;

    public static int facility_gate = 0x7f0801c4;

    public static int facility_laboratory = 0x7f0801c5;

    public static int facility_library = 0x7f0801c6;

    public static int facility_multimedia_room = 0x7f0801c7;

    public static int facility_sports_field = 0x7f0801c8;

    public static int ic_activity = 0x7f08021f;

    public static int ic_alert = 0x7f080220;

    public static int ic_arrow_up = 0x7f080222;

    public static int ic_art = 0x7f080223;

    public static int ic_autumn = 0x7f080224;

    public static int ic_balance = 0x7f080225;

    public static int ic_balloon = 0x7f080226;

    public static int ic_bank = 0x7f080227;

    public static int ic_books = 0x7f080228;

    public static int ic_brain = 0x7f080229;

    public static int ic_briefcase = 0x7f08022a;

    public static int ic_calendar = 0x7f08022b;

    public static int ic_celebration = 0x7f080233;

    public static int ic_chart = 0x7f080234;

    public static int ic_check = 0x7f080235;

    public static int ic_clipboard = 0x7f080237;

    public static int ic_computer = 0x7f080239;

    public static int ic_construction = 0x7f08023a;

    public static int ic_cross = 0x7f08023b;

    public static int ic_crown = 0x7f08023c;

    public static int ic_door = 0x7f08023d;

    public static int ic_explosion = 0x7f08023f;

    public static int ic_fire = 0x7f080240;

    public static int ic_food = 0x7f080241;

    public static int ic_gem = 0x7f080242;

    public static int ic_gift = 0x7f080243;

    public static int ic_globe = 0x7f080244;

    public static int ic_government = 0x7f080245;

    public static int ic_graduation = 0x7f080246;

    public static int ic_handshake = 0x7f080247;

    public static int ic_heart = 0x7f080248;

    public static int ic_hospital = 0x7f080249;

    public static int ic_hourglass = 0x7f08024a;

    public static int ic_house = 0x7f08024b;

    public static int ic_idea = 0x7f08024c;

    public static int ic_launcher_foreground = 0x7f08024e;

    public static int ic_medal_bronze = 0x7f080252;

    public static int ic_medal_gold = 0x7f080253;

    public static int ic_medal_silver = 0x7f080254;

    public static int ic_megaphone = 0x7f080255;

    public static int ic_memo = 0x7f080256;

    public static int ic_money = 0x7f080257;

    public static int ic_music = 0x7f08025c;

    public static int ic_newspaper = 0x7f08025d;

    public static int ic_office = 0x7f08025e;

    public static int ic_people = 0x7f080260;

    public static int ic_pin = 0x7f080261;

    public static int ic_point_down = 0x7f080263;

    public static int ic_power = 0x7f080264;

    public static int ic_research = 0x7f080265;

    public static int ic_school = 0x7f080266;

    public static int ic_search = 0x7f080267;

    public static int ic_sports = 0x7f080269;

    public static int ic_spring = 0x7f08026a;

    public static int ic_stadium = 0x7f08026b;

    public static int ic_star = 0x7f08026c;

    public static int ic_summer = 0x7f08026e;

    public static int ic_target = 0x7f08026f;

    public static int ic_theater = 0x7f080270;

    public static int ic_tree = 0x7f080271;

    public static int ic_trend_down = 0x7f080272;

    public static int ic_trend_up = 0x7f080273;

    public static int ic_trophy = 0x7f080274;

    public static int ic_warning = 0x7f080275;

    public static int ic_winter = 0x7f080277;

    public static int logo_game = 0x7f08048f;

    public static int nav_course = 0x7f080505;

    public static int nav_district = 0x7f080506;

    public static int nav_home = 0x7f080507;

    public static int nav_research = 0x7f080508;

    public static int nav_teacher = 0x7f080509;

    public static int teacher_art_female_01 = 0x7f0806ae;

    public static int teacher_art_female_02 = 0x7f0806af;

    public static int teacher_art_female_03 = 0x7f0806b0;

    public static int teacher_art_female_04 = 0x7f0806b1;

    public static int teacher_art_male_01 = 0x7f0806b2;

    public static int teacher_art_male_02 = 0x7f0806b3;

    public static int teacher_art_male_03 = 0x7f0806b4;

    public static int teacher_art_male_04 = 0x7f0806b5;

    public static int teacher_biology_female_01 = 0x7f0806b6;

    public static int teacher_biology_female_02 = 0x7f0806b7;

    public static int teacher_biology_female_03 = 0x7f0806b8;

    public static int teacher_biology_female_04 = 0x7f0806b9;

    public static int teacher_biology_male_01 = 0x7f0806ba;

    public static int teacher_biology_male_02 = 0x7f0806bb;

    public static int teacher_biology_male_03 = 0x7f0806bc;

    public static int teacher_biology_male_04 = 0x7f0806bd;

    public static int teacher_chemistry_female_01 = 0x7f0806be;

    public static int teacher_chemistry_female_02 = 0x7f0806bf;

    public static int teacher_chemistry_female_03 = 0x7f0806c0;

    public static int teacher_chemistry_female_04 = 0x7f0806c1;

    public static int teacher_chemistry_male_01 = 0x7f0806c2;

    public static int teacher_chemistry_male_02 = 0x7f0806c3;

    public static int teacher_chemistry_male_03 = 0x7f0806c4;

    public static int teacher_chemistry_male_04 = 0x7f0806c5;

    public static int teacher_chinese_female_01 = 0x7f0806c6;

    public static int teacher_chinese_female_02 = 0x7f0806c7;

    public static int teacher_chinese_female_03 = 0x7f0806c8;

    public static int teacher_chinese_female_04 = 0x7f0806c9;

    public static int teacher_chinese_male_01 = 0x7f0806ca;

    public static int teacher_chinese_male_02 = 0x7f0806cb;

    public static int teacher_chinese_male_03 = 0x7f0806cc;

    public static int teacher_chinese_male_04 = 0x7f0806cd;

    public static int teacher_counselor_female_01 = 0x7f0806ce;

    public static int teacher_dean_male_01 = 0x7f0806cf;

    public static int teacher_english_female_01 = 0x7f0806d0;

    public static int teacher_english_female_02 = 0x7f0806d1;

    public static int teacher_english_female_03 = 0x7f0806d2;

    public static int teacher_english_female_04 = 0x7f0806d3;

    public static int teacher_english_male_01 = 0x7f0806d4;

    public static int teacher_english_male_02 = 0x7f0806d5;

    public static int teacher_english_male_03 = 0x7f0806d6;

    public static int teacher_english_male_04 = 0x7f0806d7;

    public static int teacher_geography_female_01 = 0x7f0806d8;

    public static int teacher_geography_female_02 = 0x7f0806d9;

    public static int teacher_geography_female_03 = 0x7f0806da;

    public static int teacher_geography_female_04 = 0x7f0806db;

    public static int teacher_geography_male_01 = 0x7f0806dc;

    public static int teacher_geography_male_02 = 0x7f0806dd;

    public static int teacher_geography_male_03 = 0x7f0806de;

    public static int teacher_geography_male_04 = 0x7f0806df;

    public static int teacher_history_female_01 = 0x7f0806e0;

    public static int teacher_history_female_02 = 0x7f0806e1;

    public static int teacher_history_female_03 = 0x7f0806e2;

    public static int teacher_history_female_04 = 0x7f0806e3;

    public static int teacher_history_male_01 = 0x7f0806e4;

    public static int teacher_history_male_02 = 0x7f0806e5;

    public static int teacher_history_male_03 = 0x7f0806e6;

    public static int teacher_history_male_04 = 0x7f0806e7;

    public static int teacher_math_female_01 = 0x7f0806e8;

    public static int teacher_math_female_02 = 0x7f0806e9;

    public static int teacher_math_female_03 = 0x7f0806ea;

    public static int teacher_math_female_04 = 0x7f0806eb;

    public static int teacher_math_male_01 = 0x7f0806ec;

    public static int teacher_math_male_02 = 0x7f0806ed;

    public static int teacher_math_male_03 = 0x7f0806ee;

    public static int teacher_math_male_04 = 0x7f0806ef;

    public static int teacher_music_female_01 = 0x7f0806f0;

    public static int teacher_music_female_02 = 0x7f0806f1;

    public static int teacher_music_male_01 = 0x7f0806f2;

    public static int teacher_music_male_02 = 0x7f0806f3;

    public static int teacher_pe_female_01 = 0x7f0806f4;

    public static int teacher_pe_female_02 = 0x7f0806f5;

    public static int teacher_pe_female_03 = 0x7f0806f6;

    public static int teacher_pe_female_04 = 0x7f0806f7;

    public static int teacher_pe_male_01 = 0x7f0806f8;

    public static int teacher_pe_male_02 = 0x7f0806f9;

    public static int teacher_pe_male_03 = 0x7f0806fa;

    public static int teacher_pe_male_04 = 0x7f0806fb;

    public static int teacher_physics_female_01 = 0x7f0806fc;

    public static int teacher_physics_female_02 = 0x7f0806fd;

    public static int teacher_physics_female_03 = 0x7f0806fe;

    public static int teacher_physics_female_04 = 0x7f0806ff;

    public static int teacher_physics_male_01 = 0x7f080700;

    public static int teacher_physics_male_02 = 0x7f080701;

    public static int teacher_physics_male_03 = 0x7f080702;

    public static int teacher_physics_male_04 = 0x7f080703;

    public static int teacher_politics_female_01 = 0x7f080704;

    public static int teacher_politics_female_02 = 0x7f080705;

    public static int teacher_politics_female_03 = 0x7f080706;

    public static int teacher_politics_female_04 = 0x7f080707;

    public static int teacher_politics_male_01 = 0x7f080708;

    public static int teacher_politics_male_02 = 0x7f080709;

    public static int teacher_politics_male_03 = 0x7f08070a;

    public static int teacher_politics_male_04 = 0x7f08070b;

    public static int teacher_principal_male_01 = 0x7f08070c;

    public static int teacher_programming_female_01 = 0x7f08070d;

    public static int teacher_programming_female_02 = 0x7f08070e;

    public static int teacher_programming_female_03 = 0x7f08070f;

    public static int teacher_programming_female_04 = 0x7f080710;

    public static int teacher_programming_male_01 = 0x7f080711;

    public static int teacher_programming_male_02 = 0x7f080712;

    public static int teacher_programming_male_03 = 0x7f080713;

    public static int teacher_programming_male_04 = 0x7f080714;

    public static int teacher_vice_principal_female_01 = 0x7f080715;
  }

  public static final class font {
    private font() {
    }

    public static int game_font = 0x7f090000;
  }

  public static final class mipmap {
    private mipmap() {
    }

    public static int ic_launcher = 0x7f0f0020;

    public static int ic_launcher_round = 0x7f0f0021;
  }

  public static final class raw {
    private raw() {
    }

    public static int bgm_busy = 0x7f110001;

    public static int bgm_crisis = 0x7f110002;

    public static int bgm_main = 0x7f110003;

    public static int bgm_menu = 0x7f110004;

    public static int bgm_relaxed = 0x7f110005;

    public static int build_facility = 0x7f110006;

    public static int crisis_alert = 0x7f110007;

    public static int level_up = 0x7f110018;

    public static int minigame_fail = 0x7f110019;

    public static int minigame_win = 0x7f11001a;

    public static int money_earned = 0x7f11001b;

    public static int reputation_up = 0x7f11001d;

    public static int save_success = 0x7f11001e;

    public static int sfx_card_open = 0x7f11001f;

    public static int sfx_cash_earn = 0x7f110020;

    public static int sfx_cash_lose = 0x7f110021;

    public static int sfx_click = 0x7f110022;

    public static int sfx_course_create = 0x7f110023;

    public static int sfx_course_release = 0x7f110024;

    public static int sfx_event_negative = 0x7f110025;

    public static int sfx_event_positive = 0x7f110026;

    public static int sfx_hire = 0x7f110027;

    public static int sfx_level_up = 0x7f110028;

    public static int sfx_milestone = 0x7f110029;

    public static int sfx_research = 0x7f11002a;

    public static int student_enrolled = 0x7f11002c;

    public static int teacher_hired = 0x7f11002d;
  }

  public static final class string {
    private string() {
    }

    public static int app_name = 0x7f120056;
  }

  public static final class style {
    private style() {
    }

    public static int Theme_SchoolTycoon = 0x7f1302a6;
  }

  public static final class xml {
    private xml() {
    }

    public static int anythink_bk_gdt_file_path = 0x7f150001;

    public static int anythink_bk_tt_file_path = 0x7f150002;

    public static int backup_rules = 0x7f150003;

    public static int data_extraction_rules = 0x7f150007;
  }
}

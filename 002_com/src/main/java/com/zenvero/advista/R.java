package com.zenvero.advista;

public final class R {
  private R() {}

  public static final class array {
    public static int advista_ad_title_lost = 2130903040;

    private array() {}
  }

  public static final class attr {
    public static int advista_cornerRadius = 2130968642;

    private attr() {}
  }

  public static final class color {
    public static int advista_alpha_black = 2131099675;

    public static int advista_alpha_grey = 2131099676;

    public static int advista_alpha_white = 2131099677;

    public static int advista_black = 2131099678;

    public static int advista_light_blue = 2131099679;

    public static int advista_night_background = 2131099680;

    public static int advista_text_black = 2131099681;

    public static int advista_text_deep_grey = 2131099682;

    public static int advista_text_grey = 2131099683;

    public static int advista_transparent = 2131099684;

    public static int advista_white = 2131099685;

    private color() {}
  }

  public static final class drawable {
    public static int advista_ads_logo_deep_big = 2131230880;

    public static int advista_ads_logo_deep_small = 2131230881;

    public static int advista_ads_logo_light = 2131230882;

    public static int advista_ads_logo_light_small = 2131230883;

    public static int advista_black_15_border = 2131230884;

    public static int advista_blue_15_border = 2131230885;

    public static int advista_blue_22_border = 2131230886;

    public static int advista_blue_6_border = 2131230887;

    public static int advista_close = 2131230888;

    public static int advista_feeds_volume_off = 2131230889;

    public static int advista_feeds_volume_on = 2131230890;

    public static int advista_fire = 2131230891;

    public static int advista_grey_8_border = 2131230892;

    public static int advista_light_black_10_border = 2131230893;

    public static int advista_light_black_15_border = 2131230894;

    public static int advista_light_black_40_border = 2131230895;

    public static int advista_light_black_6_border = 2131230896;

    public static int advista_light_black_round = 2131230897;

    public static int advista_light_blue_10_border = 2131230898;

    public static int advista_light_grey_15_border = 2131230899;

    public static int advista_light_grey_40_border = 2131230900;

    public static int advista_light_white_10_border = 2131230901;

    public static int advista_loading = 2131230902;

    public static int advista_no_title = 2131230903;

    public static int advista_reload = 2131230904;

    public static int advista_reward_gift = 2131230905;

    public static int advista_reward_gift_small = 2131230906;

    public static int advista_shake = 2131230907;

    public static int advista_shake_feeds = 2131230908;

    public static int advista_shake_popup = 2131230909;

    public static int advista_shake_small = 2131230910;

    public static int advista_shake_splash = 2131230911;

    public static int advista_splash_shadow = 2131230912;

    public static int advista_splash_shake_bg = 2131230913;

    public static int advista_video_progress = 2131230914;

    public static int advista_volume_off = 2131230915;

    public static int advista_volume_off_grey = 2131230916;

    public static int advista_volume_on = 2131230917;

    public static int advista_volume_on_grey = 2131230918;

    public static int advista_web_back_grey = 2131230919;

    public static int advista_web_back_white = 2131230920;

    public static int advista_web_close_grey = 2131230921;

    public static int advista_web_close_white = 2131230922;

    public static int advista_white_15_border = 2131230923;

    public static int advista_white_20_border = 2131230924;

    public static int advista_white_bottom_16_border = 2131230925;

    private drawable() {}
  }

  public static final class id {
    public static int advista_container = 2131361994;

    public static int advista_ct_bottom = 2131361995;

    public static int advista_ct_center = 2131361996;

    public static int advista_ct_reload = 2131361997;

    public static int advista_ct_shake = 2131361998;

    public static int advista_end_iv_logo = 2131361999;

    public static int advista_end_iv_shake = 2131362000;

    public static int advista_end_layout = 2131362001;

    public static int advista_end_tv_more = 2131362002;

    public static int advista_end_tv_more_info = 2131362003;

    public static int advista_end_tv_shake = 2131362004;

    public static int advista_end_tv_sub_title = 2131362005;

    public static int advista_end_tv_title = 2131362006;

    public static int advista_group_end_shake = 2131362007;

    public static int advista_group_shake = 2131362008;

    public static int advista_group_video = 2131362009;

    public static int advista_iv_ad = 2131362010;

    public static int advista_iv_ad_logo = 2131362011;

    public static int advista_iv_ads_logo = 2131362012;

    public static int advista_iv_app_logo = 2131362013;

    public static int advista_iv_back = 2131362014;

    public static int advista_iv_background = 2131362015;

    public static int advista_iv_close = 2131362016;

    public static int advista_iv_half_background = 2131362017;

    public static int advista_iv_loading = 2131362018;

    public static int advista_iv_logo = 2131362019;

    public static int advista_iv_reload = 2131362020;

    public static int advista_iv_reward = 2131362021;

    public static int advista_iv_reward_fire = 2131362022;

    public static int advista_iv_shadow = 2131362023;

    public static int advista_iv_shake = 2131362024;

    public static int advista_iv_small_shake = 2131362025;

    public static int advista_iv_splash = 2131362026;

    public static int advista_iv_volume = 2131362027;

    public static int advista_ll_shake = 2131362028;

    public static int advista_main = 2131362029;

    public static int advista_reload_layout = 2131362030;

    public static int advista_tv_app = 2131362031;

    public static int advista_tv_app_developer = 2131362032;

    public static int advista_tv_app_name = 2131362033;

    public static int advista_tv_app_permission = 2131362034;

    public static int advista_tv_app_product = 2131362035;

    public static int advista_tv_app_secret = 2131362036;

    public static int advista_tv_app_ver = 2131362037;

    public static int advista_tv_close = 2131362038;

    public static int advista_tv_download_info = 2131362039;

    public static int advista_tv_interaction = 2131362040;

    public static int advista_tv_leave = 2131362041;

    public static int advista_tv_more = 2131362042;

    public static int advista_tv_remaining = 2131362043;

    public static int advista_tv_reward = 2131362044;

    public static int advista_tv_shake = 2131362045;

    public static int advista_tv_shake_detail = 2131362046;

    public static int advista_tv_skip = 2131362047;

    public static int advista_tv_sub_title = 2131362048;

    public static int advista_tv_title = 2131362049;

    public static int advista_tv_video_more = 2131362050;

    public static int advista_tv_video_progress = 2131362051;

    public static int advista_tv_watch = 2131362052;

    public static int advista_video_progress = 2131362053;

    public static int advista_video_view = 2131362054;

    public static int advista_web_view = 2131362055;

    private id() {}
  }

  public static final class layout {
    public static int advista_activity_web = 2131558452;

    public static int advista_feeds_ad_bottom_image_layout = 2131558453;

    public static int advista_feeds_ad_left_image_layout = 2131558454;

    public static int advista_feeds_ad_right_image_layout = 2131558455;

    public static int advista_feeds_ad_top_image_layout = 2131558456;

    public static int advista_feeds_shake_horizontal_layout = 2131558457;

    public static int advista_feeds_shake_vertical_layout = 2131558458;

    public static int advista_half_popup_ad_layout = 2131558459;

    public static int advista_nm_player_view = 2131558460;

    public static int advista_popup_ad_layout = 2131558461;

    public static int advista_reward_dialog = 2131558462;

    public static int advista_reward_video_horizontal_layout = 2131558463;

    public static int advista_reward_video_vertical_layout = 2131558464;

    public static int advista_splash_screen_layout = 2131558465;

    public static int advista_video_finish_horizontal_layout = 2131558466;

    public static int advista_video_finish_vertical_layout = 2131558467;

    public static int advista_video_reload_layout = 2131558468;

    private layout() {}
  }

  public static final class string {
    public static int advista_app_detail = 2131886129;

    public static int advista_click = 2131886130;

    public static int advista_click_link = 2131886131;

    public static int advista_close = 2131886132;

    public static int advista_continue_watch = 2131886133;

    public static int advista_download_or_open = 2131886134;

    public static int advista_know_more = 2131886135;

    public static int advista_leave = 2131886136;

    public static int advista_replay = 2131886137;

    public static int advista_reward_remaining = 2131886138;

    public static int advista_reward_time = 2131886139;

    public static int advista_reward_video_fail = 2131886140;

    public static int advista_reward_video_success = 2131886141;

    public static int advista_see_web = 2131886142;

    public static int advista_shake = 2131886143;

    public static int advista_shake_feeds = 2131886144;

    public static int advista_shake_know_more = 2131886145;

    public static int advista_shake_or_click = 2131886146;

    public static int advista_shake_or_click_link = 2131886147;

    public static int advista_skip = 2131886148;

    private string() {}
  }

  public static final class styleable {
    public static int[] advista_RoundedImageView = { 2130968642 };

    public static int advista_RoundedImageView_advista_cornerRadius = 0;

    private styleable() {}
  }
}

/*
 * Lists the mipmap IDs visible to this package: its own images, such as the dialog, homepage and
 * song backgrounds, plus every image the toolwidgets R$mipmap also names. Each shared name carries
 * exactly the same value as in that class, so either class can reference the same image. Values
 * follow the Android 0xPPTTEEEE layout, with package 0x7f and type 0x0e, and the low 16 bits index
 * the entry. The constants are inlined at compile time, so editing one without rebuilding its
 * callers leaves them pointing at the old ID.
 */
package com.midaza.shortvideo.greathit;

/**
 * The class is final and its constructor is private, so it is only ever used through its static
 * fields.
 */
public final class R$mipmap {
  /**
   * bg_cd_w_312 holds entry 0x0001, the lowest index in either class.
   */
  public static final int bg_cd_w_312 = 0x7f0e0001;

  /**
   * dialog_bg_wrong (0x0013) comes before dialog_img_wrong (0x0014) because "bg" sorts before
   * "img", the same name ordering that sets every index here.
   */
  public static final int dialog_bg_wrong = 0x7f0e0013;

  public static final int dialog_img_wrong = 0x7f0e0014;

  public static final int homepage_img_correct = 0x7f0e0018;

  /**
   * The gap from 0x001a to 0x001c leaves index 0x001b without a field here, so neighbouring values
   * cannot be assumed to belong to neighbouring names.
   */
  public static final int ic_arrow_w_24 = 0x7f0e001a;

  public static final int ic_back_w_20 = 0x7f0e001c;

  public static final int ic_good_w_14 = 0x7f0e0025;

  /**
   * ic_launcher keeps 0x7f0e002a both here and in the toolwidgets class. The two must agree, or
   * the packages would load different images for the same name.
   */
  public static final int ic_launcher = 0x7f0e002a;

  public static final int ic_mine_setting = 0x7f0e0032;

  /**
   * At 0x0067 this entry sits below icon_huyi_lottery_video_tip at 0x0069 because "g" sorts before
   * "h".
   */
  public static final int icon_greathit_mine_about_us = 0x7f0e0067;

  public static final int icon_huyi_lottery_video_tip = 0x7f0e0069;

  public static final int icon_huyi_video_tip_redpacket = 0x7f0e006a;

  public static final int live_loading = 0x7f0e0092;

  public static final int live_loading_cancel = 0x7f0e0093;

  public static final int meteor_bubble_angle = 0x7f0e0094;

  public static final int meteor_close = 0x7f0e0095;

  public static final int meteor_land_anim_bg = 0x7f0e0096;

  public static final int meteor_ling = 0x7f0e0097;

  public static final int meteor_logo = 0x7f0e0098;

  public static final int meteor_logo_gray = 0x7f0e0099;

  public static final int meteor_red_packet = 0x7f0e009a;

  public static final int meteor_red_packet_tip = 0x7f0e009b;

  public static final int meteor_voice = 0x7f0e009c;

  public static final int meteor_voice_mute = 0x7f0e009d;

  /**
   * song_top_bg (0x00a2) precedes song_top_bg_2 (0x00a3) because a name that is a prefix of
   * another sorts first.
   */
  public static final int song_top_bg = 0x7f0e00a2;

  public static final int song_top_bg_2 = 0x7f0e00a3;

  /**
   * From here down, the entries match the toolwidgets list name for name and value for value,
   * starting at 0x00ae.
   */
  public static final int xysdk_background = 0x7f0e00ae;

  public static final int xysdk_banner_ad_style_1_close = 0x7f0e00af;

  public static final int xysdk_bg_button_style28 = 0x7f0e00b0;

  public static final int xysdk_common_dialog2_top_coin = 0x7f0e00b1;

  public static final int xysdk_common_dialog_little_coin_btn = 0x7f0e00b2;

  public static final int xysdk_common_dialog_middle_close_btn = 0x7f0e00b3;

  public static final int xysdk_common_dialog_top_close_btn_2 = 0x7f0e00b4;

  public static final int xysdk_common_network_error_pic = 0x7f0e00b5;

  public static final int xysdk_common_network_reload_pic = 0x7f0e00b6;

  public static final int xysdk_csj_ad_tag = 0x7f0e00b7;

  public static final int xysdk_default_scene_tag_icon = 0x7f0e00b8;

  public static final int xysdk_dialog_privacy_agreement_again_close = 0x7f0e00b9;

  public static final int xysdk_dialog_privacy_agreement_again_close2 = 0x7f0e00ba;

  public static final int xysdk_download_ad_close = 0x7f0e00bb;

  public static final int xysdk_energy_bottle = 0x7f0e00bc;

  public static final int xysdk_energy_close_hand = 0x7f0e00bd;

  public static final int xysdk_energy_close_icon = 0x7f0e00be;

  public static final int xysdk_energy_close_tip = 0x7f0e00bf;

  public static final int xysdk_feed_ad_close_btn = 0x7f0e00c0;

  public static final int xysdk_gdt_ic_express_close = 0x7f0e00c1;

  /**
   * This field is declared after xysdk_gdt_ic_express_close (0x00c1) yet holds 0x00aa, because '_'
   * (0x5F) ranks below every lowercase letter in the name sort.
   */
  public static final int xysdk__general_winning_arrow = 0x7f0e00aa;

  public static final int xysdk__general_winning_bg = 0x7f0e00ab;

  public static final int xysdk_general_winning_close = 0x7f0e00c2;

  public static final int xysdk__general_winning_coin = 0x7f0e00ac;

  public static final int xysdk__general_winning_new_tag = 0x7f0e00ad;

  public static final int xysdk_gift = 0x7f0e00c3;

  public static final int xysdk_icon_close_gray = 0x7f0e00c5;

  public static final int xysdk_icon_common_back_black = 0x7f0e00c6;

  public static final int xysdk_icon_common_back_white = 0x7f0e00c7;

  public static final int xysdk_icon_jindou = 0x7f0e00c8;

  public static final int xysdk_icon_right_red = 0x7f0e00c9;

  public static final int xysdk_icon_small_right = 0x7f0e00ca;

  public static final int xysdk_icon_video = 0x7f0e00cb;

  /**
   * Its value of 0x00c4, against 0x00c5 for xysdk_icon_close_gray, follows the same rule: "ic_"
   * sorts before "ico" because '_' is lower than 'o'.
   */
  public static final int xysdk_ic_right = 0x7f0e00c4;

  public static final int xysdk_interaction_style_11_close_btn = 0x7f0e00cc;

  public static final int xysdk_interaction_style_12_bg = 0x7f0e00cd;

  public static final int xysdk_interaction_style_12_button = 0x7f0e00ce;

  public static final int xysdk_interaction_style_12_close = 0x7f0e00cf;

  public static final int xysdk_interaction_style_12_title = 0x7f0e00d0;

  /**
   * The interction_style_5 fields start at 0x00d3, after style_2 and style_3 at 0x00d1 and 0x00d2,
   * which are declared later but sort first by digit.
   */
  public static final int xysdk_interction_style_5_bg = 0x7f0e00d3;

  public static final int xysdk_interction_style_5_bg_light = 0x7f0e00d4;

  public static final int xysdk_interction_style_5_btn = 0x7f0e00d5;

  public static final int xysdk_interction_style_5_close_btn = 0x7f0e00d6;

  public static final int xysdk_interction_style_7_bg = 0x7f0e00d7;

  public static final int xysdk_interction_style_7_btn_bg = 0x7f0e00d8;

  public static final int xysdk_interction_style_7_close_btn = 0x7f0e00d9;

  public static final int xysdk_interction_style_8_bg = 0x7f0e00da;

  public static final int xysdk_interction_style_8_close_btn = 0x7f0e00db;

  public static final int xysdk_interction_style_9_bg = 0x7f0e00dc;

  public static final int xysdk_interction_style_9_btn_bg = 0x7f0e00dd;

  public static final int xysdk_interction_style_9_close_btn = 0x7f0e00de;

  public static final int xysdk_interction_style_9_light = 0x7f0e00df;

  public static final int xysdk_interction_style_2_img_bg = 0x7f0e00d1;

  public static final int xysdk_interction_style_3_img_bg = 0x7f0e00d2;

  public static final int xysdk_jindou_float_img = 0x7f0e00e0;

  public static final int xysdk_jindou_reward_delegate_coin = 0x7f0e00e1;

  public static final int xysdk_jindou_reward_delegate_fo_light = 0x7f0e00e2;

  public static final int xysdk_left_big_coin = 0x7f0e00e3;

  public static final int xysdk_left_top_coin = 0x7f0e00e4;

  /**
   * Loading frames 1 to 6 occupy 0x00e5 to 0x00ea. Reference each by name rather than computing
   * xysdk_loading_1 plus n, because an inserted mipmap that sorts among them would move the rest.
   */
  public static final int xysdk_loading_1 = 0x7f0e00e5;

  public static final int xysdk_loading_2 = 0x7f0e00e6;

  public static final int xysdk_loading_3 = 0x7f0e00e7;

  public static final int xysdk_loading_4 = 0x7f0e00e8;

  public static final int xysdk_loading_5 = 0x7f0e00e9;

  public static final int xysdk_loading_6 = 0x7f0e00ea;

  public static final int xysdk_module_baidu_ad_logo = 0x7f0e00eb;

  public static final int xysdk_native_interction_bg = 0x7f0e00ec;

  public static final int xysdk_native_interction_close_img = 0x7f0e00ed;

  public static final int xysdk_native_interction_close_img_2 = 0x7f0e00ee;

  public static final int xysdk_native_interction_title_img = 0x7f0e00ef;

  public static final int xysdk_privacy_blue_style_icon = 0x7f0e00f0;

  public static final int xysdk_right_top_coin = 0x7f0e00f1;

  public static final int xysdk_set_up_back = 0x7f0e00f2;

  public static final int xysdk_setting_arow = 0x7f0e00f3;

  public static final int xysdk_setting_pop_window_bg = 0x7f0e00f4;

  public static final int xysdk_splash_style_default_icon = 0x7f0e00f5;

  public static final int xysdk_title_image = 0x7f0e00f6;

  public static final int xysdk_video_home_list_item_ad_tag = 0x7f0e00f7;

  public static final int xysdk_web_task_progress_bg = 0x7f0e00f8;

  public static final int xysdk_web_task_progress_end = 0x7f0e00f9;

  public static final int xysdk_webview_action_bar_back = 0x7f0e00fa;

  public static final int xysdk_webview_action_bar_cancel = 0x7f0e00fb;

  public static final int xysdk_webview_action_bar_more = 0x7f0e00fc;

  public static final int xysdk_webview_button_more = 0x7f0e00fd;

  public static final int xysdk_webview_button_redpoint = 0x7f0e00fe;

  public static final int xysdk_webview_task_red_envelope_big = 0x7f0e00ff;

  public static final int xysdk_webview_task_red_envelope_small = 0x7f0e0100;

  public static final int xysdk_webview_task_view_star = 0x7f0e0101;

  public static final int xysdk_winning_dialog_anim_img = 0x7f0e0102;

  /**
   * At 0x7f0e0103 this is the highest value in the class, so the IDs listed here span entries
   * 0x0001 to 0x0103, with gaps.
   */
  public static final int xysdk_zhike_reward_video_close_icon = 0x7f0e0103;

  /**
   * Blocks instantiation, so the class never carries instance state.
   */
  private R$mipmap() {}
}

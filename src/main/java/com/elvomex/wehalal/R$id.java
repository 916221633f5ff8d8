/*
 * Declares only public static final int fields, with no methods, constructor logic or mutable
 * state, so there is no call order to respect; other code reads these values as fixed integer
 * identifiers. Names are listed alphabetically, but related names sit at adjacent values: cash_rl,
 * cash_delect_text and cash_edit are 2131362155, 2131362156 and 2131362157. Neighbours in the file
 * are therefore often far apart in value. The smallest value is title_rl at 2131361792 and the
 * largest is agriculture2_text at 2131362478.
 */
package com.elvomex.wehalal;

/**
 * Every field is a compile-time constant, so Java copies its value into each class that reads it.
 * Changing a number here has no effect on already-compiled readers until they are rebuilt. The
 * same property lets these names serve as switch case labels. All of them are plain int, so
 * passing the wrong constant, such as one name where a similar one was meant, still compiles.
 */
public final class R$id {
    /**
     * about_rl and about_text are 2131362339 and 2131362340. They close a run that starts at
     * integral_rules_rl (2131362328) and pairs each _rl name with a _text name: integral_rules,
     * user_agreement, clean_cache, version_update, which adds an _img at 2131362336, feed_back,
     * then about.
     */
    public static final int about_rl = 2131362339;
    public static final int about_text = 2131362340;
    /**
     * action_rl comes after about_rl in name order but is smaller (2131362019 against 2131362339).
     * Sorting these fields by name does not sort them by value.
     */
    public static final int action_rl = 2131362019;
    /**
     * add_attention_rl (2131362229) sits in the run from message_rl at 2131362223 to my_message_rl
     * at 2131362232, between mail_list_rl and nearby_user_rl.
     */
    public static final int add_attention_rl = 2131362229;
    /**
     * address_rl (2131361945) and address_delect_text (2131361946) end the run that starts at
     * name_rl: name_rl, name_delect_text, name_edit (1939 to 1941), then phone_rl,
     * phone_delect_text, phone_edit (1942 to 1944). address_edit is 2131361870, outside that run,
     * so the address names do not follow the name and phone pattern.
     */
    public static final int address_delect_text = 2131361946;
    public static final int address_edit = 2131361870;
    /**
     * address_img (2131362197) opens a run through address_txt (2131362204). Between them are
     * map_address_txt, distance1_txt, distance_txt, address_iphone_img, address_iphone_txt and
     * location_address_img, in that value order.
     */
    public static final int address_img = 2131362197;
    public static final int address_iphone_img = 2131362201;
    public static final int address_iphone_txt = 2131362202;
    public static final int address_rl = 2131361945;
    public static final int address_text = 2131362132;
    public static final int address_txt = 2131362204;
    /**
     * The age names are age_rl 2131362382, age_text 2131362383, ages_text 2131362384 and age_texts
     * 2131362385, followed by city_text at 2131362386. ages_text and age_texts are two separate
     * values, so picking the wrong one still compiles.
     */
    public static final int age_rl = 2131362382;
    public static final int age_text = 2131362383;
    public static final int age_texts = 2131362385;
    public static final int ages_text = 2131362384;
    /**
     * agriculture1_text and agriculture2_text (2131362477 and 2131362478) are the two largest
     * values here. They follow agriculture_total_ll 472, text5 473, agriculture_text 474,
     * agriculture_checkbox 475 and agriculture_subtotal_rl 476.
     */
    public static final int agriculture1_text = 2131362477;
    public static final int agriculture2_text = 2131362478;
    public static final int agriculture_checkbox = 2131362475;
    /**
     * The _ll/_img pairs run from money_ll at 2131362429 to mineral_img at 2131362440: money,
     * gold, business, livestock, agriculture, mineral. area_ll 427 and type_rl 428 come just
     * before, and calendar_rl 441 just after.
     */
    public static final int agriculture_img = 2131362438;
    public static final int agriculture_ll = 2131362437;
    /**
     * agriculture_save_btn (2131361822) sits in the low block between save_ll 1821 and no_rl 1823,
     * far from the other agriculture names, which are all above 2131362430.
     */
    public static final int agriculture_save_btn = 2131361822;
    public static final int agriculture_subtotal_rl = 2131362476;
    public static final int agriculture_text = 2131362474;
    public static final int agriculture_total_ll = 2131362472;
    /**
     * all_but, boy_but and gird_but are 2131362252 to 2131362254, just after type_group at
     * 2131362251. Their _text counterparts, all_text, boy_text and gird_text, are 2131362248 to
     * 2131362250, right after line_text at 2131362247.
     */
    public static final int all_but = 2131362252;
    public static final int all_text = 2131362248;
    public static final int area_ll = 2131362427;
    /**
     * arrow, arrow_down_img, arrow_right_btn, arrow_right_img, arrow_right_text and arrow_text are
     * six distinct values spread from 2131361897 to 2131362366.
     */
    public static final int arrow = 2131361897;
    public static final int arrow_down_img = 2131362269;
    public static final int arrow_right_btn = 2131362211;
    public static final int arrow_right_img = 2131361899;
    public static final int arrow_right_text = 2131362366;
    public static final int arrow_text = 2131362028;
    public static final int art_text = 2131361809;
    /**
     * attention_ll and attention_number_txt (2131362092, 2131362093) are followed by fans_ll and
     * fans_number_txt (2131362094, 2131362095) and then save_btn (2131362096). isattention_img 090
     * and publish_number_txt 091 come just before them.
     */
    public static final int attention_ll = 2131362092;
    public static final int attention_number_txt = 2131362093;
    public static final int attention_txt = 2131362221;
    /**
     * audio_rl, audio_img, audio_tatil_text and audio_progressBar run 2131361981 to 2131361984.
     * They sit between video_play_text (1980) and video_play_pause_btn (1985), and video_seekbar
     * (1986) follows.
     */
    public static final int audio_img = 2131361982;
    public static final int audio_progressBar = 2131361984;
    public static final int audio_rl = 2131361981;
    public static final int audio_tatil_text = 2131361983;
    /**
     * back_ll (2131361815), back_btn (2131361816) and title_text (2131361817) come right after
     * title_layout (2131361814). detailed_back_ll and detailed_back_btn (1793, 1794) are a
     * separate pair.
     */
    public static final int back_btn = 2131361816;
    public static final int back_ll = 2131361815;
    public static final int background_rl = 2131362015;
    public static final int bg_rl = 2131361930;
    public static final int big_type_list = 2131362284;
    /**
     * bmapView (2131361871), bmapsView (2131361831) and mapsView (2131361948) differ by a letter
     * or two but are three different values, so each is distinct from the others.
     */
    public static final int bmapView = 2131361871;
    public static final int bmapsView = 2131361831;
    public static final int bmapsView_txt = 2131362145;
    public static final int bottom_ll = 2131361880;
    /**
     * boy_radio_btn and girl_radio_btn (2131362391, 2131362392) come right after sex_rg
     * (2131362390). They are separate from boy_but and gird_but at 2131362253 and 2131362254.
     */
    public static final int boy_but = 2131362253;
    public static final int boy_radio_btn = 2131362391;
    public static final int boy_text = 2131362249;
    /**
     * breast_rl 413, preserved_ritual 414 and breast_clock_check 415 make the third of five
     * triples from 2131362407 to 2131362421. Each triple is an _rl, a ritual or ceremony name, and
     * a _clock_check: morning, noon, breast, dusk, night.
     */
    public static final int breast_clock_check = 2131362415;
    public static final int breast_rl = 2131362413;
    /**
     * btn1 to btn5 are consecutive, 2131362259 to 2131362263. They lie between navigation_group
     * (258) and start_btn (264), so btnN equals btn1 plus N minus 1.
     */
    public static final int btn1 = 2131362259;
    public static final int btn2 = 2131362260;
    public static final int btn3 = 2131362261;
    public static final int btn4 = 2131362262;
    public static final int btn5 = 2131362263;
    /**
     * buiness_save_btn (2131361843) is spelled differently from the business_ names (2131362433,
     * 434, 450). A search for one spelling will not find the other.
     */
    public static final int buiness_save_btn = 2131361843;
    public static final int business_img = 2131362434;
    public static final int business_ll = 2131362433;
    public static final int business_text = 2131362450;
    /**
     * calendar_group (2131362034) comes just before silver_gregorian_calendar_btn and
     * silver_islamic_btn (035, 036).
     */
    public static final int calendar_group = 2131362034;
    public static final int calendar_rl = 2131362441;
    public static final int call_btn = 2131362274;
    public static final int call_phone_btn = 2131362128;
    /**
     * The camel, cow and sheep names form triples of _rl, _delect_text and _edit from 2131362097
     * to 2131362105. The order inside a triple differs: camel_rl is 097 ahead of camel_delect_text
     * 098, while cow_rl is 100 and sheep_rl 103. The three _subtotal_edit names follow at 106, 107
     * and 108.
     */
    public static final int camel_delect_text = 2131362098;
    public static final int camel_edit = 2131362099;
    public static final int camel_rl = 2131362097;
    public static final int camel_subtotal_edit = 2131362106;
    /**
     * camel_text, camel_type_text, camel_text2 and camel_type_text2 run 2131362454 to 2131362457.
     * The cow set follows the same order at 460 to 463.
     */
    public static final int camel_text = 2131362454;
    public static final int camel_text2 = 2131362456;
    public static final int camel_type_text = 2131362455;
    public static final int camel_type_text2 = 2131362457;
    public static final int camera_btn = 2131362393;
    public static final int cancel_btn = 2131361923;
    /**
     * cash, deposit, receivables and debt each have _rl, _delect_text and _edit values, in that
     * order, from 2131362155 to 2131362166. For example, deposit_rl 158, deposit_delect_text 159
     * and deposit_edit 160.
     */
    public static final int cash_delect_text = 2131362156;
    public static final int cash_edit = 2131362157;
    public static final int cash_rl = 2131362155;
    /**
     * check1_cb to check7_cb are consecutive, 2131362305 to 2131362311. They come after options_rl
     * (304) and before other_edit (312) and ok_btn (313).
     */
    public static final int check1_cb = 2131362305;
    public static final int check2_cb = 2131362306;
    public static final int check3_cb = 2131362307;
    public static final int check4_cb = 2131362308;
    public static final int check5_cb = 2131362309;
    public static final int check6_cb = 2131362310;
    public static final int check7_cb = 2131362311;
    /**
     * chinese_text and english_text are adjacent (2131362016, 2131362017). chinese_txt (206) and
     * englist_txt (208) are separated by tab_spacing_txt (207) and then followed by septal_line
     * (209).
     */
    public static final int chinese_text = 2131362016;
    public static final int chinese_txt = 2131362206;
    public static final int choose_classify_spinner = 2131362061;
    public static final int choose_classify_txt = 2131362060;
    /**
     * The circle names do not follow their digits in value: circle3_txt 188, circle1_txt 189,
     * circle_txt 190, circle2_txt 191, all after circle_rl 187.
     */
    public static final int circle1_txt = 2131362189;
    public static final int circle2_txt = 2131362191;
    public static final int circle3_txt = 2131362188;
    public static final int circle_details_list_scrollview = 2131361879;
    public static final int circle_details_rl = 2131361877;
    public static final int circle_listview = 2131361908;
    public static final int circle_rl = 2131362187;
    public static final int circle_txt = 2131362190;
    public static final int city_list_view = 2131362324;
    public static final int city_name_text = 2131361919;
    public static final int city_text = 2131362386;
    public static final int classify_rl = 2131361895;
    /**
     * clean_cache_rl and clean_cache_text (2131362332, 2131362333) belong to the settings run
     * described at about_rl.
     */
    public static final int clean_cache_rl = 2131362332;
    public static final int clean_cache_text = 2131362333;
    public static final int click_map_rl = 2131361949;
    /**
     * code_rl, code_text, code_delect_text and code_edit run 2131362288 to 2131362291. After them
     * come pass_delect_text (292), the four pass_again names (293 to 296) and the four nickname
     * names (297 to 300), each set in the order rl, text, delect_text, edit.
     */
    public static final int code_delect_text = 2131362290;
    public static final int code_edit = 2131362291;
    public static final int code_rl = 2131362288;
    public static final int code_text = 2131362289;
    /**
     * collect_rl, collect_img and collect_text are 2131361890 to 892. collect_ll and collect_btn
     * are 2131362020 and 021, so the collect names fall into two separate blocks.
     */
    public static final int collect_btn = 2131362021;
    public static final int collect_img = 2131361891;
    public static final int collect_ll = 2131362020;
    public static final int collect_rl = 2131361890;
    public static final int collect_text = 2131361892;
    /**
     * collection1_txt, collection2_txt, praise1_txt, praise2_txt, review1_txt and review2_txt are
     * consecutive, 2131362080 to 2131362085.
     */
    public static final int collection1_txt = 2131362080;
    public static final int collection2_txt = 2131362081;
    /**
     * collection_circle_listview (179) opens a run through text2_txt (196). It continues with
     * map_txt and map1_txt, collection_map_txt, then muslim_rl, muslim3_txt, muslim1_txt, then
     * map3_txt, then the circle and text names.
     */
    public static final int collection_circle_listview = 2131362179;
    public static final int collection_ll = 2131361905;
    public static final int collection_map_listview = 2131362205;
    public static final int collection_map_txt = 2131362182;
    public static final int collection_muslim_listview = 2131362210;
    public static final int collection_remind_img = 2131362244;
    public static final int collection_rl = 2131362226;
    public static final int collection_text_listview = 2131362213;
    public static final int collection_txt = 2131361906;
    public static final int comment_content_txt = 2131362175;
    public static final int comment_list = 2131361886;
    public static final int comment_num_text = 2131362317;
    public static final int comment_number_text = 2131362134;
    /**
     * comment_remind_img 242, praise_remind_img 243 and collection_remind_img 244 are adjacent.
     * message_remind_img is 225, and user_remind_img and setting_remind_img are down at 1802 and
     * 1805.
     */
    public static final int comment_remind_img = 2131362242;
    public static final int comment_rl = 2131361893;
    public static final int comment_text = 2131361894;
    public static final int commet_address_txt = 2131362174;
    public static final int commit_btn = 2131361869;
    public static final int commit_ll = 2131361868;
    /**
     * compass_rl and compass_pointer are 2131362425 and 2131362426, right after count_down_text at
     * 2131362424.
     */
    public static final int compass_pointer = 2131362426;
    public static final int compass_rl = 2131362425;
    /**
     * old_password_edit, new_password_edit and confirm_password_edit run 2131362367 to 2131362369.
     * confirm_pasword_bnt follows at 370 and is spelled as shown.
     */
    public static final int confirm_password_edit = 2131362369;
    public static final int confirm_pasword_bnt = 2131362370;
    public static final int conmment_edit = 2131361967;
    public static final int content = 2131361922;
    public static final int content_rl = 2131362399;
    public static final int content_text = 2131362133;
    public static final int content_txt = 2131361883;
    public static final int content_web = 2131361992;
    public static final int contente_number_txt = 2131361912;
    /**
     * coordinate_text (2131362406) closes the run from date_ll at 397: date_ll, date_btn,
     * content_rl, date_rl, country_text, weather_text, weather_img, direction_rl, mecca_text,
     * coordinate_text.
     */
    public static final int coordinate_text = 2131362406;
    public static final int count_down_text = 2131362424;
    public static final int country_text = 2131362401;
    /**
     * cow_rl is 2131362100, one before cow_delect_text, which is the same order as the camel and
     * sheep triples.
     */
    public static final int cow_delect_text = 2131362101;
    public static final int cow_edit = 2131362102;
    public static final int cow_rl = 2131362100;
    public static final int cow_subtotal_edit = 2131362107;
    public static final int cow_text = 2131362460;
    public static final int cow_text2 = 2131362462;
    public static final int cow_type_text = 2131362461;
    public static final int cow_type_text2 = 2131362463;
    /**
     * currency_total_rl 444, money_text 445, currency_checkbox 446 and currency_subtotal_ll 447
     * are followed by surplus_text, gold_text, business_text and mineral_text (448 to 451).
     */
    public static final int currency_checkbox = 2131362446;
    public static final int currency_subtotal_ll = 2131362447;
    public static final int currency_total_rl = 2131362444;
    public static final int date_btn = 2131362398;
    public static final int date_ll = 2131362397;
    public static final int date_rl = 2131362400;
    public static final int date_text = 2131361991;
    /**
     * debt_rl, debt_delect_text and debt_edit (164 to 166) are the last triple of the cash run.
     */
    public static final int debt_delect_text = 2131362165;
    public static final int debt_edit = 2131362166;
    public static final int debt_rl = 2131362164;
    public static final int delete_text = 2131362075;
    public static final int deposit_delect_text = 2131362159;
    public static final int deposit_edit = 2131362160;
    public static final int deposit_rl = 2131362158;
    /**
     * detailed_back_ll 1793, detailed_back_btn 1794 and detailed_text 1795 are right after
     * title_rl (1792), the smallest value in the class.
     */
    public static final int detailed_back_btn = 2131361794;
    public static final int detailed_back_ll = 2131361793;
    public static final int detailed_num = 2131361993;
    public static final int detailed_text = 2131361795;
    /**
     * details_bg_img (127), call_phone_btn (128), details_name_text (129) and details_logo_img
     * (130) sit inside the run from map_details_rl at 124 to lv_progressbar at 135.
     */
    public static final int details_bg_img = 2131362127;
    public static final int details_logo_img = 2131362130;
    public static final int details_name_text = 2131362129;
    public static final int details_rl = 2131362076;
    /**
     * detialed_date_text 997, divider_text 998 and detialed_content_text 999 are adjacent. The
     * detialed spelling differs from detailed_back_ll and the other detailed names.
     */
    public static final int detialed_content_text = 2131361999;
    public static final int detialed_date_text = 2131361997;
    public static final int direction_rl = 2131362404;
    public static final int distance1_txt = 2131362199;
    public static final int distance_text = 2131362138;
    public static final int distance_txt = 2131362200;
    public static final int divider = 2131361988;
    public static final int divider_text = 2131361998;
    /**
     * dusk_rl 416, hun_ritual 417 and dusk_clock_check 418 are the fourth triple of the five
     * described at breast_clock_check.
     */
    public static final int dusk_clock_check = 2131362418;
    public static final int dusk_rl = 2131362416;
    public static final int eaves_text = 2131361796;
    /**
     * email_txt, email_address_txt and email_update_text are 374 to 376. email_rl, email_text,
     * email_delect_text and email_edit are 2131362003 to 006, followed by register_btn at 007.
     */
    public static final int email_address_txt = 2131362375;
    public static final int email_delect_text = 2131362005;
    public static final int email_edit = 2131362006;
    public static final int email_image = 2131362316;
    public static final int email_rl = 2131362003;
    public static final int email_text = 2131362004;
    public static final int email_txt = 2131362374;
    public static final int email_update_text = 2131362376;
    public static final int english_number_text = 2131361918;
    public static final int english_text = 2131362017;
    public static final int englist_txt = 2131362208;
    /**
     * explain_btn is 2131362009, just after explain_ll at 008. explain_txt is far away at
     * 2131361898.
     */
    public static final int explain_btn = 2131362009;
    public static final int explain_ll = 2131362008;
    public static final int explain_txt = 2131361898;
    public static final int explanation_content_text = 2131361844;
    public static final int explanation_text = 2131361852;
    /**
     * fans_ll and fans_number_txt are 094 and 095, while fans_txt is 222, next to posts_txt 220
     * and attention_txt 221.
     */
    public static final int fans_ll = 2131362094;
    public static final int fans_number_txt = 2131362095;
    public static final int fans_txt = 2131362222;
    /**
     * feed_back_rl and feed_back_text are 337 and 338 in the settings run.
     */
    public static final int feed_back_rl = 2131362337;
    public static final int feed_back_text = 2131362338;
    public static final int fl = 2131362032;
    public static final int foot_details_rl = 2131362014;
    public static final int foot_list_view = 2131362013;
    public static final int foot_rl = 2131362170;
    public static final int forget_password_text = 2131362117;
    public static final int friend_text = 2131361810;
    public static final int fullscreen_custom_content = 2131362350;
    public static final int function_btn = 2131361863;
    public static final int function_btn_ll = 2131362178;
    public static final int function_ll = 2131361862;
    public static final int function_txt = 2131362177;
    /**
     * The gNk_edit values fall as N rises: g24k_edit 038, g22k 039, g21k 040, g18k 041, g14k 042,
     * g12k 043, g10k 044, g9k 045, g8k 046, g6k 047. In name order g10k comes before g6k, so
     * neither order matches the numbers in the names.
     */
    public static final int g10k_edit = 2131362044;
    public static final int g12k_edit = 2131362043;
    public static final int g14k_edit = 2131362042;
    public static final int g18k_edit = 2131362041;
    public static final int g21k_edit = 2131362040;
    public static final int g22k_edit = 2131362039;
    public static final int g24k_edit = 2131362038;
    public static final int g6k_edit = 2131362047;
    public static final int g8k_edit = 2131362046;
    public static final int g9k_edit = 2131362045;
    /**
     * getcode_btn (2131362287) comes just after phone_ll (286) and head_img (285) and before
     * code_rl (288).
     */
    public static final int getcode_btn = 2131362287;
    public static final int gird_but = 2131362254;
    public static final int gird_text = 2131362250;
    public static final int girl_radio_btn = 2131362392;
    public static final int go_btn = 2131362273;
    public static final int gold_img = 2131362432;
    public static final int gold_ll = 2131362431;
    /**
     * gold_money (2131362154) sits between money_islamic_btn (153) and cash_rl (155), apart from
     * gold_money_edit and gold_money_text at 049 and 050.
     */
    public static final int gold_money = 2131362154;
    /**
     * gold_total_edit, gold_money_edit and gold_money_text (048 to 050) are followed by the same
     * three silver names (051 to 053).
     */
    public static final int gold_money_edit = 2131362049;
    public static final int gold_money_text = 2131362050;
    public static final int gold_save_btn = 2131362031;
    public static final int gold_text = 2131362449;
    public static final int gold_total_edit = 2131362048;
    /**
     * goods_rl, goods_delect_text and goods_edit (1845 to 1847) are followed by share_rl,
     * share_delect_text and share_edit (1848 to 1850) and then subtotal_edit at 1851.
     */
    public static final int goods_delect_text = 2131361846;
    public static final int goods_edit = 2131361847;
    public static final int goods_rl = 2131361845;
    public static final int goods_type_text = 2131361915;
    /**
     * Three gregorian/islamic pairs share the same order: silver_ at 035 and 036, money_ at 152
     * and 153, and gregorian_calendar_btn with islamic_btn at 442 and 443. gregorian_calendar_text
     * and islamic_text are 422 and 423.
     */
    public static final int gregorian_calendar_btn = 2131362442;
    public static final int gregorian_calendar_text = 2131362422;
    public static final int handle_btn_ll = 2131361907;
    /**
     * no_rl 823, no_delect_text 824 and no_edit 825 come before have_rl 826, have_delect_text 827
     * and have_edit 828. no_total_edit (829) precedes have_total_edit (830).
     */
    public static final int have_delect_text = 2131361827;
    public static final int have_edit = 2131361828;
    public static final int have_rl = 2131361826;
    public static final int have_total_edit = 2131361830;
    /**
     * head_image (2131361995) and head_img (2131362285) are different values.
     */
    public static final int head_image = 2131361995;
    public static final int head_img = 2131362285;
    /**
     * hun_ritual belongs to the dusk triple at 416 to 418.
     */
    public static final int hun_ritual = 2131362417;
    public static final int icon_image = 2131362212;
    public static final int image_layout = 2131361832;
    public static final int image_rl = 2131362065;
    public static final int img = 2131362064;
    public static final int img_delete = 2131362055;
    public static final int img_layout = 2131361884;
    /**
     * individual_list_scrollview is 086. Between it and user_year_txt at 088 no name has 087.
     */
    public static final int individual_list_scrollview = 2131362086;
    public static final int individual_ll = 2131361882;
    /**
     * integral_rules_rl (328) opens the settings run and comes right after is_push_checkbox (327).
     */
    public static final int integral_rules_rl = 2131362328;
    public static final int integral_rules_text = 2131362329;
    public static final int intro_text = 2131362280;
    public static final int introduce_edit = 2131361961;
    public static final int introduce_ll = 2131361960;
    public static final int invitation_img = 2131362314;
    public static final int invitation_list = 2131362320;
    /**
     * is_muslim, is_have_muslim and is_pork each have _ll, _text and _checkbox values in that
     * order, from 1951 to 1959. prompt_rl at 1950 comes just before them.
     */
    public static final int is_have_muslim_checkbox = 2131361956;
    public static final int is_have_muslim_ll = 2131361954;
    public static final int is_have_muslim_text = 2131361955;
    public static final int is_muslim_checkbox = 2131361953;
    public static final int is_muslim_ll = 2131361951;
    public static final int is_muslim_text = 2131361952;
    public static final int is_pork_checkbox = 2131361959;
    public static final int is_pork_ll = 2131361957;
    public static final int is_pork_text = 2131361958;
    public static final int is_push_checkbox = 2131362327;
    public static final int is_video_text = 2131362365;
    public static final int isattention_img = 2131362090;
    public static final int isexamine_img = 2131362239;
    public static final int islam_calendar = 2131361853;
    public static final int islamic_btn = 2131362443;
    public static final int islamic_rl = 2131362168;
    public static final int islamic_text = 2131362423;
    /**
     * layout (1910), layout1 (1836), layout2 (1840) and layout3 (2120) are not in the order their
     * digits suggest.
     */
    public static final int layout = 2131361910;
    public static final int layout1 = 2131361836;
    public static final int layout2 = 2131361840;
    public static final int layout3 = 2131362120;
    public static final int left_rl = 2131361835;
    public static final int lin = 2131361797;
    /**
     * line1 to line4 (452, 458, 464, 471) alternate with text2 to text5 (453, 459, 465, 473). Each
     * textN value falls one or two above the line that precedes it. text1 stands apart at
     * 2131362001.
     */
    public static final int line1 = 2131362452;
    public static final int line2 = 2131362458;
    public static final int line3 = 2131362464;
    public static final int line4 = 2131362471;
    public static final int line_text = 2131362247;
    public static final int lins = 2131361989;
    public static final int livestock_explanation_text = 2131361799;
    public static final int livestock_img = 2131362436;
    public static final int livestock_ll = 2131362435;
    public static final int ll_lv = 2131362318;
    public static final int ll_lv2 = 2131362319;
    /**
     * loading_layout, loading_img and loading_text are 109 to 111, then logo_text is 112 and
     * pass_rl is 113.
     */
    public static final int loading_img = 2131362110;
    public static final int loading_layout = 2131362109;
    public static final int loading_text = 2131362111;
    /**
     * location_address_img (203), location_btn (141), location_img (266) and location_rl (131)
     * fall in four different runs.
     */
    public static final int location_address_img = 2131362203;
    public static final int location_btn = 2131362141;
    public static final int location_img = 2131362266;
    public static final int location_rl = 2131362131;
    public static final int login_btn = 2131362119;
    public static final int logo_img = 2131362348;
    public static final int logo_text = 2131362112;
    public static final int lv_progressbar = 2131362135;
    /**
     * mail_list_rl (228) sits between recommend_rl 227 and add_attention_rl 229.
     */
    public static final int mail_list_rl = 2131362228;
    public static final int main_content = 2131362351;
    public static final int main_rl = 2131362282;
    /**
     * map1_txt (181) and map3_txt (186) are near each other, but map2_txt is 2131361929, next to
     * number_txt 1928 and bg_rl 1930.
     */
    public static final int map1_txt = 2131362181;
    public static final int map2_txt = 2131361929;
    public static final int map3_txt = 2131362186;
    public static final int map_address = 2131362140;
    public static final int map_address_txt = 2131362198;
    public static final int map_details_rl = 2131362124;
    /**
     * map_img, map_name, distance_text, map_phone, map_address, location_btn, relocation_text and
     * map_list_view run 136 to 143, followed by nogps_ll at 144.
     */
    public static final int map_img = 2131362136;
    public static final int map_list_view = 2131362143;
    public static final int map_name = 2131362137;
    public static final int map_phone = 2131362139;
    public static final int map_rl = 2131361947;
    public static final int map_text = 2131361807;
    public static final int map_txt = 2131362180;
    public static final int mapdetails_listview = 2131362148;
    public static final int mapsView = 2131361948;
    /**
     * other_layout, other_img, other_arrow and other_text (854 to 857) are followed by the same
     * four me_ names (858 to 861).
     */
    public static final int me_arrow = 2131361860;
    public static final int me_img = 2131361859;
    public static final int me_layout = 2131361858;
    public static final int me_text = 2131361861;
    public static final int mecca_text = 2131362405;
    public static final int menu_layout1 = 2131361806;
    /**
     * message_text (325) and message_content_text (326) are adjacent. message_content_txt is 231
     * and message_txt is 224.
     */
    public static final int message_content_text = 2131362326;
    public static final int message_content_txt = 2131362231;
    public static final int message_edit = 2131362276;
    public static final int message_img = 2131361900;
    public static final int message_list_view = 2131361867;
    public static final int message_ll = 2131361872;
    public static final int message_remind_img = 2131362225;
    public static final int message_rl = 2131362223;
    public static final int message_text = 2131362325;
    public static final int message_title_txt = 2131361896;
    public static final int message_txt = 2131362224;
    /**
     * mineral_ll and mineral_img (439, 440) end the _ll/_img run described at agriculture_ll.
     */
    public static final int mineral_img = 2131362440;
    public static final int mineral_ll = 2131362439;
    public static final int mineral_text = 2131362451;
    /**
     * money_gregorian_calendar_btn and money_islamic_btn are 152 and 153, just after
     * money_save_btn at 151.
     */
    public static final int money_gregorian_calendar_btn = 2131362152;
    public static final int money_img = 2131362430;
    public static final int money_islamic_btn = 2131362153;
    public static final int money_ll = 2131362429;
    public static final int money_save_btn = 2131362151;
    public static final int money_text = 2131362445;
    /**
     * morning_rl 407, morning_ritual 408 and morning_clock_check 409 are the first of the five
     * triples.
     */
    public static final int morning_clock_check = 2131362409;
    public static final int morning_ritual = 2131362408;
    public static final int morning_rl = 2131362407;
    /**
     * muslim3_txt (184) is lower than muslim1_txt (185), so the digits do not give the value
     * order.
     */
    public static final int muslim1_txt = 2131362185;
    public static final int muslim3_txt = 2131362184;
    public static final int muslim_ll = 2131361812;
    public static final int muslim_rl = 2131362183;
    public static final int muslim_text = 2131361813;
    public static final int muslim_txt = 2131361927;
    /**
     * mviewpager (1833) is followed by viewGroup (1834) and left_rl (1835).
     */
    public static final int mviewpager = 2131361833;
    public static final int my_comment_listview = 2131362214;
    public static final int my_message_rl = 2131362232;
    public static final int my_posts_listview = 2131362233;
    public static final int myletter_listview = 2131362323;
    public static final int myrecommend_rl = 2131362283;
    public static final int name_content_text = 2131362388;
    /**
     * name_rl, name_delect_text and name_edit are 1939 to 1941. name_text is 1996 and name_ll is
     * 2029.
     */
    public static final int name_delect_text = 2131361940;
    public static final int name_details_rl = 2131362245;
    public static final int name_edit = 2131361941;
    public static final int name_list_view = 2131362255;
    public static final int name_ll = 2131362029;
    public static final int name_rl = 2131361939;
    public static final int name_text = 2131361996;
    /**
     * navigation_viewpager (257) and navigation_group (258) come just before btn1.
     */
    public static final int navigation_group = 2131362258;
    public static final int navigation_viewpager = 2131362257;
    /**
     * neabry_user_listview (271) is spelled as shown and differs from nearby_rl (268) and
     * nearby_txt (270).
     */
    public static final int neabry_user_listview = 2131362271;
    public static final int near_listview = 2131362265;
    public static final int nearby_rl = 2131362268;
    public static final int nearby_txt = 2131362270;
    public static final int nearby_user_rl = 2131362230;
    public static final int new_password_edit = 2131362368;
    public static final int next_btn = 2131362272;
    /**
     * nickname_rl, nickname_text, nickname_delect_text and nickname_edit (297 to 300) come before
     * protocol_ll at 301.
     */
    public static final int nickname_delect_text = 2131362299;
    public static final int nickname_edit = 2131362300;
    public static final int nickname_rl = 2131362297;
    public static final int nickname_text = 2131362298;
    /**
     * night_rl 419, night_ceremony 420 and night_clock_check 421 close the five triples.
     */
    public static final int night_ceremony = 2131362420;
    public static final int night_clock_check = 2131362421;
    public static final int night_rl = 2131362419;
    public static final int no_delect_text = 2131361824;
    public static final int no_edit = 2131361825;
    public static final int no_rl = 2131361823;
    public static final int no_total_edit = 2131361829;
    public static final int nogps_ll = 2131362144;
    /**
     * noon_rl 410 and noon_clock_check 412 have xiang_ritual at 411 between them.
     */
    public static final int noon_clock_check = 2131362412;
    public static final int noon_rl = 2131362410;
    public static final int number_txt = 2131361928;
    public static final int ok_btn = 2131362313;
    public static final int old_password_edit = 2131362367;
    public static final int options_rl = 2131362304;
    public static final int options_txt = 2131361913;
    public static final int other_arrow = 2131361856;
    public static final int other_edit = 2131362312;
    public static final int other_img = 2131361855;
    public static final int other_layout = 2131361854;
    public static final int other_text = 2131361857;
    public static final int pass_again_delect_text = 2131362295;
    public static final int pass_again_edit = 2131362296;
    public static final int pass_again_rl = 2131362293;
    public static final int pass_again_text = 2131362294;
    /**
     * pass_delect_text (292) sits with the code and pass_again names. The pass_rl set at 113 to
     * 116 uses psd_delect_text (115), so the two delect names are not interchangeable.
     */
    public static final int pass_delect_text = 2131362292;
    public static final int pass_edit = 2131362116;
    public static final int pass_rl = 2131362113;
    public static final int pass_text = 2131362114;
    /**
     * people_lin (216) and peple_center_rl (217) are adjacent; peple is spelled as shown.
     */
    public static final int people_lin = 2131362216;
    public static final int peple_center_rl = 2131362217;
    /**
     * person_photo, person_name_text, person_sex_text, person_age_text, person_city_text and
     * person_integral_text run 1933 to 1938 after person_rl at 1932.
     */
    public static final int person_age_text = 2131361936;
    public static final int person_city_text = 2131361937;
    public static final int person_integral_text = 2131361938;
    public static final int person_name_text = 2131361934;
    public static final int person_photo = 2131361933;
    public static final int person_rl = 2131361932;
    public static final int person_sex_text = 2131361935;
    public static final int person_text = 2131362246;
    /**
     * phone_delect_text (1943) belongs to the name, phone and address run. phone_text (2002) sits
     * with the email names.
     */
    public static final int phone_delect_text = 2131361943;
    public static final int phone_edit = 2131361944;
    public static final int phone_ll = 2131362286;
    public static final int phone_number_txt = 2131362378;
    public static final int phone_rl = 2131361942;
    public static final int phone_text = 2131362002;
    public static final int phone_txt = 2131362377;
    /**
     * pic_add_btn 963, send_img_scrollview 964, send_img_layout 965 and picture_gridview 966
     * follow picture_ll at 962.
     */
    public static final int pic_add_btn = 2131361963;
    public static final int pick_photo_btn = 2131362355;
    public static final int picture_btn = 2131362394;
    public static final int picture_gridview = 2131361966;
    public static final int picture_ll = 2131361962;
    public static final int pop_layout = 2131361920;
    public static final int popinfo = 2131361968;
    /**
     * posts_ll (056), posts_title_txt, posts_title_edit, posts1_ll, choose_classify_txt,
     * choose_classify_spinner, posts2_ll and posts_content_edit run to 063. img (064) and image_rl
     * (065) come next.
     */
    public static final int posts1_ll = 2131362059;
    public static final int posts2_ll = 2131362062;
    public static final int posts_address_txt = 2131362077;
    public static final int posts_content_edit = 2131362063;
    public static final int posts_content_txt = 2131362079;
    /**
     * posts_img1 to posts_img9 are consecutive, 066 to 074, so posts_imgN equals 2131362065 plus
     * N. delete_text follows at 075.
     */
    public static final int posts_img1 = 2131362066;
    public static final int posts_img2 = 2131362067;
    public static final int posts_img3 = 2131362068;
    public static final int posts_img4 = 2131362069;
    public static final int posts_img5 = 2131362070;
    public static final int posts_img6 = 2131362071;
    public static final int posts_img7 = 2131362072;
    public static final int posts_img8 = 2131362073;
    public static final int posts_img9 = 2131362074;
    public static final int posts_ll = 2131362056;
    public static final int posts_time_txt = 2131362078;
    public static final int posts_title_edit = 2131362058;
    public static final int posts_title_txt = 2131362057;
    public static final int posts_txt = 2131362220;
    /**
     * praise1_txt and praise2_txt are in the 080 to 085 run. praise_txt (1904) follows praise_ll
     * (1903).
     */
    public static final int praise1_txt = 2131362082;
    public static final int praise2_txt = 2131362083;
    public static final int praise_btn = 2131362022;
    public static final int praise_img = 2131361888;
    public static final int praise_ll = 2131361903;
    public static final int praise_remind_img = 2131362243;
    public static final int praise_rl = 2131361887;
    public static final int praise_text = 2131361889;
    public static final int praise_txt = 2131361904;
    public static final int preserved_ritual = 2131362414;
    public static final int price_text = 2131362279;
    public static final int product_gridview = 2131362345;
    public static final int product_img = 2131362278;
    public static final int progressBar = 2131362364;
    public static final int prompt_rl = 2131361950;
    public static final int prompt_txt = 2131361911;
    /**
     * protocol_ll, protocol_text and protocol_check are 301 to 303, just before options_rl at 304.
     */
    public static final int protocol_check = 2131362303;
    public static final int protocol_content_text = 2131362027;
    public static final int protocol_ll = 2131362301;
    public static final int protocol_text = 2131362302;
    public static final int psd_delect_text = 2131362115;
    public static final int publish_number_txt = 2131362091;
    public static final int publish_time_txt = 2131361875;
    public static final int publisher_text = 2131361990;
    public static final int qq_btn = 2131362122;
    public static final int qq_image = 2131362341;
    public static final int realtabcontent = 2131362171;
    public static final int receivables_delect_text = 2131362162;
    public static final int receivables_edit = 2131362163;
    public static final int receivables_rl = 2131362161;
    public static final int recharge_btn = 2131361924;
    /**
     * recommend_img, recommend_name, recommend_phone, recommend_address and recommend_status run
     * 234 to 238, then isexamine_img, type_ll and recommend_list_view (239 to 241).
     */
    public static final int recommend_add_btn = 2131362146;
    public static final int recommend_address = 2131362237;
    public static final int recommend_img = 2131362234;
    public static final int recommend_list_view = 2131362241;
    public static final int recommend_name = 2131362235;
    public static final int recommend_phone = 2131362236;
    public static final int recommend_rl = 2131362227;
    public static final int recommend_status = 2131362238;
    public static final int recommend_text = 2131361811;
    public static final int recommend_viewpager = 2131362281;
    public static final int refresh_img = 2131362267;
    /**
     * register_btn (2007) comes right after email_edit (2006).
     */
    public static final int register_btn = 2131362007;
    public static final int rel_one = 2131361994;
    public static final int relocation_text = 2131362142;
    public static final int remember_password_check = 2131362118;
    public static final int report_btn = 2131361878;
    public static final int report_text = 2131362000;
    public static final int result_num_text = 2131362321;
    public static final int review1_txt = 2131362084;
    public static final int review2_txt = 2131362085;
    public static final int review_content_txt = 2131361876;
    public static final int review_ll = 2131361901;
    public static final int review_number_txt = 2131361885;
    public static final int review_txt = 2131361902;
    /**
     * left_rl 1835, layout1, typename_text1 and type_image1 (to 1838) are mirrored by right_rl
     * 1839, layout2, typename_text2 and type_image2 (to 1842).
     */
    public static final int right_rl = 2131361839;
    public static final int rl = 2131362147;
    public static final int rl1 = 2131362149;
    /**
     * save_btn (096) and save_ll (1821) are far apart, so save_ll is not a container value next to
     * save_btn.
     */
    public static final int save_btn = 2131362096;
    public static final int save_ll = 2131361821;
    public static final int scroll = 2131361931;
    public static final int scroll_layout = 2131362356;
    /**
     * search_condition_edit 818, search_btn 819 and search_text 820 form one run, and search_rl,
     * search_delect_text and search_edit (2010 to 2012) another.
     */
    public static final int search_btn = 2131361819;
    public static final int search_condition_edit = 2131361818;
    public static final int search_delect_text = 2131362011;
    public static final int search_edit = 2131362012;
    public static final int search_list = 2131362315;
    public static final int search_listview = 2131362322;
    public static final int search_rl = 2131362010;
    public static final int search_text = 2131361820;
    public static final int searchs_text = 2131361987;
    public static final int selected_cb = 2131362176;
    /**
     * send_rl, send_btn, send_edit and message_list_view run 864 to 867. send_img (054) and
     * send_message_btn (277) are elsewhere.
     */
    public static final int send_btn = 2131361865;
    public static final int send_edit = 2131361866;
    public static final int send_img = 2131362054;
    public static final int send_img_layout = 2131361965;
    public static final int send_img_scrollview = 2131361964;
    public static final int send_message_btn = 2131362277;
    public static final int send_rl = 2131361864;
    public static final int septal_line = 2131362209;
    public static final int septalline_img = 2131361916;
    /**
     * setting_rl, setting_text and setting_remind_img (1803 to 1805) follow user_rl, user_text and
     * user_remind_img (1800 to 1802) in the same order.
     */
    public static final int setting_remind_img = 2131361805;
    public static final int setting_rl = 2131361803;
    public static final int setting_text = 2131361804;
    public static final int sex_rg = 2131362390;
    public static final int sex_rl = 2131362379;
    public static final int sex_text = 2131362256;
    public static final int sex_txt = 2131362380;
    public static final int sex_update_text = 2131362381;
    /**
     * shaop_content (126) is spelled as shown, between shop_details_list_scrollview (125) and
     * details_bg_img (127).
     */
    public static final int shaop_content = 2131362126;
    public static final int share_btn = 2131362024;
    public static final int share_delect_text = 2131361849;
    public static final int share_edit = 2131361850;
    public static final int share_lin = 2131361975;
    public static final int share_ll = 2131362023;
    public static final int share_rl = 2131361848;
    public static final int share_text = 2131362025;
    /**
     * sheep_text 466, sheep_checkbox 467, sheep_subtotal_ll 468, sheep_camel_text 469 and
     * sheep_sheep_text 470 end just before line4 at 471.
     */
    public static final int sheep_camel_text = 2131362469;
    public static final int sheep_checkbox = 2131362467;
    public static final int sheep_delect_text = 2131362104;
    public static final int sheep_edit = 2131362105;
    public static final int sheep_rl = 2131362103;
    public static final int sheep_sheep_text = 2131362470;
    public static final int sheep_subtotal_edit = 2131362108;
    public static final int sheep_subtotal_ll = 2131362468;
    public static final int sheep_text = 2131362466;
    /**
     * shop_img_txt, shop_name_text, shop_phone_text and shop_address_text are 969 to 972.
     */
    public static final int shop_address_text = 2131361972;
    public static final int shop_details_list_scrollview = 2131362125;
    public static final int shop_img_txt = 2131361969;
    public static final int shop_name_text = 2131361970;
    public static final int shop_phone_text = 2131361971;
    public static final int shopping_scroll = 2131362347;
    public static final int shopping_text = 2131361808;
    public static final int silver_gregorian_calendar_btn = 2131362035;
    public static final int silver_islamic_btn = 2131362036;
    public static final int silver_money_edit = 2131362052;
    public static final int silver_money_text = 2131362053;
    public static final int silver_total_edit = 2131362051;
    public static final int sina_btn = 2131362121;
    public static final int sina_image = 2131362344;
    /**
     * srcoll (1976), sroll (2037) and scroll (1931) are three distinct values despite
     * near-identical names.
     */
    public static final int srcoll = 2131361976;
    public static final int sroll = 2131362037;
    public static final int start_btn = 2131362264;
    public static final int status_text = 2131362018;
    public static final int subtotal_edit = 2131361851;
    public static final int surplus_text = 2131362448;
    public static final int tab_spacing_txt = 2131362207;
    public static final int table_item_rl = 2131361914;
    public static final int table_ll = 2131361925;
    public static final int take_photo_btn = 2131362354;
    /**
     * text1 (2001) and text1_txt (194) are different values, as are text2 to text5 and their _txt
     * forms.
     */
    public static final int text1 = 2131362001;
    public static final int text1_txt = 2131362194;
    public static final int text2 = 2131362453;
    public static final int text2_txt = 2131362196;
    public static final int text3 = 2131362459;
    public static final int text3_txt = 2131362193;
    public static final int text4 = 2131362465;
    public static final int text5 = 2131362473;
    public static final int text_details_rl = 2131361974;
    public static final int text_rl = 2131362192;
    public static final int text_txt = 2131362195;
    public static final int textcache = 2131361973;
    /**
     * tiem_ll 361, time_text 362, total_time_text 363 and progressBar 364 follow video_layout,
     * video_play_view and video_footer_control (358 to 360).
     */
    public static final int tiem_ll = 2131362361;
    public static final int time_text = 2131362362;
    public static final int tip_text = 2131361909;
    /**
     * title 921, content 922, cancel_btn 923 and recharge_btn 924 directly follow pop_layout at
     * 920.
     */
    public static final int title = 2131361921;
    public static final int title_layout = 2131361814;
    public static final int title_lin = 2131362033;
    public static final int title_ll = 2131362172;
    public static final int title_rl = 2131361792;
    public static final int title_text = 2131361817;
    /**
     * title_text1 (2026) is unrelated by value to title_text (1817).
     */
    public static final int title_text1 = 2131362026;
    public static final int title_txt = 2131361881;
    public static final int total_time_text = 2131362363;
    public static final int type_bottom_img = 2131361917;
    public static final int type_content_listview = 2131362357;
    public static final int type_group = 2131362251;
    public static final int type_hs = 2131362346;
    public static final int type_image1 = 2131361838;
    public static final int type_image2 = 2131361842;
    public static final int type_img = 2131362215;
    public static final int type_ll = 2131362240;
    public static final int type_rl = 2131362428;
    public static final int type_text = 2131361926;
    public static final int typename_text1 = 2131361837;
    public static final int typename_text2 = 2131361841;
    /**
     * update_cancel_btn and update_recharge_btn (395, 396) are separate from cancel_btn and
     * recharge_btn (923, 924).
     */
    public static final int update_cancel_btn = 2131362395;
    public static final int update_edit = 2131362389;
    public static final int update_lin = 2131362371;
    public static final int update_name = 2131362372;
    public static final int update_password_rl = 2131362387;
    /**
     * update_progress (353) sits between webview_player (352) and take_photo_btn (354).
     */
    public static final int update_progress = 2131362353;
    public static final int update_recharge_btn = 2131362396;
    public static final int update_text = 2131362373;
    /**
     * user_year_txt (088) and user_address_txt (089) follow individual_list_scrollview (086).
     */
    public static final int user_address_txt = 2131362089;
    public static final int user_agreement_rl = 2131362330;
    public static final int user_agreement_text = 2131362331;
    public static final int user_head_img = 2131361873;
    /**
     * user_intergral1_txt (218) comes before user_intergral_txt (219); both are spelled as shown.
     */
    public static final int user_intergral1_txt = 2131362218;
    public static final int user_intergral_txt = 2131362219;
    public static final int user_listview = 2131362275;
    public static final int user_nickname_txt = 2131361874;
    public static final int user_remind_img = 2131361802;
    public static final int user_rl = 2131361800;
    public static final int user_text = 2131361801;
    public static final int user_txt = 2131362173;
    public static final int user_year_txt = 2131362088;
    /**
     * version_update_rl 334, version_update_text 335 and version_update_img 336 form the only
     * three-name entry in the settings run.
     */
    public static final int version_update_img = 2131362336;
    public static final int version_update_rl = 2131362334;
    public static final int version_update_text = 2131362335;
    /**
     * video_footer_control (360) sits in the playback run 358 to 364. video_rl and video_img
     * (1977, 1978) belong to the earlier video and audio block.
     */
    public static final int video_footer_control = 2131362360;
    public static final int video_img = 2131361978;
    public static final int video_layout = 2131362358;
    public static final int video_play_pause_btn = 2131361985;
    public static final int video_play_text = 2131361980;
    public static final int video_play_view = 2131362359;
    public static final int video_rl = 2131361977;
    public static final int video_seekbar = 2131361986;
    /**
     * video_tital_text (1979) and audio_tatil_text (1983) are spelled differently from each other.
     */
    public static final int video_tital_text = 2131361979;
    public static final int viewGroup = 2131361834;
    public static final int vision_id = 2131361798;
    /**
     * weather_img (403) comes after weather_text (402) in the date run.
     */
    public static final int weather_img = 2131362403;
    public static final int weather_text = 2131362402;
    /**
     * web_progressbar (349) and webview_player (352) have main_content and
     * fullscreen_custom_content between them.
     */
    public static final int web_progressbar = 2131362349;
    public static final int webview_player = 2131362352;
    public static final int wechat_friend_image = 2131362342;
    public static final int wechat_image = 2131362343;
    /**
     * week_rl 167, islamic_rl 168, zakat_rl 169, foot_rl 170, realtabcontent 171 and title_ll 172
     * are consecutive.
     */
    public static final int week_rl = 2131362167;
    public static final int wexin_btn = 2131362123;
    public static final int xiang_ritual = 2131362411;
    /**
     * zakat_lin (150) sits just before money_save_btn (151) and far from zakat_rl (169).
     */
    public static final int zakat_lin = 2131362150;
    public static final int zakat_rl = 2131362169;
    /**
     * zan_ll comes last by name but its value, 2131362030, falls in the middle of the range, after
     * name_ll (029) and before gold_save_btn (031).
     */
    public static final int zan_ll = 2131362030;
}

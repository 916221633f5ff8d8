/*
 * Maps each drawable name to a fixed int id for the rest of the program to refer to. There are 317
 * constants, and they run in strict alphabetical order of name, each one more than the last. They
 * go from add_click at 2130837504 to zakat_mineral at 2130837820, which is 316 steps. The whole
 * range lies below the anim and color ranges, so no drawable id equals an id from those holders.
 * Because the numbering follows name order, adding a name in the middle would shift every later
 * value by one.
 */
package com.elvomex.wehalal;

/**
 * Every field is a static final int with a literal initializer, so javac inlines its value into
 * each class that refers to it. Editing a number here changes those classes only when they are
 * recompiled, and renaming a field breaks every reference to the old name.
 */
public final class R$drawable {
	/**
	 * Names that differ only by a _click or _off suffix sit side by side because those suffixes
	 * sort together after the shared stem. This is why add_click and add_off hold 2130837504 and
	 * 2130837505.
	 */
	public static final int add_click=2130837504;
	public static final int add_off=2130837505;
	/**
	 * The arrow_ entries are ordered by their suffix. arrow_left and arrow_left_sel take
	 * 2130837508 and 2130837509, and arrow_up, the last of the group, lands at 2130837512.
	 */
	public static final int arrow_check_box=2130837506;
	public static final int arrow_down=2130837507;
	public static final int arrow_left=2130837508;
	public static final int arrow_left_sel=2130837509;
	public static final int arrow_right=2130837510;
	public static final int arrow_right_sel=2130837511;
	public static final int arrow_up=2130837512;
	/**
	 * The four art_ names hold 2130837513 through 2130837516. art_art comes first because its
	 * suffix sorts before literature, novel and painting.
	 */
	public static final int art_art=2130837513;
	public static final int art_literature=2130837514;
	public static final int art_novel=2130837515;
	public static final int art_painting=2130837516;
	/**
	 * The three audit_ names sort as nopass, pass, waiting, which gives them 2130837517 to
	 * 2130837519.
	 */
	public static final int audit_nopass=2130837517;
	public static final int audit_pass=2130837518;
	public static final int audit_waiting=2130837519;
	public static final int backdrop_gray=2130837520;
	public static final int bg_edit=2130837521;
	public static final int bg_loading=2130837522;
	public static final int bg_text=2130837523;
	/**
	 * Names for weather conditions, such as big_heavy_rain, blizzard and blowing_sand, share no
	 * prefix. They are scattered through the list wherever their spelling puts them.
	 */
	public static final int big_heavy_rain=2130837524;
	public static final int blizzard=2130837525;
	public static final int blowing_sand=2130837526;
	public static final int bottom_backdrop=2130837527;
	/**
	 * btin_pupup_ sorts before btn_ because i comes before n, so these four ids precede every btn_
	 * entry.
	 */
	public static final int btin_pupup_gray_click=2130837528;
	public static final int btin_pupup_gray_off=2130837529;
	public static final int btin_pupup_green_click=2130837530;
	public static final int btin_pupup_green_off=2130837531;
	/**
	 * Where a btn_ stem has a _select2 variant, such as btn_gray_select2, that variant takes the
	 * id directly after the plain _select name.
	 */
	public static final int btn_arrow_left_select=2130837532;
	public static final int btn_arrow_right_select=2130837533;
	public static final int btn_border_gray_select=2130837534;
	public static final int btn_bottom_select=2130837535;
	public static final int btn_calendar_select=2130837536;
	public static final int btn_collecting_select=2130837537;
	
	/**
	 * The two font style ids fall between btn_collecting_select and btn_gray_click only because
	 * font sorts after collecting and before gray. The blank lines around them do not affect
	 * numbering.
	 */
	public static final int btn_font_gray_style=2130837538;
	public static final int btn_font_green_style=2130837539;
	
	public static final int btn_gray_click=2130837540;
	public static final int btn_gray_off=2130837541;
	public static final int btn_gray_select=2130837542;
	public static final int btn_gray_select2=2130837543;
	/**
	 * btn_gray_small_ follows btn_gray_select2 because se sorts before sm, which gives 2130837544
	 * to 2130837546. The same pattern puts btn_green_small_ at 2130837551 to 2130837553.
	 */
	public static final int btn_gray_small_click=2130837544;
	public static final int btn_gray_small_off=2130837545;
	public static final int btn_gray_small_select=2130837546;
	public static final int btn_green_click=2130837547;
	public static final int btn_green_off=2130837548;
	public static final int btn_green_select=2130837549;
	public static final int btn_green_select2=2130837550;
	public static final int btn_green_small_click=2130837551;
	public static final int btn_green_small_off=2130837552;
	public static final int btn_green_small_select=2130837553;
	public static final int btn_location_select=2130837554;
	public static final int btn_location_select2=2130837555;
	public static final int btn_phone_select=2130837556;
	public static final int btn_praise_select=2130837557;
	public static final int btn_re_collecting_select=2130837558;
	public static final int btn_re_praise_select=2130837559;
	public static final int btn_register_select=2130837560;
	public static final int btn_share_select=2130837561;
	public static final int btn_start_click=2130837562;
	public static final int btn_start_off=2130837563;
	public static final int btn_start_select=2130837564;
	public static final int btn_tab_select=2130837565;
	public static final int btn_tab_select2=2130837566;
	public static final int btn_white_click=2130837567;
	public static final int btn_white_off=2130837568;
	public static final int btn_white_select=2130837569;
	public static final int btn_white_select2=2130837570;
	public static final int bubble_backdrop=2130837571;
	public static final int button_play_down_s=2130837572;
	/**
	 * calendar_a_ and calendar_b_ come before calendar_click because a and b sort ahead of c, so
	 * calendar_click waits until 2130837577.
	 */
	public static final int calendar_a_off=2130837573;
	public static final int calendar_a_on=2130837574;
	public static final int calendar_b_off=2130837575;
	public static final int calendar_b_on=2130837576;
	public static final int calendar_click=2130837577;
	public static final int calendar_off=2130837578;
	public static final int calendar_on=2130837579;
	/**
	 * check_box1 and check_box2 sort before check_off and check_on because b comes before o.
	 */
	public static final int check_box1=2130837580;
	public static final int check_box2=2130837581;
	public static final int check_off=2130837582;
	public static final int check_on=2130837583;
	public static final int circle_table_select=2130837584;
	public static final int clock_check_box=2130837585;
	public static final int clock_true_check_box=2130837586;
	public static final int cloudy=2130837587;
	public static final int compass_dial=2130837588;
	public static final int compass_poiter=2130837589;
	public static final int default_head_img=2130837590;
	public static final int dialog_style_xml_icon=2130837591;
	public static final int dust=2130837592;
	public static final int edit_delect_select=2130837593;
	public static final int focus_add=2130837594;
	public static final int focus_delete=2130837595;
	public static final int focus_on=2130837596;
	public static final int foot_select=2130837597;
	public static final int freezing_rain=2130837598;
	public static final int funcation_select=2130837599;
	public static final int gray_compass=2130837600;
	public static final int gray_select=2130837601;
	public static final int gregorian_calendar_checkbox=2130837602;
	/**
	 * guide_backdrop_1 to _5 take 2130837603 to 2130837607, and guide_img_1 to _5 take the next
	 * five. Backdrop n and img n therefore differ by exactly 5, for example 2130837608 minus
	 * 2130837603.
	 */
	public static final int guide_backdrop_1=2130837603;
	public static final int guide_backdrop_2=2130837604;
	public static final int guide_backdrop_3=2130837605;
	public static final int guide_backdrop_4=2130837606;
	public static final int guide_backdrop_5=2130837607;
	public static final int guide_img_1=2130837608;
	public static final int guide_img_2=2130837609;
	public static final int guide_img_3=2130837610;
	public static final int guide_img_4=2130837611;
	public static final int guide_img_5=2130837612;
	public static final int heavy_rain=2130837613;
	/**
	 * Every ico_ name sorts before every icon_ name because the underscore has a lower character
	 * code than n. That is why ico_yellow_small_share at 2130837641 is followed directly by
	 * icon_back at 2130837642.
	 */
	public static final int ico_delete=2130837614;
	
	public static final int ico_gray_edit=2130837615;
	public static final int ico_gray_user=2130837616;
	public static final int ico_green_edit=2130837617;
	public static final int ico_green_location=2130837618;
	public static final int ico_green_refresh=2130837619;
	/**
	 * ico_green_refresh, ico_green_refresh_sel and ico_green_refresh_select are three separate ids
	 * in a row, 2130837619 to 2130837621, because a name that extends another sorts right after
	 * it.
	 */
	public static final int ico_green_refresh_sel=2130837620;
	public static final int ico_green_refresh_select=2130837621;
	public static final int ico_nav_delete=2130837622;
	public static final int ico_nav_explain=2130837623;
	public static final int ico_nav_set=2130837624;
	public static final int ico_nav_set_sel=2130837625;
	public static final int ico_nav_user=2130837626;
	public static final int ico_nav_user_sel=2130837627;
	public static final int ico_renewal=2130837628;
	public static final int ico_white_collecting=2130837629;
	public static final int ico_white_collecting_on=2130837630;
	public static final int ico_white_comment=2130837631;
	public static final int ico_white_praise=2130837632;
	public static final int ico_white_praise_on=2130837633;
	public static final int ico_white_share=2130837634;
	public static final int ico_yellow_location=2130837635;
	public static final int ico_yellow_small_collecting=2130837636;
	public static final int ico_yellow_small_collecting_on=2130837637;
	public static final int ico_yellow_small_picture=2130837638;
	public static final int ico_yellow_small_praise=2130837639;
	public static final int ico_yellow_small_praise_on=2130837640;
	public static final int ico_yellow_small_share=2130837641;
	
	public static final int icon_back=2130837642;
	public static final int icon_clock_off=2130837643;
	public static final int icon_clock_on=2130837644;
	public static final int icon_eaves=2130837645;
	public static final int icon_gray_captcha=2130837646;
	public static final int icon_gray_delete=2130837647;
	public static final int icon_gray_delete_sel=2130837648;
	public static final int icon_gray_email=2130837649;
	public static final int icon_gray_mobile=2130837650;
	public static final int icon_gray_nickname=2130837651;
	public static final int icon_gray_password=2130837652;
	public static final int icon_gray_search=2130837653;
	public static final int icon_gray_user=2130837654;
	public static final int icon_hot2=2130837655;
	public static final int icon_hot3=2130837656;
	public static final int icon_logo=2130837657;
	/**
	 * icon_logo2 sorts before icon_logo_green because the digit 2 has a lower character code than
	 * the underscore.
	 */
	public static final int icon_logo2=2130837658;
	public static final int icon_logo_green=2130837659;
	public static final int icon_nav_add=2130837660;
	public static final int icon_nav_back=2130837661;
	public static final int icon_nav_date=2130837662;
	public static final int icon_nav_list=2130837663;
	public static final int icon_nav_map=2130837664;
	public static final int icon_nav_search=2130837665;
	public static final int icon_scale=2130837666;
	public static final int icon_user_head_big=2130837667;
	public static final int icon_waiting=2130837668;
	public static final int img_border=2130837669;
	public static final int img_delete=2130837670;
	public static final int img_none=2130837671;
	public static final int info_location=2130837672;
	public static final int info_phone=2130837673;
	public static final int invitation=2130837674;
	public static final int islamic_checkbox=2130837675;
	public static final int ispush_checkbox=2130837676;
	/**
	 * item_on_click_layout comes before item_onclick_gray_layout because the underscore sorts
	 * before c.
	 */
	public static final int item_on_click_layout=2130837677;
	public static final int item_onclick_gray_layout=2130837678;
	public static final int item_selector=2130837679;
	public static final int light_rain=2130837680;
	public static final int location=2130837681;
	public static final int location_sel=2130837682;
	public static final int login_qq=2130837683;
	public static final int login_sina=2130837684;
	public static final int map_border=2130837685;
	public static final int map_cilck_select=2130837686;
	public static final int map_location_me=2130837687;
	/**
	 * The five map_location_ entries hold 2130837687 to 2130837691, ordered by their last word:
	 * me, mosque, ramen, restaurant, shop.
	 */
	public static final int map_location_mosque=2130837688;
	public static final int map_location_ramen=2130837689;
	public static final int map_location_restaurant=2130837690;
	public static final int map_location_shop=2130837691;
	/**
	 * Each menu_ stem has a click, an off and a select entry in that order. Six stems fill 18 ids
	 * in a row, from 2130837692 to 2130837709.
	 */
	public static final int menu_art_click=2130837692;
	public static final int menu_art_off=2130837693;
	public static final int menu_art_select=2130837694;
	public static final int menu_friend_click=2130837695;
	public static final int menu_friend_off=2130837696;
	public static final int menu_friend_select=2130837697;
	public static final int menu_map_click=2130837698;
	public static final int menu_map_off=2130837699;
	public static final int menu_map_select=2130837700;
	public static final int menu_muslim_click=2130837701;
	public static final int menu_muslim_off=2130837702;
	public static final int menu_muslim_select=2130837703;
	public static final int menu_recommend_click=2130837704;
	public static final int menu_recommend_off=2130837705;
	public static final int menu_recommend_select=2130837706;
	public static final int menu_shopping_click=2130837707;
	public static final int menu_shopping_off=2130837708;
	public static final int menu_shopping_select=2130837709;
	public static final int message_arrow_gray=2130837710;
	public static final int message_arrow_green=2130837711;
	public static final int message_backdrop_gray=2130837712;
	public static final int message_backdrop_green=2130837713;
	public static final int muslim_man=2130837714;
	public static final int muslim_woman=2130837715;
	public static final int nav_back=2130837716;
	public static final int nav_set_select=2130837717;
	public static final int nav_user_select=2130837718;
	public static final int phone_click=2130837719;
	public static final int phone_off=2130837720;
	public static final int pic_add=2130837721;
	/**
	 * player_pause_ comes before player_play_ because pa sorts before pl. Within play,
	 * player_play_big_ comes before player_play_click because b sorts before c.
	 */
	public static final int player_pause_click=2130837722;
	public static final int player_pause_off=2130837723;
	public static final int player_pause_select=2130837724;
	public static final int player_play_big_click=2130837725;
	public static final int player_play_big_off=2130837726;
	public static final int player_play_big_select=2130837727;
	public static final int player_play_click=2130837728;
	public static final int player_play_off=2130837729;
	public static final int player_play_select=2130837730;
	public static final int player_progress=2130837731;
	public static final int player_progress_backdrop=2130837732;
	public static final int player_progress_btn=2130837733;
	public static final int popup_bg=2130837734;
	public static final int progress_bar_layout=2130837735;
	public static final int prompt=2130837736;
	public static final int qqshoufa=2130837737;
	public static final int radio_off=2130837738;
	public static final int radio_on=2130837739;
	/**
	 * raido_btn_selector follows radio_on because rai sorts after rad.
	 */
	public static final int raido_btn_selector=2130837740;
	public static final int rain_and_snow=2130837741;
	public static final int rainstorm=2130837742;
	public static final int recommend_add=2130837743;
	public static final int recommend_add_select=2130837744;
	/**
	 * recommend_backdrop_1 to _4 take 2130837745 to 2130837748. recommend_diningroom sits at
	 * 2130837749, so recommend_img_n is 5 above backdrop_n, not 4.
	 */
	public static final int recommend_backdrop_1=2130837745;
	public static final int recommend_backdrop_2=2130837746;
	public static final int recommend_backdrop_3=2130837747;
	public static final int recommend_backdrop_4=2130837748;
	public static final int recommend_diningroom=2130837749;
	public static final int recommend_img_1=2130837750;
	public static final int recommend_img_2=2130837751;
	public static final int recommend_img_3=2130837752;
	public static final int recommend_img_4=2130837753;
	public static final int recommend_mosque=2130837754;
	public static final int recommend_ramen=2130837755;
	public static final int recommend_shop=2130837756;
	public static final int sandstorm=2130837757;
	public static final int seekbar_volume=2130837758;
	public static final int sex_man_small=2130837759;
	public static final int sex_woman=2130837760;
	public static final int sex_woman_small=2130837761;
	public static final int share_friends=2130837762;
	public static final int share_qq=2130837763;
	public static final int share_sina=2130837764;
	public static final int share_wechat=2130837765;
	public static final int slight_snow=2130837766;
	public static final int snow=2130837767;
	public static final int snow_shower=2130837768;
	/**
	 * Each sort_ color has a plain and a _big id side by side, so the eight entries span
	 * 2130837769 to 2130837776.
	 */
	public static final int sort_gray=2130837769;
	public static final int sort_gray_big=2130837770;
	public static final int sort_green=2130837771;
	public static final int sort_green_big=2130837772;
	public static final int sort_orange=2130837773;
	public static final int sort_orange_big=2130837774;
	public static final int sort_yellow=2130837775;
	public static final int sort_yellow_big=2130837776;
	/**
	 * The two spinner_76_ ids follow sort_yellow_big because sp sorts after so.
	 */
	public static final int spinner_76_inner_holo=2130837777; //下拉
	public static final int spinner_76_outer_holo=2130837778;
	public static final int start=2130837779;
	public static final int sunny=2130837780;
	/**
	 * The five switch_ ids run checkbox, close, off, on, open. switch_on at 2130837784 comes just
	 * before switch_open because the shorter of two names with the same start sorts first.
	 */
	public static final int switch_checkbox=2130837781;
	public static final int switch_close=2130837782;
	public static final int switch_off=2130837783;
	public static final int switch_on=2130837784;
	public static final int switch_open=2130837785;
	public static final int tab_off=2130837786;
	public static final int tab_on=2130837787;
	public static final int tab_spacing=2130837788;
	/**
	 * textbox comes after text_post because the underscore sorts before b, which keeps every text_
	 * name ahead of it.
	 */
	public static final int text=2130837789;
	public static final int text_dropdown_long=2130837790;
	public static final int text_post=2130837791;
	public static final int textbox=2130837792;
	/**
	 * The the_ names are ordered by spelling alone. the_torrential_rain at 2130837797 is followed
	 * directly by thin_border_bg because thi sorts after the.
	 */
	public static final int the_fog=2130837793;
	public static final int the_heavy_snow=2130837794;
	public static final int the_rain=2130837795;
	public static final int the_strong_sandstorm=2130837796;
	public static final int the_torrential_rain=2130837797;
	public static final int thin_border_bg=2130837798;
	public static final int thin_border_gray_bg=2130837799;
	/**
	 * thunder_shower precedes thunderstorms_and_hail because the underscore sorts before s.
	 */
	public static final int thunder_shower=2130837800;
	public static final int thunderstorms_and_hail=2130837801;
	public static final int tianqi=2130837802;
	public static final int title_select=2130837803;
	public static final int top_backdrop=2130837804;
	public static final int user_head_big=2130837805;
	public static final int user_head_gray=2130837806;
	public static final int user_head_white=2130837807;
	public static final int video_play_check=2130837808;
	public static final int video_play_check2=2130837809;
	public static final int video_seekbar_bg=2130837810;
	public static final int video_seekbar_bg2=2130837811;
	public static final int welcome=2130837812;
	public static final int wx_logo=2130837813;
	public static final int yin=2130837814;
	//zakat
	public static final int zakat_agriculture=2130837815;
	public static final int zakat_animal=2130837816;
	public static final int zakat_business=2130837817;
	public static final int zakat_currency=2130837818;
	public static final int zakat_gold=2130837819;
	public static final int zakat_mineral=2130837820;
}

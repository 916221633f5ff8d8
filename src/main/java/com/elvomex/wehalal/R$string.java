/*
 * Maps each string resource name to a fixed int identifier. Every field is a public static final
 * int initialised with a literal, so Java copies the value into each class that references it at
 * compile time. Changing a value here therefore has no effect on already compiled callers until
 * they are rebuilt. Fields are ordered by name, not by value, so neighbouring lines need not hold
 * neighbouring numbers; find an identifier by searching for its name.
 */
package com.elvomex.wehalal;

public final class R$string {
    public static final int agriculture_explanation = 2131230735;
    /**
     * Holds 2131230720, the lowest value in this class; every other entry is greater.
     */
    public static final int app_name = 2131230720;
    public static final int app_upload = 2131230789;
    public static final int app_upload_extinfo = 2131230790;
    public static final int business_explanation = 2131230733;
    public static final int buy_failed = 2131230805;
    public static final int buy_success = 2131230804;
    /**
     * Callers must use the name exactly as written here, because the constant is resolved by field
     * name.
     */
    public static final int canle = 2131230727;
    /**
     * The thirteen customer_ entries together take every value from 2131230760 to 2131230772, but
     * because they are sorted by name their numbers appear out of order.
     */
    public static final int customer_douban = 2131230760;
    public static final int customer_facebook = 2131230761;
    public static final int customer_kaixin = 2131230768;
    public static final int customer_nemb = 2131230762;
    public static final int customer_qzone = 2131230765;
    public static final int customer_renren = 2131230763;
    public static final int customer_sina = 2131230764;
    public static final int customer_sohu = 2131230769;
    public static final int customer_suishenkan = 2131230771;
    public static final int customer_tencent = 2131230766;
    public static final int customer_tumblr = 2131230772;
    public static final int customer_twitter = 2131230767;
    public static final int customer_youdao = 2131230770;
    /**
     * The five demo_ entries fall between 2131230753 and 2131230757; sorting by name puts
     * demo_share_all_gui, the lowest, last.
     */
    public static final int demo_get_access_token = 2131230755;
    public static final int demo_get_my_info = 2131230756;
    public static final int demo_get_other_info = 2131230757;
    public static final int demo_share_all = 2131230754;
    public static final int demo_share_all_gui = 2131230753;
    /**
     * The three emoji_upload entries hold consecutive values in their listed order: 2131230781,
     * 2131230782 for _url, and 2131230783 for _bm.
     */
    public static final int emoji_upload = 2131230781;
    public static final int emoji_upload_bm = 2131230783;
    public static final int emoji_upload_url = 2131230782;
    public static final int evenote_title = 2131230776;
    public static final int file_upload = 2131230791;
    public static final int foot_explain = 2131230725;
    public static final int get_other_info_format = 2131230751;
    public static final int get_sina_friends_list = 2131230758;
    public static final int get_tencent_friends_list = 2131230759;
    public static final int get_token_format = 2131230749;
    public static final int get_user_info_format = 2131230750;
    public static final int gold_explanation = 2131230732;
    public static final int image_tag = 2131230722;
    /**
     * Likewise, the image_upload, image_upload_bitmap and image_upload_url entries hold the
     * consecutive values 2131230778 to 2131230780.
     */
    public static final int image_upload = 2131230778;
    public static final int image_upload_bitmap = 2131230779;
    public static final int image_upload_url = 2131230780;
    public static final int laiwang = 2131230806;
    public static final int livestock_explanation = 2131230734;
    public static final int mineral_explanation = 2131230736;
    public static final int more = 2131230737;
    public static final int music_upload = 2131230784;
    public static final int musilin_content = 2131230728;
    public static final int name_explain = 2131230724;
    public static final int not_yet_authorized = 2131230773;
    public static final int plz_choose_wechat = 2131230748;
    public static final int post = 2131230721;
    public static final int qzone_add_blog_sample = 2131230796;
    public static final int qzone_customer_share_style = 2131230807;
    public static final int receive_rewards = 2131230803;
    public static final int recommend_explain = 2131230726;
    public static final int share_content = 2131230774;
    public static final int share_content_short = 2131230775;
    /**
     * The seven share_to_ entries are spread over two separate runs of values, 2131230792 to
     * 2131230794 and 2131230799 to 2131230801, plus share_to_format at 2131230752.
     */
    public static final int share_to_favorite = 2131230794;
    public static final int share_to_format = 2131230752;
    public static final int share_to_moment = 2131230793;
    public static final int share_to_wechat = 2131230792;
    public static final int share_to_yixin = 2131230799;
    public static final int share_to_yixin_favorite = 2131230801;
    public static final int share_to_yixin_moment = 2131230800;
    /**
     * The ten sm_item_ entries together take every value from 2131230738 to 2131230747.
     */
    public static final int sm_item_about = 2131230747;
    public static final int sm_item_auth = 2131230739;
    public static final int sm_item_customer = 2131230742;
    public static final int sm_item_demo = 2131230738;
    public static final int sm_item_fl_tc = 2131230744;
    public static final int sm_item_fl_weibo = 2131230743;
    public static final int sm_item_share_view = 2131230745;
    public static final int sm_item_visit_website = 2131230746;
    public static final int sm_item_wechat = 2131230740;
    public static final int sm_item_yixin = 2131230741;
    /**
     * The soft_update_ entries and soft_updating together take every value from 2131230808 to
     * 2131230814.
     */
    public static final int soft_update_cancel = 2131230814;
    public static final int soft_update_info = 2131230810;
    public static final int soft_update_later = 2131230812;
    public static final int soft_update_no = 2131230808;
    public static final int soft_update_title = 2131230809;
    public static final int soft_update_updatebtn = 2131230811;
    public static final int soft_updating = 2131230813;
    public static final int surplus_explanation = 2131230731;
    public static final int update = 2131230777;
    public static final int user_protocol = 2131230723;
    public static final int video_upload = 2131230785;
    public static final int webpage_upload = 2131230786;
    public static final int webpage_upload_bitmap = 2131230787;
    public static final int webpage_upload_url = 2131230788;
    public static final int wechat_client_is_not_installed_correctly = 2131230797;
    public static final int wechat_client_not_support_following_operation = 2131230798;
    public static final int wechat_demo_title = 2131230795;
    public static final int yixin_demo_title = 2131230802;
    /**
     * The two numbered zakat entries are separate constants with consecutive values, so each must
     * be referenced on its own.
     */
    public static final int zakat_explanation1 = 2131230729;
    public static final int zakat_explanation2 = 2131230730;
}

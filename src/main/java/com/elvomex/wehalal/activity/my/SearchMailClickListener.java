/*
 * Searches the contacts screen locally and handles follow taps. A search keeps the contacts whose
 * nickname contains the key and the recommended users whose name contains it. It shows both
 * filtered lists and resizes each list view; the full lists on the activity are left as they are.
 * A tap on a gender icon follows the user whose id is in the view's tag, unless it is the
 * signed-in member.
 */
package com.elvomex.wehalal.activity.my;

import android.view.View;

import com.teltetra.common.utils.StringUtil;
import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.bean.ContactInfo;
import com.elvomex.wehalal.bean.Member;
import com.elvomex.wehalal.utils.ToastUtils2;
import com.elvomex.wehalal.view.helper.ListViewUtils2;

import java.util.ArrayList;

class SearchMailClickListener implements View.OnClickListener {

    final SearchMailActivity activity;
    SearchMailClickListener(SearchMailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回上个界面
            case R.id.backButtonLayout:
                activity.finish();
                break;
            // 搜索
            case R.id.search_btn:
                String searchKey = activity.searchEdit.getText().toString();
                // A key that StringUtil.isNull rejects only raises a toast, and the previous
                // results stay on screen.
                if (StringUtil.isNull(searchKey)) {
                    ToastUtils2.showToastGlobal("请输入搜索关键字!");
                } else {
                    ArrayList<Member> tempContacts = new ArrayList<Member>();
                    ArrayList<ContactInfo> tempRecommends = new ArrayList<ContactInfo>();
                    for (int i = 0; i < activity.contacts.size(); i++) {
                        Member contactInfo = activity.contacts.get(i);
                        // Matching is an exact, case-sensitive substring test; for example, "Ali"
                        // matches "Alia" but not "ali".
                        if (contactInfo.getNickName().contains(searchKey)) {
                            tempContacts.add(contactInfo);
                        }
                    }
                    // 搜索推荐用户
                    for (int i = 0; i < activity.recommendList.size(); i++) {
                        ContactInfo contactInfo = activity.recommendList.get(i);
                        if (contactInfo.getName().contains(searchKey)) {
                            tempRecommends.add(contactInfo);
                        }
                    }
                    activity.recommendAdapter.setItems(tempRecommends);
                    activity.recommendAdapter.notifyDataSetChanged();
                    // Each height is recomputed only after its adapter has the new items, so the
                    // sizing measures the filtered rows.
                    ListViewUtils2.setListViewHeight(activity.recommendListView);

                    activity.contactAdapter.setItems(tempContacts);
                    activity.contactAdapter.notifyDataSetChanged();
                    ListViewUtils2.setListViewHeight(activity.searchListView);
                }
                break;
            case R.id.gender_icon_view:
                // The icon's tag must hold the target user's id as a String.
                String userId = (String) v.getTag();
                if (MuslimHomeApplication.getMemberNo().equals(userId)) {
                    ToastUtils2.showToastGlobal("用户不能对自己进行关注");
                } else {
                    activity.attentionUser(MuslimHomeApplication.getMemberNo(), userId);
                }
                break;
            default:
                break;
        }
    }
}

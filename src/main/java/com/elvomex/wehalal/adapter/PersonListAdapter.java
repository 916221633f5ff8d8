/*
 * Builds rows for a list of Member objects showing avatar, nickname, signature, distance, a sex
 * marker and a like button. Each call inflates a new row, so no view state from another row can
 * carry over and no view holder is needed. The avatar goes through the supplied
 * ImageSpecialLoader. The like button and the whole row both send clicks to one shared listener,
 * each tagged with the row's position.
 */
package com.elvomex.wehalal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltetra.utils.ImageSpecialLoader;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.bean.Member;

import java.util.ArrayList;

public class PersonListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private ArrayList items;
    private ImageSpecialLoader imageLoader;
    private View.OnClickListener clickListener;


    public PersonListAdapter(Context context, ImageSpecialLoader imageLoader, View.OnClickListener clickListener) {
        this.context = context;
        this.imageLoader = imageLoader;
        this.clickListener = clickListener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // The recycled view passed in is ignored, so every widget starts from its layout defaults.
        View singleRowView = inflater.inflate(R.layout.person_list, null);

        RelativeLayout container = (RelativeLayout) singleRowView.findViewById(R.id.item_layout);
        TextView nickname = (TextView) singleRowView.findViewById(R.id.nickname);
        TextView desc = (TextView) singleRowView.findViewById(R.id.desc);
        TextView distance = (TextView) singleRowView.findViewById(R.id.distance);
        ImageView photo = (ImageView) singleRowView.findViewById(R.id.avatar);
        ImageView like = (ImageView) singleRowView.findViewById(R.id.like);
        ImageView sex = (ImageView) singleRowView.findViewById(R.id.sex);
        TextView rank = (TextView) singleRowView.findViewById(R.id.rank);

        if (items != null) {
            Member member = (Member) items.get(position);
            // The position, boxed as an Integer, goes to the loader together with the avatar view,
            // a 70 by 70 size and the member's head picture URL.
            imageLoader.loadImage(Integer.valueOf(position), photo, 70, 70, member.getHeadPic());
            nickname.setText(member.getNickName());
            desc.setText(member.getSign());
            distance.setText(member.getDistance());
            // Only the two literal sex values show the marker, each with its own drawable; null or
            // any other value hides it.
            if(member.getSex()!=null){
                if (member.getSex().equals("男")) {
                    sex.setVisibility(View.VISIBLE);
                    sex.setBackgroundResource(R.drawable.bg_male);

                } else if (member.getSex().equals("女")) {
                    sex.setVisibility(View.VISIBLE);
                    sex.setBackgroundResource(R.drawable.bg_female);

                } else {
                    sex.setVisibility(View.GONE);
                }
            }else{
                sex.setVisibility(View.GONE);
            }

            // A value of "1" marks an existing friend: the button shows its on state and is
            // disabled, so it delivers no clicks. A null value leaves the button as inflated.
            if(member.getIsFriend()!=null){
                if (member.getIsFriend().equals("1")) {
                    like.setBackgroundResource(R.drawable.ic_like_on);
                    like.setEnabled(false);

                } else {
                    like.setEnabled(true);
                    like.setBackgroundResource(R.drawable.ic_like_normal);
                }
            }

            // The shared listener receives the clicked view, and that view's Integer tag is the
            // row position to look up in the list.
            like.setTag(position);
            like.setOnClickListener(clickListener);
            container.setTag(position);
            container.setOnClickListener(clickListener);
        }

        return singleRowView;
    }

    public void setItems(ArrayList items) {
        this.items = items;
    }
}

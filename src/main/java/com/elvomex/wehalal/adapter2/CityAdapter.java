/*
 * Binds CityInfo items to a city list with letter headers, and at construction builds a section
 * index from a separate list of maps whose "city" key holds a name. getView draws a header above a
 * row whenever its pinyin starts with a different character than the previous row's. getInitial
 * reduces a name to the uppercase initial that PinyinInitials returns for its first character.
 */
package com.elvomex.wehalal.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvomex.wehalal.R;
import com.elvomex.wehalal.activity.my.CityInfo;
import com.elvomex.wehalal.utils.PinyinInitials;

import java.util.ArrayList;
import java.util.HashMap;

public class CityAdapter extends BaseAdapter {
    
	
    /**
     * Maps each initial to the cityItems index where a run of that initial begins. If the same
     * initial starts two separate runs, the later index wins.
     */
    private HashMap sectionIndex; // 索引
    /**
     * Same length as cityItems but filled only at run starts; other slots stay null. For example,
     * initials A, A, B give [A, null, B].
     */
    private String[] sectionTitles;
    private Context context;
    private int selectedPosition;
    private ArrayList items;
    private ArrayList cityItems;

    public CityAdapter(Context context, ArrayList items, ArrayList cityItems){    	
        this.context = context;
        this.items = items;
        this.cityItems = cityItems;
        selectedPosition = this.selectedPosition;

        sectionIndex = new HashMap();
        // cityItems must be non-null, since its size fixes the length of the title array.
        sectionTitles = new String[cityItems.size()];
        for (int i = 0; i < cityItems.size(); i++) {
            String h = getInitial((String) ((HashMap) cityItems.get(i)).get("city"));
            // For index 0 the previous initial is a single space, so the first city starts a
            // section unless its own initial is a space.
            String lastInitial = " ";
            if(i-1>=0){
            	lastInitial =  getInitial((String) ((HashMap) cityItems.get(i-1)).get("city"));
            }
            if (!lastInitial.equals(h)) {
            	// 获得索引首字母
                String text = getInitial((String) ((HashMap) cityItems.get(i)).get("city"));                
                sectionIndex.put(text, i);
                sectionTitles[i] = text;
            }          
        }

    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for an empty list instead of throwing; a null list still throws.
        return items.size()!=0?items.get(position):null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    public void setItems( ArrayList items ) {
        this.items = items; 
    }


	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {

		CityViewHolder holder;
		View view;
		if (convertView == null) {
			holder = new CityViewHolder(this);
			view = LayoutInflater.from(context).inflate(R.layout.city_item,
					null);
			
			holder.titleView = (TextView) view.findViewById(R.id.title_view);
			holder.subtitleView = (TextView) view.findViewById(R.id.subtitle_view);
			view.setTag(holder);
        } else {
        	view = convertView;
        	holder = (CityViewHolder) view.getTag();
        }
		
		// Binding runs only when cityItems is non-empty, while the row data itself comes from
		// items.
		if(cityItems.size()>0){
			holder.subtitleView.setText(((CityInfo) items.get(position)).cityName);
			
			// Position 0 compares against a space, so the first row shows its header unless its
			// pinyin begins with a space. An empty pinyin throws StringIndexOutOfBoundsException.
			char lastC = ' ';
			if(position-1>=0){
				lastC = ((CityInfo) items.get(position-1)).pinyin.charAt(0);
			}
			//判断头
			if (((CityInfo) items.get(position)).pinyin.charAt(0) == lastC) {				
				// When the first character matches the previous row's, the header is hidden. The
				// VISIBLE branch restores the header on rows recycled from a non-header position.
				holder.titleView.setVisibility(View.GONE);
			} else {
				holder.titleView.setVisibility(View.VISIBLE);
				// The header shows the whole pinyin string, not just its initial.
				holder.titleView.setText(((CityInfo) items.get(position)).pinyin);
			}
		}

		return view;
	}
	
	//获得汉字的拼音首字母
	public String getInitial(String pinyinName){
		// Trims, then takes one character; a null name or one that is blank after trimming throws.
		String first = pinyinName.trim().substring(0, 1);
		return PinyinInitials.getInitials(first).toUpperCase();//转成首字母大写
	}
}

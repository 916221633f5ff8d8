/*
 * Shows the member's collected things and foods in one shared ListView, under two type tabs built
 * locally from tabTitles. Building the tabs selects the first and loads its collection. Replies
 * come back through callbackByExchange, which parses rows into whichever list currentType points
 * at. Each list has a parallel map of checked flags keyed by index and reset after every load,
 * which deleteSelected reads to build the comma-joined IDs it sends. A successful delete clears
 * the active list and reloads it while the dialog stays open.
 */
package com.elvomex.wehalal.activity.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.data.exchange.ExchangeRequest;
import com.app.data.exchange.ExchangeResponse;
import com.welmedor.framework.exp.JException;
import com.welmedor.framework.vo.DataSet;
import com.welmedor.framework.vo.Row;
import com.welmedor.utility.NetUtil;
import com.teltetra.common.utils.NetWorkUtils;
import com.elvomex.wehalal.BaseActivity;
import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.adapter2.CollectionAdapter;
import com.elvomex.wehalal.adapter2.MuslimCollectionAdapter;
import com.elvomex.wehalal.bean.CollectionItem;
import com.elvomex.wehalal.bean.Comment2;
import com.elvomex.wehalal.net.RequestSender;
import com.elvomex.wehalal.utils.ToastUtils2;
import com.elvomex.wehalal.view.base.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class MyCollectionMuslimActivity extends BaseActivity {
	
	/**
	 * Static, so it is shared by all instances; the back key resets it to 1.
	 */
	public static int currentTab = 1;
	
	private LinearLayout typeContainer; // 分类标签容器
	
	/**
	 * Static, and set to 0 when the tabs are built. The callback reads it when a reply arrives,
	 * not when the request is sent, so it must already name the tab being loaded.
	 */
	static int currentType = 0; // 0:取名，1:食材
	
	ListView listView; // 取名和食材共用

	/**
	 * foodAdapter shows foods and thingAdapter shows things; only thingAdapter is attached at
	 * creation.
	 */
	CollectionAdapter foodAdapter;
	
	MuslimCollectionAdapter thingAdapter;
	
	/**
	 * Fixed at two entries, so each tab takes half the screen width.
	 */
	private String[] tabTitles = new String[] {"取名", "食材"};
	
	private LoadingDialog progressDialog;
	
	/**
	 * Hold Comment2 things and CollectionItem foods. Both grow by appending and are cleared only
	 * before a reload that follows a delete.
	 */
	ArrayList things, foods;
	
    /**
     * Per-index checked flags for things and foods. Each reset fills keys 0 to n-1 with false,
     * which deleteSelected relies on, since get(i) must not return null.
     */
    HashMap<Integer, Boolean> thingChecked, foodChecked;
	
	private LinearLayout tabFirst;

	LinearLayout tabSecond, tabThird;
	
	View selectedTypeView;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.my_collection_muslim);

		progressDialog = LoadingDialog.show(this);
		
		thingAdapter = new MuslimCollectionAdapter(this);
		foodAdapter = new CollectionAdapter(this);
		
		tabFirst = (LinearLayout) findViewById(R.id.wehalalTab);
		tabSecond = (LinearLayout) findViewById(R.id.muslimTab);
		tabThird = (LinearLayout) findViewById(R.id.mapTab);
			
		typeContainer = (LinearLayout) findViewById(R.id.exchangeTypeContainer);
		listView = (ListView) findViewById(R.id.foodCollectionList);
		listView.setOnItemClickListener(new MuslimCollectionItemListener(this));
		
        // The lists are created and handed to the adapters before buildTypeTabs starts the first
        // load, since the reply appends to them.
        things = new ArrayList();
        
        foods = new ArrayList();
        
        thingChecked = new HashMap();
        
        foodChecked = new HashMap();
		
        thingAdapter.setItems(things);
        
        foodAdapter.setItems(foods);
		// 显示标签类型
		buildTypeTabs();
		
        listView.setAdapter(thingAdapter);
		
		tabFirst.setOnClickListener(new MyCollectionMuslimClickListener(this));
		
		tabSecond.setOnClickListener(new MyCollectionMuslimClickListener(this));
		
		tabThird.setOnClickListener(new MyCollectionMuslimClickListener(this));
    }

	/**
	 * 构建分类标签
	 */
	private void buildTypeTabs() {
		// Clears first, so a rebuild doesn't leave duplicate tabs.
		typeContainer.removeAllViews();
		
		for (int i = 0; i < tabTitles.length; i++) {
			View view = LayoutInflater.from(this).inflate(R.layout.view_group_child_type_three, null);
			
			TextView firstText = (TextView) view.findViewById(R.id.firstText);			
			ImageView split = (ImageView) view.findViewById(R.id.split);
			TextView typeLine = (TextView) view.findViewById(R.id.typeLine);
			
			firstText.setText(tabTitles[i]);	
			// Each tab and its underline get half the width, e.g. 1080 px becomes two 540 px tabs.
			view.setLayoutParams(new LinearLayout.LayoutParams(MuslimHomeApplication.screenWidth / tabTitles.length, LinearLayout.LayoutParams.WRAP_CONTENT));
			typeLine.setLayoutParams(new LinearLayout.LayoutParams(MuslimHomeApplication.screenWidth / tabTitles.length, (int) getResources().getDimension(R.dimen.text_select_height)));
			
			// The position is stored as the view ID and the underline as the tag of the view the
			// tab click listener receives.
			view.setId(i);
			view.setTag(typeLine);
			view.setOnClickListener(new MyCollectionMuslimTabClickListener(this));
			
			// Only the first tab is selected at build time, and its collection is loaded right
			// away.
			if (i == 0) {
				selectedTypeView = view;
				view.setSelected(true);
				
				currentType = 0;
				loadUserCollect(MuslimHomeApplication.getMemberNo(), 1);
			} 
			
			if (i == tabTitles.length - 1)
				split.setVisibility(View.GONE); // 隐藏最后一个标签分割区域
			
			typeContainer.addView(view);
		}
	}
	
	/**
	 * 加载收藏
	 * 
	 * @param memberId
	 * @param type
	 */
	final void loadUserCollect(String memberId, int type) {
		// Every load shows the dialog, and its reply closes it.
		if (progressDialog != null) {
			progressDialog.show(); // 请求数据，加载进度条
		}
		
		ExchangeRequest param = new ExchangeRequest("queryUserCollectMuslim");
		
		try {
			param.set("member_no", memberId);
			// Request type 1 is paired with currentType 0 and type 2 with currentType 1, both here
			// and in the reload that follows a delete.
			param.set("type", type);
			param.set("token", MuslimHomeApplication.getToken());
			
		} catch (JException e) {
			 e.printStackTrace();
		}
		
		RequestSender.send(this, param, true);
	}
	
	/**
	 * 删除收藏
	 * 
	 * @param memberId
	 * @param itemId
	 * @param collectType
	 */
	private void deleteCollect(String memberId, String itemId, String collectType) {
		if (progressDialog != null) {
			progressDialog.show(); // 请求数据，加载进度条
		}
		
		ExchangeRequest param = new ExchangeRequest("deleteUserCollect");
		
		try {
			param.set("member_no", memberId);
			param.set("token", MuslimHomeApplication.getToken());
			param.set("module_ids", itemId);
			param.set("action_module", collectType);
			
		} catch (JException e) {
			e.printStackTrace();
		}
		
		RequestSender.send(this, param, true);
	}
	
	@Override
	public void callbackByExchange(ExchangeRequest curRequest, ExchangeResponse curResponse) {
		super.callbackByExchange(curRequest, curResponse);
		
		if (curResponse.iCode == NetUtil.CONNECT_FAILED) { // 返回码等于NetUtil.CONNECT_FAILED，网络请求失败
			if (NetWorkUtils.isNetworkConnected(MuslimHomeApplication.getInstance()))
				ToastUtils2.showToastGlobal("网络连接异常");
			else
				ToastUtils2.showToastGlobal("网络未连接");
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		} else if (curResponse != null && curResponse.iCode >= 0) {
			// No page is requested. Both kinds are read from the "things" data set, and rows are
			// appended to the list chosen by currentType when the reply arrives.
			if (curRequest.sService.equals("queryUserCollectMuslim")) {
				if (currentType == 0) {
					try {
						DataSet dsThing = curResponse.getDataSet("things");
						for ( int i = 0; i < dsThing.size(); i++ ) {
							Comment2 muslimThing = new Comment2();
							
							Row row = (Row) dsThing.get(i);
							muslimThing.setChineseName(row.getString("CHINSES_NAME"));
							muslimThing.setEnglishName(row.getString("ENGLISH_NAME"));
							muslimThing.setTypeName(row.getString("TYPE_NAME"));
							muslimThing.setSpellName(row.getString("SPELL_NAME_JANE"));
							muslimThing.setPraiseCount(row.getString("CLICK_PRAISE_COUNT"));
							muslimThing.setCollectCount(row.getString("COLLECT_COUNT"));
							muslimThing.setNameId(row.getString("THING_ID"));
							muslimThing.setInitials(row.getString("INITIALS"));
							muslimThing.setIntro(row.getString("INTRO"));
							
							things.add(muslimThing);
						}

						// The flags are rebuilt to match the new size, which clears earlier marks.
						resetThingChecked();
						thingAdapter.notifyDataSetChanged();
					} catch (JException e) {
						e.printStackTrace();
					}
				} else {
					try {
						DataSet dsFood = curResponse.getDataSet("things");
						
						for (int i = 0; i < dsFood.size(); i++) {
							CollectionItem food = new CollectionItem();
							
							Row row = (Row) dsFood.get(i);
							food.setChineseName(row.getString("CHINSES_NAME"));
							food.setEnglishName(row.getString("ENGLISH_NAME"));
							food.setPraiseCount(row.getString("CLICK_PRAISE_COUNT"));
							food.setCollectCount(row.getString("COLLECT_COUNT"));
							food.setInitial(row.getString("FOOD_FESTIVAL_INITIAL"));
							food.setIntro(row.getString("INTRO"));
							food.setBjdx(row.getString("FOOD_FESTIVAL_BJDX"));
							food.setId(row.getString("FOOD_FESTIVAL_ID"));
							food.setThingId(row.getString("THING_ID"));
							food.setTypeName(row.getString("TYPE_NAME"));
							
							foods.add(food);
						}

						resetFoodChecked();
						foodAdapter.notifyDataSetChanged();
					} catch (JException e) {
						e.printStackTrace();
					}
				}
			
				// Closed for both types once the list is redrawn.
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
			} else if (curRequest.sService.equals("deleteUserCollect")) {
				try {
					int result = curResponse.getInt("result");
					
					// On success the active list is cleared and reloaded with its request type,
					// and returning keeps the dialog open until that reload's reply closes it. A
					// failed delete, or any other currentType, falls through to close it.
					if (result > 0) {
						ToastUtils2.showToastGlobal("删除成功");
						
						if (currentType == 0) {
							things.clear();
							loadUserCollect(MuslimHomeApplication.getMemberNo(), 1);
							return; // 重新加载完成后再关闭进度条
						} else if (currentType == 1) {
							foods.clear();
							loadUserCollect(MuslimHomeApplication.getMemberNo(), 2);
							return; // 重新加载完成后再关闭进度条
						}
					} else {
						ToastUtils2.showToastGlobal("删除失败");
					}
				} catch (JException e) {
					e.printStackTrace();
				}
				
				if (progressDialog != null) {
					progressDialog.dismiss();
				}					
			} else 
				ToastUtils2.showToastGlobal(curResponse.sMsg);
	    } else {
	    	// Negative codes other than CONNECT_FAILED show the server message and close the
	    	// dialog.
	    	ToastUtils2.showToastGlobal(curResponse.sMsg);
	    	if (progressDialog != null) {
	    		progressDialog.dismiss();
	    	}
	    }
	}
	
	/**
	 * Marks every thing unchecked, e.g. 5 things give keys 0–4.
	 */
	private void resetThingChecked() {
		thingChecked.clear();
    	
    	for (int i = 0; i < things.size(); i++)
    		thingChecked.put(i, false);
	}
	
	private void resetFoodChecked() {
		foodChecked.clear();
    	
    	for (int i = 0; i < foods.size(); i++)
    		foodChecked.put(i, false);
	}
	
	/**
	 * type follows the request numbering, 1 for things and 2 for foods, not currentType's 0 and 1;
	 * any other value does nothing.
	 */
	final void deleteSelected(int type) {
		String keys = "";
		if (type == 1) {
			ArrayList deletes = new ArrayList();
	    	// Joins the IDs of checked things, e.g. indices 1 and 3 with IDs "x" and "z" give
	    	// "x,z" after the trailing comma is cut.
	    	for (int i = 0; i < thingChecked.size(); i++) {
	    		if (thingChecked.get(i)) {
	    			deletes.add(i);
	    			
	    			keys += ((Comment2) things.get(i)).getNameId() + ",";
	    		}
	    	}

	    	// With nothing checked, no request is made and the list is only redrawn.
	    	if (!TextUtils.isEmpty(keys)) {
	    		keys = keys.substring(0, keys.length() - 1);
	    		deleteCollect(MuslimHomeApplication.getMemberNo(), keys, "QZ_NAME_COLLECT");
	    	} else {
	    		thingAdapter.notifyDataSetChanged();
	    	}		
		} else if (type == 2) {
			ArrayList deletes = new ArrayList();
	    	for (int i = 0; i < foodChecked.size(); i++) {
	    		if (foodChecked.get(i)) {
	    			deletes.add(i);
	    			
	    			// Foods are deleted by their THING_ID value, not their FOOD_FESTIVAL_ID.
	    			keys += ((CollectionItem) foods.get(i)).getThingId() + ",";
	    		}
	    	}

	    	if (!TextUtils.isEmpty(keys)) {
	    		keys = keys.substring(0, keys.length() - 1);
	    		deleteCollect(MuslimHomeApplication.getMemberNo(), keys, "QZ_HALAL_FOOD_FESTIVAL_COLLECT");
	    	} else {
	    		foodAdapter.notifyDataSetChanged();
	    	}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Leaving with back resets the shared currentTab before the default handling runs.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			currentTab = 1;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
    protected void onDestroy() {
    	super.onDestroy();
    	// The dialog is nulled so a reply after destruction skips it; every show and dismiss in
    	// this class checks for null first.
    	if (progressDialog != null)
    		progressDialog.dismiss();
    	progressDialog = null;
	}
}

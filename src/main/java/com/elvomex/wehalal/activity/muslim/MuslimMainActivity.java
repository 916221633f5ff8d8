/*
 * Hosts five fragment tabs in a FragmentTabHost whose own tab strip is hidden; custom
 * RelativeLayout buttons switch tabs instead. tabTitles and tabClasses are parallel arrays. The
 * static tabHost and the fragments list, one FragmentStack per tab, are reachable from other
 * classes. Activity results go to the callback of the fragment showing in the current tab: the top
 * of that tab's stack, or the tab's root fragment.
 */
package com.elvomex.wehalal.activity.muslim;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.RelativeLayout;

import com.elvomex.wehalal.BaseFragment;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.ResultCallback;
import com.elvomex.wehalal.view.helper.FragmentStack;

import java.util.ArrayList;

public class MuslimMainActivity extends FragmentActivity {
	
	//TabHost容器
	public static FragmentTabHost tabHost;

	/** 每个tab对应的Fragment栈 */
    public static ArrayList fragments;
    
	//底部5个按钮的标题
	public static String[] tabTitles = {"礼拜","伊历","取名","天课","食典"};
	RelativeLayout tabPrayer;
	RelativeLayout tabCalendar;
	RelativeLayout tabNaming;
	RelativeLayout tabZakat;
	RelativeLayout tabFood;
	
	//5个各自相应的Fragment
	private Class[] tabClasses = { 
	        PrayerTimeFragment.class, 
	        IslamicCalendarFragment.class,
	        NameSearchFragment.class,
	        ZakatFragment.class,
	        FoodSearchFragment.class
	};
	
	//标签点击监听器
	private MuslimMainTabListener tabClickListener = new MuslimMainTabListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_muslim_main);
		
		//控件初始化
		tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		tabPrayer = (RelativeLayout) findViewById(R.id.tab_prayer);
		tabCalendar = (RelativeLayout) findViewById(R.id.tab_calendar);
		tabNaming = (RelativeLayout) findViewById(R.id.tab_naming);
		tabZakat = (RelativeLayout) findViewById(R.id.tab_zakat);
		tabFood = (RelativeLayout) findViewById(R.id.tab_food);
		
		tabHost.setup(this, getSupportFragmentManager(), R.id.real_tab_content);//绑定tabhost
		tabHost.getTabWidget().setVisibility(View.GONE);
		 
		//逐个加载tab并添加tab标签
		fragments = new ArrayList();
		try {
			// Index i must line up across tabTitles, tabClasses and fragments. A stack is added
			// for every title whether or not its tab is added.
			for (int i = 0; i < tabTitles.length; i++) {
				/** 为栈容器赋值 **/
				fragments.add(new FragmentStack());
	           // newInstance builds a throwaway instance only to test its type, so each class
	           // needs an accessible no-argument constructor, and an exception here skips all
	           // later tabs. The title doubles as the fragment tag that currentTabCallback looks
	           // up.
	           if(tabClasses[i].newInstance() instanceof BaseFragment){
					tabHost.addTab(tabHost.newTabSpec(tabTitles[i]).setIndicator(new View(this)), tabClasses[i],null);
				}
			}
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		
		//点击监听器绑定
		tabPrayer.setOnClickListener(tabClickListener);
		tabCalendar.setOnClickListener(tabClickListener);
		tabNaming.setOnClickListener(tabClickListener);
		tabZakat.setOnClickListener(tabClickListener);
		tabFood.setOnClickListener(tabClickListener);
		
		//初始化状态
		tabPrayer.setSelected(true);
	}
	
	@Override
	protected void onDestroy() {
		// Clears the static reference only while it still points at this activity's host, so a
		// newer instance's host is left alone.
		if (tabHost == findViewById(android.R.id.tabhost)) {
			tabHost = null;
		}
		super.onDestroy();
	}
	
	/**
	 * 调用该Fragment下的onActivityResult方法。把生产出来的数据传递到该类中
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		ResultCallback callback = MuslimMainActivity.currentTabCallback(this);
		if (callback != null) {
			callback.onResult(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * 获取当前Fragment的回调接口
	 * @param fa 当前Activity
	 * @return 返回当前fragment的回调接口
	 */
	public static ResultCallback currentTabCallback(FragmentActivity fa) {
		// An empty stack means the tab shows its root fragment, found by the tab's title tag;
		// otherwise the fragment on top of the stack answers. The callback returned may be null.
		if (((FragmentStack)fragments.get(tabHost.getCurrentTab())).getSize() == 0) {
			return ((BaseFragment) fa.getSupportFragmentManager().findFragmentByTag(tabTitles[tabHost.getCurrentTab()])).getCallback();
		} else {
			return ((FragmentStack)fragments.get(tabHost.getCurrentTab())).peek().getCallback();
		}
		
	}
}

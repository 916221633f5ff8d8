/*
 * Hosts three recommendation tabs in a FragmentTabHost whose own tab widget is hidden. Three
 * RelativeLayouts act as the visible tab bar, and TabClickListener switches tabs through them. The
 * tab host, the tab views and a per-tab list of FragmentStacks are static. Public static helpers
 * such as selectTab and clearCurrentSelection therefore act on the most recently created instance.
 * Back presses and activity results go to the fragment on top of the current tab's stack, or to
 * the tab's root fragment when that stack is empty.
 */
package com.elvomex.wehalal.activity.recommend;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.milevio.agent.AnalyticsAgent;
import com.elvomex.wehalal.BaseFragment;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.ResultCallback;
import com.elvomex.wehalal.view.helper.FragmentStack;

import java.util.ArrayList;

public class RecommendMainActivity extends FragmentActivity {

	/** 爱上推荐， 我要推荐， 我的推荐 */
	public static String[] tabTitles = { "爱上推荐", "我要推荐", "我的推荐" };
	public static FragmentTabHost tabHost;
	/**
	 * Holds one FragmentStack per tab, indexed like tabHost.getCurrentTab().
	 */
	public static ArrayList tabPages;
	 /**
	  * Indexes 0, 1 and 2 line up with tabTitles.
	  */
	 private Class[] tabFragmentClasses = { RecommendPagerFragment.class, ShopTypeFragment.class, RecommendShopFragment.class };
	private TabClickListener clickListener =  new TabClickListener(this);
	static RelativeLayout loveTab;
	static RelativeLayout wantTab;
	static RelativeLayout myTab;
	private String launchFlag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend_main);
		tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		loveTab = (RelativeLayout) findViewById(R.id.tab1);
		wantTab = (RelativeLayout) findViewById(R.id.tab2);
		myTab = (RelativeLayout) findViewById(R.id.tab3);
		// An optional "flag" extra. The value "iwant" opens the second tab.
		launchFlag = getIntent().getStringExtra("flag");

		tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		// The built-in widget is hidden, so tab switching relies entirely on the three layout
		// views.
		tabHost.getTabWidget().setVisibility(View.GONE);

		tabPages = new ArrayList<FragmentStack>();
		try {
			// A stack is added for every title. A tab is added only when the class instance is a
			// BaseFragment. The instance serves only that check, because addTab gets the class and
			// the tab host builds its own fragment.
			for (int i = 0; i < tabTitles.length; i++) {
				tabPages.add(new FragmentStack());
				Object fragment = tabFragmentClasses[i].newInstance();
				if (fragment instanceof BaseFragment) {
					tabHost.addTab(tabHost.newTabSpec(tabTitles[i]).setIndicator(new View(this)), tabFragmentClasses[i], null);
				}
			}
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		
		// TextUtils.isEmpty also rejects null, so equals is never called on a null flag.
		if(!TextUtils.isEmpty(launchFlag) && launchFlag.equals("iwant")){
			loveTab.setSelected(false);
			wantTab.setSelected(true);
			myTab.setSelected(false);
			tabHost.setCurrentTab(1); //选中“我要推荐”
		}
		else{
			// Otherwise only the first tab view is marked selected.
			loveTab.setSelected(true);
		}
		
		loveTab.setOnClickListener(clickListener);
		wantTab.setOnClickListener(clickListener);
		myTab.setOnClickListener(clickListener);
	}


	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsAgent.onPageStart("我要推荐");
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsAgent.onPageEnd("我要推荐");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A first Back press with a non-empty stack on the current tab pops that stack instead of
		// falling through to the default handling. Auto-repeated presses are excluded.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && ((FragmentStack) tabPages.get(tabHost.getCurrentTab())).getSize() > 0) {
			clearCurrentSelection();
			return false; // false 表示不退出Activity
		}
		return super.onKeyDown(keyCode, event);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results go to the current page's callback before super. If there is no callback, the
		// result is simply not forwarded.
		ResultCallback callback = currentResultHandler(this);
		if (callback != null) {
			callback.onResult(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 把当前显示的Fragment出栈
	 */
	public static void clearCurrentSelection() {
		int index = tabHost.getCurrentTab();
		// Only a non-empty stack is popped, and an empty one is left untouched.
		if (((FragmentStack) tabPages.get(index)).getSize() > 0) {
			BaseFragment currentFragment = ((FragmentStack) tabPages.get(index)).peek();
			((FragmentStack) tabPages.get(index)).removeFragment(currentFragment);
		}
	}

	private static ResultCallback currentResultHandler(FragmentActivity context) {
		if (((FragmentStack) tabPages.get(tabHost.getCurrentTab())).getSize() == 0) {
			// With an empty stack, the tab's root fragment is found by its title tag. Either way
			// the result is that fragment's getCallback(), which the caller checks for null.
			return ((BaseFragment) context.getSupportFragmentManager().findFragmentByTag(tabTitles[tabHost.getCurrentTab()])).getCallback();
		} else
			return ((FragmentStack) tabPages.get(tabHost.getCurrentTab())).peek().getCallback();
	}
	
	public static void selectTab(int position){
		// Only positions 1 and 2 are handled. Any other value, including 0, changes nothing.
		if(position==1){
			loveTab.setSelected(false);
			wantTab.setSelected(true);
			myTab.setSelected(false);
			tabHost.setCurrentTab(1); //选中“我要推荐”
		}
		else if(position==2){
			loveTab.setSelected(false);
			wantTab.setSelected(false);
			myTab.setSelected(true);
			tabHost.setCurrentTab(2);	
		}
	
	}
	
}

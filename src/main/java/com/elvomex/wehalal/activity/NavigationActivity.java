/*
 * Shows a five-page guide in a ViewPager with five radio indicators that follow the selected page.
 * The Start button on the last page and the back key both open MainActivity and finish this
 * activity. Each onStart writes "FIRST_INTO" = "1" and "ispush" = true to the shared preferences
 * and logs whether the commit succeeded.
 */
package com.elvomex.wehalal.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RadioButton;

import com.teltetra.adapter.NaviagtionPagerAdapter;
import android.util.Log;
import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;

import java.util.ArrayList;
import java.util.List;

public class NavigationActivity extends Activity {

	private ViewPager pager;
	private NaviagtionPagerAdapter pagerAdapter;
	private List pages;
	RadioButton[] indicators;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_layout);

		pager = (ViewPager) findViewById(R.id.guid_page);
		// Fixed at five to match the five pages; onPageSelected indexes this array by page
		// position, so more pages than indicators would overflow it.
		indicators = new RadioButton[5];
		indicators[0] = (RadioButton) findViewById(R.id.page_one);
		indicators[1] = (RadioButton) findViewById(R.id.page_two);
		indicators[2] = (RadioButton) findViewById(R.id.page_three);
		indicators[3] = (RadioButton) findViewById(R.id.page_four);
		indicators[4] = (RadioButton) findViewById(R.id.page_five);
		pages = new ArrayList();
		View pageOne = LayoutInflater.from(this).inflate(R.layout.page_one,
				null);
		View pageTwo = LayoutInflater.from(this).inflate(R.layout.page_two,
				null);
		View pageThree = LayoutInflater.from(this).inflate(R.layout.page_three,
				null);
		View pageFour = LayoutInflater.from(this).inflate(R.layout.page_four,
				null);
		View pageFive = LayoutInflater.from(this).inflate(R.layout.page_five,
				null);

		// The Start button lives inside the fifth page's inflated layout, not the activity layout,
		// so it is looked up on that view.
		Button btn = (Button) pageFive.findViewById(R.id.start);
		btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(NavigationActivity.this,
						MainActivity.class));
				finish();
			}
		});
		pages.add(pageOne);
		pages.add(pageTwo);
		pages.add(pageThree);
		pages.add(pageFour);
		pages.add(pageFive);
		pagerAdapter = new NaviagtionPagerAdapter(pages);
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				indicators[position].setChecked(true);
			}

			@Override
			public void onPageScrolled(int position, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		// Marks page 0 by hand because no page-selected event fires for the initial page.
		indicators[0].setChecked(true);

	}

	@Override
	protected void onDestroy() {
		// The page list is emptied and dropped before the base teardown.
		pages.clear();
		pages = null;
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 reacts only to the first event of a held back key. Every key returns
		// false, so none is consumed here.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			startActivity(new Intent(NavigationActivity.this, MainActivity.class));
			finish();
		}
		return false;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// onStart runs on every return to visibility, so these values are rewritten each time.
		// commit() writes synchronously and reports success, which is logged.
		SharedPreferences.Editor helper = MuslimHomeApplication.preferences.edit();
		helper.putString("FIRST_INTO", "1");
		helper.putBoolean("ispush", true);
		if (helper.commit()) {
			Log.d("shared_pref", "第一次进入软件保存数据成成功");
		} else {
			Log.e("shared_pref", "第一次进入软件保存数据失败");
		}
	}
}

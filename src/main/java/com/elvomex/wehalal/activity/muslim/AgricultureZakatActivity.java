/*
 * Agricultural zakat screen with two inputs, one without irrigation and one with it, plus a total
 * box for each. onCreate binds the views and sends clicks on the back button, page body and both
 * labels to one click listener. Both inputs share one focus listener and one text watcher, each
 * built with this activity. The last values saved for the current member are restored at the end.
 */
package com.elvomex.wehalal.activity.muslim;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmedor.android.ActivityBase;
import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;

/**
 * 农产品天课计算页面
 * 
 */
public class AgricultureZakatActivity extends ActivityBase
{
	/** 返回按钮 */
	private LinearLayout backLayout;

	/** 主页布局 */
	private LinearLayout contentLayout;
	
	/** 无灌溉标签 */
	TextView noLabel;
	
	/** 有灌溉标签 */
	TextView haveLabel;
	
	/** 无灌溉编辑框 */
	EditText noEdit;
	
	/** 有灌溉编辑框 */
	EditText haveEdit;
	
	/** 无灌溉合计 */
	EditText noTotalEdit;
	
	/** 有灌溉合计 */
	EditText haveTotalEdit;
	
	/** 页面按钮监听 */
	private AgricultureClickListener clickListener = new AgricultureClickListener(this);

	/** 编辑框焦点监听 */
	private ZakatFocusListener focusListener = new ZakatFocusListener(this);

	/** 编辑框输入监听 */
	private AgricultureTextWatcher textWatcher = new AgricultureTextWatcher(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The layout must be set before the findViewById calls below, or each lookup returns null
		// and binding a listener throws.
		setContentView(R.layout.activity_agriculture_zakat);
		
		// 返回按钮
		backLayout = (LinearLayout) findViewById(R.id.back_layout);
		// 主页布局
		contentLayout = (LinearLayout) findViewById(R.id.content_layout);
		// 标签
		noLabel = (TextView) findViewById(R.id.no_label);
		haveLabel = (TextView) findViewById(R.id.have_label);
		// 无灌溉编辑框
		noEdit = (EditText) findViewById(R.id.no_edit);
		// 有灌溉编辑框
		haveEdit = (EditText) findViewById(R.id.have_edit);
		// 无灌溉合计
		noTotalEdit = (EditText) findViewById(R.id.no_total_edit);
		// 有灌溉合计
		haveTotalEdit = (EditText) findViewById(R.id.have_total_edit);
		
		// 为页面各元素绑定监听函数
		backLayout.setOnClickListener(clickListener);
		contentLayout.setOnClickListener(clickListener);
		noLabel.setOnClickListener(clickListener);
		haveLabel.setOnClickListener(clickListener);
		noEdit.setOnFocusChangeListener(focusListener);
		haveEdit.setOnFocusChangeListener(focusListener);
		// The watcher is attached before saved values load, so restoring them below runs it just
		// as typing would.
		noEdit.addTextChangedListener(textWatcher);
		haveEdit.addTextChangedListener(textWatcher);
		
		// 载入历史数据
		noEdit.setText(MuslimHomeApplication.preferences.getString(MuslimHomeApplication.getMemberNo() + "no", ""));
		// Each key is the member number plus a fixed suffix, so every member keeps separate
		// values. A key with nothing stored sets the box to an empty string.
		haveEdit.setText(MuslimHomeApplication.preferences.getString(MuslimHomeApplication.getMemberNo() + "have", ""));
		// Totals are restored after both inputs, so the stored totals are what remain shown even
		// if the watcher wrote a total while the inputs loaded.
		noTotalEdit.setText(MuslimHomeApplication.preferences.getString(MuslimHomeApplication.getMemberNo() + "no_total", ""));
		haveTotalEdit.setText(MuslimHomeApplication.preferences.getString(MuslimHomeApplication.getMemberNo() + "have_total", ""));
		
	}
}

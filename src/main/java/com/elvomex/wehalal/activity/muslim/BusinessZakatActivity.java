/*
 * Business zakat screen with inputs for goods and shares and one total box. onCreate binds the
 * views and sends clicks on the back button, page body and both labels to one click listener. The
 * two inputs share a focus listener and a text watcher, all built with this activity. The member's
 * last saved values are then restored. goodsValue and zakatPayable are package-visible doubles
 * that start at zero.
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
 * 商业天课计算页面
 * 
 */
public class BusinessZakatActivity extends ActivityBase
{
	/** 返回按钮 */
	private LinearLayout backLayout;

	/** 主页布局 */
	private LinearLayout contentLayout;
	
	/** 货物标签 */
	TextView goodsLabel;
	
	/** 股票标签 */
	TextView shareLabel;
	
	/** 货物编辑框 */
	EditText goodsEdit;
	
	/** 股票编辑框 */
	EditText shareEdit;
	
	/** 总计编辑框 */
	EditText subtotalEdit;
	
	/** 页面按钮监听 */
	private BusinessClickListener clickListener = new BusinessClickListener(this);

	/** 编辑框焦点监听 */
	private BusinessFocusListener focusListener = new BusinessFocusListener(this);

	/** 编辑框输入监听 */
	private BusinessTextWatcher textWatcher = new BusinessTextWatcher(this);
	
	/** 货物值 */
	double goodsValue;
	
	/** 应付天课 */
	double zakatPayable;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_business_zakat);
		
		// 返回按钮
		backLayout = (LinearLayout) findViewById(R.id.back_layout);
		// 主页布局
		contentLayout = (LinearLayout) findViewById(R.id.content_layout);
		// 标签
		goodsLabel = (TextView) findViewById(R.id.goods_label);
		shareLabel = (TextView) findViewById(R.id.share_label);
		// 货物编辑框
		goodsEdit = (EditText) findViewById(R.id.goods_edit);
		// 股票编辑框
		shareEdit = (EditText) findViewById(R.id.share_edit);
		// 总计编辑框
		subtotalEdit = (EditText) findViewById(R.id.subtotal_edit);
		
		// 为页面各元素绑定监听函数
		backLayout.setOnClickListener(clickListener);
		contentLayout.setOnClickListener(clickListener);
		goodsLabel.setOnClickListener(clickListener);
		shareLabel.setOnClickListener(clickListener);
		goodsEdit.setOnFocusChangeListener(focusListener);
		shareEdit.setOnFocusChangeListener(focusListener);
		// The watcher is attached before the saved values load, so restoring them runs it as if
		// the user had typed them.
		goodsEdit.addTextChangedListener(textWatcher);
		shareEdit.addTextChangedListener(textWatcher);
		
		// 载入历史数据
		goodsEdit.setText(MuslimHomeApplication.preferences.getString(MuslimHomeApplication.getMemberNo() + "goods", ""));
		// Keys are the member number plus a suffix, so values stay separate per member. A missing
		// key leaves the box empty.
		shareEdit.setText(MuslimHomeApplication.preferences.getString(MuslimHomeApplication.getMemberNo() + "share", ""));
		// The total uses the suffix "bsubtotal", apart from the gold screen's "gsubtotal". It is
		// restored after the inputs, so the stored value is what stays shown.
		subtotalEdit.setText(MuslimHomeApplication.preferences.getString(MuslimHomeApplication.getMemberNo() + "bsubtotal", ""));
	}
}

/*
 * Runs the gold, silver and jewellery zakat screen: one amount input and one subtotal field. Back,
 * save and the calculation label share a click listener, and the amount input gets its own focus
 * listener and text watcher. Saved values are restored under the member number plus "mgoods" and
 * "msubtotal".
 */
package com.elvomex.wehalal.activity.muslim;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvomex.wehalal.BaseActivity;
import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;

public class MineralZakatActivity extends BaseActivity{

	private LinearLayout backLayout;//返回
	private LinearLayout titleRightLayout;//保存
	TextView calcLabel;
	EditText goodsInput;//金银
	EditText subtotalInput;//应交款项
	double goodsAmount;//金银珠宝金额
	double subtotalAmount;//金银珠宝应交款项
	private MineralClickListener clickListener = new MineralClickListener(this);//清空或返回按钮的点击事件监听器
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.muslim_mine_mineral_zakat);
		
		//实例化控件
		backLayout = (LinearLayout) findViewById(R.id.left_button_layout);
		titleRightLayout = (LinearLayout) findViewById(R.id.title_right_layout);
		calcLabel = (TextView) findViewById(R.id.mineral_calc_label);
		goodsInput = (EditText) findViewById(R.id.mineral_goods_input);
		subtotalInput = (EditText) findViewById(R.id.subtotal_input);
		
		//添加监听器
		backLayout.setOnClickListener(clickListener);
		titleRightLayout.setOnClickListener(clickListener);
		calcLabel.setOnClickListener(clickListener);
		goodsInput.setOnFocusChangeListener(new MineralFocusListener(this));
		goodsInput.addTextChangedListener(new MineralTextWatcher(this));
		
		//显示上次输入内容
		goodsInput.setText(MuslimHomeApplication.preferences.getString(MuslimHomeApplication.getMemberNo()+"mgoods",""));
		subtotalInput.setText(MuslimHomeApplication.preferences.getString(MuslimHomeApplication.getMemberNo()+"msubtotal",""));
	}
}

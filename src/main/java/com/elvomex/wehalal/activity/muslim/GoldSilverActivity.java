/*
 * Gold and silver zakat screen. It binds ten gold inputs, one per karat from 24k down to 6k, plus
 * a silver total, gold and silver cash values and an overall total. It shows gold and silver
 * prices per gram taken from ZakatFragment's static fields. One shared text watcher is attached to
 * all ten gold inputs and the silver total. Clicks on the back button and page body go to a
 * GoldSilverSaveListener, karat choices go to a CaratCheckedListener, and the member's saved
 * values are restored last. zakatRate holds 0.025, a rate that turns 10000 into 250.
 */
package com.elvomex.wehalal.activity.muslim;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elvomex.wehalal.BaseActivity;
import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;

/**
 * 金银天课计算页面
 * 
 */
public class GoldSilverActivity extends BaseActivity
{
	/** 返回按钮 */
	private LinearLayout backLayout;

	/** 主页布局 */
	private LinearLayout contentLayout;
	
	/** 24k编辑框 */
	EditText gold24kEdit;
	
	/** 22k编辑框 */
	EditText gold22kEdit;

	/** 21k编辑框 */
	EditText gold21kEdit;
	
	/** 18k编辑框 */
	EditText gold18kEdit;
	
	/** 14k编辑框 */
	EditText gold14kEdit;
	
	/** 12k编辑框 */
	EditText gold12kEdit;
	
	/** 10k编辑框 */
	EditText gold10kEdit;
	
	/** 9k编辑框 */
	EditText gold9kEdit;
	
	/** 8k编辑框 */
	EditText gold8kEdit;
	
	/** 6k编辑框 */
	EditText gold6kEdit;
	
	/** 金合计编辑框 */
	EditText goldTotalEdit;
	
	/** 金合计折现编辑框 */
	EditText goldMoneyEdit;
	
	/** 银合计编辑框 */
	EditText silverTotalEdit;
	
	/** 银合计折现编辑框 */
	EditText silverMoneyEdit;
	
	/** 总计编辑框 */
	EditText goldSubtotalEdit;
	
	/** 黄金价格标签 */
	private TextView goldPriceLabel;
	
	/** 白银价格标签 */
	private TextView silverPriceLabel;
	
	/** 选择按钮组 */
	private RadioGroup unitGroup;
	
	/** 页面按钮监听 */
	private GoldSilverSaveListener clickListener = new GoldSilverSaveListener(this);

	/** 编辑框输入事件 */
	private GoldSilverTextWatcher textWatcher = new GoldSilverTextWatcher(this);
	
	/** 24K计数单位 */
	double gold24kCount;
	
	/** 22K计数单位 */
	double gold22kCount;
	
	/** 21K计数单位 */
	double gold21kCount;
	
	/** 18K计数单位 */
	double gold18kCount;
	
	/** 14K计数单位 */
	double gold14kCount;
	
	/** 12K计数单位 */
	double gold12kCount;
	
	/** 10K计数单位 */
	double gold10kCount;
	
	/** 9K计数单位 */
	int gold9kCount;
	
	/** 8K计数单位 */
	double gold8kCount;
	
	double radioIndex;
	double selectedKarat;
	double selectedUnit;
	
	/** 缴款比例 */
	double zakatRate = 0.025;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Every findViewById below depends on this layout being set first.
		setContentView(R.layout.activity_gold_silver);
		
		// 返回按钮
		backLayout = (LinearLayout) findViewById(R.id.back_layout);
		// 主页布局
		contentLayout = (LinearLayout) findViewById(R.id.content_layout);
		// 金编辑框
		gold24kEdit = (EditText) findViewById(R.id.gold_24k_edit);
		gold22kEdit = (EditText) findViewById(R.id.gold_22k_edit);
		gold21kEdit = (EditText) findViewById(R.id.gold_21k_edit);
		gold18kEdit = (EditText) findViewById(R.id.gold_18k_edit);
		gold14kEdit = (EditText) findViewById(R.id.gold_14k_edit);
		gold12kEdit = (EditText) findViewById(R.id.gold_12k_edit);
		gold10kEdit = (EditText) findViewById(R.id.gold_10k_edit);
		gold9kEdit = (EditText) findViewById(R.id.gold_9k_edit);
		gold8kEdit = (EditText) findViewById(R.id.gold_8k_edit);
		gold6kEdit = (EditText) findViewById(R.id.gold_6k_edit);
		// 金合计编辑框
		goldTotalEdit = (EditText) findViewById(R.id.gold_total_edit);
		// 金合计折现编辑框
		goldMoneyEdit = (EditText) findViewById(R.id.gold_money_edit);
		// 银合计编辑框
		silverTotalEdit = (EditText) findViewById(R.id.silver_total_edit);
		// 银合计折现编辑框
		silverMoneyEdit = (EditText) findViewById(R.id.silver_money_edit);
		// 总计编辑框
		goldSubtotalEdit = (EditText) findViewById(R.id.subtotal_edit);
		// 黄金价格标签
		goldPriceLabel = (TextView) findViewById(R.id.gold_price_label);
		// 白银价格标签
		silverPriceLabel = (TextView) findViewById(R.id.silver_price_label);
		// 选择按钮组
		unitGroup = (RadioGroup) findViewById(R.id.goldcarat_group);
		// 目前金银价格(元/g)
		goldPriceLabel.setText("￥" +ZakatFragment.auPrice + "/g");
		// Prices are read once, here, so a later change to ZakatFragment's static fields shows
		// only when the screen is opened again.
		silverPriceLabel.setText("￥" +ZakatFragment.agPrice + "/g");
		
		// 为页面各元素绑定监听函数
		backLayout.setOnClickListener(clickListener);
		contentLayout.setOnClickListener(clickListener);
		// The radio group gets a fresh CaratCheckedListener built here, unlike the click listener
		// and watcher, which are fields.
		unitGroup.setOnCheckedChangeListener(new CaratCheckedListener(this));
		gold24kEdit.addTextChangedListener(textWatcher);
		gold22kEdit.addTextChangedListener(textWatcher);
		gold21kEdit.addTextChangedListener(textWatcher);
		gold18kEdit.addTextChangedListener(textWatcher);
		gold14kEdit.addTextChangedListener(textWatcher);
		gold12kEdit.addTextChangedListener(textWatcher);
		gold10kEdit.addTextChangedListener(textWatcher);
		gold9kEdit.addTextChangedListener(textWatcher);
		gold8kEdit.addTextChangedListener(textWatcher);
		gold6kEdit.addTextChangedListener(textWatcher);
		// goldTotalEdit, goldMoneyEdit, silverMoneyEdit and goldSubtotalEdit get no watcher, so
		// editing them never runs it.
		silverTotalEdit.addTextChangedListener(textWatcher);
		
		// 载入历史数据
		gold24kEdit.setText(MuslimHomeApplication.preferences.getString(MuslimHomeApplication.getMemberNo() + "g24k", ""));
		// Keys are the member number plus a karat suffix such as "g22k", so each member's values
		// stay separate. A missing key gives an empty box. The watcher is already attached, so
		// each restored karat runs it.
		gold22kEdit.setText(MuslimHomeApplication.preferences.getString(MuslimHomeApplication.getMemberNo() + "g22k", ""));
		gold21kEdit.setText(MuslimHomeApplication.preferences.getString(MuslimHomeApplication.getMemberNo() + "g21k", ""));
		gold18kEdit.setText(MuslimHomeApplication.preferences.getString(MuslimHomeApplication.getMemberNo() + "g18k", ""));
		gold14kEdit.setText(MuslimHomeApplication.preferences.getString(MuslimHomeApplication.getMemberNo() + "g14k", ""));
		gold12kEdit.setText(MuslimHomeApplication.preferences.getString(MuslimHomeApplication.getMemberNo() + "g12k", ""));
		gold10kEdit.setText(MuslimHomeApplication.preferences.getString(MuslimHomeApplication.getMemberNo() + "g10k", ""));
		gold9kEdit.setText(MuslimHomeApplication.preferences.getString(MuslimHomeApplication.getMemberNo() + "g9k", ""));
		gold8kEdit.setText(MuslimHomeApplication.preferences.getString(MuslimHomeApplication.getMemberNo() + "g8k", ""));
		gold6kEdit.setText(MuslimHomeApplication.preferences.getString(MuslimHomeApplication.getMemberNo() + "g6k", ""));
		// Totals and cash values load after the karat inputs. Because silverTotalEdit is watched,
		// restoring it runs the watcher once more after gold_total and gold_money are set.
		goldTotalEdit.setText(MuslimHomeApplication.preferences.getString(MuslimHomeApplication.getMemberNo() + "gold_total", ""));
		goldMoneyEdit.setText(MuslimHomeApplication.preferences.getString(MuslimHomeApplication.getMemberNo() + "gold_money", ""));
		silverTotalEdit.setText(MuslimHomeApplication.preferences.getString(MuslimHomeApplication.getMemberNo() + "silver_total", ""));
		silverMoneyEdit.setText(MuslimHomeApplication.preferences.getString(MuslimHomeApplication.getMemberNo() + "silver_money", ""));
		// The overall total uses the suffix "gsubtotal", kept apart from the business screen's
		// "bsubtotal".
		goldSubtotalEdit.setText(MuslimHomeApplication.preferences.getString(MuslimHomeApplication.getMemberNo() + "gsubtotal", ""));
		
	}
}

/*
 * Runs the surplus money zakat screen: inputs for cash, deposits, receivables and debt, plus a
 * subtotal field. The labels are clickable and share a click listener, the four amount inputs
 * share one focus listener and one text watcher, and a radio group chooses the rate. A
 * price-per-gram label shows ZakatFragment.auPrice as read at creation. Saved inputs are restored
 * from the app-wide preferences under the member number plus a per-field key.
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

public class SurplusMoneyActivity extends BaseActivity{

	private LinearLayout backLayout;//返回
	private LinearLayout titleRightLayout;//保存
	TextView cashLabel;
	TextView depositLabel;
	TextView receivablesLabel;
	TextView debtLabel;
	private TextView priceLabel;
	EditText cashInput;
	EditText depositInput;
	EditText receivablesInput;
	EditText debtInput;
	EditText subtotalInput;
	double cashAmount;
	double depositAmount;
	double receivablesAmount;
	double debtAmount;
	double subtotalAmount;
	private RadioGroup modeRadioGroup;
    private SurplusMoneyClickListener clickListener = new SurplusMoneyClickListener(this);//清空或返回按钮的点击事件监听器
    private SurplusFieldFocusListener focusListener = new SurplusFieldFocusListener(this);//输入框焦点变化事件监听器
    private SurplusTotalTextWatcher textWatcher = new SurplusTotalTextWatcher(this);//输入框内容变化事件监听器
    /**
     * Stored as a fraction, so 0.025 is 2.5 per hundred, e.g. 0.025 × 10000 = 250. It is neither
     * final nor private, so classes in this package that hold the activity can change it.
     */
    double zakatRate = 0.025;//扎卡特比例
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.muslim_mine_surplus_zakat);
		
		//实例化控件
		backLayout = (LinearLayout) findViewById(R.id.left_button_layout);
		titleRightLayout = (LinearLayout) findViewById(R.id.title_right_layout);
		cashLabel = (TextView) findViewById(R.id.surplus_item_cash_label);
		depositLabel = (TextView) findViewById(R.id.surplus_item_deposit_label);
		receivablesLabel = (TextView) findViewById(R.id.surplus_item_receivables_label);
		debtLabel = (TextView) findViewById(R.id.surplus_item_debt_label);
		cashInput = (EditText) findViewById(R.id.surplus_item_cash_text);
		depositInput = (EditText) findViewById(R.id.surplus_item_deposit_text);
		receivablesInput = (EditText) findViewById(R.id.surplus_item_receivables_text);
		debtInput = (EditText) findViewById(R.id.surplus_item_debt_text);
		subtotalInput = (EditText) findViewById(R.id.subtotal_input);
		modeRadioGroup = (RadioGroup) findViewById(R.id.surplus_rate_radio_group);
		priceLabel = (TextView) findViewById(R.id.surplus_price_label);
		
		// The static price is read once here; a later change to auPrice does not show until the
		// screen is created again.
		priceLabel.setText("￥"+ZakatFragment.auPrice+"/g");
		
		//添加监听器
		backLayout.setOnClickListener(clickListener);
		titleRightLayout.setOnClickListener(clickListener);
		cashLabel.setOnClickListener(clickListener);
		depositLabel.setOnClickListener(clickListener);
		receivablesLabel.setOnClickListener(clickListener);
		debtLabel.setOnClickListener(clickListener);
		cashInput.setOnFocusChangeListener(focusListener);
		depositInput.setOnFocusChangeListener(focusListener);
		receivablesInput.setOnFocusChangeListener(focusListener);
		debtInput.setOnFocusChangeListener(focusListener);
		cashInput.addTextChangedListener(textWatcher);
		depositInput.addTextChangedListener(textWatcher);
		receivablesInput.addTextChangedListener(textWatcher);
		debtInput.addTextChangedListener(textWatcher);
		modeRadioGroup.setOnCheckedChangeListener(new ZakatRateCheckedListener(this));
		
		//显示上次输入内容
		cashInput.setText(MuslimHomeApplication.preferences.getString(MuslimHomeApplication.getMemberNo()+"cash",""));
		depositInput.setText(MuslimHomeApplication.preferences.getString(MuslimHomeApplication.getMemberNo()+"deposit",""));
		receivablesInput.setText(MuslimHomeApplication.preferences.getString(MuslimHomeApplication.getMemberNo()+"receivables",""));
		debtInput.setText(MuslimHomeApplication.preferences.getString(MuslimHomeApplication.getMemberNo()+"debt",""));
		subtotalInput.setText(MuslimHomeApplication.preferences.getString(MuslimHomeApplication.getMemberNo()+"subtotal",""));
	}
}

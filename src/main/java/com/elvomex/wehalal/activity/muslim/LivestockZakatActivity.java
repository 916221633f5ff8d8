/*
 * Runs the livestock zakat screen: it binds count and subtotal inputs for camels, cows and sheep,
 * attaches one shared click, focus and text-change listener to them, and refills every field from
 * the app-wide preferences under the member number plus a per-field suffix. tallyCamels and
 * computeCows hold the counting rules. tallyCamels adds onto sheepDue and camelResult, so those
 * must be reset before a fresh tally, while computeCows overwrites the cowResult fields on each
 * call.
 */
package com.elvomex.wehalal.activity.muslim;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmedor.android.ActivityBase;
import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;

public class LivestockZakatActivity extends ActivityBase{

	private LinearLayout backLayout;//返回
	private LinearLayout titleRightLayout;//保存
	TextView camelLabel;
	TextView cowLabel;
	TextView sheepLabel;
	EditText camelCountInput;
	EditText cowCountInput;
	EditText sheepCountInput;
	EditText camelSubtotalInput;
	EditText cowSubtotalInput;
	EditText sheepSubtotalInput;
	int camelTotal;//骆驼计数器
	int cowTotal;//牛计数器
	int sheepTotal;//羊计数器
	int sheepDue;//应交羊数量
	int camelDue;//应交骆驼数量
	CamelZakatResult camelResult;//根据骆驼数量计算出来的实交扎卡特结果
	ZakatCountHolder cowResult;//根据牛的数量计算出来的扎卡特结果
	private LivestockSaveClickListener clickListener = new LivestockSaveClickListener(this);//清空或返回按钮的点击事件监听器
	private FieldFocusListener focusListener = new FieldFocusListener(this);//输入框焦点变化事件监听器
	private LivestockTextWatcher textWatcher = new LivestockTextWatcher(this);//输入框内容变化事件监听器
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.muslim_mine_livestock_zakat);
		
		//实例化控件
		backLayout = (LinearLayout) findViewById(R.id.left_button_layout);
		titleRightLayout = (LinearLayout) findViewById(R.id.title_right_layout);
		camelLabel = (TextView) findViewById(R.id.livestock_item_camel_label);
		cowLabel = (TextView) findViewById(R.id.livestock_item_cow_label);
		sheepLabel = (TextView) findViewById(R.id.livestock_item_sheep_label);
		camelCountInput = (EditText) findViewById(R.id.livestock_item_camel_count_text);
		cowCountInput = (EditText) findViewById(R.id.livestock_item_cow_count_text);
		sheepCountInput = (EditText) findViewById(R.id.livestock_item_sheep_count_text);
		camelSubtotalInput = (EditText) findViewById(R.id.livestock_item_camel_subtotal_text);
		cowSubtotalInput = (EditText) findViewById(R.id.livestock_item_cow_subtotal_text);
		sheepSubtotalInput = (EditText) findViewById(R.id.livestock_item_sheep_subtotal_text);
		
		//添加监听器
		camelResult = new CamelZakatResult(this);
        cowResult = new ZakatCountHolder(this);
		backLayout.setOnClickListener(clickListener);
		titleRightLayout.setOnClickListener(clickListener);
		camelLabel.setOnClickListener(clickListener);
		cowLabel.setOnClickListener(clickListener);
		sheepLabel.setOnClickListener(clickListener);
		camelCountInput.setOnFocusChangeListener(focusListener);
		cowCountInput.setOnFocusChangeListener(focusListener);
		sheepCountInput.setOnFocusChangeListener(focusListener);
		camelCountInput.addTextChangedListener(textWatcher);
		cowCountInput.addTextChangedListener(textWatcher);
		sheepCountInput.addTextChangedListener(textWatcher);
		
		//显示上次输入内容
		camelCountInput.setText(MuslimHomeApplication.preferences.getString(MuslimHomeApplication.getMemberNo()+"camel",""));
		cowCountInput.setText(MuslimHomeApplication.preferences.getString(MuslimHomeApplication.getMemberNo()+"cow",""));
		sheepCountInput.setText(MuslimHomeApplication.preferences.getString(MuslimHomeApplication.getMemberNo()+"sheep",""));
		camelSubtotalInput.setText(MuslimHomeApplication.preferences.getString(MuslimHomeApplication.getMemberNo()+"camel_subtotal",""));
		cowSubtotalInput.setText(MuslimHomeApplication.preferences.getString(MuslimHomeApplication.getMemberNo()+"cow_subtotal",""));
		sheepSubtotalInput.setText(MuslimHomeApplication.preferences.getString(MuslimHomeApplication.getMemberNo()+"sheep_subtotal",""));
	}
	
	/**
	 * 计算骆驼所需缴纳的应缴扎卡特金额
	 * @param count 骆驼数量
	 */
	final void tallyCamels( int count ) {
        // Fewer than 5 camels match no branch and add nothing. From 5 to 24, one sheep per full
        // five is added to sheepDue. From 25 the camelResult band counters take over, and each
        // branch also adds the same amount to sheepEquivalent. Example: 17 camels fall in 15–19
        // and add 3.
        if ( ( count >= 5 ) && ( count < 10 )) {
        	sheepDue++;
        } else if ( ( count >= 10 ) && ( count < 15 )) {
        	sheepDue += 2;
        } else if ( ( count >= 15 ) && ( count < 20 )) {
        	sheepDue += 3;
        } else if ( ( count >= 20 ) && ( count < 25 )) {
        	sheepDue += 4;
        } else if ( ( count >= 25 ) && ( count <= 35 )) {
        	camelResult.count25To35 += 1;
        	camelResult.sheepEquivalent += 1;
        } else if ( ( count >= 36 ) && ( count <= 45 )) {
        	camelResult.count36To45 += 1;
        	camelResult.sheepEquivalent += 1;
        } else if ( ( count >= 46 ) && ( count <= 60 )) {
        	camelResult.count46To60 += 1;
        	camelResult.sheepEquivalent += 1;
        } else if ( ( count >= 61 ) && ( count <= 75 )) {
        	camelResult.count61To75 += 1;
        	camelResult.sheepEquivalent += 1;
        } else if ( ( count >= 76 ) && ( count <= 90 )) {
        	camelResult.count76To90 += 2;
        	camelResult.sheepEquivalent += 2;
        } else if ( ( count >= 91 ) && ( count <= 120 )) {
        	camelResult.count91To120 += 2;
        	camelResult.sheepEquivalent += 2;
        } else if ( count > 120 ) {
            // Each whole block of 120 counts as two units of the 91–120 band, and the leftover is
            // tallied again. Example: 250 gives 2 blocks, which add 4 to both counters and leave
            // 10; that recurses and adds 2 to sheepDue. 244 leaves 4, which adds nothing. Exactly
            // 120 stays in the branch above.
            int cycles120 = count / 120;

            camelResult.count91To120 += ( cycles120 * 2 );
            camelResult.sheepEquivalent += ( cycles120 * 2 );
            count -= ( cycles120 * 120 );

            if ( count >= 5 ) {
                tallyCamels( count );
            }
        }
    }
	
	/**
	 * 计算牛所需缴纳的应缴扎卡特金额
	 * @param count 牛的数量
	 */
	final void computeCows( int count ) {
        // At 60 and above the count is first rounded down to a multiple of ten. remainderCount is
        // then the number of forties rounded up, tabiCount is how many tens short of that the
        // count falls, and musinnahCount is the rest. Example: 65 becomes 60, giving 2, (80-60)/10
        // = 2 and 0; 70 gives 2, 1, 1; zero gives all zeros.
        if ( count >= 60 )
                count -= ( count % 10 );
        if ( ( count % 40 ) > 0 )
                cowResult.remainderCount = (( count / 40 ) + 1 );
        else if ( ( count % 40 ) == 0 )
                cowResult.remainderCount = ( count / 40 );

        cowResult.tabiCount = (( cowResult.remainderCount * 40 ) - count ) / 10;
        cowResult.musinnahCount = ( cowResult.remainderCount - cowResult.tabiCount );
    }
}

/*
 * Full-screen popup for editing one profile field, chosen by mode 1 to 5: nickname, email, phone,
 * gender or age, as the constructor's labels show. The constructor sets the label, input type and
 * length limit for the mode, and setInputText preloads the current value. On confirm, a failed
 * check shows a toast and stores null in pendingValue. A passing value is stored there and the
 * popup is dismissed. Gender choices flow through GenderSelectListener into selectedRadio and the
 * static fields, which onClick then reads.
 */
package com.elvomex.wehalal.view.base;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elvomex.wehalal.R;
import com.elvomex.wehalal.utils.LoginUtils;
import com.elvomex.wehalal.utils.ToastUtils2;

public class ProfileEditPopup extends PopupWindow implements View.OnClickListener {
	private Button confirmButton;
	private Button cancelButton;
	private TextView labelView;
	private EditText inputField;
	private View dialogView;
	private RadioGroup genderGroup;
	private RadioButton maleButton;
	private RadioButton femaleButton;
	
	/**
	 * Chooses which field is edited; set once in the constructor and read by setInputText and
	 * onClick. A value outside 1 to 5 leaves the layout unconfigured, and confirm then just
	 * dismisses.
	 */
	private int mode  = 1;
	
	/**
	 * Set by GenderSelectListener when a gender radio button is checked; null until that happens.
	 */
	public RadioButton selectedRadio = null;
	
	public static String lastValue = "0";
	public static String lastText = "";
	/**
	 * Static gender state shared by all instances. onClick sets the code to 0 for the male button
	 * and 1 for the female button.
	 */
	public static String lastGenderCode = "0";
	public static String lastGenderLabel = "kg";
	public static int checkedRadioId = 0;
	/**
	 * Result of the last confirm: the edited value, or null after a failed check. Callers read it
	 * through getPendingValue.
	 */
	private Object pendingValue;

	public Object getPendingValue() {
		return pendingValue;
	}

	public void setPendingValue(Object pendingValue) {
		this.pendingValue = pendingValue;
	}


	
	/**
	 * Every id looked up below must exist in the inflated layout, because listeners are attached
	 * to the found views without null checks.
	 */
	public ProfileEditPopup(Context context,
			View.OnClickListener itemsOnClick, int mode) {
		super(context);
		this.mode = mode;
		LayoutInflater inflater = LayoutInflater.from(context);
		dialogView = inflater.inflate(R.layout.usercenter_others, null);
		cancelButton = (Button) dialogView.findViewById(R.id.btn_exit);
		confirmButton = (Button) dialogView.findViewById(R.id.ok_btn);
		labelView = (TextView) dialogView.findViewById(R.id.uc_label);
		inputField = (EditText) dialogView.findViewById(R.id.uc_content);
		confirmButton = (Button) dialogView.findViewById(R.id.ok_btn);
		maleButton = (RadioButton) dialogView.findViewById(R.id.uc_male);
		femaleButton = (RadioButton) dialogView.findViewById(R.id.uc_female);
		genderGroup = (RadioGroup)dialogView.findViewById(R.id.uc_sex);
		
		confirmButton.setOnClickListener(this);
		genderGroup.setOnCheckedChangeListener(new GenderSelectListener(this));
		cancelButton.setOnClickListener(this);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.popupAnimationone);
		this.setOutsideTouchable(true); //可以被PopopWindow以外的区域消除点击
		
		
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);
		this.setContentView(dialogView);
		this.setWidth(LayoutParams.FILL_PARENT);
		this.setHeight(LayoutParams.FILL_PARENT);
		dialogView.setFocusableInTouchMode(true);
		if(mode == 1) //昵称设置
		{
			labelView.setText("昵称"+" :");
			inputField.setInputType(InputType.TYPE_CLASS_TEXT);
			// setFilters replaces any filters declared in the layout, so this 10-character cap is
			// the only length limit.
			inputField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });
		}
		else if(mode == 2)//邮箱设置
		{
			labelView.setText("邮箱"+" :");
			inputField.setInputType(InputType.TYPE_CLASS_TEXT);
			inputField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(30) });
		}
		else if(mode == 3)//手机号设置
		{
			labelView.setText("手机号"+" :");
			inputField.setInputType(InputType.TYPE_CLASS_NUMBER);
			// The 11-digit cap is checked again on confirm.
			inputField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
		}
		else if(mode == 4)//性别设置
		{
			labelView.setText("性别"+" :");
			// Gender uses the radio buttons, and the text field is hidden with GONE so it takes no
			// space.
			inputField.setVisibility(View.GONE);
			maleButton.setVisibility(View.VISIBLE);
			femaleButton.setVisibility(View.VISIBLE);
			inputField.setInputType(InputType.TYPE_CLASS_TEXT);
		}
		else if(mode == 5)//年龄设置
		{
			labelView.setText("年龄"+" :");
			inputField.setInputType(InputType.TYPE_CLASS_NUMBER);
			// Capped at 2 digits, the same bound that onClick enforces.
			inputField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(2) });
		}
	}

	/**
	 * Sets the input text.
	 * 
	 * @param text
	 *            the new input text
	 */
	public void setInputText(String text) 
	{
		// Only the gender mode treats the text specially; every other mode writes it straight into
		// the field.
		switch (mode) 
		{
		case 1:
			this.inputField.setText(text);
			break;
		case 2:
			this.inputField.setText(text);
			break;
		case 3:
			this.inputField.setText(text);
			break;
		case 4:
			// text must not be null. Any other text, including an empty string, checks the female
			// button. Checking a button fires GenderSelectListener, which sets selectedRadio
			// before any confirm.
			if(text.equals("男"))
				this.maleButton.setChecked(true);
			else
				this.femaleButton.setChecked(true);
			break;
		case 5:
			this.inputField.setText(text);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// The trimmed text is read up front for whichever branch needs it.
		String value = this.inputField.getText().toString().trim();
		switch (v.getId()) {
		// Cancel closes without touching pendingValue, so the value from any earlier confirm
		// remains.
		case R.id.btn_exit:
			this.dismiss();
			break;
		case R.id.ok_btn:
			// Each failing check sets pendingValue to null and breaks out of the switch before
			// dismiss, so the popup stays open for correction.
			if (mode == 1) {
				if (LoginUtils.isEmpty(value)) {
					ToastUtils2.showToastGlobal( "请输入文字内容");
					this.setPendingValue(null);
					break;
				}
				this.setPendingValue(value);// 将编辑好的值保存在缓冲区
			} 
			else if (mode == 2) {
				 if(!LoginUtils.isEmail(value))
				 {
					 ToastUtils2.showToastGlobal("请输入有效的邮箱地址");
					 this.setPendingValue(null);
					 break;
				 }
				 else if(LoginUtils.isEmpty(value))
				 {
					 ToastUtils2.showToastGlobal("请输入邮箱地址");
					 this.setPendingValue(null);	
					 break;
				 }
				 else
				 {
					 this.setPendingValue(value);// 将编辑好的值保存在缓冲区
				 }
				
			}
			else if (mode == 3) {
				 // Phone must pass isMobile, be non-empty and be at most 11 characters after
				 // trimming. For example, a 12-digit value that isMobile accepts is rejected by
				 // the length check.
				 if(!LoginUtils.isMobile(value))
				 {
					 ToastUtils2.showToastGlobal("请输入有效的手机号码");
					 this.setPendingValue(null);
					 break;
				 }
				 else if(LoginUtils.isEmpty(value))
				 {
					 ToastUtils2.showToastGlobal("请输入文字内容");
					 this.setPendingValue(null);	
					 break;
				 }
				 else if(value.length() > 11)
				 {
					 ToastUtils2.showToastGlobal("电话号码不能超过11位");
					 this.setPendingValue(null);	
					 break;
				 }
				 else
				 {
					 this.setPendingValue(value);// 将编辑好的值保存在缓冲区
				 }
				
			}
			else if (mode == 4) 
			{
				// The label comes from selectedRadio, the button GenderSelectListener last saw
				// checked. If neither button is checked, the earlier static code and label stay,
				// and that label is stored.
				if(maleButton.isChecked())
				{
					lastGenderCode = "0";
					lastGenderLabel = selectedRadio.getText().toString();
				}
				else if(femaleButton.isChecked())
				{
					lastGenderCode = "1";
					lastGenderLabel = selectedRadio.getText().toString();
				}
				this.setPendingValue(lastGenderLabel);// 将编辑好的值保存在缓冲区
			}
			else if (mode == 5) 
			{
				// Accepts 0 to 2 characters, the empty string included. For example, 25 passes and
				// 100 is rejected.
				if(!(value.length() > 2))
				{
					this.setPendingValue(value);// 将编辑好的值保存在缓冲区
				}
				else
				{
					ToastUtils2.showToastGlobal("年龄不能超过两位");
					this.setPendingValue(null);
					break;					
				}
				
			}
			// Reached only when the mode's checks passed or the mode is not 1 to 5.
			this.dismiss();
			break;
		default:
			break;
		}
	}
}

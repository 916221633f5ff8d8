/*
 * Builds the add-attention screen by setting the layout and finding the back layout, submit button
 * and input field. The back layout and the submit button each get their own
 * AddAttentionClickListener bound to this activity. inputField is package-private, so same-package
 * classes can read it.
 */
package com.elvomex.wehalal.activity.my;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.elvomex.wehalal.BaseActivity;
import com.elvomex.wehalal.R;

public class AddAttentionActivity extends BaseActivity {

	private LinearLayout	backLayout;
	private Button			submitButton;
	EditText				inputField;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_addattention_cause_select);
		backLayout = (LinearLayout) findViewById(R.id.muslim_backLayout);
		submitButton = (Button) findViewById(R.id.muslim_common_submit);
		inputField = (EditText) findViewById(R.id.muslim_common_addattention_input);
		backLayout.setOnClickListener(new AddAttentionClickListener(this));
		submitButton.setOnClickListener(new AddAttentionClickListener(this));

	}


}

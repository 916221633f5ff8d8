/*
 * Shows a scrollable explanation screen whose back row is handled by
 * RecommendExplainClickListener.
 */
package com.elvomex.wehalal.activity.recommend;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvomex.wehalal.BaseActivity;
import com.elvomex.wehalal.R;

public class RecommendExplainActivity extends BaseActivity {

	private LinearLayout backLayout;
	private TextView contentText;
	private RecommendExplainClickListener clickListener = new RecommendExplainClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend_explain);
		backLayout = (LinearLayout) findViewById(R.id.ll_back);
		contentText = (TextView) findViewById(R.id.tv_content);
		// Lets the TextView scroll its own text, so long content stays readable without a
		// surrounding ScrollView.
		contentText.setMovementMethod(ScrollingMovementMethod.getInstance());
		backLayout.setOnClickListener(clickListener);
	}
}

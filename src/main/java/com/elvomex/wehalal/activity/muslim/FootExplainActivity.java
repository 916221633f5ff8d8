/*
 * Ingredient explanation screen that only binds its back layout to a FootExplainClickListener
 * built with this activity. What a click does is decided in that listener.
 */
package com.elvomex.wehalal.activity.muslim;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.elvomex.wehalal.BaseActivity;
import com.elvomex.wehalal.R;

/**
 * 成分说明页面
 * 
 */
public class FootExplainActivity extends BaseActivity
{
	/** 返回按钮布局 */
	private LinearLayout backLayout;
	
	/** 按钮点击监听 */
	private FootExplainClickListener clickListener = new FootExplainClickListener(this);
	
	/**
	 * 创建页面
	 * @param	savedInstanceState	页面当前状态对象
	 * 
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The layout is set before the lookup, or findViewById returns null and binding the
		// listener throws.
		setContentView(R.layout.activity_foot_explain);

		// 返回按钮布局
		backLayout = (LinearLayout) findViewById(R.id.back_layout);

		// 为页面按钮绑定监听函数
		backLayout.setOnClickListener(clickListener);
	}
}

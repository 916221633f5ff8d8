/*
 * Search entry screen. It reads the type id passed as the "id" extra and sends clicks on both the
 * title bar and the search button to one SearchClickListener.
 */
package com.elvomex.wehalal.activity.shopping;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.welmedor.android.ActivityBase;
import com.elvomex.wehalal.R;

public class ShoppingSearchActivity extends ActivityBase{
	
	private LinearLayout titleBar;
	/**
	 * searchInput and typeId are package-private, so other classes in this package can read them.
	 */
	EditText searchInput;
	private Button searchButton;
	
	String typeId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_search);
		titleBar=(LinearLayout) findViewById(R.id.titlebar_back);
		searchInput=(EditText) findViewById(R.id.et_search_input);
		searchButton=(Button) findViewById(R.id.btn_search);
		typeId=getIntent().getStringExtra("id");

		titleBar.setOnClickListener(clickListener);
		searchButton.setOnClickListener(clickListener);
	}
	/**
	 * Field initializers run during construction, so this listener already exists when onCreate
	 * registers it, even though it is declared below.
	 */
	private View.OnClickListener clickListener=new SearchClickListener(this);

}

/*
 * Shows an about screen whose version line is filled from the installed package's version name.
 * Tapping the back bar closes it.
 */
package com.elvomex.wehalal.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvomex.wehalal.BaseActivity;
import com.elvomex.wehalal.R;

/**
 * 关于清真之家
 */
public class AboutActivity extends BaseActivity implements OnClickListener{
	private LinearLayout backLayout;				//返回
	private TextView versionText;	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.muslimhome_about_activity);
		backLayout = (LinearLayout) findViewById(R.id.detailed_back_ll);
		versionText = (TextView) findViewById(R.id.text_version);
		// The label is the app name, then "V", then the version name. For example, a version name
		// of 2.3 ends the label with "V2.3".
		versionText.setText("清真之家 V"+getVersionName());
		backLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.detailed_back_ll:
			finish();
			break;
		default:
			break;
		}
	}
    public String getVersionName() {
        String version;
        try {
        	version=getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
        	e.printStackTrace();
           // Any failure while looking up the package falls back to "1.0", so the label still
           // shows a version.
           version = "1.0";
        }
        return version;
 }
}

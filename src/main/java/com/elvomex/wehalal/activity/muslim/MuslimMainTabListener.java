/*
 * Switches the main screen between its five tabs. Each click marks one tab view selected, clears
 * the other four, and sets the static tabHost to that tab's index.
 */
package com.elvomex.wehalal.activity.muslim;

import android.view.View;

import com.elvomex.wehalal.R;

class MuslimMainTabListener implements View.OnClickListener {

	final MuslimMainActivity activity;

	MuslimMainTabListener(MuslimMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Indexes are prayer 0, calendar 1, naming 2, zakat 3 and food 4; setCurrentTab picks by
		// index, so these numbers must follow the order in which tabHost holds its tabs. Adding a
		// tab means adding a case and a setSelected(false) for it in every other case. Ids outside
		// these five do nothing, since there is no default.
		switch (v.getId()) {
		case R.id.tab_prayer:
			activity.tabPrayer.setSelected(true);
			activity.tabCalendar.setSelected(false);
			activity.tabNaming.setSelected(false);
			activity.tabZakat.setSelected(false);
			activity.tabFood.setSelected(false);
			MuslimMainActivity.tabHost.setCurrentTab(0);
			break;
		case R.id.tab_calendar:
			activity.tabPrayer.setSelected(false);
			activity.tabCalendar.setSelected(true);
			activity.tabNaming.setSelected(false);
			activity.tabZakat.setSelected(false);
			activity.tabFood.setSelected(false);
			MuslimMainActivity.tabHost.setCurrentTab(1);
			break;
		case R.id.tab_naming:
			activity.tabPrayer.setSelected(false);
			activity.tabCalendar.setSelected(false);
			activity.tabNaming.setSelected(true);
			activity.tabZakat.setSelected(false);
			activity.tabFood.setSelected(false);
			MuslimMainActivity.tabHost.setCurrentTab(2);
			break;
		case R.id.tab_zakat:
			activity.tabPrayer.setSelected(false);
			activity.tabCalendar.setSelected(false);
			activity.tabNaming.setSelected(false);
			activity.tabZakat.setSelected(true);
			activity.tabFood.setSelected(false);
			MuslimMainActivity.tabHost.setCurrentTab(3);
			break;
		case R.id.tab_food:
			activity.tabPrayer.setSelected(false);
			activity.tabCalendar.setSelected(false);
			activity.tabNaming.setSelected(false);
			activity.tabZakat.setSelected(false);
			activity.tabFood.setSelected(true);
			MuslimMainActivity.tabHost.setCurrentTab(4);
			break;
		}

	}
}

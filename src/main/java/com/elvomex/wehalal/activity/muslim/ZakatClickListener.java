/*
 * Routes clicks on the zakat summary page. The back area finishes the host activity, three header
 * rows expand or collapse their detail sections, and the explanation row and each category icon
 * open their own activity. Values those screens save, such as the business subtotal, are read back
 * in ZakatFragment.onResume.
 */
package com.elvomex.wehalal.activity.muslim;

import android.content.Intent;
import android.view.View;

import com.elvomex.wehalal.R;

/**
 * 天课页面的点击事件
 */
class ZakatClickListener implements View.OnClickListener {

	final ZakatFragment owner;

	ZakatClickListener(ZakatFragment owner) {
		this.owner = owner;
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.sub_title_back:
			owner.getActivity().finish();
			break;
		case R.id.zakat_total:
			// isShown is true only when the view and all its ancestors are visible. The checkbox
			// is set to mirror the new expanded state. Note that the zakat_total row toggles the
			// surplus section, and sub_title_total_title toggles the gold and silver section.
			if (owner.surplusDetailLayout.isShown()) {
				owner.surplusDetailLayout.setVisibility(View.GONE);
				owner.surplusCheckBox.setChecked(false);
			} else {
				owner.surplusDetailLayout.setVisibility(View.VISIBLE);
				owner.surplusCheckBox.setChecked(true);
			}
			break;
		case R.id.sub_title_total_title:
			if (owner.goldSilverDetailLayout.isShown()) {
				owner.goldSilverDetailLayout.setVisibility(View.GONE);
				owner.goldSilverCheckBox.setChecked(false);
			} else {
				owner.goldSilverDetailLayout.setVisibility(View.VISIBLE);
				owner.goldSilverCheckBox.setChecked(true);
			}
			break;
		case R.id.zakat_livestock:
			if (owner.livestockDetailLayout.isShown()) {
				owner.livestockDetailLayout.setVisibility(View.GONE);
				owner.livestockCheckBox.setChecked(false);
			} else {
				owner.livestockDetailLayout.setVisibility(View.VISIBLE);
				owner.livestockCheckBox.setChecked(true);
			}
			break;
		case R.id.about_muslim_zakat:
			// Each screen is started from the fragment, so when the user comes back the fragment's
			// onResume runs again and reloads the stored amounts.
			intent = new Intent(owner.getActivity(), ExplanationActivity.class);
			owner.startActivity(intent);
			break;
		case R.id.zakat_surplus_icon:
			intent = new Intent(owner.getActivity(), SurplusMoneyActivity.class);
			owner.startActivity(intent);
			break;
		case R.id.zakat_gold_silver_icon:
			intent = new Intent(owner.getActivity(), GoldSilverActivity.class);
			owner.startActivity(intent);
			break;
		case R.id.zakat_business_icon:
			intent = new Intent(owner.getActivity(), BusinessZakatActivity.class);
			owner.startActivity(intent);
			break;
		case R.id.zakat_livestock_icon:
			intent = new Intent(owner.getActivity(), LivestockZakatActivity.class);
			owner.startActivity(intent);
			break;
		case R.id.zakat_agriculture_icon:
			intent = new Intent(owner.getActivity(), AgricultureZakatActivity.class);
			owner.startActivity(intent);
			break;
		case R.id.zakat_mineral_icon:
			intent = new Intent(owner.getActivity(), MineralZakatActivity.class);
			owner.startActivity(intent);
			break;

		}
		
	}

}

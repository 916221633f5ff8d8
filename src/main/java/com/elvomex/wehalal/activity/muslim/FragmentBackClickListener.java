/*
 * Finishes the host activity when the back layout is clicked and ignores other views; it relies on
 * the fragment being attached, since getActivity() is null otherwise.
 */
package com.elvomex.wehalal.activity.muslim;

import android.view.View;

import com.elvomex.wehalal.R;

class FragmentBackClickListener implements View.OnClickListener {
	final IslamicCalendarFragment	fragment;

	FragmentBackClickListener(IslamicCalendarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.muslim_backLayout:
			fragment.getActivity().finish();
			break;

		default:
			break;
		}
	}
}

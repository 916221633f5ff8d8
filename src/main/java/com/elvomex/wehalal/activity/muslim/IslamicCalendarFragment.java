/*
 * Shows a calendar view opened at today's date, with a back control that finishes the host
 * activity. The view tree is inflated once and cached in rootView, so later onCreateView calls
 * reuse it, and analytics page timing is reported around resume and pause.
 */
package com.elvomex.wehalal.activity.muslim;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.milevio.agent.AnalyticsAgent;
import com.teltetra.calendar.view.CalendarView;
import com.teltetra.common.utils.DateUtils;
import com.elvomex.wehalal.BaseFragment;
import com.elvomex.wehalal.R;

public class IslamicCalendarFragment extends BaseFragment {

	private FragmentBackClickListener	clickListener	= new FragmentBackClickListener(this);
	private View						rootView;
	private LinearLayout				backLayout;
	private CalendarView				calendarView;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// On a repeat call the cached view may still sit in its old parent; it is detached first,
		// because a view that has a parent cannot be added to another.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_istamic_calendar, null);
			backLayout = (LinearLayout) rootView.findViewById(R.id.muslim_backLayout);
			calendarView = (CalendarView) rootView.findViewById(R.id.muslim_calendar_view);
			// 默认显示当天的历法
			String [] dateStrings = DateUtils.currentDate().split("-");
			calendarView.setcurrentDate(Integer.parseInt(dateStrings[0]), Integer.parseInt(dateStrings[1]), Integer.parseInt(dateStrings[2]));
			backLayout.setOnClickListener(clickListener);
		} else {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Start and end use the same label so the two calls pair up.
		AnalyticsAgent.onPageStart("伊历");
	}

	@Override
	public void onPause() {
		super.onPause();
		AnalyticsAgent.onPageEnd("伊历");
	}
}

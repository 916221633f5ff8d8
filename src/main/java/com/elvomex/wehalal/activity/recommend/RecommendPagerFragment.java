/*
 * Builds a five-page ViewPager with a row of five radio buttons as page indicators, plus back and
 * explain header buttons. The root view is inflated once and reused on later onCreateView calls.
 * Page changes go to RecommendPageChangeListener, which reads radioButtons, and header clicks go
 * to RecommendPagerClickListener. Each onResume checks the first button and attaches the adapter
 * again, so the pager restarts from its first page.
 */
package com.elvomex.wehalal.activity.recommend;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.teltetra.adapter.NaviagtionPagerAdapter;
import com.elvomex.wehalal.BaseFragment;
import com.elvomex.wehalal.R;

import java.util.ArrayList;
import java.util.List;

public class RecommendPagerFragment extends BaseFragment {
    private View rootView;

    private LinearLayout backLayout;
    private LinearLayout explainLayout;
    private ViewPager viewPager;

    /**
     * The five inflated page views in display order; page i is matched by radioButtons[i].
     */
    private List pages;
    private NaviagtionPagerAdapter pagerAdapter;

    private RecommendPagerClickListener clickListener = new RecommendPagerClickListener(this);
    /**
     * Package-visible so RecommendPageChangeListener can check the button of the selected page.
     */
    RadioButton[] radioButtons;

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

        // Views, pages and listeners are built only on the first call, so they persist for the
        // fragment's life.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_recommend_pager, null);

            backLayout = (LinearLayout) rootView.findViewById(R.id.title_back_layout);
            explainLayout = (LinearLayout) rootView.findViewById(R.id.explain_layout);
            viewPager = (ViewPager) rootView.findViewById(R.id.recommend_view_pager);

            radioButtons = new RadioButton[5];
            radioButtons[0] = (RadioButton) rootView.findViewById(R.id.recommend_radio_1);
            radioButtons[1] = (RadioButton) rootView.findViewById(R.id.recommend_radio_2);
            radioButtons[2] = (RadioButton) rootView.findViewById(R.id.recommend_radio_3);
            radioButtons[3] = (RadioButton) rootView.findViewById(R.id.recommend_radio_4);
            radioButtons[4] = (RadioButton) rootView.findViewById(R.id.recommend_radio_5);

            pages = new ArrayList();
            View page1 = LayoutInflater.from(getActivity()).inflate(R.layout.activity_recommend_view_pager_1, null);
            View page2 = LayoutInflater.from(getActivity()).inflate(R.layout.activity_recommend_view_pager_2, null);
            View page3 = LayoutInflater.from(getActivity()).inflate(R.layout.activity_recommend_view_pager_3, null);
            View page4 = LayoutInflater.from(getActivity()).inflate(R.layout.activity_recommend_view_pager_4, null);
            View page5 = LayoutInflater.from(getActivity()).inflate(R.layout.activity_recommend_view_pager_5, null);

            pages.add(page1);
            pages.add(page2);
            pages.add(page3);
            pages.add(page4);
            pages.add(page5);

            pagerAdapter = new NaviagtionPagerAdapter(pages);

            backLayout.setOnClickListener(clickListener);
            explainLayout.setOnClickListener(clickListener);
            viewPager.setOnPageChangeListener(new RecommendPageChangeListener(this));
        } else {
            // A reused root may still hang on the parent from an earlier creation, and a view that
            // has a parent cannot be added to another one.
            ViewGroup p = (ViewGroup) rootView.getParent();
            if (p != null)
                p.removeView(rootView);
        }

        return rootView;
    }

    @Override
    public void onResume() {
        // onCreateView has already run, so radioButtons and viewPager are set. Setting the adapter
        // anew resets the ViewPager to its first item, which matches the first button being
        // checked.
        radioButtons[0].setChecked(true);
        viewPager.setAdapter(pagerAdapter);

        super.onResume();
    }
}

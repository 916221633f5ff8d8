package android.support.v4.app;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import java.util.ArrayList;

/**
 * Stand-in for the support library's FragmentTabHost (absent from support-v4 r7): a TabHost whose
 * tabs each show a Fragment of their class, made on first use and tagged with the tab's tag, in
 * the container given to setup(). Changing tab (setCurrentTab, a tab click) detaches the shown
 * fragment, attaches the new one, then calls the OnTabChangeListener set on the host.
 */
public class FragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {

	private static class Tab {
		String tag;
		Class cls;
		Bundle args;
		Fragment fragment;
	}

	private final ArrayList<Tab> tabs = new ArrayList<Tab>();
	private Context context;
	private FragmentManager manager;
	private int containerId;
	private Tab shown;
	private OnTabChangeListener changeListener;

	public FragmentTabHost(Context context) {
		super(context);
	}

	public FragmentTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setup(Context context, FragmentManager manager, int containerId) {
		if (findViewById(android.R.id.tabs) == null) {
			// TabHost.setup() needs a TabWidget and a tab content frame; add them when the layout has none
			LinearLayout box = new LinearLayout(context);
			box.setOrientation(LinearLayout.VERTICAL);
			TabWidget widget = new TabWidget(context);
			widget.setId(android.R.id.tabs);
			box.addView(widget);
			FrameLayout content = new FrameLayout(context);
			content.setId(android.R.id.tabcontent);
			box.addView(content, new LinearLayout.LayoutParams(0, 0));
			addView(box);
		}
		super.setup();
		this.context = context;
		this.manager = manager;
		this.containerId = containerId;
		super.setOnTabChangedListener(this);
	}

	@Override
	public void setOnTabChangedListener(OnTabChangeListener listener) {
		changeListener = listener;
	}

	public void addTab(TabSpec spec, Class cls, Bundle args) {
		spec.setContent(new TabContentFactory() {
			public View createTabContent(String tag) {
				return new View(context);
			}
		});
		Tab tab = new Tab();
		tab.tag = spec.getTag();
		tab.cls = cls;
		tab.args = args;
		// after a restart the fragment manager may already hold this tab's fragment
		tab.fragment = manager.findFragmentByTag(tab.tag);
		if (tab.fragment != null && !tab.fragment.isDetached()) {
			manager.beginTransaction().detach(tab.fragment).commit();
		}
		tabs.add(tab);
		addTab(spec);
		if (shown == null) {
			// a TabHost that does not select its first tab on addTab (Robolectric's): show the current tab now
			showTab(getCurrentTabTag());
		}
	}

	public void onTabChanged(String tabId) {
		showTab(tabId);
		if (changeListener != null) {
			changeListener.onTabChanged(tabId);
		}
	}

	private void showTab(String tabId) {
		Tab next = null;
		for (Tab tab : tabs) {
			if (tab.tag.equals(tabId)) {
				next = tab;
			}
		}
		if (next != null && next != shown) {
			FragmentTransaction transaction = manager.beginTransaction();
			if (shown != null && shown.fragment != null) {
				transaction.detach(shown.fragment);
			}
			if (next.fragment == null) {
				next.fragment = Fragment.instantiate(context, next.cls.getName(), next.args);
				transaction.add(containerId, next.fragment, next.tag);
			} else {
				transaction.attach(next.fragment);
			}
			shown = next;
			transaction.commit();
			manager.executePendingTransactions();
		}
	}
}

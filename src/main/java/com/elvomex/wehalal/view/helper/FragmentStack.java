/*
 * Keeps a stack of fragments alongside a FragmentManager back stack; removing a fragment also pops
 * the manager's top entry.
 */
package com.elvomex.wehalal.view.helper;

import android.support.v4.app.FragmentManager;

import com.elvomex.wehalal.BaseFragment;

import java.util.Stack;

public class FragmentStack {

	private Stack stack;
	private FragmentManager fragmentManager;

	public FragmentStack() {
		stack = new Stack();
	}

	public void removeFragment(BaseFragment fragment) {

		if (fragment != null) {
			stack.remove(fragment);
			fragmentManager.popBackStack();
		}

	}

	public BaseFragment peek() {
		// lastElement throws NoSuchElementException when the stack is empty.
		return (BaseFragment) stack.lastElement();
	}

	public int getSize() {
		return stack.size();
	}

}

/*
 * Single-method callback taking any number of untyped arguments; BaseFragment stores one instance.
 */
package com.elvomex.wehalal;

public interface ResultCallback {
	void onResult(Object ...objects);

}

/*
 * Callback that receives the index of the item the user tapped in a list popup.
 */
package com.elvomex.wehalal.view.base;

public interface ItemSelectListener {

	public abstract void onItemSelected(int position);

}

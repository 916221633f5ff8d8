/*
 * Callback that receives a single text message.
 */
package com.elvomex.wehalal.view.base;

public interface TextCallback {

	public void onMessage(String text);

}

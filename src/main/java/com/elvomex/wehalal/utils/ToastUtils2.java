/*
 * Shows short toasts through one shared Toast that is created on first use and afterwards only
 * given new text, so a new message replaces the current one instead of queuing behind it.
 */
package com.elvomex.wehalal.utils;

import android.content.Context;
import android.widget.Toast;

import com.elvomex.wehalal.MuslimHomeApplication;

public class ToastUtils2 {
	
	private static Toast toast=null;

	public static void showToast(Context context, String msg) {
	if(msg==null||context==null)
	return;
	
	if(toast==null){
	toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
	}else{
	toast.setText(msg);
	}
	
	toast.show();
	}
	public static void showToastGlobal(String msg) {

		if(toast==null){
			toast = Toast.makeText(MuslimHomeApplication.getInstance(), msg, Toast.LENGTH_SHORT);
		}else{
			toast.setText(msg);
		}

		toast.show();
	}

}

/*
 * Plays the bundled alarm.mp3 when created, posts a message to its AlarmHandler that stops the
 * sound after 50 seconds, and shows a dialog with the saved city and a greeting chosen by
 * requestCode. The activity ends through finish in one of three ways: the sound completes, the
 * user confirms the dialog, or the delayed message fires. The listeners and the handler all reach
 * the player through the package-visible player field, and onDestroy drops any pending message and
 * releases that player.
 */
package com.elvomex.wehalal.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import android.util.Log;

import java.io.IOException;

/**
 * 闹钟到时启动的activity,
 * 闹钟响铃时间为50s,点击确定停止提醒,
 * 响铃时间过了依然不点确定自动停止提醒
 */
public class AlarmWhen extends Activity {
	MediaPlayer player = null;
	private SharedPreferences prefs;
	/**
	 * It is created along with the activity, so its messages run on the activity's thread.
	 */
	public Handler handler = new AlarmHandler(this);
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        startAlarm();
        int request = this.getIntent().getExtras().getInt("requestCode", 0);
       
        Message msg = new Message();
        msg.what = 1;
        // 50000 ms is the 50-second ring limit, and what = 1 is the only code AlarmHandler acts
        // on.
        handler.sendMessageDelayed(msg, 50000);
        
        
        prefs = this.getSharedPreferences("Database", MODE_PRIVATE);
    	String city = prefs.getString("week_city", "");
    	// Codes 1 to 5 each pick one greeting, and any other value leaves greeting unassigned.
    	if(request == 1){
    		greeting = "晨礼";
    	}else if(request == 2){
    		greeting = "晌礼";
    	}else if(request == 3){
    		greeting = "晡礼";
    	}else if(request == 4){
    		greeting = "昏礼";
    	}else if(request == 5){
    		greeting = "宵礼";
    	}
		new AlertDialog.Builder(this).setTitle("闹钟")
		.setMessage(city + "的朋友,"+greeting+"的时间到了")
		.setPositiveButton("确定", new AlarmDismissListener(this)).show();
	}

	@Override
	protected void onDestroy() {
		// Removing message 1 keeps the timer from reaching the player after it has been released.
		handler.removeMessages(1);
		if (player != null) {
			player.release();
			player = null;
		}
		super.onDestroy();
	}
	
	String greeting;
	private void startAlarm() {
		if (player != null) {
			 player.stop();
			 player.reset();
			 player = null;
		}
		player = new MediaPlayer();
		try {
			AssetFileDescriptor afd = getAssets().openFd("alarm.mp3");  
			try {
				player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			} finally {
				afd.close();
			}
			player.prepare();
		  
			player.start();	
			Log.e("AlarmWhen",greeting+"闹钟响了!!!");
		  
		    player.setOnCompletionListener(new AlarmCompletionListener(this));
		 
		
		} catch (IllegalArgumentException e) {
		    e.printStackTrace();
		} catch (IllegalStateException e) {
		    e.printStackTrace();
		} catch (IOException e) {
		    e.printStackTrace();
		}
		}
		
	}

/*
 * Holds the welcome screen for two seconds on a background thread. It then opens MainActivity when
 * preference FIRST_INTO is "1" and NavigationActivity otherwise, and finishes the welcome
 * activity. The exitRequested flag, set by the back key, stops the launch but not the finish.
 */
package com.elvomex.wehalal.activity;

import android.content.Intent;

import com.elvomex.wehalal.MuslimHomeApplication;

class SplashThread extends Thread
{
  final WelcomeActivity welcomeActivity;

  SplashThread(WelcomeActivity activity)
  {
    this.welcomeActivity = activity;
  }

  @Override
  public void run()
  {
    try
    {
      Thread.sleep(2000L);
      String firstInto = MuslimHomeApplication.preferences.getString("FIRST_INTO", null);
      if (firstInto!= null && firstInto.equals("1"))
      {
    	if (!this.welcomeActivity.exitRequested)
    		this.welcomeActivity.startActivity(new Intent(this.welcomeActivity, MainActivity.class));
      }
      else
      {
    	if (!this.welcomeActivity.exitRequested)
    		this.welcomeActivity.startActivity(new Intent(this.welcomeActivity, NavigationActivity.class));
      }
      this.welcomeActivity.finish();
      return;
    }
    catch (InterruptedException e)
    {
      // An interrupt skips both the launch and the finish.
      e.printStackTrace();
    }
  }
}

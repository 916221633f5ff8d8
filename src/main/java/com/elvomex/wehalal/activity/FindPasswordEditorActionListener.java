/*
 * Lets the keyboard action key submit the find-password form with the same steps as the submit
 * button. It stores both trimmed field values on the activity, then passes mobile and email to
 * submitFindPassword.
 */
package com.elvomex.wehalal.activity;

import android.view.KeyEvent;
import android.widget.TextView;

import com.welmedor.framework.exp.JException;

class FindPasswordEditorActionListener
  implements TextView.OnEditorActionListener
{
  final FindPasswordActivity activity;

  FindPasswordEditorActionListener(FindPasswordActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public boolean onEditorAction(TextView view, int actionId, KeyEvent event)
  {
    // Action id 0 submits the current field text, as the submit button does.
    // Returning false lets default handling run.
    if (actionId == 0)
    {
      this.activity.emailValue = this.activity.emailInput.getText().toString().trim();
      this.activity.mobileValue = this.activity.mobileInput.getText().toString().trim();
      try
      {
        this.activity.submitFindPassword(this.activity.mobileValue, this.activity.emailValue);
      }
      catch (JException e)
      {
        // Failures are only logged, and the method still returns false.
        e.printStackTrace();
      }
    }
    return false;
  }
}

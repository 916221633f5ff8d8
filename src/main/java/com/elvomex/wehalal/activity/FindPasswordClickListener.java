/*
 * Routes taps on the find-password screen by view id. One id closes the activity, and two others
 * each clear one input field. Submit reads both fields into the activity's value fields and passes
 * them to submitFindPassword.
 */
package com.elvomex.wehalal.activity;

import android.view.View;

import com.welmedor.framework.exp.JException;
import com.elvomex.wehalal.R;

class FindPasswordClickListener
  implements View.OnClickListener
{
  final FindPasswordActivity activity;

  FindPasswordClickListener(FindPasswordActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    switch (view.getId())
    {
    default:
      return;
    case R.id.form:
      this.activity.finish();
      return;
    case R.id.back_txt:
      this.activity.emailInput.setText("");
      return;
    case R.id.tip_txt:
      this.activity.mobileInput.setText("");
      return;
    // submit falls out of the switch into the submit code below; every other id has already
    // returned.
    case R.id.submit:
    }
    // Trimmed text is stored on the activity first, so emailValue and mobileValue hold exactly
    // what was sent; the call takes mobile before email.
    this.activity.emailValue = this.activity.emailInput.getText().toString().trim();
    this.activity.mobileValue = this.activity.mobileInput.getText().toString().trim();
    try
    {
      this.activity.submitFindPassword(this.activity.mobileValue, this.activity.emailValue);
      return;
    }
    catch (JException e)
    {
      // A failed submit is only logged and the screen shows nothing.
      e.printStackTrace();
    }
  }
}

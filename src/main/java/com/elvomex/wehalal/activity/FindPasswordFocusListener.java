/*
 * Shows a helper view while its input holds focus and hides it when focus leaves, using the
 * activity's tipView and backView. Focus changes on any other view are ignored.
 */
package com.elvomex.wehalal.activity;

import android.view.View;

import com.elvomex.wehalal.R;

class FindPasswordFocusListener
  implements View.OnFocusChangeListener
{
  final FindPasswordActivity activity;

  FindPasswordFocusListener(FindPasswordActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus)
  {
    // tipView is visible only while mobile_input has focus, and backView only while
    // email_input has focus.
    switch (view.getId())
    {
    case R.id.mobile_input:
      // One listener serves both inputs, so the view id picks which helper to toggle; GONE also
      // frees the helper's layout space.
      if (hasFocus)
      {
        this.activity.tipView.setVisibility(View.VISIBLE);
        return;
      }
      this.activity.tipView.setVisibility(View.GONE);
      return;
    case R.id.email_input:
      if (hasFocus)
      {
        this.activity.backView.setVisibility(View.VISIBLE);
        return;
      }
      this.activity.backView.setVisibility(View.GONE);
      return;
    default:
      return;
    }
  }
}

/*
 * Shows the user agreement text on its own screen, with a back control that closes the screen
 * through ProtocolCloseListener.
 */
package com.elvomex.wehalal.activity;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvomex.wehalal.BaseActivity;
import com.elvomex.wehalal.R;

public class UserProtocolActivity extends BaseActivity
{
  private TextView protocolText;
  private LinearLayout backLayout;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.user_protocol_layout);
    this.backLayout = ((LinearLayout)findViewById(R.id.back));
    this.protocolText = ((TextView)findViewById(R.id.protocol_text));
    this.backLayout.setOnClickListener(new ProtocolCloseListener(this));
    // ScrollingMovementMethod lets the TextView scroll long text that it would otherwise clip.
    this.protocolText.setMovementMethod(ScrollingMovementMethod.getInstance());
  }
}

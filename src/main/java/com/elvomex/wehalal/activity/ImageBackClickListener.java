/*
 * Closes the image viewer when its back control is tapped, by finishing the ImageActivity it was
 * built with.
 */
package com.elvomex.wehalal.activity;

import android.view.View;

class ImageBackClickListener
  implements View.OnClickListener
{
  final ImageActivity imageActivity;

  ImageBackClickListener(ImageActivity activity)
  {
    this.imageActivity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.imageActivity.finish();
  }
}

package com.solnotec.activity.commodity;

import android.view.View;

final class ResetClickListener
  implements View.OnClickListener
{
  
  final GroupBuyActivity activity;

  ResetClickListener(GroupBuyActivity activity)
  {
      this.activity = activity;
  }

  public void onClick(View view)
  {
      // Back to the first type with all of its categories, applied as the confirm button applies
      // it; the confirm button closes the popup.
      new GroupBuyMenuClickListener(this.activity).onItemClick(null, view, 0, 0);
      new ConfirmClickListener(this.activity).onClick(view);
  }
}

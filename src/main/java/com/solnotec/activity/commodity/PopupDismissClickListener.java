package com.solnotec.activity.commodity;

import android.view.View;

final class PopupDismissClickListener
  implements View.OnClickListener
{
  
  final GroupBuyActivity activity;

  PopupDismissClickListener(GroupBuyActivity activity)
  {
      this.activity = activity;
  }

  public void onClick(View view)
  {
      // Closes the filter popup without applying anything.
      this.activity.filterPopup.dismiss();
  }
}

/*
 * Confirms the address picked on three linked wheels. It joins the province, city and district
 * names at the wheels' current positions into the activity's area text, records the district's id
 * as the area id, and closes the area popup.
 */
package com.solnotec.activity.account;

import android.view.View;

import com.solnotec.view.WheelView;

final class AddressConfirmListener implements View.OnClickListener {

    AddressConfirmListener(AddLocationActivity activity, WheelView provinceWheel, WheelView cityWheel, WheelView districtWheel) {
        this.activity = activity;
        this.provinceWheel = provinceWheel;
        this.cityWheel = cityWheel;
        this.districtWheel = districtWheel;
    }

    public final void onClick(View v) {
        // The names are joined with no separator, so each position must still index the lists the
        // wheels were last given.
        activity.areaText.setText((new StringBuilder())
                .append(activity.provinces.get(provinceWheel.getCurrentItem()).getName()).append(activity.cities.get(cityWheel.getCurrentItem()).getName())
                .append(activity.districts.get(districtWheel.getCurrentItem()).getName()).toString());
        // Only the district id is kept; the province and city are kept only inside the text.
        activity.areaId = activity.districts.get(districtWheel.getCurrentItem()).getId();
        activity.areaPopup.dismiss();
    }

    final AddLocationActivity activity;
    private final WheelView provinceWheel;
    private final WheelView cityWheel;
    private final WheelView districtWheel;
}

/*
 * Keeps the district wheel in step with the city wheel: when a city scroll stops, the counties of
 * the selected city are queried and shown on the district wheel through a new adapter.
 */
package com.solnotec.activity.account;

import com.solnotec.view.OnWheelChangedListener;
import com.solnotec.view.WheelView;

final class CityWheelListener implements OnWheelChangedListener {

    CityWheelListener(AddLocationActivity activity,
            WheelView cityWheel, WheelView districtWheel) {
        this.activity = activity;
        this.cityWheel = cityWheel;
        this.districtWheel = districtWheel;
    }

    @Override
    public final void onScrollingStarted() {
        
    }

    @Override
    public final void onScrollingFinished() {
        // The activity's districts list is replaced, and AddressConfirmListener reads that same
        // list on confirm.
        activity.districts = activity.areaDbHelper.queryCounties(activity.cities.get(cityWheel.getCurrentItem()).getId());
        activity.districtAdapter = new AddressWheelAdapter(activity, activity, activity.districts);
        districtWheel.setAdapter(activity.districtAdapter);
        // The selection starts at the middle entry, for example index 2 for both 5 and 4
        // districts.
        districtWheel.setCurrentItem(activity.districts.size() / 2);
    }

    final AddLocationActivity activity;
    private final WheelView cityWheel;
    private final WheelView districtWheel;

}

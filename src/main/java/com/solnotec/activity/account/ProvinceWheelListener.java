/*
 * Rebuilds the city and district wheels when a province scroll stops. The selected province's
 * cities are loaded and the middle city is selected, then that city's counties are loaded and the
 * middle one is selected. The activity's cities and districts lists and its adapters are replaced
 * on each stop.
 */
package com.solnotec.activity.account;

import com.solnotec.view.OnWheelChangedListener;
import com.solnotec.view.WheelView;

final class ProvinceWheelListener implements OnWheelChangedListener {

    ProvinceWheelListener(AddLocationActivity activity, WheelView provinceWheel, WheelView cityWheel, WheelView districtWheel) {
        this.activity = activity;
        this.provinceWheel = provinceWheel;
        this.cityWheel = cityWheel;
        this.districtWheel = districtWheel;
    }

    @Override
    public final void onScrollingStarted() {}
    
    @Override
    public final void onScrollingFinished() {
        // The city list is read from the province wheel's position after scrolling has finished,
        // not while it is still moving.
        activity.cities = activity.areaDbHelper.queryCities(activity.provinces.get(provinceWheel.getCurrentItem()).getId());
        activity.cityAdapter = new AddressWheelAdapter(activity, activity, activity.cities);
        cityWheel.setAdapter(activity.cityAdapter);
        cityWheel.setCurrentItem(activity.cities.size() / 2);
        // The city index is size / 2 again rather than read back from the wheel, so it matches the
        // item selected just above; with 7 cities both use index 3.
        activity.districts = activity.areaDbHelper.queryCounties(activity.cities.get(activity.cities.size() / 2).getId());
        activity.districtAdapter = new AddressWheelAdapter(activity, activity, activity.districts);
        districtWheel.setAdapter(activity.districtAdapter);
        districtWheel.setCurrentItem(activity.districts.size() / 2);
    }

    final AddLocationActivity activity;
    private final WheelView provinceWheel;
    private final WheelView cityWheel;
    private final WheelView districtWheel;
}

/*
 * Stand-in for the Baidu location SDK's fix: the address parts of the place it reports.
 */
package com.baidu.location;

public class BDLocation {
    private final String province;
    private final String city;
    private final String district;
    private final String street;

    BDLocation(String province, String city, String district, String street) {
        this.province = province;
        this.city = city;
        this.district = district;
        this.street = street;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }
}

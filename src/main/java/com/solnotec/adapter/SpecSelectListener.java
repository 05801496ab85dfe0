package com.solnotec.adapter;

import com.solnotec.pojo.CommoditySpec;

import java.util.ArrayList;

/**
 * 规格选择监听器
 */
public interface SpecSelectListener {

    /**
     * 当选择的规格发生变更时
     * @param specs 所有被选中的规格
     */
    void onSpecsChanged(ArrayList<CommoditySpec> specs);
}

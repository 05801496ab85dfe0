/*
 * Handles a tap on a value in one spec's grid. The tapped value replaces that spec's selection as
 * a new one-element list, the spec listener receives all selected specs, and the spec list is
 * refreshed so each grid is rebuilt with the new highlight. selectedSpecs must hold an entry at
 * this spec's position, and a listener must be set before any tap.
 */
package com.solnotec.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.solnotec.pojo.CommoditySpec;
import com.solnotec.pojo.SpecValue;

import java.util.ArrayList;

final class SpecItemClickListener implements AdapterView.OnItemClickListener {

    private final int position;
    final CommoditySpecAdapter adapter;

    SpecItemClickListener(CommoditySpecAdapter adapter, int specPosition) {
        this.adapter = adapter;
        this.position = specPosition;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int valuePosition, long id) {
        // 普通点击监听器
        ArrayList<SpecValue> keyValues = new ArrayList<SpecValue>();
        keyValues.add(adapter.specs.get(position).getKeyValues().get(valuePosition));
        adapter.selectedSpecs.get(position).setKeyValues(keyValues);
        adapter.listener.onSpecsChanged(adapter.selectedSpecs);
        adapter.notifyDataSetChanged();
    }
}

package com.solnotec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.solnotec.R;
import com.solnotec.pojo.CommoditySpec;
import com.solnotec.pojo.SpecValue;

import java.util.ArrayList;

/**
 * 商品规格适配器
 */
public final class CommoditySpecAdapter extends BaseAdapter {

    ArrayList<CommoditySpec> specs;
    /**
     * One entry per spec key, each holding a single chosen value. getView and the click listener
     * index it by the same position as specs.
     */
    ArrayList<CommoditySpec> selectedSpecs;
    /**上下文*/
    Context context;
    LayoutInflater inflater;
    private SpecSelectListener getListener() {
        return listener;
    }
    SpecSelectListener listener;
    /**
     * 获取所有已选规格
     * @return 所选规格列表
     */
    public final ArrayList<CommoditySpec> getSelectedSpecs() {
        // Returns the live list, not a copy.
        return selectedSpecs;
    }
    /**初始化默认选择项*/
    private void initDefaultSelection(int[] selectedIds){
        // When no ids are given, or they do not name one value of every spec, the first value of
        // every spec is chosen; each spec then needs at least one value.
        if(selectedIds == null || selectedIds.length == 0 || selectedSpecs.size() != specs.size()) {
            selectedSpecs.clear();
            for (int i = 0; i < specs.size(); i++) {
                CommoditySpec selected = new CommoditySpec();
                selected.setKey(specs.get(i).getKey());
                ArrayList<SpecValue> values = new ArrayList<SpecValue>();
                values.add(specs.get(i).getKeyValues().get(0));
                selected.setKeyValues(values);
                selectedSpecs.add(selected);
            }
        }
    }

    /**
     * 构造商品规格适配器
     * @param specs 商品规格列表
     * @param context 上下文
     */
    public CommoditySpecAdapter(ArrayList<CommoditySpec> specs,Context context,int[] defSelected){
        this.specs = specs;
        this.context = context;
        selectedSpecs = new ArrayList<CommoditySpec>(specs.size());
        // For each spec, the first value whose id appears in defSelected becomes its single-value
        // entry, in spec order; a spec without one stops the matching.
        for(int i = 0;i<specs.size() ;i++){
            for(int j = 0;j<specs.get(i).getKeyValues().size();j++){
                if(defSelected != null) {
                    for (int k = 0; k < defSelected.length; k++) {
                        if (defSelected[k] == specs.get(i).getKeyValues().get(j).id && selectedSpecs.size() == i) {
                            CommoditySpec selected = new CommoditySpec();
                            selected.setKey(specs.get(i).getKey());
                            ArrayList<SpecValue> values = new ArrayList<SpecValue>();
                            values.add(specs.get(i).getKeyValues().get(j));
                            selected.setKeyValues(values);
                            selectedSpecs.add(selected);
                        }
                    }
                }
            }
        }
        // Runs after the id matching and falls back to defaults unless every spec got a value.
        initDefaultSelection(defSelected);
        inflater = LayoutInflater.from(context);

    }

    /**
     * 设置规格点击监听器
     * @param listener 规格监听器
     */
    public final void setListener(SpecSelectListener listener){
        this.listener = listener;
    }

    /**
     * 设置所选数据
     * @param selected 已经选择的数据列标
     */
    public final void setSelectedSpecs(ArrayList<CommoditySpec> selected){
        // Replaces the list by reference; getView reads it by spec position.
        this.selectedSpecs = selected;
    }

    @Override
    public final int getCount() {
        return specs == null ? 0 : specs.size();
    }

    @Override
    public final Object getItem(int position) {
        return specs == null ? null : specs.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The item id is the row position.
        return specs == null ? 0 : position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (position >= 0 && position < getCount()) {
            SpecViewHolder vh;
            if (convertView != null) {
                vh = (SpecViewHolder) convertView.getTag();
            }
            else
            {
                vh = new SpecViewHolder(this);
                convertView = inflater.inflate(R.layout.cell_specification, parent, false);
                vh.grid = (GridView) convertView.findViewById(R.id.gridView_spec_value);
                vh.title = (TextView) convertView.findViewById(R.id.textview_spec_title_cell_spec);
                convertView.setTag(vh);
            }
            vh.title.setText(specs.get(position).getKey());
            // With no selection at all, no value cell is highlighted.
            if(selectedSpecs == null || selectedSpecs.size() == 0)
                vh.grid.setAdapter(new SpecValueAdapter(this, specs.get(position).getKeyValues(), null));
            else
                vh.grid.setAdapter(new SpecValueAdapter(this,specs.get(position).getKeyValues(),selectedSpecs.get(position)));
            // The value adapter and listener are rebuilt on every bind, so a recycled row reports
            // clicks for its current spec position.
            vh.grid.setOnItemClickListener(new SpecItemClickListener(this,position));
        }
        return convertView;
    }
}

/*
 * Lists the values of one commodity spec inside that spec's grid row, and CommoditySpecAdapter
 * builds a new instance on each row bind. It reuses the outer adapter's inflater and context, and
 * highlights the value whose id matches the id of the first value in selectedSpec. With a null
 * selectedSpec, no value is highlighted. Taps are handled by SpecItemClickListener on the grid,
 * not here.
 */
package com.solnotec.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnotec.R;
import com.solnotec.pojo.CommoditySpec;
import com.solnotec.pojo.SpecValue;

import java.util.ArrayList;

final class SpecValueAdapter extends BaseAdapter {

    private ArrayList<SpecValue> values;
    private CommoditySpec selectedSpec;
    final CommoditySpecAdapter adapter;

    /**
     * values arrives as a raw ArrayList and is stored in a typed field, so its elements must be
     * SpecValue for the casts in getView to hold.
     */
    public SpecValueAdapter(CommoditySpecAdapter adapter, ArrayList values, CommoditySpec selectedSpec) {
        this.adapter = adapter;
        this.values = values;
        this.selectedSpec = selectedSpec;
    }

    @Override
    public final int getCount() {
        return values == null ? 0 : values.size();
    }

    @Override
    public final Object getItem(int position) {
        return values == null ? 0 : values.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return values == null ? 0 : position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        SpecValueViewHolder vh = null;
        if (position >= 0 && position < getCount()) {
            if (convertView != null) {
                vh = (SpecValueViewHolder) convertView.getTag();
            }
            else
            {
                vh = new SpecValueViewHolder(this);
                convertView = adapter.inflater.inflate(R.layout.cell_string_choice, parent, false);
                vh.label = (TextView) convertView.findViewById(R.id.textview_string_choice_cell);
                convertView.setTag(vh);
            }
        }
        vh.label.setText(values.get(position).value);
        // Only the first entry of selectedSpec is compared, because a selected spec holds a single
        // value. For example, a selected id of 7 highlights only the value with id 7.
        if(selectedSpec != null && values.get(position).id == selectedSpec.getKeyValues().get(0).id) {
            vh.label.setBackgroundResource(R.drawable.square_light_blue);
            vh.label.setTextColor(adapter.context.getResources().getColor(R.color.color_text_primary));
        }else{
            // Both branches set the background and the text color, so a recycled cell loses an
            // earlier highlight.
            vh.label.setBackgroundResource(R.drawable.selector_common_item);
            vh.label.setTextColor(adapter.context.getResources().getColor(R.color.color_text_normal_dark));
        }
        return convertView;
    }
}

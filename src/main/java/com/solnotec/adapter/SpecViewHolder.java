/*
 * Keeps a spec row's title and value grid; CommoditySpecAdapter stores it as the row's tag so a
 * recycled row reuses both.
 */
package com.solnotec.adapter;

import android.widget.GridView;
import android.widget.TextView;

final class SpecViewHolder {
    /**标题*/
    TextView title;
    GridView grid;

    SpecViewHolder(CommoditySpecAdapter adapter) {
        this.adapter = adapter;
    }

    final CommoditySpecAdapter adapter;
}

/*
 * Holds the label of one string cell, so StringChoiceAdapter finds it once per inflated view and
 * reuses it through the view's tag.
 */
package com.solnotec.adapter;

import android.widget.TextView;

/**
 * 表现层持有者
 * <br />应用ViewHolder模式
 */
final class StringChoiceViewHolder {

    StringChoiceViewHolder(StringChoiceAdapter adapter) {
        this.adapter = adapter;
    }

    final StringChoiceAdapter adapter;
    /**
     * 字符串标签
     */
    TextView label;
}

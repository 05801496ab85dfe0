/*
 * Keeps the label of one spec value cell; SpecValueAdapter stores it as the view's tag so recycled
 * cells skip the lookup.
 */
package com.solnotec.adapter;

import android.widget.TextView;

final class SpecValueViewHolder {

    TextView label;

    SpecValueViewHolder(SpecValueAdapter adapter) {
        this.adapter = adapter;
    }

    final SpecValueAdapter adapter;
}

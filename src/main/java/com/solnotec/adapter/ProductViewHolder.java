/*
 * Holds the photo, name and price views of one product row, so ProductListAdapter can reuse them
 * through the view tag.
 */
package com.solnotec.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ProductViewHolder {
    ImageView imageView;

    TextView nameView;

    TextView priceView;
    final ProductListAdapter owner;

    ProductViewHolder(ProductListAdapter productListAdapter) {
        owner = productListAdapter;
    }
}

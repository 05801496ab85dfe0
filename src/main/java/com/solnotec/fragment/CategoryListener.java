/*
 * Callback that receives the id of a chosen top-level category.
 */
package com.solnotec.fragment;

interface CategoryListener {
  void onCategorySelected(int superType);
}

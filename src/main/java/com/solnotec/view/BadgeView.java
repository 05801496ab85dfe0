/*
 * A TextView styled as a small red rounded badge that shows a number and hides itself when its
 * text is "0" or null. setTargetView attaches the badge over another view. If the target already
 * sits in a FrameLayout, the badge is added there. Otherwise the target is wrapped in a new
 * FrameLayout at its old index with its old layout params, so the badge can float at the top-right
 * corner. The overridden setText is the one place visibility is decided, so every text change goes
 * through it, including setBadgeNumber.
 */
package com.solnotec.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TabWidget;
import android.widget.TextView;

public class BadgeView extends TextView {
	/**
	 * While true, setText hides the badge for null or "0" text.
	 */
	private boolean hideOnZero = true;

	public BadgeView(Context context) {
		this(context, null, android.R.attr.textViewStyle);
	}

	public BadgeView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.textViewStyle);
	}

	public BadgeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Right/top FrameLayout params are applied only when the view does not already carry
	 * FrameLayout params. Re-setting the current text at the end runs it through the hide check
	 * now that hideOnZero is true, and setBadgeNumber(0) then leaves a new badge hidden.
	 */
	private void init() {
		if (!(this.getLayoutParams() instanceof FrameLayout.LayoutParams)) {
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
					Gravity.RIGHT | Gravity.TOP);

			this.setLayoutParams(params);
		}
		this.setTextColor(Color.WHITE);
		this.setTypeface(Typeface.DEFAULT_BOLD);
		this.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		this.setPadding(dipToPixels(5), dipToPixels(1), dipToPixels(5),
				dipToPixels(1));

		int backgroundColor = Color.parseColor("#FB0200");
		int cornerRadius = dipToPixels(9);
		// Eight radii give one x/y pair for each of the four corners, which makes every corner
		// round with the 9dp radius.
		float[] roundedCorners = new float[] { cornerRadius, cornerRadius,
				cornerRadius, cornerRadius, cornerRadius, cornerRadius,
				cornerRadius, cornerRadius };
		RoundRectShape roundRect = new RoundRectShape(roundedCorners, null,
				null);
		ShapeDrawable bgDrawable = new ShapeDrawable(roundRect);
		bgDrawable.getPaint().setColor(backgroundColor);
		this.setBackgroundDrawable(bgDrawable);

		this.setGravity(Gravity.CENTER);
		this.hideOnZero = true;
		this.setText(this.getText());
		this.setBadgeNumber(0);
	}

	/**
	 * Adding 0.5 before the int cast rounds to the nearest pixel: at density 1.5, 9dp gives 13.5 +
	 * 0.5 = 14.0, so 14 px.
	 */
	private int dipToPixels(float dip) {
		return (int) (getContext().getResources().getDisplayMetrics().density * dip + 0.5f);
	}

	public final void setBadgeNumber(int number) {
		this.setText(String.valueOf(number));
	}

	/**
	 * The badge is first removed from any current parent, so it can be moved between targets; a
	 * null target just detaches it.
	 */
	public final void setTargetView(View target) {
		if (this.getParent() != null) {
			((ViewGroup) this.getParent()).removeView(this);
		}
		if (target != null) {
			// A FrameLayout parent can layer the badge over the target directly, and the badge's
			// own params give it top-right gravity there.
			if (target.getParent() instanceof FrameLayout) {
				((FrameLayout) target.getParent()).addView(this);
			} else if (target.getParent() instanceof ViewGroup) {
				// The new FrameLayout takes the target's index and layout params, so siblings keep
				// their places. The target is set to fill the wrapper, and the badge is added
				// after it so it is drawn on top.
				ViewGroup parentContainer = (ViewGroup) target.getParent();
				int groupIndex = parentContainer.indexOfChild(target);
				parentContainer.removeView(target);
				FrameLayout badgeContainer = new FrameLayout(this.getContext());
				ViewGroup.LayoutParams parentLayout = target.getLayoutParams();
				badgeContainer.setLayoutParams(parentLayout);
				target.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				parentContainer.addView(badgeContainer, groupIndex,
						parentLayout);
				badgeContainer.addView(target);
				badgeContainer.addView(this);
			} else if (target.getParent() == null) {
				// A target with no parent gets no badge; only an error is logged.
				Log.e(getClass().getSimpleName(),
						"ParentView is needed");
			}
		}
	}

	private void applyToTab(TabWidget tabs, int index) {
		View target = tabs.getChildTabViewAt(index);
		this.setTargetView(target);
	}

	/**
	 * Rebuilds the same 9dp rounded shape as init, filled with the given color.
	 */
	private void setBadgeColor(int color) {
		int cornerRadius = dipToPixels(9);
		float[] roundedCorners = new float[] { cornerRadius, cornerRadius,
				cornerRadius, cornerRadius, cornerRadius, cornerRadius,
				cornerRadius, cornerRadius };
		RoundRectShape roundRect = new RoundRectShape(roundedCorners, null,
				null);
		ShapeDrawable bgDrawable = new ShapeDrawable(roundRect);
		bgDrawable.getPaint().setColor(color);
		this.setBackgroundDrawable(bgDrawable);
	}

	/**
	 * The margin is given in dp. The cast means the badge must already have FrameLayout params,
	 * otherwise a ClassCastException is thrown.
	 */
	private void setBadgeMargin(int margin) {
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this
				.getLayoutParams();
		params.leftMargin = params.topMargin = params.rightMargin = params.bottomMargin = dipToPixels(margin);
		this.setLayoutParams(params);
	}

	private int[] getBadgeMargins() {
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this
				.getLayoutParams();
		return new int[] { params.leftMargin, params.topMargin,
				params.rightMargin, params.bottomMargin };
	}

	private void setMargins(int left, int top, int right, int bottom) {
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this
				.getLayoutParams();
		params.leftMargin = dipToPixels(left);
		params.topMargin = dipToPixels(top);
		params.rightMargin = dipToPixels(right);
		params.bottomMargin = dipToPixels(bottom);
		this.setLayoutParams(params);
	}

	private void setBadgeGravity(int layoutPosition) {
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this
				.getLayoutParams();
		params.gravity = layoutPosition;
		this.setLayoutParams(params);
	}

	private int getBadgeGravity() {
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this
				.getLayoutParams();
		return params.gravity;
	}

	private boolean isHideOnZero() {
		return this.hideOnZero;
	}

	private void refresh() {
		this.hideOnZero = true;
		this.setText(getText());
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		// Compares the string form ignoring case: "0" or null gives GONE, while "3" or "" gives
		// VISIBLE. Visibility is set before the text itself is handed to TextView.
		if (this.hideOnZero
				&& (text == null
					|| text.toString().equalsIgnoreCase("0"))) // 数字为0时隐藏则不显示
			this.setVisibility(View.GONE);
		else {
			this.setVisibility(View.VISIBLE);
		}
		super.setText(text, type);
	}

	/**
	 * Returns null when the text is not a plain integer, such as "" or "9+".
	 */
	private Integer getBadgeNumber() {
		if (this.getText() != null) {
			String myText = this.getText().toString();
			try {
				return Integer.parseInt(myText);
			} catch (NumberFormatException e) {

			}
		}
		return null;
	}

	/**
	 * Text that is not a number counts as no number: with text "9+", increment(2) shows 2, and
	 * with "5" it shows 7.
	 */
	private void increment(int offset) {
		Integer number = getBadgeNumber();
		if (number == null) {
			this.setBadgeNumber(offset);
		} else {
			this.setBadgeNumber(number + offset);
		}
	}

	/**
	 * The offset is negated and then added: with "5", decrement(2) shows 3, and reaching 0 hides
	 * the badge. With non-numeric text, decrement(2) shows -2, which stays visible.
	 */
	private void decrement(int offset) {
		Integer number = getBadgeNumber();
		offset *= -1;
		if (number == null) {
			this.setBadgeNumber(offset);
		} else {
			this.setBadgeNumber(offset + number);
		}
	}

}

package com.solnotec.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a member card's name, medal, comment and date views, stored as the row's tag.
 */
final class MemberCardViewHolder {
	TextView nameView;
	ImageView levelIcon;
	TextView commentView;
	TextView dateView;
	final MemberCardAdapter owner;

	MemberCardViewHolder(MemberCardAdapter owner) {
		this.owner = owner;
	}
}

/*
 * Renders the recharge card list of MyChargeCardActivity from activity.cards, showing per row the
 * name, the amount in yuan, an expiry text and a colored usage state. The constructor also
 * installs a LayoutInflater on the activity, which getView then uses to inflate rows that it
 * reuses through ChargeCardViewHolder tags.
 */
package com.solnotec.activity.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnotec.R;
import com.solnotec.base.BaseListAdapter;
import com.solnotec.pojo.ChargeCard;
import com.solnotec.util.DayUtils;
import com.solnotec.util.StringUtils;

import java.util.ArrayList;

/**
 * 充值卡适配器
 * 
 */

final class ChargeCardAdapter extends BaseListAdapter<ChargeCard> {
    final MyChargeCardActivity activity;  

    public ChargeCardAdapter(MyChargeCardActivity activity, ArrayList<ChargeCard> list, Context context) {
        super(list, context);
        this.activity = activity;
        // getView inflates through activity.layoutInflater, so it must be set here before the
        // first row is drawn.
        this.activity.layoutInflater = LayoutInflater.from(context);
    }

	@Override
	public final View getView(int position, View convertView,
			ViewGroup parent) {
        ChargeCardViewHolder holder = null;
        if ((position >= 0) && (position < getCount())) {
            if (convertView != null) {
                holder = (ChargeCardViewHolder) convertView.getTag();
            } else {
                holder = new ChargeCardViewHolder(this);
                convertView = activity.layoutInflater.inflate(
                        R.layout.l_fragment_account_card_item, parent, false);

                holder.nameView = (TextView) convertView
                        .findViewById(R.id.fragment_account_card_item_name);

                holder.valueView = (TextView) convertView
                        .findViewById(R.id.fragment_account_card_item_value);

                holder.expiryView = (TextView) convertView
                        .findViewById(R.id.fragment_account_card_item_expiry);
                
                holder.stateView = (TextView) convertView
                        .findViewById(R.id.fragment_account_card_item_state);
                
                convertView.setTag(holder);
            }
        }

        holder.nameView.setText(activity.cards.get(position).getName());
        // The formatted amount gets the 元 suffix appended.
        holder.valueView.setText(StringUtils.formatMoney(activity.cards.get(position).getValue()) + "元");
        
        
        // An empty due time means the card never expires and reads 永久有效.
        if(StringUtils.isEmpty(activity.cards.get(position).getDueTime())){
        	holder.expiryView.setText("永久有效");
        }else{
        	// The due time is parsed as an integer. Zero or more passes the string to
        	// DayUtils.secondsToDays and appends 天后过期, while a negative value shows 已过期.
        	if(Integer.valueOf(activity.cards.get(position).getDueTime()) >=0){
        		 holder.expiryView.setText(DayUtils.secondsToDays(activity.cards.get(position).getDueTime()) + "天后过期");
        	}else{
        		 holder.expiryView.setText("已过期");
        	}
        	
        }
        
        // State 0 shows 未使用 and state 1 shows 已使用, each with its own color resource. Any other
        // value sets neither the text nor the color.
        if(activity.cards.get(position).getState() == 0){
        	holder.stateView.setText("未使用");
        	holder.stateView.setTextColor(activity.getResources().getColor(R.color.color_1abc9c));
        }else if(activity.cards.get(position).getState() == 1){
        	holder.stateView.setText("已使用");
        	holder.stateView.setTextColor(activity.getResources().getColor(R.color.color_95a5a6));
        }
        return convertView;
	}

}

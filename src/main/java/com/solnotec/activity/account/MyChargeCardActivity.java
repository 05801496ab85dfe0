/*
 * Lists the user's charge cards with their total balance and sends a tapped card to
 * ChargeActivity. getData starts the load. A reply with request code 154 appends the cards from
 * the "data" entry and posts the "card_balance" value to a handler for display. When
 * ChargeActivity returns RESULT_OK with a position, that card's state is set to 1 and the list is
 * redrawn. The adapter calls onComplete to choose between the list and the empty layout.
 */
package com.solnotec.activity.account;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solnotec.R;
import com.solnotec.base.BaseActivity;
import com.solnotec.callback.CompleteCallback;
import com.solnotec.pojo.ChargeCard;

import java.util.ArrayList;
import java.util.HashMap;

public class MyChargeCardActivity extends BaseActivity implements CompleteCallback,
        AdapterView.OnItemClickListener {

    private static final String TAG = "MyChargeCardActivity";
    /**
     * This request code is matched again in onActivityResult to recognise the charge screen's
     * result.
     */
    private static final int REQUEST_CHARGE = 101;

    public static final String KEY_CARDS = "cards";

    private ListView listView;
    LayoutInflater layoutInflater;
    ArrayList<ChargeCard> cards = new ArrayList<ChargeCard>();
    TextView balanceText;
    private LinearLayout emptyLayout;
    private ChargeCardAdapter cardAdapter;
    /**
     * The card balance reaches the screen through this handler, which is given this activity,
     * instead of being set directly in onSuccess.
     */
    private Handler balanceHandler = new ChargeCardHandler(this);



    @Override
    protected void getData() {
        // onSuccess uses cardAdapter, which initView creates, so the reply has to arrive after
        // initView has run.
        showLoadDialog();
        mMineService.loadCards();
    }

    @Override
    protected void initView() {
        addTitle("我的速淘卡", false);
        layoutInflater = LayoutInflater.from(this);
        balanceText = (TextView) findViewById(R.id.card_balance_text);
        listView = (ListView) findViewById(R.id.card_list);
        emptyLayout = (LinearLayout) findViewById(R.id.error_layout);
        cardAdapter = new ChargeCardAdapter(this, cards, mContext);
        cardAdapter.setObserver(this);
        listView.setAdapter(cardAdapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The charge screen redeems the card and hands its position back.
        Intent intent = new Intent(this, ChargeActivity.class);
        intent.putExtra("data", cards.get(position));
        intent.putExtra("position", position);
        startActivityForResult(intent, REQUEST_CHARGE);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_my_charge_card;
    }

    @Override
    public void onSuccess(Object object, int requestCode) {
        dismissDialog();
        switch (requestCode) {
            case 154:
                HashMap<String, Object> map = (HashMap<String, Object>) object;
                // Cards are appended without clearing first; in this class only getData starts
                // this load.
                cards.addAll((ArrayList<ChargeCard>) map.get("data"));
                Message message = new Message();
                // The balance value is passed on unchanged as the message object.
                message.obj = map.get("card_balance");
                balanceHandler.sendMessage(message);
                cardAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public final void onComplete() {
        if (cardAdapter.getCount() == 0) {
            // GONE frees the list's space for the empty layout.
            listView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The close button in ChargeActivity finishes without setting a result, so it does not
        // reach this branch and the list stays as it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CHARGE:
                    // data is read without a null check; ChargeActivity attaches an intent
                    // whenever it returns RESULT_OK.
                    int position = data.getIntExtra("position", -1);
                    if (position != -1) {
                        // The state is changed locally, so the card is redrawn without asking the
                        // service again.
                        cards.get(position).setState(1);
                        cardAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

}

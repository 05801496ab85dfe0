package com.solnotec.adapter;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solnotec.pojo.Order;
import com.solnotec.util.StringUtils;
import com.solnotec.util.ToastHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the refund request response for the order captured at send time, wherever it stands by
 * then.
 */
final class RefundCallback extends RequestCallBack<String> {
    private final Order order;

    final OrderListAdapter owner;

    RefundCallback(OrderListAdapter orderListAdapter, int position) {
        owner = orderListAdapter;
        order = owner.items.get(position);
    }

    @Override
    public final void onFailure(HttpException exception, String msg) {
        // Shows the failure message passed in by the HTTP library.
        ToastHelper.getInstance(owner.context).showShortText(msg);
    }

    @Override
    public final void onSuccess(ResponseInfo<String> responseInfo) {
        Log.e("====申请退款====", responseInfo.result);
        try {
            JSONObject resultJo = new JSONObject(responseInfo.result);
            String code = resultJo.getString("code");
            // Only "100" changes the list. Other codes and JSON errors leave the list as it is and
            // show no message.
            if (code.equals("100")) {
                // Without a filter, the row stays and shows the refunding state "-30". With a
                // filter, the row is removed.
                if (StringUtils.isEmpty(owner.filter)) {
                    order.setState("-30");
                } else {
                    owner.items.remove(order);
                }
                owner.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

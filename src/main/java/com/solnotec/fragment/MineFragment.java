/*
 * Shows the account screen: a login button when no user id is stored, or the user's name, level,
 * avatar, unread message badge and five order-state counts. Each time the screen resumes, it
 * checks the stored user id. With none, it switches to the logged-out look; otherwise it asks
 * mineService for user info, and onSuccess with type 102 fills the views and hands the info to
 * app. Every entry is routed through one onClick, which builds an intent for the matching screen.
 * Every target except settings becomes the login screen when no user id is stored.
 */
package com.solnotec.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.solnotec.R;
import com.solnotec.activity.account.AboutTBSActivity;
import com.solnotec.activity.account.MyAssetActivity;
import com.solnotec.activity.account.MyCollectionActivity;
import com.solnotec.activity.account.MyInviteActivity;
import com.solnotec.activity.account.MyMessageActivity;
import com.solnotec.activity.account.MyQRCodeActivity;
import com.solnotec.activity.account.UserInfoActivity;
import com.solnotec.activity.login.LoginActivity;
import com.solnotec.activity.order.OrderListActivity;
import com.solnotec.base.BaseFragment;
import com.solnotec.callback.RequestCallback;
import com.solnotec.pojo.UserInfo;
import com.solnotec.util.ImageLoader;
import com.solnotec.util.PrefsStore;
import com.solnotec.util.StringUtils;
import com.solnotec.util.ToastHelper;
import com.solnotec.view.BadgeView;

/**
 * "我的"Fragment
 */

public final class MineFragment extends BaseFragment implements OnClickListener, RequestCallback
{
    private boolean loaded;
    /**
     * Shown only when logged out; userInfoLayout takes its place once user info arrives.
     */
    private Button loginButton;
    private RelativeLayout userInfoLayout;

    /**
     * 用户昵称
     */
    private TextView nameView;

    /**
     * 用户级别
     */
    private TextView levelView;

    /**
     * 小头像
     */
    private ImageView avatarView;

    /**
     * Last user info received in onSuccess, and the source that display reads.
     */
    private UserInfo userInfo;

    /**
     * Unread message count, anchored to messageIcon when user info arrives.
     */
    private BadgeView messageBadge;

    private ImageView messageIcon;

    /**
     * 全部订单
     */
    private RelativeLayout allOrdersLayout;

    /**
     * 订单的几标志
     */
    private BadgeView[] badgeViews = new BadgeView[5];

    /**
     * Plain labels paired by index with badgeViews; for each order state exactly one of the pair
     * is visible.
     */
    private TextView[] labelViews = new TextView[5];

    private RelativeLayout profileLayout;

    /**
     * 切换成未登录状态
     */
    private void flipToLogin()
    {
        loginButton.setVisibility(View.VISIBLE);
        userInfoLayout.setVisibility(View.GONE);
        messageBadge.setVisibility(View.GONE);
        // Every order state goes back to its plain label and hides its count.
        for (int i = 0; i < badgeViews.length; i++)
        {
            badgeViews[i].setVisibility(View.GONE);
            labelViews[i].setVisibility(View.VISIBLE);
        }

        if (messageBadge != null)
        {
            // The count is reset to 0 so that no stale number remains if the badge is shown again.
            messageBadge.setBadgeNumber(0);
            messageBadge.setVisibility(View.GONE);
        }
    }

    private void setCountAndVisibility(int count, int index)
    {
        // A zero count shows the plain label; any other count shows the badge with that number.
        // For example, 3 orders to pay show a badge of 3 at index 0.
        if (count == 0)
        {
            labelViews[index].setVisibility(View.VISIBLE);
            badgeViews[index].setVisibility(View.GONE);
        }
        else
        {
            badgeViews[index].setVisibility(View.VISIBLE);
            labelViews[index].setVisibility(View.GONE);
            badgeViews[index].setBadgeNumber(count);
        }
    }

    /**
     * 显示用户信息
     */
    private void display()
    {
        // Needs userInfo to be set; runs the same steps that onSuccess performs for type 102.
        loginButton.setVisibility(View.GONE);
        userInfoLayout.setVisibility(View.VISIBLE);
        nameView.setText(userInfo.getUserName());
        levelView.setText(userInfo.getLevelName());
        ImageLoader loader = ImageLoader.getInstance(activity);
        loader.display(avatarView, userInfo.getPhotoUrl());
        // Places the badge at the top right of the message icon.
        messageBadge.setGravity(Gravity.TOP | Gravity.RIGHT);
        messageBadge.setTargetView(messageIcon);
        messageBadge.setBadgeNumber(userInfo.getMsgNumber());
        if (userInfo.getMsgNumber() != 0)
        {
            messageBadge.setVisibility(View.VISIBLE);
        }
        else
        {
            messageBadge.setVisibility(View.GONE);
        }

        // 订单红点数
        setCountAndVisibility(userInfo.getToPay(), 0);
        // Indexes 1 to 4 follow the order in which initView fills badgeViews and labelViews.
        setCountAndVisibility(userInfo.getToShip(), 1);
        setCountAndVisibility(userInfo.getToConfirm(), 2);
        setCountAndVisibility(userInfo.getToComment(), 3);
        setCountAndVisibility(userInfo.getToRefound(), 4);
    }

    @Override
    protected void initView(View view)
    {
        // Every view lookup here must finish before onResume, since flipToLogin and onSuccess
        // touch these fields without checks.
        loginButton = (Button) view.findViewById(R.id.login);
        loginButton.setOnClickListener(this);
        nameView = (TextView) view.findViewById(R.id.account_loginname);
        levelView = (TextView) view.findViewById(R.id.account_vip);
        avatarView = (ImageView) view.findViewById(R.id.account_userpic);
        userInfoLayout = (RelativeLayout) view.findViewById(R.id.account_userinfo_layout);
        messageIcon = (ImageView) view.findViewById(R.id.message_icon);
        messageIcon.setOnClickListener(this);
        messageBadge = (BadgeView) view.findViewById(R.id.message_num);

        // 分别对应待付款、待发货、待收货、待评论、退款/售后
        badgeViews[0] = (BadgeView) view.findViewById(R.id.wait_pay_num);
        badgeViews[1] = (BadgeView) view.findViewById(R.id.wait_fahuo_num);
        badgeViews[2] = (BadgeView) view.findViewById(R.id.wait_shouhuo_num);
        badgeViews[3] = (BadgeView) view.findViewById(R.id.wait_commit_num);
        badgeViews[4] = (BadgeView) view.findViewById(R.id.wait_refund_offer_num);
        labelViews[0] = (TextView) view.findViewById(R.id.wait_pay_image);
        labelViews[1] = (TextView) view.findViewById(R.id.wait_fahuo_image);
        labelViews[2] = (TextView) view.findViewById(R.id.wait_shouhuo_image);
        labelViews[3] = (TextView) view.findViewById(R.id.wait_commit_image);
        labelViews[4] = (TextView) view.findViewById(R.id.wait_refund_offer_image);

        allOrdersLayout = (RelativeLayout) view.findViewById(R.id.my_order_entery);
        allOrdersLayout.setOnClickListener(this);
        profileLayout = (RelativeLayout) view.findViewById(R.id.account_userprofile);
        profileLayout.setOnClickListener(this);
        // These entries have no field of their own; onClick tells them apart by id.
        view.findViewById(R.id.setting).setOnClickListener(this);
        view.findViewById(R.id.mine_asset).setOnClickListener(this);
        view.findViewById(R.id.mine_collection).setOnClickListener(this);
        view.findViewById(R.id.mine_invite).setOnClickListener(this);
        view.findViewById(R.id.wait_pay_entery).setOnClickListener(this);
        view.findViewById(R.id.wait_fahuo_entery).setOnClickListener(this);
        view.findViewById(R.id.wait_shouhuo_entery).setOnClickListener(this);
        view.findViewById(R.id.wait_commit_entery).setOnClickListener(this);
        view.findViewById(R.id.wait_refund_offer_entery).setOnClickListener(this);
        view.findViewById(R.id.account_info).setOnClickListener(this);
        view.findViewById(R.id.account_userinfo_layout).setOnClickListener(this);
        view.findViewById(R.id.account_mycode).setOnClickListener(this);
    }

    @Override
    protected int setLayoutId()
    {
        return R.layout.notice_mine;
    }

    @Override
    public void onClick(View view)
    {
        // One intent is built per tap; the login check after the switch may replace its target.
        Intent intent = new Intent();
        switch (view.getId())
        {
            case R.id.account_info:
            case R.id.account_userinfo_layout: // 个人信息
            case R.id.account_userprofile:
                intent.setClass(getActivity(), UserInfoActivity.class);
                break;
            case R.id.my_order_entery: // 全部订单
                intent.setClass(getActivity(), OrderListActivity.class);
                // Each order entry passes a title and an orderType value to the same order list
                // screen.
                intent.putExtra("title", "全部订单");
                intent.putExtra("orderType", "all");
                break;
            case R.id.wait_pay_entery: // 待付款
                intent.setClass(getActivity(), OrderListActivity.class);
                intent.putExtra("orderType", "topay");
                intent.putExtra("title", "待付款");
                break;
            case R.id.wait_fahuo_entery: // 待发货
                intent.setClass(getActivity(), OrderListActivity.class);
                intent.putExtra("orderType", "toshipping");
                intent.putExtra("title", "待发货");
                break;
            case R.id.wait_shouhuo_entery: // 待收货
                intent.setClass(getActivity(), OrderListActivity.class);
                intent.putExtra("orderType", "toconfirm");
                intent.putExtra("title", "待收货");
                break;
            case R.id.wait_commit_entery: // 待评论
                intent.setClass(getActivity(), OrderListActivity.class);
                intent.putExtra("orderType", "tocomment");
                intent.putExtra("title", "待评论");
                break;
            case R.id.wait_refund_offer_entery: // 退款售后
                intent.setClass(getActivity(), OrderListActivity.class);
                intent.putExtra("orderType", "toRefund");
                intent.putExtra("title", "退款/售后");
                break;
            case R.id.mine_asset: // "我的资产"
                intent.setClass(getActivity(), MyAssetActivity.class);
                break;
            case R.id.account_mycode:
                intent.setClass(getActivity(), MyQRCodeActivity.class);
                break;
            case R.id.setting:
                intent.setClass(getActivity(), AboutTBSActivity.class);
                // Settings starts at once and returns, so it skips the login check below.
                getActivity().startActivity(intent);
                return;
            case R.id.mine_collection: // "我的收藏"
                intent.setClass(getActivity(), MyCollectionActivity.class);
                break;
            case R.id.mine_invite: // "我的邀请"
                intent.setClass(getActivity(), MyInviteActivity.class);
                break;
            case R.id.login: // 请登录
                intent.setClass(getActivity(), LoginActivity.class);
                break;
            case R.id.message_icon:// "我的消息"
                intent.setClass(getActivity(), MyMessageActivity.class);
                break;
        }

        // With no user id, whatever target was chosen becomes the login screen, and any extras
        // already put stay on the intent.
        String userId = PrefsStore.getString(getActivity(), "user_id");
        if (StringUtils.isEmpty(userId))
        {
            intent.setClass(getActivity(), LoginActivity.class);
        }
        getActivity().startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onException(int code, int type)
    {
        // Both error callbacks only close the dialog; onNetError also shows a toast.
        activity.dismissDialog();
    }

    @Override
    public void onFailure(HttpException error, String message, int type)
    {
        activity.dismissDialog();
    }

    @Override
    public void onNetError()
    {
        ToastHelper.getInstance(activity).showShortResource(R.string.net_error);
        activity.dismissDialog();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Checked on every resume, so a login or logout made elsewhere shows on return.
        String userId = PrefsStore.getString(getActivity(), "user_id");

        if (StringUtils.isEmpty(userId))
        {
            flipToLogin();
        }
        else
        {
            // The views change only when the reply reaches onSuccess; until then the previous
            // state stays on screen.
            mineService.loadUserInfo();
        }
    }

    @Override
    public void onSuccess(Object obj, int type)
    {
        activity.dismissDialog();
        switch (type)
        {
            case 102:
                // Type 102 carries a UserInfo; it is stored on app first and then written to the
                // views with the same steps as display.
                userInfo = (UserInfo) obj;
                app.setUserInfo(userInfo);
                loginButton.setVisibility(View.GONE);
                userInfoLayout.setVisibility(View.VISIBLE);
                nameView.setText(userInfo.getUserName());
                levelView.setText(userInfo.getLevelName());
                ImageLoader loader = ImageLoader.getInstance(activity);
                loader.display(avatarView, userInfo.getPhotoUrl());
                messageBadge.setGravity(Gravity.TOP | Gravity.RIGHT);
                messageBadge.setTargetView(messageIcon);
                messageBadge.setBadgeNumber(userInfo.getMsgNumber());
                if (userInfo.getMsgNumber() != 0)
                {
                    messageBadge.setVisibility(View.VISIBLE);
                }
                else
                {
                    messageBadge.setVisibility(View.GONE);
                }

                // 订单红点数
                setCountAndVisibility(userInfo.getToPay(), 0);
                setCountAndVisibility(userInfo.getToShip(), 1);
                setCountAndVisibility(userInfo.getToConfirm(), 2);
                setCountAndVisibility(userInfo.getToComment(), 3);
                setCountAndVisibility(userInfo.getToRefound(), 4);
                break;
            default:
                break;
        }
    }
}

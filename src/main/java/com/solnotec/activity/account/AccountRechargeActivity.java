/*
 * Collects a recharge amount, sends it as a deposit request and, once the server replies, opens
 * ChooseRechargeActivity with the returned recharge id and the amount. The money field carries the
 * amount read in onClick over to onSuccess, which runs later.
 */
package com.solnotec.activity.account;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.solnotec.R;
import com.solnotec.activity.settlement.ChooseRechargeActivity;
import com.solnotec.base.BaseActivity;
import com.solnotec.util.PrefsStore;

/**
 * 类描述：账户充值
 */
public class AccountRechargeActivity extends BaseActivity {
	
	/**
	 * 充值金额
	 */
	private String money = null;
	private EditText moneyInput = null;
	
    /**
     * 
     * 描述：控制键盘
     * @param b true显示键盘
     * @return void
     */
    private void toggleKeyboard(Boolean b) {
    	// Only the show branch checks isActive. It uses toggleSoftInput, which flips the
    	// keyboard's current state instead of forcing it open.
    	if (b) {
    		//显示键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm.isActive()) { 
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS); 
                return ; 
            }
		} else {
			//隐藏键盘
	        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); 			
		}
	}

    /*
     * (non-Javadoc)
     * 
     * @see com.solnotec.base.BaseActivity#initView()
     */
    @Override
    protected void initView() {
    	findViewById(R.id.account_recharge_nextstep).setOnClickListener(this);
    	findViewById(R.id.account_recharge_back).setOnClickListener(this);
    	findViewById(R.id.account_recharge_money).setOnClickListener(this);
    	findViewById(R.id.account_recharge_money_layout).setOnClickListener(this);
    	moneyInput = (EditText) findViewById(R.id.account_recharge_money_input);
	}

    /*
     * (non-Javadoc)
     * 
     * @see com.solnotec.base.BaseActivity#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
    	switch (v.getId()) {
		case R.id.account_recharge_nextstep:
			money = moneyInput.getText().toString();
			// getText().toString() never yields null, so in practice only the empty string is
			// rejected. Empty input is ignored without any message, and whitespace-only text is
			// still sent.
			if (!(money == null || "".equals(money))) {//如果输入了
				//提交充值请求，服务器返回充值单号后在 onSuccess 中跳转
				mMineService.depositRecharge(money);
			}
			break;
		case R.id.account_recharge_back:
			finish();
			break;
		// Tapping the amount view hides the keyboard, while tapping its surrounding layout shows
		// it.
		case R.id.account_recharge_money:
			toggleKeyboard(false);//隐藏键盘
			break;
		case R.id.account_recharge_money_layout:
			toggleKeyboard(true);//显示键盘
			break;

		default:
			break;
		}
	}

    /*
     * (non-Javadoc)
     * 
     * @see com.solnotec.base.BaseActivity#onSuccess(java.lang.Object, int)
     */
    @Override
    public void onSuccess(Object result, int callbackCode) {
		// The recharge id that the server returned for this request
		String rechargeIdNo = (String) result;
		// callbackCode is not checked, so any successful reply is cast to String and starts the
		// next screen. The amount passed along is the one captured at the last submit.
		Intent toChooseRechargeActivity = new Intent(AccountRechargeActivity.this, ChooseRechargeActivity.class);
		toChooseRechargeActivity.putExtra("rechargeIdNo", rechargeIdNo);//传id
		toChooseRechargeActivity.putExtra("money", money);//传金额
		startActivity(toChooseRechargeActivity);
	}
    
    /* (non-Javadoc)
	 * @see com.solnotec.base.BaseActivity#setLayoutId()
	 */
	@Override
	protected int setLayoutId() {
		return R.layout.activity_account_recharge;
	}
}

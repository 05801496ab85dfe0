/*
 * Edits the nickname in the UserInfo object held by MyApplication. getData must run before
 * initView, which reads userInfo to pre-fill the field. Submit checks the entry and sends it
 * through modifyUserInfo. On reply code 135, onSuccess writes the name into userInfo, closes this
 * screen and any UserInfoActivity through ActivityStack, and opens a new UserInfoActivity.
 */
package com.solnotec.activity.account;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.solnotec.ActivityStack;
import com.solnotec.MyApplication;
import com.solnotec.R;
import com.solnotec.base.BaseActivity;
import com.solnotec.pojo.UserInfo;
import com.solnotec.util.StringUtils;
import com.solnotec.util.ToastHelper;

/**
 * 类描述：修改昵称
 */
public class ChangeNickNameActivity extends BaseActivity {
    private UserInfo userInfo;
    
    /**
     * 提交按钮 extends Button
     */
    private Button submitButton;
    
    /**
     * 昵称编辑框
     */
    private EditText nickNameEdit;
    
    /**
     * 清空按钮
     */
    private ImageView clearButton;
    
    /*
     * (non-Javadoc)
     * 
     * @see com.solnotec.base.BaseActivity#getData()
     */
    @Override
    protected void getData() {
        // Fills the inherited app field before reading the user info from it.
        app = (MyApplication) getApplication();
        userInfo = app.getUserInfo();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.solnotec.base.BaseActivity#initView()
     */
    @Override
    protected void initView() {
    	addTitle("修改昵称", false);
        submitButton = (Button)findViewById(R.id.user_info_nickname_submit);
        submitButton.setOnClickListener(this);
       
        nickNameEdit = (EditText)findViewById(R.id.edit_nick_name);
        nickNameEdit.setText(userInfo.getNickName());
        
        clearButton = (ImageView)findViewById(R.id.edit_text_clear);
        clearButton.setOnClickListener(this);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.solnotec.base.BaseActivity#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.user_info_nickname_submit:
            // An empty name is rejected first, then one longer than 20. String.length counts
            // UTF-16 units, so a 20-character Chinese name passes and a 21-character one fails.
            if (StringUtils.isEmpty(nickNameEdit.getText().toString())) {
                ToastHelper.getInstance(mContext).showShortText("请输入昵称");
            } else if (nickNameEdit.getText().toString().length() > 20) {
                ToastHelper.getInstance(mContext).showShortText("昵称长度过长");
            } else {
                // The request carries the new nickname; userInfo takes it only when the server
                // has stored it.
                String nickName = userInfo.getNickName();
                userInfo.setNickName(nickNameEdit.getText().toString());
                mMineService.modifyUserInfo(userInfo);
                // Restoring the old name right after the call means userInfo changes only in
                // onSuccess under code 135.
                userInfo.setNickName(nickName);
            }
            break;
        // Empties the field; submitting it now would show the "请输入昵称" toast.
        case R.id.edit_text_clear: {
        	nickNameEdit.setText("");
        }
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
    	switch (callbackCode) {
		case 135:
			// Takes the field's current text, which is the submitted text unless it was edited
			// while the reply was pending.
			userInfo.setNickName(nickNameEdit.getText().toString());
			ToastHelper.getInstance(mContext).showShortText("修改昵称成功");
            // Closes any UserInfoActivity on the stack and this screen, then starts a new
            // UserInfoActivity.
            ActivityStack.getInstance().finishActivity(UserInfoActivity.class);
            ActivityStack.getInstance().finishActivity(ChangeNickNameActivity.class);
            Intent intent = new Intent();
            intent.setClass(ChangeNickNameActivity.this, UserInfoActivity.class);
            startActivity(intent);
			break;
		// Any other code is ignored and leaves userInfo unchanged.
		default:
			break;
		}
    }
    
    /* (non-Javadoc)
	 * @see com.solnotec.base.BaseActivity#setLayoutId()
	 */
	@Override
	protected int setLayoutId() {
		return R.layout.activity_change_nick_name;
	}
}

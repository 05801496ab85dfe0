/*
 * Shows one message passed as the "data" extra: its text, date and sender. If the message is still
 * flagged new, opening it asks the service to mark it read, and onSuccess does nothing with the
 * reply.
 */
package com.solnotec.activity.account;

import android.view.View;
import android.widget.TextView;

import com.solnotec.R;
import com.solnotec.base.BaseActivity;
import com.solnotec.pojo.MyMessage;

public class MessageDetailActivity extends BaseActivity {

	private MyMessage message;
	private TextView detailText;

	@Override
	protected void getData() {
		// The "data" extra is required, because initView reads the message without a null check.
		message = (MyMessage) getIntent().getSerializableExtra("data");
	}

	@Override
	protected void initView() {
		addTitle("消息详情", false);
		detailText = (TextView) findViewById(R.id.message_text);
		detailText.setText(message.getMessage());
		// One field is reused for three different text views, and only the last one found stays in
		// it.
		detailText = (TextView) findViewById(R.id.date_text);
		detailText.setText(message.getDate());
		detailText = (TextView) findViewById(R.id.sender_text);
		detailText.setText(message.getSender());
		if (message.isNew()) {
			mMineService.readMessage(message.getId());
		}
	}

	@Override
	protected int setLayoutId() {
		return R.layout.activity_message_detail;
	}

	@Override
	public void onSuccess(Object object, int requestCode) {

	}

	@Override
	public void onClick(View v) {

	}

}

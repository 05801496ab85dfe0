/*
 * Shows a non-cancelable AlertDialog during construction, then places a confirm layout on its
 * window, fills the message view with the given text and keeps references to the two buttons.
 * Because the back key and outside touches cannot close it, the listeners passed to
 * setButtonListeners have to end it through dismiss.
 */
package com.solnotec.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.solnotec.R;

/**
 * 统一风格的提示对话框。
 * 
 */
public final class ConfirmDialog {
    private Context context;
    private AlertDialog dialog;
    private TextView messageView;// 消息
    private Window window;
    private String message;// 消息内容
    private TextView positiveButton;
    private TextView negativeButton;

    /**
     * 
     * @param context
     *            上下文
     * @param message
     *            显示的消息
     */
    public ConfirmDialog(Context context, String message) {
        this.context = context;
        dialog = new AlertDialog.Builder(this.context).create();
        // Turns off closing by the back key and by touches outside, so only dismiss can close this
        // dialog.
        dialog.setCancelable(false);
        dialog.show();
        window = dialog.getWindow();
        this.message = message;
        // The message must be stored before this call, because refreshViews copies it into the
        // message view.
        refreshViews();
    }

    private void refreshViews() {
        // 设置布局内容，一定要放在show方法之后，否则，会找不到组件
        window.setContentView(R.layout.dialog_confirm_alarm);
        positiveButton = (TextView) window.findViewById(R.id.positive_button);
        negativeButton = (TextView) window.findViewById(R.id.negative_button);
        messageView = (TextView) window.findViewById(R.id.message);
        // A null message leaves the text view empty.
        messageView.setText(message);
    }

    /**
     * 消除提示框界面
     */
    public final void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 设置按钮的事件监听接口
     * 
     * @param negativeListener
     *            取消按钮的事件监听接口
     * @param positiveListener
     *            确定按钮的事件监听接口
     */
    public final void setButtonListeners(View.OnClickListener negativeListener,
            View.OnClickListener positiveListener) {
        // Unlike ChoiceDialog, the negative listener comes first in the parameter list, so swapped
        // arguments wire the wrong buttons.
        positiveButton.setOnClickListener(positiveListener);
        negativeButton.setOnClickListener(negativeListener);
    }

}

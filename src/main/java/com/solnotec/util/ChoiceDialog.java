/*
 * Wraps an AlertDialog that is shown as soon as the object is built, then swaps the window content
 * for a layout whose positive and negative TextViews are looked up once in refreshViews. Callers
 * attach click handlers through setButtonListeners and close the dialog with dismiss; tapping a
 * button does not close it by itself.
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
public final class ChoiceDialog {
    private Context context;
    private AlertDialog dialog;
    private Window window;
    private String message;// 消息内容
    private TextView titleText;

    /**
     * Bound by refreshViews inside the constructor, so both are set before any call to
     * setButtonListeners.
     */
    private TextView positiveButton;
    private TextView negativeButton;

    /**
     * 
     * @param context
     *            上下文
     */
    public ChoiceDialog(Context context) {
        this.context = context;
        // 创建对话框
        dialog = new AlertDialog.Builder(this.context).create();
        // 设置布局内容，一定要放在show方法之后，否则，会找不到组件
        dialog.show();
        window = dialog.getWindow();
        refreshViews();
    }

    /**
     * 显示提示框
     */
    private void showDialog() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    private void refreshViews() {
        window.setContentView(R.layout.dialog_three_option_alarm);
        positiveButton = (TextView) window.findViewById(R.id.choice_positive);
        negativeButton = (TextView) window.findViewById(R.id.choice_negative);
    }

    /**
     * 消除提示框界面
     */
    public final void dismiss() {
        // The isShowing check makes a second call, or a call after the dialog was already closed,
        // do nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 设置按钮的事件监听接口
     * 
     * @param positiveListener
     *            确定按钮的事件监听接口
     * @param negativeListener
     *            取消按钮的事件监听接口
     */
    public final void setButtonListeners(View.OnClickListener positiveListener,
            View.OnClickListener negativeListener) {
        // The parameter order here is positive then negative, the reverse of ConfirmDialog and
        // InputDialog; neither listener closes the dialog, so a handler that should end it must
        // call dismiss.
        positiveButton.setOnClickListener(positiveListener);
        negativeButton.setOnClickListener(negativeListener);
    }
}

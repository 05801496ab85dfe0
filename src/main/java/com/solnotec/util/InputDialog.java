/*
 * Shows an AlertDialog with a text field and two buttons as soon as it is constructed, binding the
 * field and buttons from the window content. Callers attach handlers with setButtonListeners and
 * read the typed text with getInput; the dialog stays open until dismiss is called.
 */
package com.solnotec.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.solnotec.R;

public final class InputDialog {
    private Context context;
    private AlertDialog dialog;
    private Window window;
    private TextView positiveButton;
    private TextView negativeButton;
    private EditText inputField;

    public InputDialog(Context context) {
        this.context = context;
        dialog = new AlertDialog.Builder(this.context).create();
        View v = LayoutInflater.from(context).inflate(
                R.layout.dialog_user_input, null);
        // AlertDialog allows the soft keyboard only when the view passed to setView can take text
        // input, so this view is set even though the window content is replaced below.
        dialog.setView(v);
        dialog.show();
        window = dialog.getWindow();
        // This inflates the same layout a second time and replaces the window content; the fields
        // bound in refreshViews come from this copy, not from v.
        window.setContentView(R.layout.dialog_user_input);
        refreshViews();
    }

    private void refreshViews() {
        positiveButton = (TextView) window.findViewById(R.id.positive_button);
        negativeButton = (TextView) window.findViewById(R.id.negative_button);
        inputField = (EditText) window.findViewById(R.id.message);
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
        // The parameter order is negative then positive, as in ConfirmDialog; neither listener
        // closes the dialog on its own.
        positiveButton.setOnClickListener(positiveListener);
        negativeButton.setOnClickListener(negativeListener);
    }

    public final String getInput() {
        // Returns the field's current text, an empty string when nothing has been typed.
        return inputField.getText().toString();
    }
}

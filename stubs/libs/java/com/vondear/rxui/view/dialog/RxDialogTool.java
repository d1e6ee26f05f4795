// Stand-in for RxTool's RxDialogTool (the library is served by no registry): only what the app calls.
package com.vondear.rxui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * One loading dialog at a time: a ProgressBar and the message. A new loading() dismisses the
 * previous one; loadingCancel() dismisses the current one. A null context shows nothing.
 */
public class RxDialogTool {

    private static Dialog loadingDialog;

    public static void loading(Context context) {
        loading(context, "加载中...");
    }

    public static void loading(Context context, String msg) {
        loadingCancel();
        if (context == null) {
            return;
        }
        LinearLayout content = new LinearLayout(context);
        content.addView(new ProgressBar(context));
        TextView message = new TextView(context);
        message.setText(msg);
        content.addView(message);
        loadingDialog = new Dialog(context);
        loadingDialog.setContentView(content);
        loadingDialog.show();
    }

    public static void loadingCancel() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }
}

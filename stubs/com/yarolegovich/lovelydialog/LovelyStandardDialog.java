// Small replacement for the LovelyDialog library's standard dialog (not served to this build): an
// AlertDialog whose title bar takes the top colour and icon, with a message and up to two buttons
// in the buttons colour; a button runs its listener and closes the dialog.
package com.yarolegovich.lovelydialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

public class LovelyStandardDialog {
    private final Context context;
    private final AlertDialog.Builder builder;
    private final TextView titleView;
    private int buttonsColor = Color.BLACK;

    public LovelyStandardDialog(Context context) {
        this.context = context;
        builder = new AlertDialog.Builder(context);
        titleView = new TextView(context);
        titleView.setPadding(32, 32, 32, 32);
        titleView.setCompoundDrawablePadding(24);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(20);
        builder.setCustomTitle(titleView);
    }

    public LovelyStandardDialog setTopColorRes(int colorRes) {
        titleView.setBackgroundColor(context.getResources().getColor(colorRes));
        return this;
    }

    public LovelyStandardDialog setButtonsColorRes(int colorRes) {
        buttonsColor = context.getResources().getColor(colorRes);
        return this;
    }

    public LovelyStandardDialog setIcon(int iconRes) {
        titleView.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        return this;
    }

    public LovelyStandardDialog setTitle(int titleRes) {
        titleView.setText(titleRes);
        return this;
    }

    public LovelyStandardDialog setMessage(int messageRes) {
        builder.setMessage(messageRes);
        return this;
    }

    public LovelyStandardDialog setMessage(CharSequence message) {
        builder.setMessage(message);
        return this;
    }

    public LovelyStandardDialog setCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    public LovelyStandardDialog setPositiveButton(int textRes, View.OnClickListener listener) {
        builder.setPositiveButton(textRes, run(listener));
        return this;
    }

    public LovelyStandardDialog setNegativeButton(int textRes, View.OnClickListener listener) {
        builder.setNegativeButton(textRes, run(listener));
        return this;
    }

    private DialogInterface.OnClickListener run(final View.OnClickListener listener) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onClick(((AlertDialog) dialog).getButton(which));
            }
        };
    }

    public AlertDialog show() {
        AlertDialog dialog = builder.show();
        for (int which : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
            if (dialog.getButton(which) != null) {
                dialog.getButton(which).setTextColor(buttonsColor);
            }
        }
        return dialog;
    }
}

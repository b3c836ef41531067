/*
 * Small working replacement for the action sheet library, which is not served: a sheet of buttons at
 * the bottom of the screen, one a title in order, then the cancel button.
 */
package com.baoyz.actionsheet;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

public class ActionSheet {
    public interface ActionSheetListener {
        void onDismiss(ActionSheet actionSheet, boolean isCancel);
        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }

    /**
     * The fragmentManager argument is ignored and the sheet is a plain Dialog, whereas the library
     * shows its sheet as a fragment through that manager.
     */
    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private String cancelButtonTitle;
        private String[] otherButtonTitles = {};
        private boolean cancelableOnTouchOutside;
        private ActionSheetListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelButtonTitle(String title) {
            cancelButtonTitle = title;
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            otherButtonTitles = titles;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            cancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            this.listener = listener;
            return this;
        }

        /** A title's button reports its index; Cancel, Back or a touch outside report a cancel. */
        public ActionSheet show() {
            final ActionSheet sheet = new ActionSheet();
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.VERTICAL);
            for (int i = 0; i < otherButtonTitles.length; i++) {
                final int index = i;
                addButton(buttons, otherButtonTitles[i]).setOnClickListener(view -> {
                    // Here a title's button gives no onDismiss and a null listener throws; the
                    // library checks the listener for null and calls onDismiss with isCancel false
                    // after such a click.
                    dialog.dismiss();
                    listener.onOtherButtonClick(sheet, index);
                });
            }
            addButton(buttons, cancelButtonTitle).setOnClickListener(view -> dialog.cancel());
            dialog.setContentView(buttons);
            dialog.setCanceledOnTouchOutside(cancelableOnTouchOutside);
            dialog.setOnCancelListener(d -> listener.onDismiss(sheet, true));
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.show();
            return sheet;
        }

        private Button addButton(LinearLayout buttons, String title) {
            Button button = new Button(context);
            button.setText(title);
            buttons.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return button;
        }
    }
}

package com.belvaro.app.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;

/**
 * The old layer's alert dialog, built with its {@link Builder}.
 */
public class CustomAlertDialog extends AlertDialog {

    /**
     * Only AlertConfig.create sets this. Dialogs from Builder keep null.
     */
    private String name;

    protected CustomAlertDialog(Context context) {
        super(context);
    }

    /**
     * The name the dialog was given in its {@link AlertConfig}, or null.
     */
    public String getName() {
        return name;
    }

    /**
     * Collects title, message, buttons and the dismiss listener; {@link #create()} applies them to
     * a new dialog.
     */
    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private CharSequence positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener negativeListener;
        private DialogInterface.OnDismissListener onDismissListener;
        private View view;
        /**
         * null means the title is shown without a colour span.
         */
        private Integer titleColor;
        /**
         * By default the positive button closes the dialog after its listener runs.
         */
        private boolean dismissOnPositive = true;
        private boolean cancelable = true;
        /**
         * null leaves the dialog's own touch-outside behaviour as it is.
         */
        private Boolean canceledOnTouchOutside;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int titleId) {
            // getText keeps any styling in the string resource.
            this.title = context.getText(titleId);
            return this;
        }

        public Builder setMessage(int messageId) {
            this.message = context.getText(messageId);
            return this;
        }

        /**
         * A null listener makes the button only close the dialog.
         */
        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            this.positiveText = context.getText(textId);
            this.positiveListener = listener;
            return this;
        }

        /**
         * With dismiss false, a click on the button runs the listener and leaves the dialog open;
         * the listener dismisses it.
         */
        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener, boolean dismiss) {
            setPositiveButton(textId, listener);
            this.dismissOnPositive = dismiss;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setTitleColor(int color) {
            this.titleColor = color;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            this.canceledOnTouchOutside = cancel;
            return this;
        }

        /**
         * Each call builds and shows a new dialog from the current settings.
         */
        public CustomAlertDialog show() {
            CustomAlertDialog dialog = create();
            dialog.show();
            return dialog;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            this.negativeText = context.getText(textId);
            this.negativeListener = listener;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.onDismissListener = listener;
            return this;
        }

        public CustomAlertDialog create() {
            CustomAlertDialog dialog = new CustomAlertDialog(context);
            if (title != null) {
                if (titleColor != null) {
                    SpannableString coloredTitle = new SpannableString(title);
                    // The span covers the whole title, from 0 to its length.
                    coloredTitle.setSpan(new ForegroundColorSpan(titleColor), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    dialog.setTitle(coloredTitle);
                } else {
                    dialog.setTitle(title);
                }
            }
            if (message != null) {
                dialog.setMessage(message);
            }
            if (view != null) {
                dialog.setView(view);
            }
            if (positiveText != null) {
                dialog.setButton(BUTTON_POSITIVE, positiveText, positiveListener);
                // The show listener is used because getButton only returns the button once the
                // dialog is showing.
                if (!dismissOnPositive) {
                    // The button's own click handler dismisses; it is replaced once the button exists.
                    dialog.setOnShowListener(d -> dialog.getButton(BUTTON_POSITIVE).setOnClickListener(v -> {
                        // With a null listener and dismiss false, a click does nothing and the
                        // dialog stays open.
                        if (positiveListener != null) positiveListener.onClick(dialog, BUTTON_POSITIVE);
                    }));
                }
            }
            if (negativeText != null) {
                dialog.setButton(BUTTON_NEGATIVE, negativeText, negativeListener);
            }
            // Once cancelable is false, back does not close the dialog.
            dialog.setCancelable(cancelable);
            if (canceledOnTouchOutside != null) {
                // Setting this to true also makes the dialog cancelable again, even after
                // setCancelable(false).
                dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            }
            // A dismiss after a cancel also reaches this listener.
            dialog.setOnDismissListener(onDismissListener);
            return dialog;
        }
    }
    /**
     * Configures a dialog around a custom view: title, card colour, the action and cancel buttons,
     * a name and the soft-input mode; {@link #create()} applies them to a new dialog.
     */
    public static class AlertConfig {
        private final Context context;
        /**
         * For titleRes, actionTextRes and negativeTextRes, 0 means not set, and create adds no
         * title or button for it.
         */
        private int titleRes;
        private View customView;
        private boolean hideWhenEmpty;
        private Integer cardColor;
        private int actionTextRes;
        private DialogInterface.OnClickListener actionListener;
        private int negativeTextRes;
        private DialogInterface.OnClickListener negativeListener;
        private String name;
        private DialogInterface.OnShowListener onShowListener;
        private boolean adjustSoftInput;

        public AlertConfig(Context context) {
            this.context = context;
        }

        public AlertConfig setTitleRes(int titleRes) {
            this.titleRes = titleRes;
            return this;
        }

        public AlertConfig setCustomView(View customView) {
            this.customView = customView;
            return this;
        }

        /**
         * When true, a dialog without a title shows no title area; when false an empty one stays.
         */
        public AlertConfig setHideWhenEmpty(boolean hideWhenEmpty) {
            this.hideWhenEmpty = hideWhenEmpty;
            return this;
        }

        /**
         * Background colour of the custom view.
         */
        public AlertConfig setCardColor(int cardColor) {
            this.cardColor = cardColor;
            return this;
        }

        /**
         * The dialog's action: the positive button with this text and listener.
         */
        public AlertConfig setActionImage(int textRes, DialogInterface.OnClickListener listener) {
            this.actionTextRes = textRes;
            this.actionListener = listener;
            return this;
        }

        /**
         * A null listener makes the button only close the dialog.
         */
        public AlertConfig setNegativeButton(int textRes, DialogInterface.OnClickListener listener) {
            this.negativeTextRes = textRes;
            this.negativeListener = listener;
            return this;
        }

        public AlertConfig setName(String name) {
            this.name = name;
            return this;
        }

        public AlertConfig setOnShowListener(DialogInterface.OnShowListener listener) {
            this.onShowListener = listener;
            return this;
        }

        /**
         * When true the dialog's window resizes for the soft keyboard, so the view stays above it.
         */
        public AlertConfig setAdjustSoftInput(boolean adjustSoftInput) {
            this.adjustSoftInput = adjustSoftInput;
            return this;
        }

        public CustomAlertDialog create() {
            CustomAlertDialog dialog = new CustomAlertDialog(context);
            // getName reads this back, so callers can tell dialogs apart.
            dialog.name = name;
            if (titleRes != 0) {
                dialog.setTitle(titleRes);
            } else if (!hideWhenEmpty) {
                // An empty title keeps the title area. Without any setTitle call, none is shown.
                dialog.setTitle("");
            }
            if (customView != null) {
                if (cardColor != null) {
                    // The colour is set on the caller's view itself, so it stays on that view
                    // after the dialog is gone.
                    customView.setBackgroundColor(cardColor);
                }
                dialog.setView(customView);
            }
            if (actionTextRes != 0) {
                // A null actionListener makes the action button only close the dialog.
                dialog.setButton(BUTTON_POSITIVE, context.getText(actionTextRes), actionListener);
            }
            if (negativeTextRes != 0) {
                dialog.setButton(BUTTON_NEGATIVE, context.getText(negativeTextRes), negativeListener);
            }
            // This is set even when null, so no show listener is left from earlier steps.
            dialog.setOnShowListener(onShowListener);
            // The soft-input mode is set before show, so the window opens already resizing for the
            // keyboard.
            if (adjustSoftInput && dialog.getWindow() != null) {
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
            return dialog;
        }
    }
}

/*
 * Button that applies a typeface named in its styled attributes and tints its own background with
 * colour filters to show disabled, pressed and focused states. Both background setters store the
 * drawable and try to mutate it, and only a mutated drawable that is not a StateListDrawable gets
 * tinted, since a StateListDrawable already carries its own per-state images. drawableStateChanged
 * picks one of the set*State methods from the view's current flags. It skips that call when the
 * recorded state already matches, and each of those methods applies a filter, records the state
 * and invalidates.
 */
package com.belvaro.app.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.belvaro.app.AppIds;
import com.belvaro.app.util.TypefaceUtils;

public class ButtonPlus extends AppCompatButton {
    private enum ButtonState {
        UNDEFINED, NORMAL, DISABLED, FOCUSED, PRESSED
    }

    /**
     * Last tint applied, so that drawableStateChanged can avoid setting the same filter again on
     * every drawable state change.
     */
    protected ButtonState state = ButtonState.NORMAL;
    protected Drawable backgroundDrawable;
    /**
     * Gates all tinting in drawableStateChanged; it stays false for a StateListDrawable, and also
     * when mutate threw, which includes a null background because calling mutate on null raises a
     * NullPointerException that the catch absorbs.
     */
    protected boolean mutated;

    public ButtonPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Index 0 is read as a typeface name; the TypedArray has to be recycled once it has been
        // read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppIds.StyleAttrs.ButtonPlus);
        String s = typedArray.getString(0);
        // Skipped in the layout editor preview, where the typeface is not applied.
        if (!isInEditMode()) {
            TypefaceUtils.applyTypeface(this, s);
        }
        typedArray.recycle();
    }

    protected void mutateBackground() {
        try {
            // mutate gives this view its own drawable state, so the colour filter does not spread
            // to other views that share the same resource drawable.
            if (!(backgroundDrawable instanceof StateListDrawable)) {
                backgroundDrawable.mutate();
                mutated = true;
            } else {
                mutated = false;
            }
        } catch (Exception exception) {
            mutated = false;
        }
    }

    protected void setNormalState() {
        backgroundDrawable.setColorFilter(null);
        state = ButtonState.NORMAL;
        invalidate();
    }

    protected void setFocusedState() {
        // The focused and pressed states use the same filter and differ only in the state they
        // record.
        backgroundDrawable.setColorFilter(0x4A000000, PorterDuff.Mode.SRC_ATOP);
        state = ButtonState.FOCUSED;
        invalidate();
    }

    protected void setPressedState() {
        backgroundDrawable.setColorFilter(0x4A000000, PorterDuff.Mode.SRC_ATOP);
        state = ButtonState.PRESSED;
        invalidate();
    }

    @Override
    protected void drawableStateChanged() {
        // The order of the checks sets the priority: disabled beats pressed, and pressed beats
        // focused, so a disabled button that is still pressed gets the disabled filter.
        if (mutated) {
            if (!isEnabled()) {
                if (state != ButtonState.DISABLED) {
                    setDisabledState();
                }
            } else if (isPressed()) {
                if (state != ButtonState.PRESSED) {
                    setPressedState();
                }
            } else if (isFocused()) {
                if (state != ButtonState.FOCUSED) {
                    setFocusedState();
                }
            } else if (state != ButtonState.NORMAL) {
                setNormalState();
            }
        }
        // The superclass still runs so that normal drawable-state propagation happens whether or
        // not the background is tinted.
        super.drawableStateChanged();
    }

    protected void setDisabledState() {
        backgroundDrawable.setColorFilter(0x2A000000, PorterDuff.Mode.SRC_ATOP);
        state = ButtonState.PRESSED;
        invalidate();
    }

    @Override
    public void setBackgroundDrawable(Drawable drawable) {
        super.setBackgroundDrawable(drawable);
        backgroundDrawable = drawable;
        mutateBackground();
    }

    @Override
    public void setBackgroundResource(int resid) {
        super.setBackgroundResource(resid);
        // The resource is resolved by the superclass, so the resulting drawable is read back with
        // getBackground before it is mutated.
        backgroundDrawable = getBackground();
        mutateBackground();
    }
}

/*
 * Shows a checkbox for one exercise type that, when ticked, grows with a height animation to
 * reveal weight and reps inputs and a kg/lb spinner. Edits to either text box go through
 * afterTextChanged, which caps reps at 10 and weight at 999 and then tells the listener whenever
 * the entry changes between valid and invalid. The height is set through setViewHeight, either at
 * once or by an ObjectAnimator on the "viewHeight" property, and fieldsHeight carries the expanded
 * size from showing to hiding. Child views keep no state of their own; SavedState carries the
 * exercise type, checkbox, expansion and both texts, so setExerciseType must be called before
 * state is saved.
 */
package com.belvaro.app.onboarding;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvaro.app.R;
import com.belvaro.app.utils.UiUtils;
import com.belvaro.app.model.ExerciseType;
import com.belvaro.app.user.UserSession;
import com.belvaro.common.entities.Weight;
import com.belvaro.common.entities.WeightUnit;

/**
 * Acts as the TextWatcher for both edit texts and as the checkbox listener, so a single
 * afterTextChanged handles changes coming from either box.
 */
public class StartingWeightFieldView extends LinearLayout implements TextWatcher, CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.exerciseCheckBox) CheckBox exerciseCheckBox;
    @BindView(R.id.checkBoxContainer) View checkBoxContainer;
    @BindView(R.id.weightEditText) EditText weightEditText;
    @BindView(R.id.repsEditText) EditText repsEditText;
    @BindView(R.id.fieldsContainer) View fieldsContainer;
    @BindView(R.id.startingWeightUnitSpinner) Spinner weightUnitSpinner;

    /**
     * Receives validity changes; the same object is also installed as the spinner's item-selection
     * listener.
     */
    private OnStartingWeightChangedListener changeListener;

    private ExerciseType exerciseType;

    /**
     * True while the fields are expanded; saved as fieldsShown and checked by onCheckedChanged
     * before showing or hiding.
     */
    private boolean fieldsVisible;
    /**
     * Measured height of fieldsContainer from the last showFields call; hideFields uses it as the
     * start height of the collapse, so it only holds a real size after the fields have been shown
     * once.
     */
    int fieldsHeight;
    /**
     * Last validity reported to the listener; it starts false, so the first callback comes when
     * the entry first becomes valid.
     */
    private boolean wasValid;

    /**
     * Starting weight + reps field entry for a given {@link ExerciseType}.
     */
    public StartingWeightFieldView(final Context context) {
        this(context, null);
    }

    public StartingWeightFieldView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StartingWeightFieldView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.starting_weight_field_view, this);
        ButterKnife.bind(this);

        exerciseCheckBox.setOnCheckedChangeListener(this);
        weightEditText.addTextChangedListener(this);
        repsEditText.addTextChangedListener(this);
        // The adapter order fixes the spinner indices used everywhere in this class: 0 is
        // kilograms and 1 is pounds.
        weightUnitSpinner.setAdapter(new SpinnerAdapter(context, R.string.kg_normal, R.string.lb_normal));

        // Autoselection of the weight unit
        final Weight bodyWeight = UserSession.getUser().getWeight();
        // Picks kg only when the user's body weight is known and stored in kg; a missing body
        // weight or any other unit selects pounds.
        weightUnitSpinner.setSelection(bodyWeight != null && bodyWeight.getUnit() == WeightUnit.KG ? 0 : 1);
    }

    private ObjectAnimator heightAnimator;
    /**
     * Cancels any running height animation first so the new one does not compete with it;
     * ObjectAnimator drives "viewHeight" by calling setViewHeight on each frame.
     */
    private void animateHeight(final int from, final int to) {
        if (heightAnimator != null) {
            heightAnimator.cancel();
        }
        heightAnimator = ObjectAnimator.ofInt(this, "viewHeight", from, to)
                .setDuration(150);
        heightAnimator.start();
    }

    private void showFields(final boolean animate) {
        // Measure the checkbox container if it has not been measured yet.
        if (checkBoxContainer.getMeasuredHeight() == 0) {
            checkBoxContainer.measure(
                    MeasureSpec.makeMeasureSpec(getResources().getDisplayMetrics().widthPixels, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(LayoutParams.WRAP_CONTENT, MeasureSpec.UNSPECIFIED));
        }
        // The fields are measured again on every show because they are GONE while hidden and take
        // no part in layout; the unconstrained height gives their wrap-content size.
        fieldsContainer.measure(
                MeasureSpec.makeMeasureSpec(getResources().getDisplayMetrics().widthPixels, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(LayoutParams.WRAP_CONTENT, MeasureSpec.UNSPECIFIED));
        fieldsHeight = fieldsContainer.getMeasuredHeight();
        // Animated: the fields fade in while the view grows from the checkbox height to checkbox
        // plus fields, e.g. 48 px and 120 px give 48 to 168. Otherwise the final height is set at
        // once, as on state restore.
        if (animate) {
            fieldsContainer.setAlpha(0.0F);
            fieldsContainer.animate().cancel();
            fieldsContainer.animate().setDuration(150).alpha(1.0F);
            animateHeight(checkBoxContainer.getMeasuredHeight(), checkBoxContainer.getMeasuredHeight() + fieldsHeight);
        } else {
            setViewHeight(checkBoxContainer.getMeasuredHeight() + fieldsHeight);
        }
        fieldsContainer.setVisibility(View.VISIBLE);
        fieldsVisible = true;
    }

    /**
     * Collapses back to the checkbox height, starting from checkbox height plus the fieldsHeight
     * recorded by showFields; the fields become GONE at once instead of fading out.
     */
    private void hideFields(final boolean animate) {
        if (animate) {
            animateHeight(checkBoxContainer.getHeight() + fieldsHeight, checkBoxContainer.getHeight());
        } else {
            setViewHeight(checkBoxContainer.getHeight());
        }
        fieldsContainer.setVisibility(View.GONE);
        fieldsVisible = false;
    }

    public boolean isValid() {
        // Valid when the weight parses above zero and reps is either empty or above zero; empty
        // reps is accepted because getReps then falls back to 5. E.g. weight "60" with reps "" is
        // valid, weight "60" with reps "0" is not.
        return UiUtils.parseFloat(weightEditText.getText()) > 0 && (UiUtils.parseInt(repsEditText.getText()) > 0 || TextUtils.isEmpty(repsEditText.getText()));
    }

    @Override
    public void afterTextChanged(final Editable editable) {
        // Over-limit values are rewritten, and setReps or setWeight change the text again, which
        // re-enters this method; that inner pass finds the value at its cap and stops. E.g. typing
        // 1500 as weight sets "999", the inner call sees 999 is not above 999, and the outer
        // notifyIfValidChanged then finds no change, so the listener is not told twice.
        if (getReps() > 10) {
            setReps(10);
        }
        if (getWeight() > 999) {
            setWeight(999);
        }
        notifyIfValidChanged();
    }

    private void notifyIfValidChanged() {
        // Compares with the last reported state so the listener hears only transitions, not every
        // keystroke.
        if (wasValid != isValid()) {
            wasValid = isValid();
            if (changeListener != null) {
                changeListener.onStartingWeightChanged(this, exerciseType, wasValid);
            }
        }
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    @Override
    protected void dispatchRestoreInstanceState(final SparseArray<Parcelable> container) {
        // Restores only this view's own entry; the children's text and checked state come back
        // through SavedState in onRestoreInstanceState.
        dispatchThawSelfOnly(container);
    }

    @Override
    protected void dispatchSaveInstanceState(final SparseArray<Parcelable> container) {
        // Keeps the children out of the id-keyed state container, where several instances of this
        // layout would share child ids; their values are stored in SavedState instead.
        dispatchFreezeSelfOnly(container);
    }

    /**
     * Returns the effective number of reps (from the reps edit text).
     */
    public int getReps() {
        // Empty reps count as 5; e.g. "" gives 5 and "8" gives 8.
        return TextUtils.isEmpty(repsEditText.getText()) ? 5 : UiUtils.parseInt(repsEditText.getText());
    }

    /**
     * Returns the effective weight (from the weight edit text).
     */
    public float getWeight() {
        return UiUtils.parseFloat(weightEditText.getText());
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        if (isChecked && !fieldsVisible) {
            showFields(true);
        } else if (fieldsVisible) {
            hideFields(true);
        }
        if (!isChecked) {
            // Clearing both boxes runs afterTextChanged, so a valid entry is reported as invalid
            // when the box is unticked.
            weightEditText.setText(null);
            repsEditText.setText(null);
        }
        UiUtils.hideKeyboard(getContext(), this);
    }

    @Override
    protected void onRestoreInstanceState(final Parcelable state) {
        // The cast relies on the state having been produced by onSaveInstanceState below.
        final SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        // The exercise type is set first so the checkbox has its label; the texts are restored
        // after setChecked because onCheckedChanged clears both boxes when the box ends up
        // unchecked.
        setExerciseType(savedState.exerciseType);
        exerciseCheckBox.setChecked(savedState.checked);
        weightEditText.setText(savedState.weightText);
        repsEditText.setText(savedState.repsText);
        // The expanded height is applied without animation, decided by the saved fieldsShown flag.
        if (savedState.fieldsShown) {
            showFields(false);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Texts are copied as strings at save time; exerciseType must be non-null here because
        // writeToParcel writes its code.
        return new SavedState(super.onSaveInstanceState(), exerciseType, exerciseCheckBox.isChecked(), fieldsVisible, weightEditText, repsEditText);
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
    }

    /**
     * Type of exercise that this view holds a starting weight entry.
     */
    public void setExerciseType(final ExerciseType exerciseType) {
        // Must be non-null, since its name becomes the checkbox label.
        this.exerciseType = exerciseType;
        exerciseCheckBox.setText(exerciseType.getExerciseNameNormal());
    }

    /**
     * Sets the listener notified about validity changes of the content of this view
     * and about selections in the weight unit spinner.
     */
    public void setOnStartingWeightFieldChangedListener(final OnStartingWeightChangedListener listener) {
        this.changeListener = listener;
        weightUnitSpinner.setOnItemSelectedListener(listener);
    }

    protected void setReps(final int reps) {
        // setText runs afterTextChanged again; selecting the whole text lets the next keystroke
        // replace the capped value.
        repsEditText.setText(Integer.toString(reps));
        repsEditText.setSelection(0, repsEditText.length());
    }

    @Keep
    public void setViewHeight(final int height) {
        final ViewGroup.MarginLayoutParams layoutParams = (MarginLayoutParams) getLayoutParams();
        layoutParams.height = height;
        requestLayout();
    }

    public void setWeight(final int weight) {
        // As in setReps, setText re-enters afterTextChanged and the full selection lets the next
        // keystroke replace the value.
        weightEditText.setText(Integer.toString(weight));
        weightEditText.setSelection(0, weightEditText.length());
    }

    /**
     * Selects the given weight unit in the spinner.
     */
    public void setWeightUnit(final WeightUnit weightUnit) {
        // The second argument asks the spinner to animate the change; the index follows the
        // adapter order, 0 for kg and 1 for lb.
        weightUnitSpinner.setSelection(weightUnit == WeightUnit.KG ? 0 : 1, true);
    }

    /**
     * The Parcel holds, in order, the exercise code, the checked flag, the fields-shown flag, the
     * weight text and the reps text; the Parcel constructor must read in the same order as
     * writeToParcel.
     */
    protected static class SavedState extends BaseSavedState {
        private ExerciseType exerciseType;
        private boolean checked;
        private boolean fieldsShown;
        private String weightText;
        private String repsText;

        public SavedState(final Parcel source) {
            super(source);
            this.exerciseType = ExerciseType.fromCode(source.readInt());
            // Booleans travel as ints, where 1 means true.
            this.checked = source.readInt() == 1;
            this.fieldsShown = source.readInt() == 1;
            this.weightText = source.readString();
            this.repsText = source.readString();
        }

        public SavedState(final Parcelable superState, final ExerciseType exerciseType, final boolean isChecked, final boolean fieldsVisible, final EditText weightEditText, final EditText repsEditText) {
            super(superState);
            this.exerciseType = exerciseType;
            this.checked = isChecked;
            this.fieldsShown = fieldsVisible;
            this.weightText = weightEditText.getText().toString();
            this.repsText = repsEditText.getText().toString();
        }

        @Override
        public void writeToParcel(final Parcel dest, final int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(exerciseType.getCode());
            dest.writeInt(checked ? 1 : 0);
            dest.writeInt(fieldsShown ? 1 : 0);
            dest.writeString(weightText);
            dest.writeString(repsText);
        }

        /**
         * Parcelable needs this so the framework can rebuild SavedState from a Parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {

            @Override
            public SavedState createFromParcel(final Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(final int size) {
                return new SavedState[size];
            }
        };
    }

    /**
     * Listener for changes of the entered starting weight and of the weight unit selection.
     */
    public interface OnStartingWeightChangedListener extends AdapterView.OnItemSelectedListener {

        /**
         * Called every time the validity of the entered weight and reps changes.
         */
        void onStartingWeightChanged(StartingWeightFieldView fieldView, ExerciseType exerciseType, boolean isValid);
    }
}

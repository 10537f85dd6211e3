/*
 * Shows a prompt and lets the user type a reply that is sent with device and workout details
 * attached. onCreateView inflates the layout, injects the views, reads the prompt and subject from
 * the arguments and registers the fragment as its own text watcher. Typing enables the send
 * button. sendClicked checks the length, builds the report, hands it to
 * InAppMessageSender.saveAndSend and closes the fragment.
 */
package com.belvaro.app.notification;

import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvaro.app.R;
import com.belvaro.app.dialogs.CustomAlertDialog;
import com.belvaro.app.fragments.BaseFragment;
import com.belvaro.app.model.ExerciseType;
import com.belvaro.app.model.Weight;
import com.belvaro.app.purchases.Purchases;
import com.belvaro.app.utils.Database;
import com.belvaro.app.utils.UtilityMethods;

import java.util.ArrayList;
import java.util.List;

public class InAppMessageFragment extends BaseFragment implements TextWatcher {

    TextView messageTextView;

    EditText responseEditText;

    Button sendButton;

    private String subject;

    /**
     * message goes to TextView.setText(int), so it must be a string resource id rather than
     * literal text; subject is only forwarded to the sender.
     */
    public static InAppMessageFragment newInstance(int message, String subject) {
        InAppMessageFragment fragment = new InAppMessageFragment();

        Bundle args = new Bundle();
        args.putInt("FRAGMENT_ARGUMENT_MESSAGE", message);
        args.putString("FRAGMENT_ARGUMENT_SUBJECT", subject);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        android.view.View view = inflater.inflate(R.layout.fragment_in_app_message, container, false);
        ButterKnife.inject(this, view);


        // Without arguments, subject stays null and the text view keeps whatever the layout gives
        // it.
        if (getArguments() != null) {
            subject = getArguments().getString("FRAGMENT_ARGUMENT_SUBJECT");
            messageTextView.setText(getArguments().getInt("FRAGMENT_ARGUMENT_MESSAGE"));
        }

        // The send button's state is set only in afterTextChanged, so it first changes on the
        // first edit.
        responseEditText.addTextChangedListener(this);

        return view;
    }

    void sendClicked() {
        // Every character counts, spaces included: a 9-character reply shows the dialog and
        // nothing is saved, while a 10-character reply is sent.
        if (responseEditText.getText().toString().length() < 10) {
            new CustomAlertDialog.Builder(getActivity())
                    .setTitle(R.string.response_too_short_to_send)
                    .setMessage(R.string.response_reason)
                    .setPositiveButton(R.string.OK, null)
                    .show();
        } else {
            StringBuilder stringBuilder = new StringBuilder(responseEditText.getText().toString());

            // Device, purchase and workout details are appended to the user's text
            PackageInfo packageInfo = UtilityMethods.getPackageInfo();
            // The block reads "Device: <manufacturer> <device> <model>", "Android: <release> v.
            // <sdk int>" and "App: <versionName> #<versionCode>" on three lines, then the tag
            // line.
            String message = String.format("Device: %s\nAndroid: %s\nApp: %s\n#slandroid",
                    Build.MANUFACTURER + " " + Build.DEVICE + " " + Build.MODEL,
                    Build.VERSION.RELEASE + " v. " + Build.VERSION.SDK_INT,
                    packageInfo.versionName + " #" + packageInfo.versionCode);

            stringBuilder.append("\n\n").append(message);

            List<String> purchaseTokens = Purchases.getInstance().getPurchasedItems();
            // A null list skips the line entirely; an empty list still writes "Purchases: " with
            // nothing after it.
            if (purchaseTokens != null) {
                stringBuilder.append("\n").append("Purchases: ").append(TextUtils.join(", ", purchaseTokens));
            }


            int workouts = Database.getInstance().countWorkouts();
            stringBuilder.append("\n").append("Workouts: ").append(workouts);

            // Per-exercise weights are listed only when at least one workout exists.
            if (workouts > 0) {
                stringBuilder.append("\n").append("Exercises: ").append(TextUtils.join(", ", getExerciseSummaries()));
            }

            String bodyWeight = Database.getInstance().getLatestBodyWeight();
            if (!TextUtils.isEmpty(bodyWeight)) {
                stringBuilder.append("\n").append("Body weight: ").append(bodyWeight);
            } else {
                stringBuilder.append("\n").append("No body weight logged");
            }

            // The reply is stored before any network attempt, and the fragment closes whether or
            // not the send goes ahead now.
            InAppMessageSender.saveAndSend(getActivity(), subject, stringBuilder.toString());

            closeFragment();
        }
    }

    /**
     * Returns one entry per ExerciseType value in declaration order, either "<name> <formatted
     * weight>" or "<name> Not logged" when no weight is set.
     */
    private List<String> getExerciseSummaries() {

        List<String> exercisesLogged = new ArrayList<>();

        for (ExerciseType exerciseType : ExerciseType.values()) {
            Weight weight = Database.getInstance().getLastWeight(exerciseType);

            String exerciseName = exerciseType.getExerciseName();
            if (weight != null && weight.isSet()) {
                exercisesLogged.add(exerciseName + " " + UtilityMethods.formatWeight(weight.get()));
            } else {
                exercisesLogged.add(exerciseName + " Not logged");
            }
        }
        return exercisesLogged;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

        // Any non-empty text enables the button, even text shorter than the 10 characters
        // sendClicked requires; orange marks it enabled, light grey disabled.
        boolean hasEnteredMessage = !TextUtils.isEmpty(editable.toString());

        sendButton.setTextColor(
                getResources().getColor(
                        hasEnteredMessage ?
                                R.color.sl_orange :
                                R.color.sl_lightgrey));

        sendButton.setEnabled(hasEnteredMessage);
    }
}

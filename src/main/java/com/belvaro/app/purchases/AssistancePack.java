/*
 * Shows the in-app purchase dialogs for the assistance exercise packs and reacts once a purchase
 * completes. The purchase and purchaseWithOption entry points open either an unlock prompt or the
 * pack dialog directly. Both return false and show nothing when the activity is null or the device
 * is offline. The pack dialog either calls Purchases.unlockAll or buys a single feature through
 * Purchases.purchase with the caller's listener. The success handlers switch on the newly bought
 * exercises through enableExercises, show a confirmation dialog, and open a further upsell when
 * that dialog is dismissed.
 */
package com.belvaro.app.purchases;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders.EventBuilder;
import com.belvaro.app.R;
import com.belvaro.app.BelvaroApplication;
import com.belvaro.app.activities.MainActivity;
import com.belvaro.app.dialogs.CustomAlertDialog;
import com.belvaro.app.model.AdditionalExercise;
import com.belvaro.app.model.ArmWork.ArmExercise;
import com.belvaro.app.model.AssistanceExercise;
import com.belvaro.app.model.BasicAssistanceExercise;
import com.belvaro.app.model.Workout.RoutineType;
import com.belvaro.app.preference.assistance.AddCustomExerciseFragment;
import com.belvaro.app.preference.assistance.AssistanceFragment;
import com.belvaro.app.utils.Database;
import com.belvaro.app.utils.InternetConnection;

import java.util.HashMap;
import java.util.Map;

class AssistancePack {
    /**
     * Created lazily on the first getInstance call and then reused, so the dialog field below is
     * shared by every caller.
     */
    private static AssistancePack instance;

    /**
     * Holds the most recent pack dialog so that the pack dialog's own unlock button can dismiss
     * it. Each showPackDialog call overwrites it, and it stays null until the first pack dialog is
     * built.
     */
    Dialog dialog;

    /**
     * The first call creates the instance; every later call returns that same object.
     */
    public static AssistancePack getInstance() {
        if (instance == null) {
            instance = new AssistancePack();
        }
        return instance;
    }

    /**
     * Private so that instances come only from getInstance.
     */
    private AssistancePack() {
    }

    /**
     * Same as purchaseWithOption without an option title.
     */
    boolean purchase(MainActivity activity, boolean exercisePurchased,
                     int exerciseStringId, int purchaseLabel,
                     String shareImageStringId, String source, final Purchases.OnPurchaseFinishedListener listener) {
        return purchaseWithOption(activity, exercisePurchased, 0, exerciseStringId, purchaseLabel, shareImageStringId, source, listener);
    }

    /**
     * Shows the unlock dialog if exercisePurchased is set, else the assistance pack dialog
     * listing all six exercise packs.
     */
    boolean purchaseWithOption(final MainActivity activity, boolean exercisePurchased,
                               int optionTitle, final int optionDescription, final int exerciseStringId,
                               final String shareImageStringId, final String source,
                               final Purchases.OnPurchaseFinishedListener listener) {
        // The result is true only when a dialog was actually shown. Both branches return false for
        // a null activity or when InternetConnection reports the device offline.
        if (exercisePurchased) {
            return showUnlockDialog(activity, optionTitle, optionDescription, exerciseStringId, shareImageStringId, source, listener);
        } else {
            return showPackDialog(activity, optionDescription, shareImageStringId, source, listener);
        }
    }

    private boolean showUnlockDialog(final MainActivity activity, int title, final int message, final int purchaseMessage, final String shareImage,
                                  final String source, final Purchases.OnPurchaseFinishedListener listener) {
        // The title uses the upsell string with the name behind the message resource filled in. A
        // nonzero title argument replaces it before show(), because the later setTitle call wins.
        if (activity != null && !InternetConnection.isOffline(activity)) {
            CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.assistance_pack_upsell_message, activity.getString(message)))
                    .setMessage(purchaseMessage)
                    .setPositiveButton(R.string.assistance_pack_purchase_button_title, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Opens the pack dialog with the same message id, so that exercise is
                            // the one pulled to the front of the pack list and named on the
                            // single-purchase button.
                            showPackDialog(activity, message, shareImage, source, listener);
                        }
                    });
            if (title != 0) {
                builder.setTitle(title);
            }
            builder.show();
            return true;
        }
        return false;
    }

    private boolean showPackDialog(final MainActivity activity, final int exerciseStringId, final String shareImageStringId,
                                final String source, final Purchases.OnPurchaseFinishedListener listener) {
        // Checked first because the inflater, the layout and the builder all need the activity,
        // and a purchase needs a connection.
        if (activity != null && !InternetConnection.isOffline(activity)) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            View layout = inflater.inflate(R.layout.dialog_assistance_purchase, null);

            Button purchaseButton = (Button) layout.findViewById(R.id.custom_dialog_unlock);
            purchaseButton.setText(R.string.upsell_purchase_exercise_pack);

            TextView message = (TextView) layout.findViewById(R.id.custom_dialog_message);
            // The six packs offered together. Whichever one equals exerciseStringId is moved to
            // the front of the text by buildExerciseList rather than listed in order.
            int[] assistanceExercisesStringIds = { R.string.core_assistance_exercises, R.string.arm_work_exercises, R.string.arm_assistance_exercises,
                    R.string.bench_assistance_exercises, R.string.calf_assistance_exercises, R.string.quads_assistance_exercises };
            String exerciseList = buildExerciseList(assistanceExercisesStringIds, exerciseStringId);
            message.setText(exerciseList);

            // Sends an event holding the dialog name and "Unlock" to the application tracker. It
            // then dismisses the stored dialog before starting Purchases.unlockAll, so the dialog
            // is not left on screen behind the purchase flow.
            layout.findViewById(R.id.custom_dialog_unlock).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBuilder eventBuilder = new EventBuilder()
                            .a("AssistancePackDialog")
                            .b("Unlock");
                    BelvaroApplication.getTracker().a(eventBuilder.a());

                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    Purchases.getInstance().unlockAll();
                }
            });

            // Storing the dialog before show() makes it reachable from the unlock click handler
            // above. The negative button label names the single exercise, formatted through the
            // application context rather than the activity.
            dialog = new CustomAlertDialog.Builder(activity)
                    .setTrackingName("AssistancePackDialog")
                    .setTitle(R.string.unlock_assistance_packs_title)
                    .setView(layout)
                    .setNegativeButton(BelvaroApplication.getContext().getString(R.string.purchase_just_exercise_button, BelvaroApplication.getContext().getString(exerciseStringId)), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            EventBuilder eventBuilder = new EventBuilder()
                                    .a("AssistancePackDialog")
                                    .b("JustTheFeature " + shareImageStringId);
                            BelvaroApplication.getTracker().a(eventBuilder.a());
                            // Buys only the one feature. The caller's listener is passed on here
                            // and is used only on this path, not on the unlock-all path.
                            Purchases.getInstance().purchase(shareImageStringId, source, listener);
                        }
                    })
                    .create();
            dialog.show();
            return true;
        }
        return false;
    }

    /**
     * Turns on chin-ups, dips, knee raises and planks right away, each subject to the per-routine
     * limit in enableExercises. It then shows the success dialog. Dismissing that dialog always
     * opens the power pack upsell, whether or not the button was pressed.
     */
    void onAssistancePackPurchased(final MainActivity activity, String source) {
        // Immediately enable 4 Assistance Exercises
        enableExercises(ArmExercise.CHINUPS, ArmExercise.DIPS,
                BasicAssistanceExercise.KNEE_RAISES, BasicAssistanceExercise.PLANKS);


        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(activity)
                .setTrackingName("Assistance Pack Purchase Success Dialog")
                .setTitle(R.string.assistance_packs_unlocked)
                .setMessage(R.string.assistance_packs_message)
                .setPositiveButton(R.string.view_assistance_workout, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (activity != null) {
                            // Replaces the current fragment with the routine A assistance screen.
                            activity.replaceFragment(AssistanceFragment.newInstanceForRoutine(RoutineType.A));
                        }
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        PowerPack.getInstance().showPowerPackUpsell(activity, "Assistance Pack Upsell");
                    }
                });
        builder.show();
    }

    /**
     * Logs the success event with the purchase source and enables chin-ups and dips even when the
     * activity is null. Only the dialog depends on a non-null activity.
     */
    void onArmWorkPurchased(final MainActivity activity, String source) {
        EventBuilder eventBuilder = new EventBuilder()
                .a("ArmWorkPurchaseSuccess")
                .b(source);
        BelvaroApplication.getTracker().a(eventBuilder.a());

        enableExercises(ArmExercise.CHINUPS, ArmExercise.DIPS);

        if (activity != null) {
            CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(activity)
                    .setTitle(R.string.arm_workout_congratulations_title)
                    .setMessage(activity.getString(R.string.arm_workout_congratulations_message, activity.getString(R.string.arm_work_exercises)))
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            // On dismissal this offers the second arm work pack. showArmWorkUpsell
                            // shows nothing if that pack is already owned.
                            showArmWorkUpsell(activity, "Arm Work Purchase Upsell");
                        }
                    })
                    .setPositiveButton(R.string.view_assistance_workout, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (activity != null) {
                                // This path adds the fragment on top of the current one, while the
                                // other success dialogs replace the current fragment.
                                activity.addFragment(AssistanceFragment.newInstanceForRoutine(RoutineType.A));
                            }
                        }
                    });
            builder.show();
        }
    }

    /**
     * This and the three methods below share one pattern: enable two exercises, then show the
     * shared success dialog named after the pack's string. The source argument is not forwarded.
     */
    void purchaseCoreExercises(final MainActivity activity, String source) {
        final int messageId = R.string.core_assistance_exercises;
        showExerciseUnlock(activity, messageId,
                BasicAssistanceExercise.PLANKS, BasicAssistanceExercise.KNEE_RAISES);
    }

    void purchaseArmExercises(final MainActivity activity, String source) {
        final int messageId = R.string.arm_assistance_exercises;
        showExerciseUnlock(activity, messageId,
                BasicAssistanceExercise.BARBELL_CURLS, BasicAssistanceExercise.SKULLCRUSHERS);
    }

    void purchaseBenchExercises(final MainActivity activity, String source) {
        final int messageId = R.string.bench_assistance_exercises;
        showExerciseUnlock(activity, messageId,
                BasicAssistanceExercise.CLOSE_GRIP_BENCH, BasicAssistanceExercise.PAUSED_BENCH);
    }

    void purchaseCalfExercises(final MainActivity activity, String source) {
        final int messageId = R.string.calf_assistance_exercises;
        showExerciseUnlock(activity, messageId,
                BasicAssistanceExercise.STANDING_CALF, BasicAssistanceExercise.SEATED_CALF);
    }

    /**
     * Uses the shared success dialog and replaces its positive button with one that opens the
     * custom exercise screen.
     */
    void showCustomExerciseUpsell(final MainActivity activity, String source) {
        CustomAlertDialog.Builder builder = buildPurchaseDialog(activity, R.string.custom_exercise_pack_name)
                .setPositiveButton(R.string.view_assistance_workout, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (activity != null) {
                            RoutineType firstSlot = Database.getInstance().getLastRoutineType();
                            // Picks the routine other than the last one used. A last routine of B
                            // gives A, and any other value, including A, gives B.
                            RoutineType newRoutineType = firstSlot == RoutineType.B ? RoutineType.A : RoutineType.B;
                            activity.addFragment(AddCustomExerciseFragment.newInstanceForRoutineType(newRoutineType, true));
                        }
                    }
                });
        builder.show();
    }

    void showArmWorkUpsell(final MainActivity activity, final String source) {
        // Check to be sure that the arm work isn't already purchased
        if (activity != null && !Purchases.isArmWork2Purchased()) {
            CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(activity)
                    .setTrackingName("Would like Arm Work 2")
                    .setTitle(activity.getString(R.string.upsell_unlock_title, activity.getString(R.string.arm_assistance_exercises)))
                    .setMessage(R.string.upsell_arm_workout_message)
                    .setPositiveButton(R.string.assistance_pack_purchase_button_title, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Passes a null listener and false as the third argument, so no
                            // completion callback comes back to this class.
                            Purchases.getInstance().purchaseArmWork(source, null, false);
                        }
                    })
                    .setNegativeButton(R.string.no_thanks, null);
            builder.show();
        }
    }

    void showAssistancePackUpsell(final MainActivity activity, final String source) {
        // Check to be sure that the assistance pack isn't already purchased
        if (activity != null && !Purchases.isAssistancePackPurchased()) {
            CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(activity)
                    .setTrackingName("Would like Assistance Pack")
                    .setTitle(activity.getString(R.string.upsell_unlock_title, activity.getString(R.string.assistance_pack_name)))
                    .setMessage(R.string.upsell_assistance_pack_message)
                    .setPositiveButton(R.string.assistance_pack_purchase_button_title, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Purchases.getInstance().purchaseAssistancePack(source, null);
                        }
                    })
                    .setNegativeButton(R.string.no_thanks, null);
            builder.show();
        }
    }

    private void showExerciseUnlock(final MainActivity activity, final int messageId, BasicAssistanceExercise... exercises) {
        // The exercises are enabled before the dialog is built, so they are switched on even if
        // the dialog is never seen.
        enableExercises(exercises);
        buildPurchaseDialog(activity, messageId)
                .show();
    }

    private CustomAlertDialog.Builder buildPurchaseDialog(final MainActivity activity, final int messageId) {
        // Reads the string from the activity before any null check, so callers must pass a
        // non-null activity. The resolved name is reused in the message and in the upsell source
        // label.
        final String messageString = activity.getString(messageId);
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(activity)
                .setTitle(R.string.arm_workout_congratulations_title)
                .setMessage(activity.getString(R.string.arm_workout_congratulations_message, messageString))
                .setPositiveButton(R.string.view_assistance_workout, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (activity != null) {
                            activity.replaceFragment(AssistanceFragment.newInstanceForRoutine(RoutineType.A));
                        }
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Chooses the follow-up offer. Without the power pack, the power pack's
                        // arm work upsell opens, with a source such as "<pack name> Purchase
                        // Upsell". With the power pack but without the second arm work pack, this
                        // class's own arm work upsell opens. When both are owned, nothing follows.
                        if (!Purchases.isPowerPackPurchased()) {
                            PowerPack.getInstance().showArmWorkUpsell(activity, messageString + " Purchase Upsell");
                        } else if (!Purchases.isArmWork2Purchased()) {
                            // Offer the arm work unlock
                            showArmWorkUpsell(activity, messageString + " Purchase Upsell");
                        }
                    }
                });
        return builder;
    }

    void enableExercises(AssistanceExercise... exercises) {
        // With no exercises passed, nothing is counted or changed.
        if (exercises.length > 0) {
            // Counts the active assistance exercises for routines A and B once, before the loop.
            // Every exercise must report routine A or B; any other value makes the lookup return
            // null, and unboxing it throws.
            Map<RoutineType, Integer> assistanceMap = new HashMap<RoutineType, Integer>();
            assistanceMap.put(RoutineType.A, AdditionalExercise.countActivatedAssistance(RoutineType.A));
            assistanceMap.put(RoutineType.B, AdditionalExercise.countActivatedAssistance(RoutineType.B));

            for (AssistanceExercise exercise : exercises) {
                int assistanceCount = assistanceMap.get(exercise.getRoutineType());
                // Only enable while fewer than 3 are active for the routine
                int limit = 3;
                // An exercise is enabled only while its routine's count read from the map is below
                // 3. For example, a count of 2 for routine A lets an exercise of routine A be
                // enabled.
                if (assistanceCount < limit) {
                    exercise.setEnabled(true);
                    assistanceMap.put(exercise.getRoutineType(), assistanceCount);
                }
            }
        }
    }

    private String buildExerciseList(int[] stringIds, int exerciseToExclude) {
        // The excluded exercise's name starts the text, and the remaining names are appended after
        // it.
        String message = BelvaroApplication.getContext().getString(exerciseToExclude);

        int itemsAdded = 0;
        for (int i = 0; i < stringIds.length; i++) {
            if (stringIds[i] != exerciseToExclude) {
                // " and" goes before the fifth appended name and a comma before the others. With
                // six ids and one excluded, five names follow, giving "X, A, B, C, D and E".
                String separator = itemsAdded == stringIds.length - 2 ? " " + BelvaroApplication.getContext().getString(R.string.and) : ",";
                int nextId = stringIds[i];
                message += separator + " " + BelvaroApplication.getContext().getString(nextId);
                itemsAdded++;
            }
        }

        // The joined list is inserted into the "other exercises" upsell string, and that result is
        // what the pack dialog shows.
        return BelvaroApplication.getContext().getString(R.string.upsell_purchase_other_exercises, message);
    }

}

/*
 * Links this app to a wear counterpart through BaseWearConnection, with WearService as the service
 * class, and translates messages in both directions. Incoming WearMessage objects become
 * WearPayload objects in mapMessage. ensureServiceStarted reaches mapMessage through the
 * WearStateMapper singleton, which it attaches to the result of register(). Outgoing requests are
 * built as fresh WearMessage objects, each with a MessageType and, where needed, exercise and set
 * indices, and are then handed to sendMessage. When the service starts, onServiceStarted runs the
 * base handling first and then sends a device description.
 */
package com.belvaro.app.connection;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.belvaro.workout.util.Transformers;
import com.belvaro.wear.BaseWearConnection;
import com.belvaro.wear.MessageType;
import com.belvaro.wear.WearMessage;
import com.belvaro.store.WearClientNode;

public class WearConnection extends BaseWearConnection {
    public WearConnection(Context context) {
        super(context, WearService.class);
    }

    /**
     * Maps each handled message type to a WearState and copies only the fields that state uses.
     * SetExercise copies exercises and moves currentExercise into setNumber, setIndex into
     * repNumber and runningTimerStarted into workoutId. FinishWorkout copies the message text. Any
     * other type, such as SetClicked, returns the no-argument b.a_2.a() result instead of one
     * built from a payload.
     */
    static b.a_2 mapMessage(WearMessage message) {
        WearPayload payload = new WearPayload();

        switch (message.type) {
            case SetExercise:
                payload.state = WearState.SET_EXERCISE;
                payload.exercises = message.exercises;
                payload.setNumber = message.currentExercise;
                payload.repNumber = message.setIndex;
                payload.workoutId = message.runningTimerStarted;
                break;
            case FinishWorkout:
                payload.state = WearState.FINISH_WORKOUT;
                payload.text = message.message;
                break;
            case ExerciseDone:
                payload.state = WearState.EXERCISE_DONE;
                break;
            case Connected:
                payload.state = WearState.CONNECTED;
                break;
            case Disconnected:
                payload.state = WearState.DISCONNECTED;
                break;
            default:
                return b.a_2.a();
        }

        return b.a_2.a(payload);
    }

    /**
     * Chains WearStateMapper, which calls mapMessage, onto register(), then applies
     * Transformers.create() and returns the result without further handling here.
     */
    public b.a_2 ensureServiceStarted() {
        return register()
                .b(WearStateMapper.getInstance())
                .a(Transformers.create());
    }

    /**
     * Sends SetClicked with the exercise index, set index and new click count. sendSetUpdated
     * builds the same three fields under SetUpdated, so the receiver can tell the two apart only
     * by type.
     */
    public void sendSetClicked(int currentExercise, int setIndex, int newClickedValue) {
        WearMessage message = new WearMessage();
        message.type = MessageType.SetClicked;
        message.currentExercise = currentExercise;
        message.setIndex = setIndex;
        message.clickedCount = newClickedValue;
        sendMessage(message);
    }

    public void requestWorkout() {
        WearMessage message = new WearMessage();
        message.type = MessageType.RequestWorkout;
        sendMessage(message);
    }

    public void sendSetUpdated(int currentExercise, int setIndex, int newClickedValue) {
        WearMessage message = new WearMessage();
        message.type = MessageType.SetUpdated;
        message.currentExercise = currentExercise;
        message.setIndex = setIndex;
        message.clickedCount = newClickedValue;
        sendMessage(message);
    }

    public void finishWorkout() {
        WearMessage message = new WearMessage();
        message.type = MessageType.FinishWorkout;
        sendMessage(message);
    }

    public void openTodaysWorkout() {
        WearMessage message = new WearMessage();
        message.type = MessageType.OpenTodaysWorkout;
        sendMessage(message);
    }

    @Override
    public void onServiceStarted(WearClientNode node) {
        super.onServiceStarted(node);

        WearMessage message = new WearMessage();
        message.type = MessageType.WearDeviceInfo;
        // The description joins manufacturer, device and model with single spaces. It goes out as
        // a WearDeviceInfo message after the base class has handled the started node.
        message.message = Build.MANUFACTURER + " " + Build.DEVICE + " " + Build.MODEL;

        Log.d("WearConnection", "Sending device info message: " + message.message);
        sendMessage(message);
    }
}

package com.belvaro.app.addworkout.mvp.events.model;

/**
 * Model event posted when the workout is finished
 */
public class WorkoutFinishedEvent {
}

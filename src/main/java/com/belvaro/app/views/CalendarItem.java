/*
 * Draws one calendar day cell. The inflated layout supplies a day-number TextView and a note
 * marker, which setDay restyles for empty, own, other or highlighted days.
 */
package com.belvaro.app.views;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvaro.app.R;
import com.belvaro.app.utils.Database;

public class CalendarItem extends RelativeLayout {
    protected TextView text;
    protected View note;
    private boolean highlighted;

    public CalendarItem(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.calendar_item, this);
        // Must come after the inflate so the injected views exist; text and note stay null until
        // this runs.
        ButterKnife.inject(this);
    }

    public void setDay(int day, boolean isOwnDay, boolean highlighted, int workoutId) {
        this.highlighted = highlighted;
        // The marker is hidden first so that a cell reused for another day does not keep an
        // earlier note.
        note.setVisibility(GONE);
        // -1 marks an empty cell
        if(day == -1) {
            text.setBackgroundDrawable(null);
            // The old text is kept, not cleared, but drawn transparent, so an empty cell shows
            // nothing.
            text.setTextColor(getResources().getColor(android.R.color.transparent));
        } else {
            // The database lookup runs only for own days with a workout id other than -1.
            if(isOwnDay && workoutId != -1 && Database.getInstance().hasNoteForWorkout(workoutId)) {
                note.setVisibility(VISIBLE);
            }

            text.setText(Integer.toString(day));
            text.setBackgroundResource(isOwnDay ? R.drawable.rounded_rectangle_own_day : R.drawable.rounded_rectangle_not_own_day);
            text.setTextColor(isOwnDay ? Color.WHITE : getResources().getColor(R.color.primary_text));

            // Applied last, so it overrides both the own-day and the other-day styling set above.
            if(highlighted) {
                text.setBackgroundResource(R.drawable.rounded_rectangle_highlighted);
                text.setTextColor(Color.WHITE);
            }
        }
    }

    public boolean isHighlighted() {
        return highlighted;
    }
}

/*
 * Binds an AssistanceExercisesListFragment's list view and footer coordinator from its root view,
 * and sends clicks on the add-custom-exercise button to the fragment's
 * addCustomExerciseFabClicked. The constructor does all lookups and wiring. unbind undoes them
 * once, clearing the fragment's fields and the button's click listener.
 */
package com.belvaro.app.ui.assistance;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvaro.app.R;

public class AssistanceExercisesListFragment_ViewBinding implements Unbinder {
    private AssistanceExercisesListFragment target;
    /**
     * The button has no field on the fragment, so it is kept here for unbind to detach its
     * listener.
     */
    private View addCustomExerciseButton;

    public AssistanceExercisesListFragment_ViewBinding(final AssistanceExercisesListFragment target, View source) {
        this.target = target;

        View view;
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
        target.persistentFooterCoordinator = Utils.findRequiredViewAsType(source, R.id.persistentFooterCoordinator, "field 'persistentFooterCoordinator'", CoordinatorLayout.class);
        view = Utils.findRequiredView(source, R.id.addCustomExerciseButton, "method 'addCustomExerciseFabClicked'");
        addCustomExerciseButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.addCustomExerciseFabClicked();
            }
        });
    }

    @Override
    public void unbind() {
        AssistanceExercisesListFragment target = this.target;
        // A null target marks bindings that were already cleared, so a second unbind fails loudly
        // instead of touching stale views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;
        target.persistentFooterCoordinator = null;

        addCustomExerciseButton.setOnClickListener(null);
        addCustomExerciseButton = null;
    }
}

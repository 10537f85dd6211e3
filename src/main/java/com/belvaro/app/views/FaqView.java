/*
 * Abstract vertical list of question-and-answer rows whose answer text expands on tap. The
 * constructor calls initItems before attaching the adapter, so subclasses fill the list there
 * through addItem or addItemText. Each item's strings are resolved once, when the item is created,
 * from the application instance. The adapter inflates one expanding layout per row and the holder
 * copies the item's title, description and expanded flag into it. A click flips the flag and the
 * visibility together, so the state survives view recycling.
 */
package com.belvaro.app.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvaro.app.R;
import com.belvaro.app.BelvaroApplication;

import java.util.ArrayList;
import java.util.List;

public abstract class FaqView extends RecyclerView {

    /**
     * The adapter reads this list directly; addItem and addItemText only append to it and do not
     * notify the adapter.
     */
    private List<FaqItem> items = new ArrayList<>();

    public FaqView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initItems runs during this constructor, after this class's fields are set but before any
        // subclass field initialisers, so an override cannot rely on its own instance fields.
        initItems();
        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        setAdapter(new FaqAdapter());
    }

    protected abstract void initItems();

    /**
     * The format arguments are substituted into the description string when it is resolved.
     */
    protected void addItem(int titleId, int descriptionId, Object... descriptionFormatArgs) {
        items.add(new FaqItem(titleId, descriptionId, descriptionFormatArgs));
    }

    protected void addItemText(String titleText, int descriptionId, Object... descriptionFormatArgs) {
        items.add(new FaqItem(titleText, descriptionId, descriptionFormatArgs));
    }

    protected FaqItem getItem(int index) {
        return items.get(index);
    }

    public static class FaqItem {

        final String title;
        final String description;

        /**
         * The expanded flag lives on the data rather than on the holder, so a recycled row
         * restores the correct visibility.
         */
        boolean expanded;

        private FaqItem(int titleId, int descriptionId, Object... descriptionFormatArgs) {
            this(BelvaroApplication.getInstance().getString(titleId), descriptionId, descriptionFormatArgs);
        }

        private FaqItem(String title, int descriptionId, Object... descriptionFormatArgs) {
            this.title = title;
            this.description = BelvaroApplication.getInstance().getString(descriptionId, descriptionFormatArgs);
        }

        public void setExpanded(boolean expanded) {
            this.expanded = expanded;
        }
    }

    private class FaqAdapter extends RecyclerView.Adapter {

        private LayoutInflater inflater = LayoutInflater.from(getContext());

        public FaqAdapter() {
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public FaqViewHolder createHolder(ViewGroup parent, int viewType) {
            // The layout is inflated with the parent for its layout params but not attached,
            // because RecyclerView attaches it itself.
            View view = inflater.inflate(R.layout.expanding_view, parent, false);
            return new FaqViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because createHolder, the only source of holders here, always returns
            // a FaqViewHolder.
            bindHolder((FaqViewHolder) holder, position);
        }

        public void bindHolder(FaqViewHolder holder, int position) {
            holder.bind(items.get(position));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }
    }

    class FaqViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.titleTextView)
        TextView title;
        @BindView(R.id.descriptionTextView)
        TextView description;
        private FaqItem item;

        public FaqViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        public void bind(FaqItem item) {
            this.item = item;
            title.setText(item.title);
            description.setText(item.description);
            // Visibility is set on every bind, which overwrites whatever the recycled view was
            // last showing.
            description.setVisibility(item.expanded ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onClick(View v) {
            // The new visibility is computed from the old flag, before the flag is flipped on the
            // next line.
            description.setVisibility(item.expanded ? View.GONE : View.VISIBLE);
            item.expanded = !item.expanded;
        }
    }
}

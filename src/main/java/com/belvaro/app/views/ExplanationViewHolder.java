package com.belvaro.app.views;

/**
 * Activities and fragments implementing this view can attach an explanation view.
 */
public interface ExplanationViewHolder {
    /**
     * Counterpart of getExplanationView; the holder keeps the attached view.
     */
    void setExplanationView(ExplanationView view);
    ExplanationView getExplanationView();
}

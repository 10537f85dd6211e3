package com.belvaro.common.mvp;

/**
 * Marker type bounding the view parameter of the presenters.
 */
public interface MVPView {

    //empty interface for specific mvp views interfaces
}

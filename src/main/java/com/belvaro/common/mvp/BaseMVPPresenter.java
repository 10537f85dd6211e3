/*
 * Keeps one view reference; getView returns null before attachView or after detachView.
 */
package com.belvaro.common.mvp;

public abstract class BaseMVPPresenter<V extends MVPView>{

    private V view;

    public void attachView(V view){
        this.view = view;
    }

    public void detachView(){
        this.view = null;
    }

    protected V getView(){
        return this.view;
    }
}

/*
 * Holds an Articles object exposed through a getter.
 */
package com.belvaro.app.ui.help.helpscout.model;

public class WrappedArticles {
    private Articles articles;
    public Articles getArticles() { return articles; }
}

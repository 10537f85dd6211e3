/*
 * Wraps a single Article, set in the constructor, behind a getter.
 */
package com.belvaro.app.ui.help.helpscout.model;

@SuppressWarnings("unused")
public class WrappedArticle {
    public WrappedArticle(Article article) {
        this.article = article;
    }

    private Article article;
    public Article getArticle() { return article; }
}

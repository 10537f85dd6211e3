package com.belvaro.app.ui.help.helpscout.model;

import java.util.List;

/**
 * One page of a collection's article list, as Help Scout Docs returns it; the fields are filled by
 * JSON mapping.
 */
@SuppressWarnings("unused")
public class Articles {
    private int page;
    private int pages;
    private int count;
    /**
     * Null, not an empty list, when the response carries no items.
     */
    private List<Article> items;

    public int getPage() { return page; }

    public int getPages() { return pages; }

    public int getCount() { return count; }

    public List<Article> getItems() { return items; }
}

package com.belvaro.app.ui.help.helpscout.model;

/**
 * One Help Scout Docs article with its body; the fields are filled by JSON mapping.
 */
@SuppressWarnings("unused")
public class Article {
    /**
     * A field the response lacks stays null, or 0 for number, as Java leaves unset fields.
     */
    private String id;
    private int number;
    private String collectionId;
    private String slug;
    private String name;
    private String text;
    private String publicUrl;

    public String getId() { return id; }

    public int getNumber() { return number; }

    public String getCollectionId() { return collectionId; }

    public String getSlug() { return slug; }

    public String getName() { return name; }

    /**
     * The article body as HTML.
     */
    public String getText() { return text; }

    public String getPublicUrl() { return publicUrl; }
}

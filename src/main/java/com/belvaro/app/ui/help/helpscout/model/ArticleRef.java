/*
 * Holds metadata for one help-center article reference, exposing only its id and its last-update
 * time. Only the id is set in code, by the constructor.
 */
package com.belvaro.app.ui.help.helpscout.model;

import com.belvaro.common.util.Logger;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

@SuppressWarnings("unused")
public class ArticleRef {
    private static final String TAG = "ArticleRef";
    private int number;
    private String slug;
    private String name;
    private String privateUrl;
    private int updatedBy;
    private int createdBy;

    private String updatedAt;
    private String createdAt;

    private double popularity;

    private String id;
    public String getId() {
        return id;
    }

    private String collectionId;

    private boolean hasDraft;
    private String lastPublishedAt;

    private String status;
    private int viewCount;

    public ArticleRef(String id) {
        this.id = id;
    }

    public Date getUpdatedAt() {
        try {
            // updatedAt must match the pattern with a literal T and Z; the Z is matched as text,
            // not as a zone, so the UTC zone set here decides the result. On a parse failure a
            // warning is logged and the current time is returned.
            ISO8601_DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
            return ISO8601_DATE_FORMAT.parse(updatedAt);
        } catch (ParseException e) {
            Logger.warning(TAG, "failed to parse ISO8601 date: " + updatedAt);
            return new Date();
        }
    }

    /**
     * Shared by all instances; each getUpdatedAt call resets its zone before parsing.
     */
    private static final DateFormat ISO8601_DATE_FORMAT =
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
}

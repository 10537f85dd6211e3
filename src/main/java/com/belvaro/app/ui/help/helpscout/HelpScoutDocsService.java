/*
 * Declares Retrofit endpoints for a help-docs API that fetch one article by id or one page of a
 * collection's articles, each returned as an RxJava Observable.
 */
package com.belvaro.app.ui.help.helpscout;

import com.belvaro.app.ui.help.helpscout.model.WrappedArticle;
import com.belvaro.app.ui.help.helpscout.model.WrappedArticles;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface HelpScoutDocsService {

    @Headers("Cache-Control: no-cache")
    @GET("articles/{id}")
    Observable<WrappedArticle> getArticle(@Path("id") String articleId);

    /**
     * Every request sends a no-cache header, and Retrofit leaves any null query argument out of
     * the URL.
     */
    @Headers("Cache-Control: no-cache")
    @GET("collections/{id}/articles")
    Observable<WrappedArticles> getCollectionArticles(
            @Path("id") String collectionId,
            @Query("page") Integer page,
            @Query("status") String status,
            @Query("sort") String sort,
            @Query("pageSize") Integer pageSize);
}

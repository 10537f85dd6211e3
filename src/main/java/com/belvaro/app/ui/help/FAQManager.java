/*
 * Keeps a local cache of FAQ articles from a remote docs API, stored in AndroidFlags as one JSON
 * string together with the time of the last save. A refresh reads the cached map and fetches the
 * first page of article references. Each reference is then resolved from the cache, if it was not
 * updated since the last save, or by its own request. The results are collected and written back.
 * Failures become a single error article built from string resources, and an existing cache of
 * real articles is kept in that case. reloadFaqs lets callers observe the result through one
 * PublishSubject shared while a reload runs.
 */
package com.belvaro.app.ui.help;

import android.content.res.Resources;

import com.belvaro.app.R;
import com.belvaro.app.BelvaroApplication;
import com.belvaro.app.settings.AndroidFlags;
import com.belvaro.app.ui.help.helpscout.HelpScoutDocsService;
import com.belvaro.app.ui.help.helpscout.model.Article;
import com.belvaro.app.ui.help.helpscout.model.ArticleRef;
import com.belvaro.app.ui.help.helpscout.model.Articles;
import com.belvaro.app.ui.help.helpscout.model.WrappedArticle;
import com.belvaro.app.ui.help.helpscout.model.WrappedArticles;
import com.belvaro.app.utils.RetrofitUtilsKt;
import com.belvaro.common.utils.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.subjects.PublishSubject;

public class FAQManager {
    /**
     * Sentinel id used both for the placeholder reference emitted when a page fails and for the
     * error article, so failure can be recognised at each later step.
     */
    private static final String ERROR_FAQ_ID = "ERROR_FAQ_ID";
    private static final String FAQ_COLLECTION_ID = "YOUR_HELPSCOUT_COLLECTION_ID";

    private static final String FAQS_UPDATE_TIMESTAMP_MS = "FAQS_UPDATE_TIMESTAMP_MS";
    private static final String FAQS_KEY = "FAQS_MAP";

    private static FAQManager instance;
    private HelpScoutDocsService docsService;
    /**
     * In-memory copy of the stored save time; article references updated before it are rebuilt
     * from the cache instead of being requested again.
     */
    private Date lastUpdate;
    /**
     * Non-null only while a reloadFaqs call is pending; saveArticles completes it and sets it back
     * to null.
     */
    private PublishSubject<Boolean> reloadSubject;

    private FAQManager() {
        this.docsService = RetrofitUtilsKt.createRetrofit("https://docsapi.helpscout.net/v1/", "YOUR_HELPSCOUT_API_KEY")
                .create(HelpScoutDocsService.class);

        // With no stored timestamp the value is 0, the epoch, so the first refreshIfStale always
        // triggers a refresh.
        lastUpdate = new Date(getLastUpdate());
        Log.i("FAQManager", "got last FAQ update ts: " + lastUpdate.toString());
    }

    public static FAQManager getInstance() {
        if(instance == null) {
            instance = new FAQManager();
        }
        return instance;
    }

    public void refreshIfStale(BelvaroApplication app) {
        long timeSinceUpdate = System.currentTimeMillis() - lastUpdate.getTime();

        // A refresh happens only when more than 3,600,000 ms (one hour) have passed since the last
        // save.
        if (timeSinceUpdate > 3600000) { //1h
            refreshFaqs();
        } else {
            Log.i("FAQManager", String.format(Locale.US, "FAQ fetching skipped, only %d ms since last update", timeSinceUpdate));
        }
    }

    private void refreshFaqs() {
        // The old map is read before fetching so unchanged articles can be reused and so
        // saveArticles can decide whether to keep it after a failure.
        JSONObject oldMap = loadCachedFaqs();
        collectArticles(oldMap).subscribe(newFaqs -> onArticlesLoaded(oldMap, newFaqs));
    }

    void onArticlesLoaded(JSONObject oldMap, List<WrappedArticle> newFaqs) {
        saveArticles(newFaqs, oldMap);
    }

    /**
     * Callers who arrive during a running reload get the same subject, so only one fetch runs; it
     * emits true on success or false when only the error article came back, then completes.
     */
    Observable<Boolean> reloadFaqs() {
        if (this.reloadSubject != null) {
            Log.i("FAQManager", "FAQs already reloading");
            return this.reloadSubject;
        }

        reloadSubject = PublishSubject.create();
        refreshFaqs();
        return reloadSubject;
    }


    private Observable<WrappedArticles> fetchPage(int pageNum) {
        Log.i("FAQManager", "Fetching FAQs page " + Integer.toString(pageNum));

        // Requests the given page of the collection, passing published, createdAt and 100 as the
        // remaining arguments; fetchAllArticles only ever asks for page 1.
        return docsService.getCollectionArticles(FAQ_COLLECTION_ID, pageNum, "published", "createdAt", 100)
                .onErrorReturn(throwable -> onPageError(pageNum, throwable));
    }

    /**
     * Returning null makes onErrorReturn emit null instead of an error, and toArticleRefs turns
     * that null into the error reference.
     */
    WrappedArticles onPageError(int pageNum, Throwable throwable) {
        Log.i("FAQManager", "error fetching FAQ page " + Integer.toString(pageNum), throwable);
        logHttpError(throwable);
        return null;
    }

    private Observable<ArticleRef> toArticleRefs(WrappedArticles wrappedArticles) {
        if (wrappedArticles == null) {
            Log.i("FAQManager", "got null wrappedArticles, returning error faq");
            return Observable.just(new ArticleRef(ERROR_FAQ_ID));
        } else {
            Articles articles = wrappedArticles.getArticles();
            Log.i("FAQManager", String.format(Locale.US, "Received FAQ articles, count: %d, page: %d/%d", articles.getCount(), articles.getPage(), articles.getPages()));
            return Observable.from(articles.getArticleRefs());
        }
    }

    private WrappedArticle errorArticle() {
        Resources res = BelvaroApplication.getInstance().getResources();
        return new WrappedArticle(new Article(ERROR_FAQ_ID, res.getString(R.string.help_screen_faq_fetch_error_question), res.getString(R.string.help_screen_faq_fetch_error_answer)));
    }

    /**
     * There are three cases. The error id yields the error article with no request. A reference
     * updated before lastUpdate is rebuilt from the cached QUESTION and ANSWER fields and marked
     * unchanged. Anything else, including a cached entry that is missing or malformed, is fetched
     * again.
     */
    private Observable<WrappedArticle> fetchArticle(ArticleRef articleRef, JSONObject oldMap) {
        if (articleRef.getId().equals(ERROR_FAQ_ID)) {
            Log.i("FAQManager", "Got error faq id, returning error faq");
            return Observable.just(errorArticle());
        } else if (articleRef.getUpdatedAt().before(lastUpdate)) {
            try {
                JSONObject artObject = oldMap.getJSONObject(articleRef.getId());
                String name = artObject.getString("QUESTION");
                String text = artObject.getString("ANSWER");
                Log.i("FAQManager", "Article unchanged: " + articleRef.getId());
                return Observable.just(new WrappedArticle(Article.createUnchanged(articleRef.getId(), name, text)));
            } catch (JSONException e) {
                Log.i("FAQManager", "can't recover unchanged article " + articleRef.getId() + ", fetching again", e);
                return docsService.getArticle(articleRef.getId());
            }
        } else {
            Log.i("FAQManager", "Fetching article id: " + articleRef.getId());
            return docsService.getArticle(articleRef.getId());
        }
    }

    private void logHttpError(Throwable throwable) {
        if (throwable instanceof HttpException) {
            HttpException httpEx = ((HttpException) throwable);
            String errorBody;

            try {
                // A failure to read the body is folded into the logged text so the error report
                // itself cannot throw an IOException.
                errorBody = httpEx.response().errorBody().string();
            } catch (IOException e) {
              errorBody = "<error reading error body: " + e.getMessage() + ">";
            }

            Log.d("FAQManager", "error body: " + errorBody);
        }
    }

    /**
     * concatMap keeps the page order and resolves one article at a time. retry(2) resubscribes the
     * whole chain, page fetch included, up to two more times. After that, onErrorReturn ends the
     * stream with a single error article.
     */
    private Observable<WrappedArticle> fetchAllArticles(JSONObject oldMap) {
        return fetchPage(1)
                .flatMap(this::toArticleRefs)
                .concatMap(articleRef -> resolveArticle(oldMap, articleRef))
                .retry(2L)
                .onErrorReturn(this::onFetchError);
    }

    Observable<WrappedArticle> resolveArticle(JSONObject oldMap, ArticleRef articleRef) {
        return fetchArticle(articleRef, oldMap);
    }

    /**
     * The error article returned here reaches collectArticles, which clears everything collected
     * before it.
     */
    WrappedArticle onFetchError(Throwable throwable) {
        Log.i("FAQManager", "error fetching FAQ", throwable);
        logHttpError(throwable);
        return errorArticle();
    }

    private Observable<List<WrappedArticle>> collectArticles(JSONObject oldMap) {
        // When the error article arrives, the list is cleared first, so a failure leaves just that
        // one article: the shape saveArticles tests for.
        return fetchAllArticles(oldMap).collect(ArrayList::new, (wrapList, article) -> {
            if (!article.getArticle().isUnchanged()) {
                Log.i("FAQManager", String.format(Locale.US, "Article id: %s length: %d", article.getArticle().getId(), article.getArticle().getText().length()));
            }
            if (article.getArticle().getId().equals(ERROR_FAQ_ID)) {
                wrapList.clear();
            }
            wrapList.add(article);
        });
    }

    private void putArticle(WrappedArticle wrappedArticle, JSONObject newArticles, JSONObject oldArticles) {
        Article article = wrappedArticle.getArticle();
        try {
            JSONObject artObject = new JSONObject();
            artObject.put("QUESTION", article.getName());
            artObject.put("ANSWER", article.getText());
            newArticles.put(article.getId(), artObject);
        } catch (JSONException e) {
            Log.d("FAQManager", "JSONException adding FAQ " + article.getId() + ": " + e.getMessage());
        }
    }

    private void saveArticles(List<WrappedArticle> articles, JSONObject oldArticles) {
        // error means the fetch produced only the error article; empty means the cache held
        // nothing, or only a previously saved error article.
        boolean error = articles.size() == 1 && articles.get(0).getArticle().getId().equals(ERROR_FAQ_ID);
        boolean empty = oldArticles.length() == 0 || (oldArticles.length() == 1 && oldArticles.has(ERROR_FAQ_ID));

        // A failure keeps a cache of real articles. An empty cache is instead overwritten with the
        // error article, and the timestamp advances, so the next refreshIfStale waits another
        // hour.
        if (error && !empty) {
            Log.i("FAQManager", "Error getting FAQs, not replacing old ones");
        } else {
            JSONObject updatedArticles = new JSONObject();

            for (WrappedArticle article : articles) {
                putArticle(article, updatedArticles, oldArticles);
            }

            Log.i("FAQManager", "setting FAQs, size: " + Integer.toString(updatedArticles.length()));

            // The same class lock guards loadCachedFaqs and getLastUpdate, pairing this write with
            // those reads.
            synchronized (FAQManager.class) {
                AndroidFlags.getInstance().edit()
                        .putString(FAQS_KEY, updatedArticles.toString())
                        .putLong(FAQS_UPDATE_TIMESTAMP_MS, System.currentTimeMillis())
                        .apply();
            }

            // lastUpdate is reloaded from the stored timestamp, which the next staleness check and
            // fetchArticle compare against.
            lastUpdate = new Date(getLastUpdate());
            Log.i("FAQManager", "set last FAQ update ts: " + lastUpdate.toString());
        }

        // This runs on both branches, so a pending reload is notified even when the old FAQs were
        // kept; clearing the field lets the next reloadFaqs start a new fetch.
        if (reloadSubject != null) {
            reloadSubject.onNext(!error);
            reloadSubject.onCompleted();
            reloadSubject = null;
        }
    }

    JSONObject loadCachedFaqs() {
        try {
            synchronized (FAQManager.class) {
                // Unparsable stored text falls into the catch, which returns an empty map, so
                // callers always receive a non-null object.
                return new JSONObject(AndroidFlags.getInstance().getString(FAQS_KEY, ""));
            }
        } catch (JSONException e) {
            Log.d("FAQManager", "JsonException in getFaqs: " + e.getMessage());
            return new JSONObject();
        }
    }

    long getLastUpdate() {
        synchronized (FAQManager.class) {
            // Returns 0 when nothing has been saved, which refreshIfStale treats as long overdue.
            return AndroidFlags.getInstance().getLong(FAQS_UPDATE_TIMESTAMP_MS, 0);
        }
    }
}

/*
 * Shows a searchable, collapsible list of FAQ entries inside a fragment. loadFaqs reads a JSON
 * object from FaqRepository, inflates one question/answer row per key into faqContainer, and
 * records each row in questionViews under the same key. The search listener later walks faqData
 * again and hides rows through that map, so both fields must come from the same load. Tapping a
 * question toggles its answer, and an id passed through newInstance is expanded and scrolled to in
 * onResume. When the data is empty or holds only an error entry, a reload button fetches fresh
 * data off the main thread and rebuilds the list.
 */
package com.belvaro.app.ui.help;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.text.Editable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvaro.app.R;
import com.belvaro.app.dialogs.MyProgressDialog;
import com.belvaro.app.fragments.BaseFragment;
import com.belvaro.app.activity.FragmentHost;
import com.belvaro.app.util.ContactLauncher;
import com.belvaro.app.util.UiUtils;
import com.belvaro.app.views.TextViewPlus;
import com.belvaro.common.util.Logger;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.XMLReader;

public class FAQFragment extends BaseFragment implements SearchView.OnQueryTextListener, View.OnClickListener {

    private static final String TAG = "FAQFragment";
    /**
     * FAQ data keyed by FAQ id, each value holding QUESTION and ANSWER strings; replaced on every
     * loadFaqs call.
     */
    private JSONObject faqData;
    /**
     * Maps each FAQ key to its whole inflated row layout, not to the question text view; filtering
     * and the open-on-id path look rows up here.
     */
    private Map<String, View> questionViews;

    @BindView(R.id.faqScrollView)
    ScrollView faqScrollView;

    @BindView(R.id.faqContainer)
    LinearLayout faqContainer;

    @BindView(R.id.reloadFAQButton)
    Button reloadButton;

    @BindView(R.id.faqContactLink)
    View contactView;

    /**
     * Rebuilds the list from the repository's current data; the map and container are cleared
     * first so a call after a reload does not duplicate rows. Entries lacking QUESTION or ANSWER
     * are logged and skipped, so they get no row.
     */
    private void loadFaqs(LayoutInflater inflater) {
        questionViews = new HashMap<>();
        faqContainer.removeAllViews();
        reloadButton.setVisibility(View.GONE);

        faqData = FaqRepository.getInstance().getFaqs();
        Iterator<String> faqKeys = faqData.keys();

        while (faqKeys.hasNext()) {
            String faqKey = faqKeys.next();
            try {
                JSONObject faqItem = faqData.getJSONObject(faqKey);
                String question = faqItem.getString("QUESTION");
                String answer = faqItem.getString("ANSWER");
                addFaqItem(inflater, faqKey, question, answer);
            } catch (JSONException jsonException) {
                Logger.warning(TAG, "JsonException for faq insert, key \"" + faqKey + "\": " + jsonException.getMessage());
            }
        }
        // Reload is offered when there is nothing real to show, e.g. a data object of length 1
        // whose only key is ERROR_FAQ_ID.
        if (faqData.length() == 0 || (faqData.length() == 1 && faqData.has("ERROR_FAQ_ID"))) {
            showReloadButton();
        }
    }

    /**
     * The answer is rendered as HTML with clickable links, and the question gets this fragment as
     * click listener so onClick can toggle its row.
     */
    private void addFaqItem(LayoutInflater inflater, String questionKey, String question, String answer) {
        View faqItemLayout = inflater.inflate(R.layout.faq_question_view, null);
        TextViewPlus questionView = (TextViewPlus) faqItemLayout.findViewById(R.id.faqQuestion);
        questionView.setText(question);

        TextViewPlus answerView = (TextViewPlus) faqItemLayout.findViewById(R.id.faqAnswer);
        answerView.setText(Html.fromHtml(answer, null, new ListItemTagHandler()));
        answerView.setMovementMethod(LinkMovementMethod.getInstance());

        questionView.setOnClickListener(this);
        faqContainer.addView(faqItemLayout);

        questionViews.put(questionKey, faqItemLayout);
    }

    /**
     * Builds the fragment with the FAQ id to open and hands it to the host.
     */
    public static void showFaq(String stringFaqId, FragmentHost fragmentHost) {
        FAQFragment faqFragment = newInstance(stringFaqId);
        fragmentHost.openFragment(faqFragment);
    }

    @Override
    public int getTitleRes() {
        return R.string.faq_n_contact;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so the framework calls onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.contact_menu, menu);

        SearchView searchView = (SearchView) menu.findItem(R.id.action_search_faq).getActionView();

        // Each keystroke in the search action reaches onQueryTextChange and filters the list.
        searchView.setOnQueryTextListener(this);
        searchView.setQueryHint(getResources().getString(R.string.search_faq));

        ((EditText) searchView.findViewById(R.id.search_src_text)).setHintTextColor(getResources().getColor(R.color.semi_transparent_white));

        //Set a white search cursor
        try {
            int cursorDrawable = R.drawable.white_cursor;
            // Sets TextView's private cursor drawable field by reflection; if the field does not
            // exist on this platform, the exception is swallowed and the default cursor remains.
            Field emptyField = TextView.class.getDeclaredField("mCursorDrawableRes");
            emptyField.setAccessible(true);
            emptyField.set(searchView.findViewById(R.id.search_src_text), cursorDrawable);
            emptyField.setAccessible(false);
        } catch (NoSuchFieldException | IllegalAccessException ex) {
            //ignore, search cursor stays default color
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The contact menu item opens the same contact flow as the contact link; other items go to
        // the superclass.
        if (item.getItemId() == R.id.contactMenuItem) {
            ContactLauncher.launch(getActivity());
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    final void scrollToFaq(String faqId, View faqItem) {
        Logger.info(TAG, "opening FAQ for id: " + faqId);
        // The row's top is measured relative to the scroll view; faqItem must be a ViewGroup for
        // this cast.
        faqScrollView.smoothScrollTo(0, UiUtils.getRelativeTop(faqScrollView, (ViewGroup) faqItem));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.faq_fragment, container, false);

        // Binding must happen before loadFaqs, which uses faqContainer and reloadButton.
        ButterKnife.bind(this, view);

        contactView.setOnClickListener(this);

        loadFaqs(inflater);

        return view;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submit is consumed without further action, since onQueryTextChange already filters on
        // every change.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Matching ignores case because query, question and answer are all upper-cased with
        // Locale.US; an all-blank query shows every row again.
        String fullVal = newText.trim().toUpperCase(Locale.US);
        if (fullVal.isEmpty()) {
            for (View questionView : questionViews.values()) {
                questionView.setVisibility(View.VISIBLE);
            }
        } else {
            // Example: "  wifi  setup " becomes "WIFI SETUP" and splits into WIFI and SETUP; a row
            // stays visible only if each term occurs in its question or its answer.
            String[] searchTerms = fullVal.split("\\s+");
            Iterator<String> faqKeys = faqData.keys();

            while (faqKeys.hasNext()) {
                String faqKey = faqKeys.next();
                try {
                    JSONObject faqItem = faqData.getJSONObject(faqKey);
                    String question = faqItem.getString("QUESTION").toUpperCase(Locale.US);
                    String answer = faqItem.getString("ANSWER").toUpperCase(Locale.US);

                    boolean visible = matchesAllTerms(searchTerms, question, answer);
                    // Keys skipped in loadFaqs throw again in getJSONObject or getString above, so
                    // any key reaching this lookup has a row.
                    View viewForQuestion = questionViews.get(faqKey);
                    viewForQuestion.setVisibility(visible ? View.VISIBLE : View.GONE);
                } catch (JSONException jsonException) {
                    Logger.warning(TAG, "JsonException for faq filter, key \"" + faqKey + "\": " + jsonException.getMessage());
                }
            }
        }

        return true;
    }

    /**
     * Returns false at the first term found in neither text, and true only when every term
     * matched.
     */
    private boolean matchesAllTerms(String[] searchTerms, String question, String answer) {
        for (String term : searchTerms) {
            if (!question.contains(term) && !answer.contains(term)) {
                return false;
            }
        }

        return true;

    }

    @Override
    public void onResume() {
        super.onResume();
        // The argument stays in the bundle, so this toggles the requested row on each resume.
        if (getArguments() != null && getArguments().getString("openOnFaqId") != null) {
            final String faqId = getArguments().getString("openOnFaqId");
            if (!questionViews.containsKey(faqId)) {
                Logger.warning(TAG, "can't find FAQ to open: " + faqId);
            } else {
                final View questionView = questionViews.get(faqId);
                toggleAnswer(questionView);
                // Posting to the scroll view's queue defers the scroll instead of running it
                // during onResume.
                faqScrollView.post(new ScrollToFaqRunnable(this, faqId, questionView));
            }

        }
    }

    /**
     * Flips the answer between VISIBLE and GONE and swaps the question's right-hand arrow to
     * match: down when collapsed, up when expanded. A row without an answer view is left
     * unchanged.
     */
    private void toggleAnswer(View questionView) {
        TextViewPlus questionTextView = (TextViewPlus) questionView.findViewById(R.id.faqQuestion);
        TextViewPlus answerView = (TextViewPlus) questionView.findViewById(R.id.faqAnswer);

        if (answerView != null) {
            if (answerView.getVisibility() == View.VISIBLE) {
                answerView.setVisibility(View.GONE);
                questionTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_keyboard_arrow_down_black_24dp, 0);
            } else {
                answerView.setVisibility(View.VISIBLE);
                questionTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_keyboard_arrow_up_black_24dp, 0);
            }
        }
    }

    public static FAQFragment newInstance(String stringFaqId) {
        FAQFragment f = new FAQFragment();
        Bundle args = new Bundle();
        // Stored under openOnFaqId, the key onResume reads; a null id leaves nothing to open.
        args.putString("openOnFaqId", stringFaqId);
        f.setArguments(args);
        return f;
    }

    private void showReloadButton() {
        reloadButton.setVisibility(View.VISIBLE);
        reloadButton.setOnClickListener(this);

        for (View item : questionViews.values()) {
            item.callOnClick();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatch by identity; any other view is a question, whose parent is the row layout
        // holding both question and answer.
        if (v == reloadButton) {
            reloadFaqs();
        } else if (v == contactView) {
            ContactLauncher.launch(getActivity());
        } else {
            toggleAnswer((View) v.getParent());
        }
    }

    private void reloadFaqs() {
        Logger.info(TAG, "reloading FAQ");
        // Stays disabled until onReloadFinished re-enables it, so repeated taps cannot start
        // overlapping fetches.
        reloadButton.setEnabled(false);

        final MyProgressDialog progressDialog = MyProgressDialog.show(getActivity(), R.string.reloading_faq);
        // The fetch runs on an IO thread and its result is delivered on the main thread, where
        // views may be touched.
        FaqRepository.getInstance().fetchFaqs()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FaqReloadObserver(this, progressDialog));
    }

    /**
     * Rebuilds the list from the repository whatever the result was; the result is only logged.
     */
    final void onReloadFinished(ProgressDialog progressDialog, Boolean result) {
        progressDialog.dismiss();
        reloadButton.setEnabled(true);
        Logger.info(TAG, "FAQ reloaded, result: " + result.toString());
        loadFaqs(LayoutInflater.from(getActivity()));
    }

    /**
     * Html.fromHtml hands tags it does not handle itself to this handler; an opening li becomes a
     * new line, a tab and a bullet, and closing tags add nothing.
     */
    public class ListItemTagHandler implements Html.TagHandler {
        @Override
        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
            if (tag.equals("li")) {
                if (opening) {
                    output.append("\n\t\u25cf ");
                }
            }
        }
    }
}

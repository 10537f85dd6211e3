/*
 * Shows a subscription Q&A screen. The subtitle is chosen from two flags, and it is passed with a
 * fixed list of question strings to annotateRecursivelyToBoldStyle. The resulting AnnotatedString
 * is rebuilt so that the first literal "tap here" is tagged, coloured and underlined.
 * ClickableText then checks each tap offset against that tag and calls onExportDataClick only on a
 * hit. Back presses from the system and from the toolbar both go to onClickBack.
 */
package com.belvaro.app.belvaro2.activity.subscriptions.view

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp

import com.belvaro.app.R
import com.belvaro.app.belvaro2.theme.BelvaroTheme
import com.belvaro.app.belvaro2.ui.base.BelvaroHeader_Large
import com.belvaro.app.belvaro2.ui.base.BelvaroProgressToolbar
import com.belvaro.app.belvaro2.ui.util.annotateRecursivelyToBoldStyle

/**
 * onExportDataClick defaults to a no-op, so the link is drawn but does nothing unless a caller
 * supplies a handler.
 */
@Composable
fun SubsQAView(
    isPowerPack: Boolean,
    hasFreeTrial: Boolean,
    onClickBack: () -> Unit,
    onExportDataClick: () -> Unit = {},
) {
    // Routes the system back gesture to onClickBack, the same action the toolbar's back button
    // uses below.
    BackHandler { onClickBack() }

    // isPowerPack picks the string family and hasFreeTrial picks the variant, giving four
    // outcomes. For example, isPowerPack=false with hasFreeTrial=true yields the
    // freeExpired_withFreeTrial text.
    val subtitle =
        if (isPowerPack) {
            if (hasFreeTrial) {
                stringResource(R.string.key_subscriptionQA_text_powerPack_withFreeTrial)
            } else {
                stringResource(R.string.key_subscriptionQA_text_powerPack_noFreeTrial)
            }
        } else {
            if (hasFreeTrial) {
                stringResource(R.string.key_subscriptionQA_text_freeExpired_withFreeTrial)
            } else {
                stringResource(R.string.key_subscriptionQA_text_freeExpired_noFreeTrial)
            }
        }
    
    // All fourteen questions, both the free-expired group and the power-pack group, are passed in
    // this order whatever isPowerPack is.
    val questions = listOf(
        // Free expired
        stringResource(R.string.key_question_why_free_plan_gone),
        stringResource(R.string.key_question_can_use_features_free),
        stringResource(R.string.key_question_how_workouts_personalized),
        stringResource(R.string.key_question_can_see_workouts_first),
        stringResource(R.string.key_question_can_try_before_pay),
        stringResource(R.string.key_question_how_cancel_trial),
        stringResource(R.string.key_question_is_one_time_purchase),
        stringResource(R.string.key_question_how_export_data),
        stringResource(R.string.key_question_have_another_question),
        // Power pack
        stringResource(R.string.key_question_what_was_power_pack),
        stringResource(R.string.key_question_why_power_pack_ended),
        stringResource(R.string.key_question_can_use_free_with_power_pack),
        stringResource(R.string.key_question_why_no_grandfather_power_pack),
        stringResource(R.string.key_question_what_discount_power_pack)
    )
    
    val questionsAndAnswers = annotateRecursivelyToBoldStyle(questions, subtitle, false)
    
    // Find and style "tap here" for export data
    val annotatedString: AnnotatedString =
        buildAnnotatedString {
            val text = questionsAndAnswers.text
            // Only the first occurrence is found, and the match is case-sensitive. If the resolved
            // strings lack this exact phrase, the else branch keeps the text unchanged and no link
            // exists.
            val tapHereIndex = text.indexOf("tap here")
            
            if (tapHereIndex != -1) {
                // 8 is the phrase length. A match at index 40 gives the range 40 to 48, with the
                // end exclusive.
                val tapHereEnd = tapHereIndex + 8 // length of "tap here"

                // Copy existing spans, trimming the parts that overlap "tap here"
                for (span in questionsAndAnswers.spanStyles) {
                    if (span.end <= tapHereIndex) {
                        addStyle(span.item, span.start, span.end)
                    } else if (span.start >= tapHereEnd) {
                        addStyle(span.item, span.start, span.end)
                    } else if (span.start < tapHereIndex && span.end > tapHereIndex) {
                        addStyle(span.item, span.start, tapHereIndex)
                        if (span.end > tapHereEnd) {
                            addStyle(span.item, tapHereEnd, span.end)
                        }
                    } else if (span.start < tapHereEnd && span.end > tapHereEnd) {
                        if (span.start >= tapHereIndex) {
                            addStyle(span.item, tapHereIndex, tapHereEnd)
                        }
                        addStyle(span.item, tapHereEnd, span.end)
                    }
                }
                // Appends only the plain text, because its spans were re-added one by one above.
                append(text)
                
                // Add annotation for "tap here"
                addStringAnnotation(
                    tag = "tap_here_link",
                    annotation = "export_data",
                    start = tapHereIndex,
                    end = tapHereEnd
                )
                // Added after the copied spans, so its colour and underline apply over them within
                // the phrase.
                addStyle(
                    style = SpanStyle(
                        color = BelvaroTheme.colors.primary,
                        textDecoration = TextDecoration.Underline
                    ),
                    start = tapHereIndex,
                    end = tapHereEnd
                )
            } else {
                // With no phrase, the original text is appended along with all its spans and
                // annotations.
                append(questionsAndAnswers)
            }
        }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .safeDrawingPadding(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        BelvaroProgressToolbar(
            null,
            onClickBack,
        )

        BelvaroHeader_Large(
            title = stringResource(R.string.key_subscriptionQA_title),
            textAlign = TextAlign.Start,
            modifier = Modifier.fillMaxWidth(),
        )

        // weight(1f) gives this scrolling body the remaining height, so the toolbar and header
        // stay in place while the text scrolls.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(rememberScrollState()),
        ) {
            ClickableText(
                text = annotatedString,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
                style = BelvaroTheme.typography.body1.copy(
                    color = BelvaroTheme.colors.onSurface,
                    textAlign = TextAlign.Start,
                ),
                onClick = { offset ->
                    annotatedString.getStringAnnotations(
                        tag = "tap_here_link",
                        start = offset,
                        end = offset
                    ).firstOrNull()?.let {
                        // The lookup uses the tapped offset as both start and end, so only taps
                        // inside the tagged range return a match. The annotation's "export_data"
                        // value is not checked.
                        onExportDataClick()
                    }
                }
            )
        }
    }
}

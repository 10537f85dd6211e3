/*
 * Builds AnnotatedStrings from plain text, optionally prefixed by a bullet and two tabs inside a
 * paragraph with a hanging indent, then styles the first occurrence of each given placeholder
 * substring. Both functions rebuild the string once per placeholder, appending the previous result
 * so earlier spans carry over; the second applies bold to every placeholder instead of taking a
 * style for each entry.
 */
package com.belvaro.app.belvaro2.ui.util

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp

@Composable
fun annotateRecursively(
    placeHolderList: List<Pair<String, SpanStyle>>,
    originalText: String,
    withBullet: Boolean = false
): AnnotatedString {

    // Wrapped lines after the first are indented 12.sp, so continuation text sits inset rather
    // than flush under the bullet.
    val restLineIndent = TextIndent(restLine = 12.sp)
    val paragraphStyle = ParagraphStyle(textIndent = restLineIndent)
    val builder = AnnotatedString.Builder()

    if (withBullet) {
        builder.withStyle(paragraphStyle) {
            append("•")
            append("\t\t")
            append(originalText)
        }
    } else {
        builder.append(originalText)
    }

    var textToRichen: AnnotatedString = builder.toAnnotatedString()
    placeHolderList.forEach {
        // Only the first match is styled; for text "Pay 5 now" and placeholder "5", index is 4 and
        // the span covers 4 until 5.
        val index = textToRichen.indexOf(it.first)
        val finalText = AnnotatedString.Builder()
        finalText.append(textToRichen)
        if (index != -1) {
            finalText.addStyle(it.second, index, (index + it.first.length))
        }
        textToRichen = finalText.toAnnotatedString()
    }

    return textToRichen

}

@Composable
fun annotateRecursivelyToBoldStyle(
    placeHolderList: List<String>,
    originalText: String,
    withBullet: Boolean = false
): AnnotatedString {

    val restLineIndent = TextIndent(restLine = 12.sp)
    val paragraphStyle = ParagraphStyle(textIndent = restLineIndent)
    val builder = AnnotatedString.Builder()

    if (withBullet) {
        builder.withStyle(paragraphStyle) {
            append("•")
            append("\t\t")
            append(originalText)
        }
    } else {
        builder.append(originalText)
    }

    var textToRichen: AnnotatedString = builder.toAnnotatedString()

    placeHolderList.forEach {

        val startPosition = textToRichen.indexOf(it)
        val placeholderLength = it.length
        val endPosition = startPosition + placeholderLength
        val finalText = AnnotatedString.Builder()
        finalText.append(textToRichen)
        // Placeholders absent from the text add no span on their pass.
        if (startPosition != -1 && endPosition != -1) {
            finalText.addStyle(
                SpanStyle(fontWeight = FontWeight.Bold),
                startPosition,
                endPosition
            )
        }
        textToRichen = finalText.toAnnotatedString()
    }

    return textToRichen

}

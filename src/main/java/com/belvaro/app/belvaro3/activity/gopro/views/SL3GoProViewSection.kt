/*
 * Builds the stateless Jetpack Compose sections of a pro-upgrade screen: a welcome-back header, a
 * pricing header, a reviews and rating strip, a payment call-to-action footer, two special-offer
 * cards, and a pair of cards about a required subscription and data export. Each section takes
 * only display values and click callbacks and keeps no state of its own. Taps go straight back to
 * the caller through those lambdas, so the screen that composes these sections decides their order
 * and what each tap does. Colors and typography come from SL3.colors and SL3.typography
 * throughout, except the reviews list, which is wrapped in a different theme. The functions marked
 * @Preview render sample combinations in the IDE's preview pane.
 */
package com.belvaro.app.belvaro3.activity.gopro.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.belvaro.app.R
import com.belvaro.app.compose.branding.orangeCircleColor
import com.belvaro.app.belvaro2.theme.BelvaroTheme
import com.belvaro.app.belvaro3.theme.SL3
import com.belvaro.app.belvaro3.views.ExtraSmallContainerHeight
import com.belvaro.app.belvaro3.views.SL3ButtonFilledPrimary
import com.belvaro.app.belvaro3.views.contentPaddingFor
import com.belvaro.app.belvaro3.views.SL3HorizontalLine

/**
 * Renders only the welcome-back header inside SL3, on an 80dp-tall preview canvas.
 */
@Preview(showBackground = true, heightDp = 80)
@Composable
fun SL3GoProViewSection_Preview1() {
    SL3 {
        SL3GoProViewSection_WelcomeBackHeader()
    }
}

/**
 * Shows the welcome-back header followed by the non-discounted pricing header. With isDiscounted
 * false, both yearly price strings carry the same value. discountPercentage must still be passed
 * because the parameter has no default.
 */
@Preview(showBackground = true, heightDp = 400)
@Composable
fun SL3GoProViewSection_Preview2() {
    SL3 {
        SL3GoProViewSection_WelcomeBackHeader()
        SL3GoProViewSection_OfferHeader(
            isDiscounted = false,
            yearlyPriceDiscounted = "R$99.90",
            yearlyPrice = "R$99.90",
            discountPercentage = "20%",
        )
    }
}

/**
 * Discounted sample in which the discounted price is lower than the regular one, 59.90 against
 * 99.90, with a 40% label. The percentage is passed as display text, so nothing here checks it
 * against the two prices.
 */
@Preview(showBackground = true, heightDp = 400)
@Composable
fun SL3GoProViewSection_Preview3() {
    SL3 {
        SL3GoProViewSection_OfferHeader(
            isDiscounted = true,
            yearlyPriceDiscounted = "R$59.90",
            yearlyPrice = "R$99.90",
            discountPercentage = "40%",
        )
    }
}

/**
 * Edge-case sample in which isDiscounted is true, yet both price strings are equal and the label
 * reads 100%. All three are plain strings, so the header receives them exactly as given.
 */
@Preview(showBackground = true, heightDp = 400)
@Composable
fun SL3GoProViewSection_Preview4() {
    SL3 {
        SL3GoProViewSection_OfferHeader(
            isDiscounted = true,
            yearlyPriceDiscounted = "R$59.90",
            yearlyPrice = "R$59.90",
            discountPercentage = "100%",
        )
    }
}

/**
 * Shows a bold headlineLarge title above a description in onSurfaceVariant. Both are
 * start-aligned, with 24dp side padding, 16dp vertical padding and 8dp between the two texts.
 */
@Composable
fun SL3GoProViewSection_WelcomeBackHeader() {
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(R.string.sl3_gopro_welcome_back_title),
            style = SL3.typography.headlineLarge.copy(fontWeight = FontWeight.Bold)
        )
        Text(
            text = stringResource(R.string.sl3_gopro_welcome_back_description),
            color = SL3.colors.onSurfaceVariant,
            style = SL3.typography.bodyLarge,
        )
    }
}

@Composable
fun SL3GoProViewSection_OfferHeader(
    isDiscounted: Boolean,
    yearlyPrice: String,
    yearlyPriceDiscounted: String,
    discountPercentage: String
) {
}

@Preview(showBackground = true, heightDp = 1000)
@Composable
fun SL3GoProViewSection_Reviews() {
    Column(
        modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // spacedBy with CenterHorizontally puts 8dp between every child and centers the whole
        // group when the row is wider than its content. This keeps the strip centered instead of
        // hugging the start edge.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The fully qualified androidx.compose.material Icon and Text are the Material
            // components, because the short names Icon and Text in this file are imported from
            // material3. Tint and text colors are set explicitly, so they do not depend on the
            // surrounding content color.
            androidx.compose.material.Icon(
                painter = painterResource(id = R.drawable.icon_laurel_left),
                contentDescription = "Laurel Left",
                modifier = Modifier.height(70.dp),
                tint = SL3.colors.onBackground
            )
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Image(
                    painter = painterResource(id = R.drawable.img_gplay_logo),
                    contentDescription = "Google Play Logo",
                    modifier = Modifier.height(12.dp)

                )
                androidx.compose.material.Text(
                    text = stringResource(R.string.key_subOffer_100kReviews),
                    color = SL3.colors.onSurface,
                    style = SL3.typography.bodyLarge,
                    textAlign = TextAlign.Center,
                )
            }
            androidx.compose.material.Icon(
                painter = painterResource(id = R.drawable.icon_laurel_right),
                contentDescription = "Laurel Right",
                modifier = Modifier.height(70.dp),
                tint = SL3.colors.onBackground
            )
            // The spacer is itself a row child, so the spacedBy gap applies on both sides of it.
            // That gives 8dp + 16dp + 8dp = 32dp between the right laurel and the rating column,
            // against 8dp between the other items.
            Spacer(modifier = Modifier.width(16.dp))
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                androidx.compose.material.Text(
                    text = stringResource(R.string.key_subOffer_rating),
                    color = SL3.colors.onSurface,
                    style = SL3.typography.bodyLarge,
                    textAlign = TextAlign.Center,
                )
                androidx.compose.material.Text(
                    text = stringResource(R.string.key_stars),
                    color = orangeCircleColor,
                    style = SL3.typography.headlineSmall,
                    textAlign = TextAlign.Center,
                )
            }
        }

        // The reviews list is wrapped in BelvaroTheme rather than SL3, so it takes its colors
        // and type from that theme instead of the surrounding SL3 styles.
        BelvaroTheme {
            SubscriptionPageBottomSectionReviews()
        }
    }
}

/**
 * isFreeTrial chooses between a no-payment note with a free-week button and a plain continue
 * button, and both variants call the same onClick. A transparent view-all-plans button always
 * follows and calls onClickViewAllPlans.
 */
@Composable
fun SL3ProViewSection_PaymentCTAFooter(isFreeTrial: Boolean, onClick: () -> Unit, onClickViewAllPlans: () -> Unit) {
    // The two padding calls add together, giving 24dp on each side, 24dp above and 8dp below the
    // column's contents.
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp).padding(top = 24.dp, bottom = 8.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        if (isFreeTrial) {
            Text(
                text = stringResource(R.string.sl3_gopro_cta_footer_no_payment_now),
                color = SL3.colors.onSurfaceVariant,
                style = SL3.typography.labelMedium,
            )
            SL3ButtonFilledPrimary(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.sl3_gopro_cta_footer_start_your_free_week),
                onClick = onClick
            )
        } else {
            SL3ButtonFilledPrimary(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.sl3_selection_continue),
                onClick = onClick
            )
        }
        // The container is transparent, so only the label shows, as on a text button. The minimum
        // height and the content padding both use ExtraSmallContainerHeight, so the padding is
        // computed for the height the button is held to.
        Button(
            modifier = Modifier.fillMaxWidth().heightIn(
                min = ButtonDefaults.ExtraSmallContainerHeight
            ),
            colors = ButtonDefaults.buttonColors(
                containerColor = Color.Transparent,
                contentColor = SL3.colors.onSurface
            ),
            contentPadding = ButtonDefaults.contentPaddingFor(
                buttonHeight = ButtonDefaults.ExtraSmallContainerHeight,
            ),
            onClick = onClickViewAllPlans
        ) {
            Text(
                text = "View all plans", // TODO(translation)
                style = SL3.typography.labelLarge,
            )
        }
    }
}

/**
 * Returning-user offer card. It has a full-width divider, then a centered heart badge, a bold
 * title and a description, then a continue button that calls onClickContinue.
 */
@Composable
fun SL3GoProViewSection_SpecialOffer(
    onClickContinue: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        SL3HorizontalLine(modifier = Modifier.fillMaxWidth())
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp)
                .padding(top = 24.dp, bottom = 8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // clip runs before background and padding, so the tinted fill is cut to the shape and
            // the 8dp padding lies inside it. The 1000dp corner radius is clamped to half of the
            // box's smaller side. For example, a 24dp icon gives a 40dp square and a 20dp radius,
            // so the badge draws as a circle.
            Box(
                modifier = Modifier.wrapContentSize().clip(RoundedCornerShape(1000.dp))
                    .background(SL3.colors.primaryContainer).padding(8.dp),
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.icon3_favorite),
                    contentDescription = "Heart Icon",
                    tint = SL3.colors.primary,
                )
            }
            Text(
                text = stringResource(R.string.sl3_gopro_special_offer_returning_title),
                style = SL3.typography.titleMedium.copy(
                    fontWeight = FontWeight.Bold
                ),
            )
            Text(
                text = stringResource(R.string.sl3_gopro_special_offer_returning_description),
                color = SL3.colors.onSurfaceVariant,
                textAlign = TextAlign.Center,
                style = SL3.typography.bodyMedium,
            )
        }
        // The three padding calls stack to 24dp on each side, 16dp above and 24dp below the
        // button. Together with the inner column's 8dp bottom padding, the 16dp top padding leaves
        // 24dp between the description and the button.
        Box(
            modifier = Modifier.fillMaxWidth()
                .padding(horizontal = 24.dp)
                .padding(top = 16.dp)
                .padding(bottom = 24.dp)
        ) {
            SL3ButtonFilledPrimary(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.sl3_selection_continue),
                onClick = onClickContinue,
            )
        }
    }
}

/**
 * Uses the same layout as the returning-user card, with its own title and description strings.
 */
@Composable
fun SL3GoProViewSection_SpecialOfferPowerPack(
    onClickContinue: () -> Unit
) {
    // This outer column has no width modifier, unlike the returning-user card. Its fillMaxWidth
    // children still make it as wide as the available space, because a Column takes the width of
    // its widest child.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        SL3HorizontalLine(modifier = Modifier.fillMaxWidth())
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp)
                .padding(top = 24.dp, bottom = 8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Box(
                modifier = Modifier.wrapContentSize().clip(RoundedCornerShape(1000.dp))
                    .background(SL3.colors.primaryContainer).padding(8.dp),
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.icon3_favorite),
                    contentDescription = "Heart Icon",
                    tint = SL3.colors.primary,
                )
            }
            Text(
                text = stringResource(R.string.sl3_gopro_special_offer_powerpack_title),
                style = SL3.typography.titleMedium.copy(
                    fontWeight = FontWeight.Bold
                ),
            )
            Text(
                text = stringResource(R.string.sl3_gopro_special_offer_powerpack_description),
                color = SL3.colors.onSurfaceVariant,
                textAlign = TextAlign.Center,
                style = SL3.typography.bodyMedium,
            )
        }
        Box(
            modifier = Modifier.fillMaxWidth()
                .padding(horizontal = 24.dp)
                .padding(top = 16.dp)
                .padding(bottom = 24.dp)
        ) {
            SL3ButtonFilledPrimary(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.sl3_selection_continue),
                onClick = onClickContinue,
            )
        }
    }
}

/**
 * Shows two rounded cards. The first holds a title and a description that ends in a tappable span
 * calling onClickLearnMore. The second holds a title, a description and an export button that
 * calls onClickExport.
 */
@Composable
fun SL3GoProViewSection_SubRequiredExportData(
    onClickLearnMore: () -> Unit,
    onClickExport: () -> Unit,
) {
    // Both parts are read here, outside buildAnnotatedString, because stringResource is a
    // composable call and the builder lambda is not a composable context.
    val descriptionPart1 = stringResource(R.string.sl3_gopro_required_description)
    val descriptionPart2: String = stringResource(R.string.sl3_gopro_required_description_learn_more)
    // The two parts are appended back to back with no separator, so any space between them must
    // come from the string resources. Only the text inside withLink responds to taps: its listener
    // invokes onClickLearnMore. The annotated string is rebuilt on every recomposition.
    val descriptionTexts = buildAnnotatedString {
        // Text part 1
        append(descriptionPart1)

        // Text part 2
        withLink(LinkAnnotation.Clickable(tag = "LEARN_MORE", linkInteractionListener = { onClickLearnMore() })) {
            // Only part 2 gets the primary color. Part 1 has no span style, so it keeps the
            // onSurfaceVariant color passed to Text below.
            withStyle(
                SpanStyle(
                    color = SL3.colors.primary,
                )
            ) {
                append(descriptionPart2)
            }
        }
    }

    Column(
        modifier = Modifier.fillMaxWidth()
            .padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // clip before background and padding rounds the tinted card to 16dp corners and keeps the
        // 16dp inner padding inside the fill. The second card repeats the same modifier chain.
        Column(
            modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp))
                .background(SL3.colors.surfaceContainerLow)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(R.string.sl3_gopro_required_title),
                style = SL3.typography.titleMedium.copy(
                    fontWeight = FontWeight.Bold
                ),
            )
            Text(
                text = descriptionTexts,
                color = SL3.colors.onSurfaceVariant,
                style = SL3.typography.bodyLarge,
            )
        }
        Column(
            modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp))
                .background(SL3.colors.surfaceContainerLow)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(R.string.sl3_gopro_your_data_title),
                style = SL3.typography.titleMedium.copy(
                    fontWeight = FontWeight.Bold
                ),
            )
            Text(
                text = stringResource(R.string.sl3_gopro_your_data_description),
                color = SL3.colors.onSurfaceVariant,
                style = SL3.typography.bodyLarge,
            )
            // The container is onSecondaryContainer at 8% alpha, giving a faint tint of the
            // content color over the card. The 40dp minimum height and the content padding use the
            // same 40dp, so the padding matches the height the button is held to.
            Button(
                modifier = Modifier.fillMaxWidth().heightIn(
                    min = 40.dp,
                ),
                colors = ButtonDefaults.buttonColors(
                    containerColor = SL3.colors.onSecondaryContainer.copy(alpha = 0.08f),
                    contentColor = SL3.colors.onSecondaryContainer,
                ),
                contentPadding = ButtonDefaults.contentPaddingFor(
                    buttonHeight = 40.dp,
                ),
                onClick = onClickExport
            ) {
                // The end padding is applied before size, so the icon takes 22dp of width: a 16dp
                // square plus a 6dp gap before the label.
                Icon(
                    painter = painterResource(id = R.drawable.icon3_download),
                    contentDescription = "Download",
                    modifier = Modifier.padding(end = 6.dp).size(16.dp),
                    tint = SL3.colors.onSecondaryContainer,
                )
                Text(
                    text = "Export to Excel",
                    style = SL3.typography.labelLarge,
                )
            }
        }
    }
}

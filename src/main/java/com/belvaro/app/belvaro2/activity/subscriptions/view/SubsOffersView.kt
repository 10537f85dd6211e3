/*
 * Renders a subscription offer screen: a header picked from the flow flags, a main button that
 * starts the yearly purchase flow, and a second button that opens a modal bottom sheet listing
 * yearly, quarterly and monthly plans. SubsOffersView owns the sheet state and the coroutine
 * scope. AllPlansBottomSheetContent keeps the chosen plan as an index, calls the matching flow
 * callback from its button, and then hides the sheet through onContinue. Every back press goes
 * through one handler, which closes a visible sheet before it leaves the screen. Prices arrive as
 * preformatted strings and are reformatted by the datamodels extension functions.
 */
package com.belvaro.app.belvaro2.activity.subscriptions.view

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.belvaro.app.R
import com.belvaro.app.belvaro2.theme.BelvaroTheme
import com.belvaro.app.belvaro2.ui.base.BelvaroButton_Secondary
import com.belvaro.app.belvaro2.ui.base.BelvaroSubOfferCard
import com.belvaro.app.belvaro2.util.datamodels.monthlyPriceToYearly
import com.belvaro.app.belvaro2.util.datamodels.quarterlyPriceToMonthly
import com.belvaro.app.belvaro2.util.datamodels.yearlyPriceToMonthly
import kotlinx.coroutines.launch

/**
 * Plan picker inside the sheet. The selection is held in this composable's remembered state as 0,
 * 1 or 2, starts at yearly (0), and is changed only by the cards' onSelect lambdas.
 */
@Composable
internal fun AllPlansBottomSheetContent(
    hasFreeTrial: Boolean,
    yearlyPrice: String,
    quarterlyPrice: String,
    monthlyPrice: String,
    onRequestYearlyFlow: () -> Unit,
    onRequestQuarterlyFlow: () -> Unit,
    onRequestMonthlyFlow: () -> Unit,
    onContinue: () -> Unit,
) {
    // 0 = yearly, 1 = quarterly, 2 = monthly
    val selectedOption = remember { mutableIntStateOf(0) }
    // Requests the purchase flow for the current index first and then calls onContinue, which
    // hides the sheet here. onContinue runs even if the index matched no branch.
    fun onClickCTA() {
        when (selectedOption.intValue) {
            0 -> onRequestYearlyFlow()
            1 -> onRequestQuarterlyFlow()
            2 -> onRequestMonthlyFlow()
        }
        onContinue()
    }

    // Modifiers apply in order: clip comes before background so the fill has rounded top corners,
    // and the paddings after background sit inside the filled area. The bottom padding is 16dp
    // plus the safeDrawing bottom inset, so the button and disclaimer stay clear of system bars.
    Column(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            .background(BelvaroTheme.colors.surface2)
            .padding(top = 32.dp)
            .padding(horizontal = 16.dp)
            .padding(bottom = 16.dp)
            .padding(
                bottom = WindowInsets
                    .safeDrawing
                    .asPaddingValues()
                    .calculateBottomPadding()
            ),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.key_subOffer_chooseYourPlan),
            color = BelvaroTheme.colors.onBackground,
            textAlign = TextAlign.Center,
            style = BelvaroTheme.typography.body1.copy(
                fontWeight = FontWeight.SemiBold,
            )
        )
        // The badge reads as a free trial when one is offered and as most popular otherwise. The
        // struck-through text is monthlyPriceToYearly applied to the monthly price, set against
        // the yearly price given per month.
        BelvaroSubOfferCard(
            Modifier.fillMaxWidth(),
            badge = stringResource(
                if (hasFreeTrial) R.string.key_subOffer_tag_freeTrial
                else R.string.key_subOffer_tag_mostPopular
            ),
            title = stringResource(R.string.key_subOffer_yearly),
            strikeThroughDescription = monthlyPrice.monthlyPriceToYearly(),
            description = stringResource(
                R.string.key_subOffer_xPerYear,
                yearlyPrice
            ),
            price = yearlyPrice.yearlyPriceToMonthly(),
            billingPeriod = stringResource(R.string.key_subOffer_perMonth),
            selected = selectedOption.intValue == 0,
            onSelect = { selectedOption.intValue = 0 },
        )
        // The quarterly card has no badge or struck-through text. The full quarterly price goes in
        // the description, and the headline uses quarterlyPriceToMonthly so all cards share the
        // per-month label.
        BelvaroSubOfferCard(
            Modifier.fillMaxWidth(),
            title = stringResource(R.string.key_subOffer_quarterly),
            description = stringResource(
                R.string.key_subOffer_xPerQuarter,
                quarterlyPrice
            ),
            price = quarterlyPrice.quarterlyPriceToMonthly(),
            billingPeriod = stringResource(R.string.key_subOffer_perMonth),
            selected = selectedOption.intValue == 1,
            onSelect = { selectedOption.intValue = 1 },
        )
        // The monthly price is shown as given, because it is already per month.
        BelvaroSubOfferCard(
            Modifier.fillMaxWidth(),
            title = stringResource(R.string.key_subOffer_monthly),
            description = stringResource(
                R.string.key_subOffer_xPerMonth,
                monthlyPrice
            ),
            price = monthlyPrice,
            billingPeriod = stringResource(R.string.key_subOffer_perMonth),
            selected = selectedOption.intValue == 2,
            onSelect = { selectedOption.intValue = 2 },
        )
        Spacer(Modifier.height(16.dp))
        // The free-trial label appears only when a trial is offered and yearly is selected.
        // Choosing quarterly or monthly switches the text to continue, so the trial is tied to the
        // yearly plan only.
        BelvaroButton_Secondary(
            Modifier.fillMaxWidth(),
            text = stringResource(
                if (hasFreeTrial && selectedOption.intValue == 0) R.string.key_subOffer_button_startFreeTrial
                else R.string.key_continue
            ),
            onClick = { onClickCTA() },
        )
        Spacer(Modifier.height(12.dp))
        // The disclaimer tracks the selection. For example, selecting 1 formats the quarterly
        // disclaimer with the quarterly price and then its per-month form. The else branch is
        // required because the when is on an Int, and it yields empty text.
        val disclaimer: String = when (selectedOption.intValue) {
            0 -> if (hasFreeTrial) {
                stringResource(
                    R.string.key_subOffer_disclaimer_yearlyWithFreeTrial,
                    yearlyPrice,
                    yearlyPrice.yearlyPriceToMonthly()
                )
            } else {
                stringResource(
                    R.string.key_subOffer_disclaimer_yearly,
                    yearlyPrice,
                    yearlyPrice.yearlyPriceToMonthly()
                )
            }

            1 -> stringResource(
                R.string.key_subOffer_disclaimer_quarterly,
                quarterlyPrice,
                quarterlyPrice.quarterlyPriceToMonthly()
            )

            // The monthly disclaimer takes a single format argument, the monthly price.
            2 -> stringResource(R.string.key_subOffer_disclaimer_monthly, monthlyPrice)
            else -> ""
        }
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = disclaimer,
            color = BelvaroTheme.colors.onBackground.copy(alpha = ContentAlpha.medium),
            style = BelvaroTheme.typography.caption.copy(
                fontWeight = FontWeight.SemiBold,
            ),
            textAlign = TextAlign.Center,
        )
        // Small trailing gap below the disclaimer.
        Spacer(Modifier.height(4.dp))
    }
}


/**
 * Entry composable. The caller supplies the flow flags, the formatted prices and one callback per
 * billing period.
 */
@Composable
fun SubsOffersView(
    isPersonalizedProgram: Boolean,
    isFreeTrialFlow: Boolean,
    hasPowerPack: Boolean,
    yearlyPrice: String,
    quarterlyPrice: String,
    monthlyPrice: String,
    trialPrice: String?,
    isBackEnabled: Boolean,
    onClickBack: () -> Unit,
    onRequestYearlyFlow: () -> Unit,
    onRequestQuarterlyFlow: () -> Unit,
    onRequestMonthlyFlow: () -> Unit,
) {
    // With skipHalfExpanded set, show() moves the sheet straight from hidden to expanded.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true,
    )
    // show() and hide() are suspend functions, so they run in this scope, which is bound to the
    // composition.
    val scope = rememberCoroutineScope()
    // An open plans sheet is closed first; only then does back leave the screen
    fun onClickBackButton() {
        // If the sheet is hidden and back is disabled, the press is swallowed and nothing happens.
        if (sheetState.isVisible) scope.launch { sheetState.hide() }
        else if (isBackEnabled) onClickBack()
        else Unit
    }

    // The free-trial flag takes priority over the personalized flag, and hasPowerPack counts only
    // inside the free-trial branch. For example, free trial false, personalized true and power
    // pack true gives GET_PERSONALIZED_PROGRAM.
    val screenType = when {
        isFreeTrialFlow -> if (hasPowerPack) {
            ScreenType.FREE_TRIAL_WITH_POWER_PACK
        } else {
            ScreenType.FREE_TRIAL
        }

        isPersonalizedProgram -> ScreenType.GET_PERSONALIZED_PROGRAM
        else -> ScreenType.UPGRADE_TO_PRO
    }
    // The handler is always enabled, so the system back gesture never leaves the screen directly.
    // It always goes through onClickBackButton.
    BackHandler { onClickBackButton() }

    val modalBottomSheetCorners = RoundedCornerShape(
        topStart = 16.dp,
        topEnd = 16.dp,
    )

    // The sheet's trial state comes from isFreeTrialFlow. Its continue action only hides the
    // sheet, because the purchase callback was already called in onClickCTA.
    ModalBottomSheetLayout(
        sheetContent = {
            AllPlansBottomSheetContent(
                hasFreeTrial = isFreeTrialFlow,
                yearlyPrice = yearlyPrice,
                quarterlyPrice = quarterlyPrice,
                monthlyPrice = monthlyPrice,
                onRequestYearlyFlow = onRequestYearlyFlow,
                onRequestQuarterlyFlow = onRequestQuarterlyFlow,
                onRequestMonthlyFlow = onRequestMonthlyFlow,
                onContinue = { scope.launch { sheetState.hide() } },
            )
        },
        modifier = Modifier.fillMaxSize(),
        sheetState = sheetState,
        sheetShape = modalBottomSheetCorners,
        content = {
            Column(Modifier.fillMaxSize()) {
                // The close icon appears only when back is enabled, and it calls onClickBack
                // directly instead of the sheet-aware handler.
                if (isBackEnabled) {
                    IconButton(onClick = onClickBack) {
                        Icon(Icons.Default.Close, contentDescription = null)
                    }
                }
                // Only the yearly price feeds the header. The other periods appear only in the
                // sheet.
                SubscriptionOffersView_Header(
                    type = screenType,
                    yearlyPrice = yearlyPrice,
                )
                // The weighted spacer takes up the leftover height and pushes both buttons to the
                // bottom of the screen.
                Spacer(Modifier.weight(1f))
                // The main button always requests the yearly flow. Only its label depends on
                // whether this is a free-trial flow.
                BelvaroButton_Secondary(
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    text = stringResource(
                        if (isFreeTrialFlow) R.string.key_subOffer_button_startFreeTrial
                        else R.string.key_continue
                    ),
                    onClick = onRequestYearlyFlow,
                )
                // Opens the plan sheet. The sheet shows yearly as selected on entry unless its
                // remembered selection was changed earlier.
                BelvaroButton_Secondary(
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 16.dp),
                    text = stringResource(R.string.key_subOffer_chooseYourPlan),
                    onClick = { scope.launch { sheetState.show() } },
                )
            }
        }
    )
}


/**
 * Header text for the main screen, switching on ScreenType for both the title and the subtitle.
 */
@Composable
private fun SubscriptionOffersView_Header(
    modifier: Modifier = Modifier,
    type: ScreenType,
    yearlyPrice: String,
) {
    Column(
        modifier.padding(horizontal = 24.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Both free-trial types share one title, so the power-pack variant looks the same here.
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = when (type) {
                ScreenType.FREE_TRIAL,
                ScreenType.FREE_TRIAL_WITH_POWER_PACK -> stringResource(R.string.key_subOffer_title_freeTrial)

                ScreenType.UPGRADE_TO_PRO -> stringResource(R.string.key_subOffer_title_upgradeToPro)
                ScreenType.GET_PERSONALIZED_PROGRAM -> stringResource(R.string.key_subOffer_title_getYourPersonalizedPlan)
            },
            color = BelvaroTheme.colors.secondary,
            textAlign = TextAlign.Center,
            style = BelvaroTheme.typography.h4.copy(
                fontWeight = FontWeight.Bold,
            ),
        )
        // Each subtitle gets the yearly price given per month first and the full yearly price
        // second. The string resources' placeholders depend on that order.
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = when (type) {
                ScreenType.FREE_TRIAL,
                ScreenType.FREE_TRIAL_WITH_POWER_PACK -> stringResource(
                    R.string.key_subOffer_subtitle_freeTrial,
                    yearlyPrice.yearlyPriceToMonthly(),
                    yearlyPrice
                )

                ScreenType.UPGRADE_TO_PRO -> stringResource(
                    R.string.key_subOffer_subtitle_upgradeToPro,
                    yearlyPrice.yearlyPriceToMonthly(),
                    yearlyPrice
                )

                ScreenType.GET_PERSONALIZED_PROGRAM -> stringResource(
                    R.string.key_subOffer_subtitle_getYourPersonalizedPlan,
                    yearlyPrice.yearlyPriceToMonthly(),
                    yearlyPrice
                )
            },
            color = BelvaroTheme.colors.onSurface,
            textAlign = TextAlign.Center,
            style = BelvaroTheme.typography.body1,
        )
    }
}

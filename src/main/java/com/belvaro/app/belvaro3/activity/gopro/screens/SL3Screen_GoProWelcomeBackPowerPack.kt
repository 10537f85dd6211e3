/*
 * Builds the Power Pack variant of the welcome back page, with the same scrolling header,
 * export-data and reviews sections but with the Power Pack offer as the fixed bottom section. The
 * scroll column sits above that offer and takes the leftover height. onClickReadMore and
 * onClickExportWorkoutData go to the export-data section, and onClickContinue goes only to the
 * offer.
 */
package com.belvaro.app.belvaro3.activity.gopro.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.belvaro.app.belvaro3.activity.gopro.views.SL3GoProViewSection_Reviews
import com.belvaro.app.belvaro3.activity.gopro.views.SL3GoProViewSection_SpecialOfferPowerPack
import com.belvaro.app.belvaro3.activity.gopro.views.SL3GoProViewSection_SubRequiredExportData
import com.belvaro.app.belvaro3.activity.gopro.views.SL3GoProViewSection_WelcomeBackHeader

class SL3Screen_GoProWelcomeBackPowerPack

/**
 * The welcome back screen for Power Pack owners: the same sections as SL3Screen_GoProWelcomeBack,
 * with the Power Pack offer at the bottom.
 */
@Composable
fun SL3Screen_GoProWelcomeBackPowerPack(
    onClickReadMore: () -> Unit,
    onClickExportWorkoutData: () -> Unit,
    onClickContinue: () -> Unit
) {
    // safeDrawingPadding on the outer column keeps both the scrolling content and the bottom offer
    // clear of system bars and display cutouts.
    Column(
        modifier = Modifier.fillMaxSize().safeDrawingPadding(),
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().weight(1f).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            SL3GoProViewSection_WelcomeBackHeader()
            SL3GoProViewSection_SubRequiredExportData(
                onClickLearnMore = onClickReadMore,
                onClickExport = onClickExportWorkoutData,
            )
            SL3GoProViewSection_Reviews()
        }
        // This section sits after the weighted column and outside its scroll, so it stays pinned
        // at the bottom however tall the scrolling content grows.
        SL3GoProViewSection_SpecialOfferPowerPack(
            onClickContinue = onClickContinue,
        )
    }
}

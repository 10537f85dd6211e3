package com.belvaro.compose.screen.programs

private object RootLayoutStartPage : () -> Int {
    /**
     * Used as the pager's page count.
     */
    override fun invoke(): Int = 4 // Page count of the root pager
}

package com.belvaro.feat.subscriptions.ui

import com.belvaro.app.BelvaRoActivity

/**
 * Host of the Views "Go Pro" paywall. GoProViewModel's purchase handlers take it as the activity
 * the store's purchase screen opens from. Its layout binding (ActivityGoProBinding) is not built,
 * so the host sets no content of its own.
 */
class GoProActivity : BelvaRoActivity()

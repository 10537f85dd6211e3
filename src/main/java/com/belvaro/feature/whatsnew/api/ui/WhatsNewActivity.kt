package com.belvaro.feature.whatsnew.api.ui

import com.belvaro.app.BelvaRoActivity

/**
 * Host of the Views "What's new" screen. WhatsNewViewModel's purchase handlers take it as the
 * activity the store's purchase screen opens from. Its layout binding (ActivityWhatsNewBinding) is
 * not built, so the host sets no content of its own.
 */
class WhatsNewActivity : BelvaRoActivity()

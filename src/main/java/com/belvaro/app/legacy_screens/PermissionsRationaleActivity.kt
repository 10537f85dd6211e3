package com.belvaro.app.legacy_screens

import com.belvaro.app.BelvaRoActivity

/**
 * Adds no behaviour of its own; everything comes from BelvaRoActivity.
 */
class PermissionsRationaleActivity : BelvaRoActivity()

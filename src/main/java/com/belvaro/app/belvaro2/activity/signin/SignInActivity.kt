package com.belvaro.app.belvaro2.activity.signin

/**
 * Navigation route keys; each must stay unique within the sign-in flow.
 */
private const val ROUTE_SIGN_IN_HOME = "SignInActivity.Home"
private const val ROUTE_SIGN_IN_EMAIL = "SignInActivity.Email"
private const val ROUTE_SIGN_IN_CONFIRM_EMAIL = "SignInActivity.ConfirmEmail"
private const val ROUTE_SIGN_IN_ENTER_CODE = "SignInActivity.Code"

/*
 * Names the in-app actions a card action's value may hold.
 */
package com.belvaro.app.firebase.entities

enum class CardActionInappActions {
    OPEN_PP_AD, RATE_APP, CONTACT_SUPPORT, CHANGE_SETS_REPS_MODE, CHANGE_INCREMENT
}

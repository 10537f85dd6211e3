package com.belvaro.app.firebase.entities

/**
 * Selects how CardAction.value is read: a url, an in-app action name, a faq id or a card id, while
 * DISMISS uses no value.
 */
enum class CardActionType {
    /**
     * Action: Dismiss the card.
     */
    DISMISS,
    /**
     * Action: Opens url provided by [CardAction.value] in a browser.
     */
    OPEN_URL,
    /**
     * Action: Triggers in in app action provided by [CardAction.value] via [CardActionInappActions].
     */
    INAPP_ACTION,
    /**
     * Action: Opens the faq provided by CardAction#value id.
     */
    OPEN_FAQ,
    /**
     * Action: Opens another card by the id provided by the card action.
     */
    OPEN_CARD
}

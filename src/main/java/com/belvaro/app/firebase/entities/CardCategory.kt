package com.belvaro.app.firebase.entities

/**
 * Groups cards by purpose, from general info to a PRO feature ad.
 */
enum class CardCategory {
    /**
     * General Info
     */
    INFO,
    /**
     * User action is required
     */
    ACTION,
    /**
     * Something is not right
     */
    WARNING,
    /**
     * PRO Feature Ad
     */
    PRO
}

/*
 * Equipment the user has, picked in the survey and stored as a JSON set.
 */
package com.belvaro.lib.core.temp.data.model.user

enum class Equipment {
     BARBELL, DUMBBELLS, MACHINES
 }

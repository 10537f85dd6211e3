package com.belvaro.app.compose.screen.edit_exercise_2.view

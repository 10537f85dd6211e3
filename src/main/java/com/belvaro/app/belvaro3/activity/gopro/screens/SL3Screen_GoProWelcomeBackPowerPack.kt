package com.belvaro.app.belvaro3.activity.gopro.screens

class SL3Screen_GoProWelcomeBackPowerPack

package com.highfivestudio.carwallpapers.presentation.main

import android.app.Activity
import android.os.Bundle
import app.main.handlers.PurchaseResultHandler
import app.navigation.Navigator

class SplashActivity : Activity() {
    /** The update flow's request code. */
    val launchTarget = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val updates = r6.b_2()
        PurchaseResultHandler(updates, this)(updates.info())
    }

    fun proceed() {
        Navigator.open(this, HomeActivity::class.java)
        finish()
    }
}

class FavoriteActivity : Activity()

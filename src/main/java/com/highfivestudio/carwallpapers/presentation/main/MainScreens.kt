package com.highfivestudio.carwallpapers.presentation.main

import android.app.Activity
import android.content.DialogInterface.*
import android.content.SharedPreferences
import android.os.Bundle
import android.widget.Button
import app.main.handlers.*
import app.navigation.Navigator
import z1.d_2

class SplashActivity : Activity() {
    val launchTarget = 1 // the update flow's request code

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

/** putBoolean saves at once. */
class Preferences(shared: SharedPreferences) : SharedPreferences by shared {
    fun putBoolean(key: String, value: Boolean) = edit().putBoolean(key, value).apply()
}

class HomeActivity : Activity() {
    val preferences by lazy { Preferences(getSharedPreferences("app", MODE_PRIVATE)) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(Button(this).apply {
            text = "Favorites"
            setOnClickListener(NavigationClickListener(this@HomeActivity, 0))
        })
    }

    override fun onBackPressed() {
        d_2(this).apply {
            if (preferences.getBoolean("rate_dialog", false)) {
                button(BUTTON_NEGATIVE, "Exit", DismissDialogFinishHandler(this, this@HomeActivity))
            } else {
                button(BUTTON_POSITIVE, "Rate", RateDialogDismiss(this, this@HomeActivity))
                button(BUTTON_NEGATIVE, "Exit", DismissDialogFinishAction(this, this@HomeActivity))
            }
        }.show()
    }
}

package com.highfivestudio.carwallpapers

import android.app.Application
import app.common.FunctionConsumer
import app.main.handlers.LogThrowable
import io.reactivex.rxjava3.plugins.RxJavaPlugins

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        RxJavaPlugins.setErrorHandler(FunctionConsumer(LogThrowable, 2))
    }
}

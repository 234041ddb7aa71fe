/*
 * Sets up the screens. App routes RxJava errors to LogThrowable. SplashActivity passes the current
 * update info to PurchaseResultHandler. HomeActivity shows a Favorites button and an exit dialog
 * on back. PhotoViewActivity pages through photo addresses taken from its intent, downloads the
 * selected photo, and can open the photos in a full-screen viewer at the current page.
 */
package com.highfivestudio.carwallpapers.presentation.main

import android.app.*
import android.content.DialogInterface.*
import android.content.SharedPreferences
import android.os.Bundle
import android.widget.*
import androidx.viewpager2.widget.ViewPager2
import app.imageviewer.ImageViewerBuilder
import app.imageviewer.data.ImageViewerData
import app.common.FunctionConsumer
import app.main.handlers.*
import app.navigation.Navigator
import app.photo.PhotoFragment
import app.state.*
import com.highfivestudio.carwallpapers.R
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import z1.d_2

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        RxJavaPlugins.setErrorHandler(FunctionConsumer(LogThrowable, 2))
    }
}

class SplashActivity : Activity() {
    val launchTarget = 1 // the update flow's request code

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val updates = r6.b_2()
        PurchaseResultHandler(updates, this)(updates.info())
    }

    /**
     * Finishing here keeps back from returning to the splash.
     */
    fun proceed() {
        Navigator.open(this, HomeActivity::class.java)
        finish()
    }
}

class FavoriteActivity : Activity()

class Preferences(shared: SharedPreferences) : SharedPreferences by shared {
    fun putBoolean(key: String, value: Boolean) = edit().putBoolean(key, value).apply() // saves at once
}

class HomeActivity : Activity() {
    /**
     * Lazy because an activity cannot reach its preferences before it is attached, which happens
     * after construction.
     */
    val preferences by lazy { Preferences(getSharedPreferences("app", MODE_PRIVATE)) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(Button(this).apply {
            text = "Favorites"
            setOnClickListener(NavigationClickListener(this@HomeActivity, 0))
        })
    }

    /**
     * A new dialog is built on each back press: once rate_dialog is true it offers only Exit,
     * otherwise both Rate and Exit.
     */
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

class PhotoViewActivity : Activity() {
    val disposables = CompositeDisposable()
    val viewModel = PhotoViewModel()
    var isPageChanging = false
    lateinit var photos: List<Photo>
    private lateinit var pager: ViewPager2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photo_view)
        // The intent must carry a "photos" string list, or the !! throws.
        photos = intent.getStringArrayListExtra("photos")!!.map(::Photo)
        pager = requireViewById(R.id.viewPager)
        // One empty view per photo, in the same order, so loadImage can find a photo's view by its
        // index.
        photos.forEach { pager.addView(ImageView(this)) }
        pager.registerOnPageChangeCallback(PhotoPageChangeListener(this))
        pager.currentItem = 0
        requireViewById<Button>(R.id.download).setOnClickListener {
            // selectedPhoto must be set before the click, or the !! throws.
            b3.download(this, viewModel.selectedPhoto!!.photoId, LoadImageFileAction(this))
        }
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    /**
     * An unknown id gives index -1, getChildAt gives null, and the cast throws.
     */
    fun loadImage(photoId: String) =
        b3.load(this, photoId, pager.getChildAt(photos.indexOfFirst { it.photoId == photoId }) as ImageView)

    fun addPhotoListener(listener: PhotoFragment.Listener, animate: Boolean) =
        ImageViewerBuilder<Photo>(this, ImageViewerData()).run {
            viewer.setImages(photos, pager.currentItem, listener)
            animateOpen = animate
            dialog.show()
        }
}

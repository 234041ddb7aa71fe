package com.highfivestudio.carwallpapers.presentation.main

import android.app.Activity
import android.os.Bundle
import android.widget.ImageView
import androidx.viewpager2.widget.ViewPager2
import app.imageviewer.ImageViewerBuilder
import app.imageviewer.data.ImageViewerData
import app.main.handlers.*
import app.photo.PhotoFragment
import app.state.*
import com.highfivestudio.carwallpapers.R

class PhotoViewActivity : Activity() {
    val disposables = eb.a_2()
    val viewModel = PhotoViewModel()
    var isPageChanging = false
    lateinit var photos: List<Photo>
    private lateinit var pager: ViewPager2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photo_view)
        photos = intent.getStringArrayListExtra("photos").orEmpty().map(::Photo)
        pager = requireViewById(R.id.viewPager)
        photos.forEach { pager.addView(ImageView(this)) }
        pager.registerOnPageChangeCallback(PhotoPageChangeListener(this))
        pager.currentItem = 0
        requireViewById<android.view.View>(R.id.download).setOnClickListener {
            b3.download(this, viewModel.selectedPhoto!!.photoId, LoadImageFileAction(this))
        }
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    fun loadImage(photoId: String) =
        b3.load(this, photoId, pager.getChildAt(photos.indexOfFirst { it.photoId == photoId }) as ImageView)

    fun addPhotoListener(listener: PhotoFragment.Listener, animate: Boolean) =
        ImageViewerBuilder<Photo>(this, ImageViewerData()).run {
            viewer.setImages(photos, pager.currentItem, listener)
            animateOpen = animate
            dialog.show()
        }
}

/*
 * Robolectric tests that drive the screens with clicks, key events and touch events, then check
 * the started activities, dialogs, toasts, logs and stored preferences. The helpers idle the main
 * looper for 400 ms, poll a condition up to 99 times, click every view that shows a text, and open
 * the photo screen on two temp files.
 */
import android.app.Activity
import android.content.Intent
import android.os.*
import android.view.*
import android.widget.ImageView
import androidx.viewpager2.widget.ViewPager2
import app.imageviewer.view.ImageViewer
import app.main.handlers.*
import app.photo.PhotoFragment
import com.highfivestudio.carwallpapers.R
import com.highfivestudio.carwallpapers.presentation.main.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AppTest {
    /**
     * 400 ms covers the 200 ms animations used by the viewer and the stubs.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))

    /**
     * Sleeps 20 ms and idles between checks so download threads can finish, then asserts once more
     * at the end.
     */
    fun waitFor(check: () -> Boolean) = repeat(99) { if (!check()) Thread.sleep(20).also { idle() } }.also { assertTrue(check()) }

    fun click(window: Window, text: String) =
        ArrayList<View>().also { window.decorView.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.map { it.performClick() }

    fun <T : Activity> start(screen: Class<T>, intent: Intent? = null) = Robolectric.buildActivity(screen, intent).setup().get()

    /**
     * Pops from the shadow's queue, so each call sees a later start or null.
     */
    fun next() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.component?.className

    @Test
    fun start() {
        assertTrue(start(SplashActivity::class.java).isFinishing)
        assertEquals(HomeActivity::class.java.name, next())
    }

    @Test
    fun updateAvailable() {
        val splash = start(SplashActivity::class.java)
        // An info whose n() is 2 should make the handler start the update flow with launchTarget
        // as the request code.
        PurchaseResultHandler(r6.b_2(), splash)(object : r6.a_2() { override fun n() = 2 })
        assertEquals(splash.launchTarget, shadowOf(splash).nextStartedActivityForResult.requestCode)
    }

    @Test
    fun favorites() {
        click(start(HomeActivity::class.java).window, "Favorites")
        assertEquals(FavoriteActivity::class.java.name, next())
    }

    /**
     * Returns whether HomeActivity finishes after the given dialog button is clicked, along with
     * the stored rate_dialog flag.
     */
    fun leave(button: String) = start(HomeActivity::class.java).run {
        onBackPressed()
        click(ShadowDialog.getLatestDialog().window!!, button)
        idle()
        isFinishing to preferences.getBoolean("rate_dialog", false)
    }

    @Test
    fun leaving() {
        // Preferences persist between these runs, so the order matters. Exit finishes with no flag
        // set. Rate finishes and sets the flag. A second Rate finds only Exit offered, so nothing
        // happens. Exit still finishes.
        assertEquals(true to false, leave("Exit"))
        assertEquals(true to true, leave("Rate"))
        assertEquals(false to true, leave("Rate"))
        assertEquals(true to true, leave("Exit"))
    }

    fun photos() = start(PhotoViewActivity::class.java, Intent().putStringArrayListExtra("photos",
        ArrayList((1..2).map { "file:" + File.createTempFile("car", ".jpg").apply { writeText("car") } })))

    @Test
    fun paging() {
        val activity = photos()
        val pager = activity.requireViewById<ViewPager2>(R.id.viewPager).apply { currentItem = 1 }
        assertSame(activity.photos[1], activity.viewModel.selectedPhoto)
        waitFor { (pager.getChildAt(1) as ImageView).drawable != null }
    }

    @Test
    fun download() {
        click(photos().window, "Download")
        // The save runs off the main thread, so the toast is polled; the text after the
        // 9-character "Saved to " prefix is the path.
        waitFor { ShadowToast.getTextOfLatestToast()?.startsWith("Saved to ") == true }
        assertTrue(File(ShadowToast.getTextOfLatestToast().substring(9)).exists())
    }

    @Test
    fun failedSaveIsLogged() {
        val activity = photos()
        // A missing file should leave an error logged under the App tag while the activity stays
        // open.
        LoadImageFileAction(activity).a(File("missing"))
        waitFor { ShadowLog.getLogsForTag("App").isNotEmpty() && !activity.isFinishing }
    }

    fun viewer(animate: Boolean = false) = photos().run {
        if (animate) addPhotoListener(PhotoFragment.Listener(fragmentManager.findFragmentByTag("photo") as PhotoFragment), true)
        else click(window, "Full screen")
        idle()
        // The viewer is the first child of the dialog's custom container.
        ShadowDialog.getLatestDialog().requireViewById<ViewGroup>(android.R.id.custom).getChildAt(0) as ImageViewer<*>
    }

    fun showing() = ShadowDialog.getLatestDialog().isShowing

    @Test
    fun open() {
        val viewer = viewer()
        waitFor { viewer.contentView.isShown && viewer.imagesAdapter!!.holders[0].attacher.drawable != null }
    }

    @Test
    fun back() {
        // Zoomed to 3, the first back press should only reset the zoom to 1 and keep the dialog
        // open; the second should close it.
        val page = viewer().imagesAdapter!!.holders[0].attacher.apply { setScale(3f, 0f, 0f, false) }
        for (open in listOf(true, false)) {
            ShadowDialog.getLatestDialog().dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
            idle()
            assertTrue(page.scaleX == 1f && showing() == open)
        }
    }

    fun drag(viewer: ImageViewer<*>, distance: Float): Float {
        // Actions 0, 1 and 2 are down, up and move, at x 9 and y 99 plus the offset.
        val touch = { action: Int, y: Float -> viewer.imageView.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 9f, 99 + y, 0)) }
        for (step in 0..4) touch(if (step == 0) 0 else 2, distance * step / 4)
        // Measured before the up event as the container's offset times how far the dimming view
        // has faded, so 0 means the drag had no effect.
        return (viewer.container.translationY * (1 - viewer.dimmingView.alpha)).also { touch(1, distance); idle() }
    }

    @Test
    fun swipeToDismiss() {
        val viewer = viewer(true)
        // At scale 2 no drag may start; at scale 1 a 50 drag should move and spring back, while a
        // 300 drag dismisses.
        val page = viewer.imagesAdapter!!.holders[0].attacher.apply { setScale(2f, 0f, 0f, false) }
        assertEquals(0f, drag(viewer, 300f))
        page.setScale(1f, 0f, 0f, false)
        assertTrue(drag(viewer, 50f) > 0 && viewer.container.translationY == 0f && showing())
        drag(viewer, 300f)
        assertFalse(showing())
    }
}

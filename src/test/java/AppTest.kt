import android.app.*
import android.content.Intent
import android.os.Looper.getMainLooper
import android.view.*
import android.widget.ImageView
import androidx.viewpager2.widget.ViewPager2
import app.imageviewer.view.ImageViewer
import app.main.handlers.*
import app.photo.PhotoFragment
import app.state.PhotoState
import com.highfivestudio.carwallpapers.R
import com.highfivestudio.carwallpapers.presentation.main.*
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class AppTest {
    fun idle() = shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200))

    fun waitFor(check: () -> Boolean) {
        repeat(200) { if (!check()) Thread.sleep(20).also { idle() } }
        assertTrue(check())
    }

    fun logged() = ShadowLog.getLogs().any { it.throwable != null }

    fun views(window: Window, text: String) =
        ArrayList<View>().also { window.decorView.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }

    fun click(window: Window, text: String) = views(window, text)[0].performClick()

    fun <T : Activity> start(screen: Class<T>, intent: Intent? = null) =
        Robolectric.buildActivity(screen, intent).setup().get()

    fun next() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.component?.className

    @Test
    fun start() {
        assertTrue(start(SplashActivity::class.java).isFinishing)
        assertEquals(HomeActivity::class.java.name, next())
    }

    @Test
    fun updateAvailable() {
        val splash = start(SplashActivity::class.java).also { next() }
        PurchaseResultHandler(r6.b_2(), splash)(object : r6.a_2() { override fun n() = 2 })
        assertEquals(splash.launchTarget, shadowOf(splash).nextStartedActivityForResult.requestCode)
        assertNull(next())
    }

    @Test
    fun favorites() {
        click(start(HomeActivity::class.java).window, "Favorites")
        assertEquals(FavoriteActivity::class.java.name, next())
    }

    fun leave(button: String, rated: Boolean): Dialog {
        val home = start(HomeActivity::class.java).apply { onBackPressed() }
        val dialog = ShadowDialog.getLatestDialog().apply { click(window!!, button) }
        idle()
        assertTrue(home.isFinishing)
        assertEquals(rated, home.preferences.getBoolean("rate_dialog", false))
        return dialog
    }

    @Test
    fun leaving() {
        leave("Exit", false)
        leave("Rate", true)
        assertTrue(views(leave("Exit", true).window!!, "Rate").isEmpty())
    }

    @Test
    fun unhandledErrorIsLogged() {
        RxJavaPlugins.onError(Exception())
        assertTrue(logged())
    }

    fun photos(): PhotoViewActivity {
        val files = (1..2).map { File.createTempFile("car", ".png").apply { ImageIO.write(BufferedImage(4, 4, 1), "png", this) } }
        val intent = Intent().putStringArrayListExtra("photos", ArrayList(files.map { it.toURI().toString() }))
        return start(PhotoViewActivity::class.java, intent)
    }

    @Test
    fun paging() {
        val activity = photos()
        val pager = activity.requireViewById<ViewPager2>(R.id.viewPager)
        for (page in 0..1) {
            if (page > 0) pager.currentItem = page
            assertSame(activity.photos[page], PhotoState.photo)
            assertSame(PhotoState.photo, activity.viewModel.selectedPhoto)
            waitFor { (pager.getChildAt(page) as ImageView).drawable != null }
        }
    }

    @Test
    fun download() {
        click(photos().window, "Download")
        waitFor { ShadowToast.getTextOfLatestToast()?.startsWith("Saved to ") == true }
        assertTrue(File(ShadowToast.getTextOfLatestToast().removePrefix("Saved to ")).exists())
    }

    @Test
    fun failedSave() {
        val activity = photos()
        LoadImageFileAction(activity).a(File("missing"))
        waitFor(::logged)
        assertFalse(activity.isFinishing)
    }

    fun viewer(animate: Boolean = false): Pair<Dialog, ImageViewer<*>> {
        val activity = photos()
        val fragment = activity.fragmentManager.findFragmentById(R.id.photoFragment) as PhotoFragment
        if (animate) activity.addPhotoListener(PhotoFragment.Listener(fragment), true) else click(activity.window, "Full screen")
        val dialog = ShadowDialog.getLatestDialog()
        return dialog to dialog.requireViewById<ViewGroup>(android.R.id.custom).getChildAt(0) as ImageViewer<*>
    }

    @Test
    fun open() {
        for (animate in listOf(false, true)) {
            val (dialog, viewer) = viewer(animate)
            var transition = false
            repeat(20) {
                shadowOf(getMainLooper()).runOneTask()
                transition = transition || viewer.contentView.visibility == View.GONE
            }
            assertEquals(animate, transition)
            waitFor { dialog.isShowing && viewer.contentView.isShown && viewer.imagesAdapter!!.holders[0].attacher.drawable != null }
        }
    }

    fun touch(viewer: ImageViewer<*>, action: Int, y: Float, time: Long = 0) =
        viewer.imageView.dispatchTouchEvent(MotionEvent.obtain(0, time, action, 9f, y, 0))

    @Test
    fun back() {
        val (dialog, viewer) = viewer().also { idle() }
        for (tap in 0..3) touch(viewer, tap % 2, 99f, tap * 50L)
        assertTrue(viewer.isScaled())
        repeat(2) {
            dialog.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
            idle()
            // the first press resets the zoom and keeps the viewer, the second closes it
            assertEquals(it == 0, dialog.isShowing && !viewer.isScaled())
        }
    }

    /** Answers how far the pages moved times how far the dimming faded while dragged. */
    fun drag(viewer: ImageViewer<*>, distance: Float): Float {
        for (step in 0..4) touch(viewer, if (step == 0) 0 else 2, 99 + distance * step / 4)
        val moved = viewer.container.translationY * (1 - viewer.dimmingView.alpha)
        touch(viewer, MotionEvent.ACTION_UP, 99 + distance)
        idle()
        return moved
    }

    @Test
    fun swipeToDismiss() {
        val (dialog, viewer) = viewer().also { idle() }
        assertTrue(drag(viewer, 50f) > 0 && viewer.container.translationY == 0f)
        val page = viewer.imagesAdapter!!.holders[0].attacher
        page.g(2f, 0f, 0f, false)
        assertEquals(0f, drag(viewer, 300f))
        page.g(1f, 0f, 0f, false)
        viewer.swipeToDismissAllowed = false
        assertEquals(0f, drag(viewer, 300f))
        viewer.swipeToDismissAllowed = true
        assertTrue(dialog.isShowing)
        drag(viewer, 300f)
        assertFalse(dialog.isShowing)
    }
}

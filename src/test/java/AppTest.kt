import android.app.*
import android.content.Intent
import android.os.Looper.getMainLooper
import android.view.*
import android.widget.*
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
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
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
        repeat(200) { if (check()) return; Thread.sleep(20); idle() }
        fail()
    }

    fun logged() = ShadowLog.getLogs().any { it.throwable != null }

    fun <T : Activity> start(screen: Class<T>, intent: Intent? = null) = buildActivity(screen, intent).setup().get()

    fun next(activity: Activity) = shadowOf(activity).nextStartedActivity?.component?.className

    @Test
    fun start() {
        val splash = start(SplashActivity::class.java)
        assertEquals(HomeActivity::class.java.name, next(splash))
        assertTrue(splash.isFinishing)
    }

    @Test
    fun updateAvailable() {
        val splash = start(SplashActivity::class.java)
        next(splash)
        PurchaseResultHandler(r6.b_2(), splash)(object : r6.a_2() { override fun n() = 2 })
        assertEquals(splash.launchTarget, shadowOf(splash).nextStartedActivityForResult.requestCode)
        assertNull(next(splash))
    }

    @Test
    fun favorites() {
        val home = start(HomeActivity::class.java)
        val button = home.requireViewById<FrameLayout>(android.R.id.content).getChildAt(0) as Button
        assertEquals("Favorites", button.text)
        button.performClick()
        assertEquals(FavoriteActivity::class.java.name, next(home))
    }

    fun leave(button: Int, text: String, rated: Boolean): AlertDialog {
        val home = start(HomeActivity::class.java)
        home.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(text, dialog.getButton(button).text)
        dialog.getButton(button).performClick()
        idle()
        assertTrue(home.isFinishing)
        assertEquals(rated, home.preferences.getBoolean("rate_dialog", false))
        return dialog
    }

    @Test
    fun leaving() {
        leave(AlertDialog.BUTTON_NEGATIVE, "Exit", false)
        leave(AlertDialog.BUTTON_POSITIVE, "Rate", true)
        assertFalse(leave(AlertDialog.BUTTON_NEGATIVE, "Exit", true).getButton(AlertDialog.BUTTON_POSITIVE).isShown)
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
        assertEquals(2, pager.childCount)
        for (page in 0..1) {
            pager.currentItem = page
            assertSame(activity.photos[page], PhotoState.photo)
            assertSame(activity.photos[page], activity.viewModel.selectedPhoto)
            waitFor { (pager.getChildAt(page) as ImageView).drawable != null }
        }
    }

    @Test
    fun download() {
        photos().requireViewById<Button>(R.id.download).performClick()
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

    fun viewer(animate: Boolean = false): Pair<AlertDialog, ImageViewer<*>> {
        val activity = photos()
        val fragment = activity.fragmentManager.findFragmentById(R.id.photoFragment) as PhotoFragment
        if (animate) activity.addPhotoListener(PhotoFragment.Listener(fragment), true)
        else (fragment.view as Button).apply { assertEquals("Full screen", text) }.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        return dialog to dialog.requireViewById<FrameLayout>(android.R.id.custom).getChildAt(0) as ImageViewer<*>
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
            idle()
            assertTrue(dialog.isShowing && viewer.contentView.isShown && !viewer.backgroundView.isShown)
            waitFor { viewer.imagesAdapter!!.holders[0].attacher.drawable != null }
        }
    }

    fun touch(viewer: ImageViewer<*>, action: Int, y: Float, time: Long = 0) =
        viewer.imageView.dispatchTouchEvent(MotionEvent.obtain(0, time, action, 9f, y, 0))

    @Test
    fun back() {
        val (dialog, viewer) = viewer()
        idle()
        for (tap in 0..3) touch(viewer, tap % 2, 99f, tap * 50L)
        idle()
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
        touch(viewer, MotionEvent.ACTION_DOWN, 99f)
        for (step in 1..4) touch(viewer, MotionEvent.ACTION_MOVE, 99 + distance * step / 4)
        val moved = viewer.container.translationY * (1 - viewer.dimmingView.alpha)
        touch(viewer, MotionEvent.ACTION_UP, 99 + distance)
        idle()
        return moved
    }

    @Test
    fun swipeToDismiss() {
        val (dialog, viewer) = viewer()
        idle()
        assertTrue(drag(viewer, 50f) > 0)
        assertEquals(0f, viewer.container.translationY)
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

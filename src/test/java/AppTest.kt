import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewpager2.widget.ViewPager2
import app.imageviewer.view.ImageViewer
import app.main.handlers.LoadImageFileAction
import app.photo.PhotoFragment
import app.main.handlers.PurchaseResultHandler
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class AppTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

    private fun waitFor(check: () -> Boolean) {
        repeat(200) { if (check()) return; Thread.sleep(20); idle() }
        fail()
    }

    private fun logged() = ShadowLog.getLogs().any { it.throwable != null }

    private fun <T : android.app.Activity> started(a: T) = shadowOf(a).nextStartedActivity?.component?.className

    @Test
    fun start() {
        val splash = buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(HomeActivity::class.java.name, started(splash))
        assertTrue(splash.isFinishing)
    }

    @Test
    fun updateAvailable() {
        val splash = buildActivity(SplashActivity::class.java).setup().get()
        started(splash)
        PurchaseResultHandler(r6.b_2(), splash)(object : r6.a_2() { override fun n() = 2 })
        val flow = shadowOf(splash).nextStartedActivityForResult
        assertEquals(splash.launchTarget, flow.requestCode)
        assertNull(started(splash))
    }

    @Test
    fun favorites() {
        val home = buildActivity(HomeActivity::class.java).setup().get()
        val button = home.requireViewById<FrameLayout>(android.R.id.content).getChildAt(0) as Button
        assertEquals("Favorites", button.text)
        button.performClick()
        assertEquals(FavoriteActivity::class.java.name, started(home))
    }

    private fun leave(rated: Boolean, button: Int, text: String) {
        val home = buildActivity(HomeActivity::class.java).setup().get()
        home.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(!rated, dialog.getButton(AlertDialog.BUTTON_POSITIVE).isShown)
        dialog.getButton(button).apply { assertEquals(text, this.text) }.performClick()
        idle()
        assertTrue(home.isFinishing)
        assertEquals(rated || button == AlertDialog.BUTTON_POSITIVE, home.preferences.getBoolean("rate_dialog", false))
    }

    @Test
    fun leaving() {
        leave(false, AlertDialog.BUTTON_NEGATIVE, "Exit")
        leave(false, AlertDialog.BUTTON_POSITIVE, "Rate")
        leave(true, AlertDialog.BUTTON_NEGATIVE, "Exit")
    }

    @Test
    fun unhandledErrorIsLogged() {
        RxJavaPlugins.onError(Exception("lost"))
        assertTrue(logged())
    }

    private fun photos(): PhotoViewActivity {
        val files = (1..2).map { File.createTempFile("car$it", ".png").apply { ImageIO.write(BufferedImage(4, 4, 1), "png", this) } }
        val intent = Intent().putStringArrayListExtra("photos", ArrayList(files.map { it.toURI().toString() }))
        return buildActivity(PhotoViewActivity::class.java, intent).setup().get()
    }

    @Test
    fun paging() {
        val activity = photos()
        val pager = activity.requireViewById<ViewPager2>(R.id.viewPager)
        assertEquals(2, pager.childCount)
        assertSame(activity.photos[0], PhotoState.photo)
        waitFor { (pager.getChildAt(0) as ImageView).drawable != null }
        pager.currentItem = 1
        assertSame(activity.photos[1], activity.viewModel.selectedPhoto)
        waitFor { (pager.getChildAt(1) as ImageView).drawable != null }
    }

    @Test
    fun download() {
        val activity = photos()
        activity.requireViewById<Button>(R.id.download).performClick()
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

    private fun viewer(animate: Boolean = false): Pair<AlertDialog, ImageViewer<*>> {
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
                shadowOf(Looper.getMainLooper()).runOneTask()
                transition = transition || viewer.contentView.visibility == View.GONE
            }
            assertEquals(animate, transition)
            idle()
            assertTrue(dialog.isShowing && viewer.contentView.isShown && !viewer.backgroundView.isShown)
            waitFor { viewer.imagesAdapter!!.holders[0].attacher.drawable != null }
        }
    }

    private fun touch(view: android.view.View, action: Int, y: Float, time: Long = 0) =
        view.dispatchTouchEvent(MotionEvent.obtain(0, time, action, 100f, y, 0))

    @Test
    fun backResetsZoomThenCloses() {
        val (dialog, viewer) = viewer()
        idle()
        val page = viewer.imagesAdapter!!.holders[0].attacher
        for (t in listOf(0L, 10, 100, 110)) touch(viewer.imageView, if (t % 100 == 0L) 0 else 1, 200f, t)
        idle()
        assertTrue(viewer.isScaled())
        val back = KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)
        dialog.dispatchKeyEvent(back)
        idle()
        assertFalse(viewer.isScaled())
        assertEquals(1f, page.scaleX)
        assertTrue(dialog.isShowing)
        dialog.dispatchKeyEvent(back)
        idle()
        assertFalse(dialog.isShowing)
    }

    private fun drag(viewer: ImageViewer<*>, distance: Float): Pair<Float, Float> {
        touch(viewer.imageView, 0, 100f)
        for (y in 1..4) touch(viewer.imageView, 2, 100 + distance * y / 4)
        val moved = viewer.container.translationY to viewer.dimmingView.alpha
        touch(viewer.imageView, 1, 100 + distance)
        idle()
        return moved
    }

    @Test
    fun swipeToDismiss() {
        val (dialog, viewer) = viewer()
        idle()
        val (moved, dimming) = drag(viewer, 50f)
        assertTrue(moved > 0 && dimming < 1)
        assertEquals(0f, viewer.container.translationY)
        val page = viewer.imagesAdapter!!.holders[0].attacher
        page.g(2f, 0f, 0f, false)
        assertEquals(0f, drag(viewer, 300f).first)
        page.g(1f, 0f, 0f, false)
        viewer.swipeToDismissAllowed = false
        assertEquals(0f, drag(viewer, 300f).first)
        assertTrue(dialog.isShowing)
        viewer.swipeToDismissAllowed = true
        drag(viewer, 300f)
        assertFalse(dialog.isShowing)
    }
}

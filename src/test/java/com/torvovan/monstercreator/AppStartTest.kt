/*
 * Launches the app the way the launcher would, by resolving the manifest's launch intent and
 * building that activity through create, start and resume, then draining the main looper so
 * dialogs and list updates land. The first launch must show the welcome dialog and exactly one
 * seeded monster; a second launch on the same database must show neither a new dialog nor a second
 * row. The optional screenshot draws the activity and the dialog window into one bitmap.
 */
package com.torvovan.monstercreator

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.monsters.MonsterDatabase
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.io.FileOutputStream

/**
 * The app's start: the launcher activity named by the manifest, on a fresh install. Run alone
 * (see README) it is the app's start command and leaves a PNG of the screen under target/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {

    private fun launch(): Activity {
        val context = RuntimeEnvironment.getApplication()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        // The class is read from the intent so the test follows whichever activity the manifest
        // marks as launcher.
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(launcher, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun firstStartShowsWelcomeAndSeededMonsterThenNeitherAgain() {
        val activity = launch()
        val welcome = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Welcome to Monster Creator", welcome.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // RecyclerView creates its rows only during layout, so without this getChildAt(0) would
        // find nothing.
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals("Dungeon Master", list.getChildAt(0).findViewById<TextView>(R.id.row_monster_name).text.toString())
        // single() fails unless the database holds exactly one row; size is that row's size field.
        assertEquals("Medium", MonsterDatabase(activity).run { getMonsters("").single().size.also { close() } })
        screenshot(activity, welcome)

        welcome.dismiss()
        // Clears the recorded dialogs so the null check below sees only what the second launch
        // shows.
        ShadowDialog.reset()
        val second = launch()
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals(1, second.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
    }

    private fun screenshot(activity: Activity, dialog: AlertDialog) {
        val path = System.getProperty("screen.png") ?: return
        val screen = activity.window.decorView
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        screen.draw(canvas)
        val box = dialog.window!!.decorView
        // The dialog is a separate window, not part of the activity's decor view, so it is drawn
        // on top, centred by half the size difference.
        canvas.translate((screen.width - box.width) / 2f, (screen.height - box.height) / 2f)
        box.draw(canvas)
        File(path).parentFile.mkdirs()
        FileOutputStream(path).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}

/*
 * Runs the main screen under Robolectric with two monsters stored just before launch. The tests
 * check that each sort entry shows the list in the database's own order and that the menu opens
 * the CR table, help, remove-ads and the privacy page. They also check that the banner shows and
 * loads unless the premium flag is set, that purchase results map to toasts, and that rows open
 * the detail or editor while a long press copies or deletes. Every test calls launch() first,
 * which stores the monsters, starts the activity and clears recorded dialogs and toasts so counts
 * start at zero.
 */
package com.torvovan.monstercreator

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.monsters.MonsterDatabase
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.google.android.gms.ads.AdView
import model.MonsterRecord
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The main screen and its list, driven as a user does, on two monsters of the test's own. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    private val app = RuntimeEnvironment.getApplication()

    /** Stores a monster through the app's database: name, size, type, CR and campaign set. */
    private fun store(name: String, size: String, type: String, cr: String, campaign: String) {
        // Every column is empty except the five set here.
        val v = Array(75) { "" }
        v[0] = name; v[1] = size; v[2] = type; v[19] = cr; v[64] = campaign
        val record = MonsterRecord::class.java.constructors.first { it.parameterCount == 75 }
            .newInstance(*v) as MonsterRecord
        // apply inserts and closes on the same helper, so no connection stays open when the
        // activity starts.
        MonsterDatabase(app).apply { insertMonster(record); close() }
    }

    /** Starts the launcher entry with Owlbear and Beholder stored; the seed comes third. */
    private fun launch(): MainActivity {
        // Stored before the activity starts, so its first load already includes both, in insertion
        // order.
        store("Owlbear", "Large", "monstrosity", "3 (700 XP)", "Wilds")
        store("Beholder", "Huge", "aberration", "13 (10,000 XP)", "Underdark")
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // Checks that the manifest's launcher entry is MainActivity before building it directly.
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        idle()
        ShadowDialog.getLatestDialog()?.dismiss()
        // Resetting after dismissing the start-up dialog means toasts() counts only toasts the
        // test itself causes.
        ShadowDialog.reset(); ShadowToast.reset()
        return main
    }

    /**
     * Runs only tasks that are already due, without moving the clock forward.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun rows(main: MainActivity): List<View> {
        // Idles first so list updates posted by a sort, copy or delete reach the RecyclerView's
        // children before they are read.
        idle()
        val list = main.findViewById<RecyclerView>(R.id.recyclerView)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun shown(main: MainActivity) =
        rows(main).map { it.findViewById<TextView>(R.id.row_monster_name).text.toString() }

    /** The action bar's own menu, as onCreateOptionsMenu filled it. */
    private fun optionsMenu(main: MainActivity) =
        main.findViewById<Toolbar>(androidx.appcompat.R.id.action_bar).menu

    private fun menu(main: MainActivity, id: Int) {
        // performIdentifierAction returns true only when the item exists and was handled, so a
        // missing or ignored item fails here.
        assertTrue(optionsMenu(main).performIdentifierAction(id, 0))
        idle()
    }

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    private fun title(d: AlertDialog) = d.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString()

    /**
     * Pairs the total toast count with the latest text, so one assertion catches both a wrong
     * message and an extra toast.
     */
    private fun toasts() = ShadowToast.shownToastCount() to ShadowToast.getTextOfLatestToast()

    @Test
    fun sortSpinnerReordersTheListAsTheDatabaseOrdersEachEntry() {
        val main = launch()
        val spinner = optionsMenu(main).findItem(R.id.filterSpinner).actionView as Spinner
        val entries = app.resources.getStringArray(R.array.filterOptions)
        assertEquals(entries.size, spinner.adapter.count)
        val db = MonsterDatabase(app)
        // Going from the last entry down to 0 makes every setSelection a change from the current
        // position; a spinner does not fire its listener when the current index is selected again.
        for (i in entries.indices.reversed()) {
            spinner.setSelection(i)
            idle()
            val expected = db.getMonsters(entries[i]).map { it.name }
            // Each entry other than "Sort" must be one getMonsters orders by.
            if (i > 0) assertNotEquals(entries[i], listOf("Owlbear", "Beholder", "Dungeon Master"), expected)
            assertEquals(entries[i], expected, shown(main))
        }
        db.close()
    }

    @Test
    fun crSuggestionsShowTheTableInAWebView() {
        val main = launch()
        menu(main, R.id.crMenu)
        val d = dialog()
        assertEquals("Monster CR Suggestions", title(d))
        val web = findWebView(d.window!!.decorView)!!
        // The shadow records the HTML passed to loadDataWithBaseURL; two table rows are matched
        // verbatim, spacing included.
        val html = shadowOf(web).lastLoadDataWithBaseURL.data
        assertTrue(html.contains("<td >5</td> <td >55</td> <td >18</td>"))
        assertTrue(html.contains("<td >30</td> <td >760</td>"))
    }

    /**
     * A depth-first search through the dialog's view tree that returns the first WebView it finds.
     */
    private fun findWebView(v: View): WebView? = when (v) {
        is WebView -> v
        is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findWebView(v.getChildAt(it)) }
        else -> null
    }

    @Test
    fun helpShowsTheWelcomeText() {
        val main = launch()
        menu(main, R.id.helpMenu)
        val d = dialog()
        assertEquals("Welcome to Monster Creator", title(d))
        val text = d.findViewById<TextView>(android.R.id.message)!!.text.toString()
        assertTrue(text.startsWith("Tap the Plus Icon"))
        assertTrue(text.endsWith("Thanks for using Monster Creator!"))
    }

    @Test
    fun removeAdsEndsInTheStoresUnpaidAnswerAndTheBannerStays() {
        val main = launch()
        menu(main, R.id.removeAds)
        assertEquals("Error No store in this build: nothing can be bought", ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, main.findViewById<AdView>(R.id.main_adView).visibility)
    }

    @Test
    fun privacyPolicyOpensTheAddressInABrowser() {
        val main = launch()
        menu(main, R.id.privacyPolicy)
        val view = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals(Uri.parse("http://privacy.example"), view.data)
    }

    /**
     * Reads AdView's private adRequest field by reflection and treats a non-null value as proof
     * that a load was requested.
     */
    private fun loaded(ad: AdView) = AdView::class.java.getDeclaredField("adRequest").run { isAccessible = true; get(ad) != null }

    @Test
    fun bannerShowsAndLoadsUntilAdsAreRemoved() {
        val free = launch().findViewById<AdView>(R.id.main_adView)
        assertEquals(View.VISIBLE, free.visibility)
        assertTrue(loaded(free))

        // getPreferences(0) in MainActivity uses a file named after the activity class, so this
        // writes the flag the activity reads; commit writes synchronously before the next activity
        // starts.
        app.getSharedPreferences("MainActivity", 0).edit().putBoolean("isPremiumUser", true).commit()
        val paid = Robolectric.buildActivity(MainActivity::class.java).setup().get().findViewById<AdView>(R.id.main_adView)
        assertEquals(View.GONE, paid.visibility)
        assertFalse(loaded(paid))
    }

    /**
     * acknowledged defaults to false and signature to a fixed non-empty string; each SKU gets its
     * own token.
     */
    private fun purchase(sku: String, state: Int, acknowledged: Boolean = false, signature: String = "c2lnbmF0dXJl") =
        Purchase("{\"productId\":\"$sku\",\"purchaseState\":$state,\"acknowledged\":$acknowledged,\"purchaseToken\":\"t-$sku\"}", signature)

    private fun result(code: Int, message: String = "") =
        BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build()

    @Test
    fun purchasesWithoutAValidSignatureGrantNothing() {
        // A purchase that fails verification stops the whole list: exactly one toast, and the
        // pending purchase after it shows nothing.
        val main = launch()
        // A bad signature stops the whole list: the pending tip after it shows nothing.
        main.handlePurchases(listOf(purchase("ad_free", 1, acknowledged = true), purchase("buy_a_beer", 2)))
        idle()
        assertEquals(1 to "Error : Invalid Purchase", toasts())
        // An empty signature is refused the same way, and the premium flag and the banner stay
        // unchanged.
        main.onPurchasesUpdated(result(0), mutableListOf(purchase("buy_2_beers", 1, signature = "")))
        idle()
        assertEquals(2 to "Error : Invalid Purchase", toasts())
        assertFalse(main.getPreferences(0).getBoolean("isPremiumUser", false))
        assertEquals(View.VISIBLE, main.findViewById<AdView>(R.id.main_adView).visibility)
    }

    @Test
    fun pendingUnspecifiedAndCancelledPurchasesShowTheirToasts() {
        val main = launch()
        val cases = listOf(
            listOf(purchase("ad_free", 2)) to "Purchase is Pending. Please complete Transaction",
            listOf(purchase("buy_a_beer", 2)) to "Purchase is Pending. Please complete Transaction",
            listOf(purchase("buy_beer_for_group", 0)) to "Purchase Status Unknown",
            listOf(purchase("ad_free", 0)) to "Ad free has either been refunded or it's purchase state isn't verified.")
        for ((list, text) in cases) {
            main.onPurchasesUpdated(result(0), list.toMutableList())
            assertEquals(text, ShadowToast.getTextOfLatestToast())
        }
        main.onPurchasesUpdated(result(1), null)
        assertEquals("Purchase Canceled", ShadowToast.getTextOfLatestToast())
        main.onPurchasesUpdated(result(0, "no list"), null)
        assertEquals("Error no list", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun rowsOpenTheMonsterAndALongPressCopiesOrDeletesIt() {
        val main = launch()
        assertEquals(listOf("Owlbear", "Beholder", "Dungeon Master"), shown(main))
        rows(main)[1].performClick()
        val detail = shadowOf(main).nextStartedActivity
        assertEquals(DetailActivity::class.java.name, detail.component!!.className)
        val shownDetail = Robolectric.buildActivity(DetailActivity::class.java, detail).setup().get()
        assertEquals("Beholder", shownDetail.findViewById<TextView>(R.id.monster_name_tv).text.toString())

        rows(main)[0].findViewById<View>(R.id.row_edit_icon).performClick()
        val edit = shadowOf(main).nextStartedActivity
        assertEquals(UpdateRecordActivity::class.java.name, edit.component!!.className)
        val owlbearId = MonsterDatabase(app).run { getMonsters("").first().id.also { close() } }
        assertEquals(owlbearId.toLong(), edit.getLongExtra("MONSTER_ID", -1))
        val editor = Robolectric.buildActivity(UpdateRecordActivity::class.java, edit).setup().get()
        assertEquals("Owlbear", editor.findViewById<EditText>(R.id.monster_name_et).text.toString())

        assertTrue(rows(main)[1].performLongClick())
        idle()
        val menu = dialog()
        assertEquals("Beholder", title(menu))
        assertEquals(listOf("Copy", "Delete"), (0..1).map { menu.listView.adapter.getItem(it).toString() })
        // performItemClick takes the view, the position and the id; position 0 is Copy.
        menu.listView.performItemClick(null, 0, 0)
        idle()
        assertEquals(listOf("Owlbear", "Beholder", "Dungeon Master", "Beholder"), shown(main))
        rows(main)[0].performLongClick()
        idle()
        dialog().listView.performItemClick(null, 1, 1)
        idle()
        assertEquals(listOf("Beholder", "Dungeon Master", "Beholder"), shown(main))
    }

    @Test
    fun backFinishesTheTask() {
        // Back on the main screen finishes the activity directly, with no save prompt.
        val main = launch()
        main.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        main.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertTrue(main.isFinishing)
    }

}

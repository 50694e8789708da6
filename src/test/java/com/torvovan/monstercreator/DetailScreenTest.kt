/*
 * Drives DetailActivity exactly as a user reaches it: before each test external storage is
 * mounted, write permission granted, FileProvider's cached roots cleared, and two monsters seeded,
 * a fully filled owlbear and a sparse goblin. open launches the launcher activity, lays out its
 * list, clicks the row with the given name, passes the intent it started through a Parcel and
 * builds the detail screen from that copy. Tests then read texts and visibilities, pick overflow
 * items through the toolbar's menu, inspect the PNG folder, and call the billing callbacks
 * directly, checking toasts, preferences and the banner.
 */
package com.torvovan.monstercreator

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Environment
import android.os.Looper
import android.os.Parcel
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import app.monsters.MonsterDatabase
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import model.MonsterRecord
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The stat block screen, opened as the app opens it: a tap on a row of the main list. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DetailScreenTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * The one permission these tests grant or deny; the detail screen asks for it when it is
     * missing.
     */
    private val write = "android.permission.WRITE_EXTERNAL_STORAGE"
    private val owlbear = "Ancient Owlbear"
    private val goblin = "Goblin Scout"

    @Before
    fun device() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        shadowOf(app).grantPermissions(write)
        // FileProvider keeps its roots in a static cache, which outlives a test's external folder.
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.set(null, HashMap<String, Any>())
        val db = MonsterDatabase(app)
        // Positions as in MonsterRecord's constructor (0-based).
        db.insertMonster(record(mapOf(0 to owlbear, 1 to "Large", 2 to "monstrosity", 3 to "unaligned",
            4 to "13", 5 to "(natural armor)", 6 to "59", 7 to "(7d10 + 21)", 8 to "40 ft.", 9 to "20 (+5)",
            14 to "7 (-2)", 15 to "poison", 16 to "charmed", 17 to "darkvision 60 ft.", 18 to "Sylvan",
            19 to "3 (700 XP) +2", 20 to "Advantage on smell.", 30 to "Keen Smell.", 25 to "Two attacks.",
            35 to "Multiattack.", 40 to "Roots grab.", 45 to "Grasping Roots", 50 to "Moves.", 55 to "Stalk",
            60 to "cold", 61 to "fire", 62 to "Perception +3", 63 to "Con +5", 64 to "Greyhawk",
            65 to "Parry.", 70 to "+2 AC.")))
        db.insertMonster(record(mapOf(0 to goblin, 1 to "Small", 2 to "humanoid", 3 to "neutral evil",
            4 to "15", 5 to "(leather armor)", 6 to "7", 7 to "(2d6)", 8 to "30 ft.", 19 to "1/4 (50 XP)",
            25 to "Melee +4.", 35 to "Scimitar.")))
        db.close()
    }

    /**
     * Unlisted positions 9 to 14, the six ability scores, default to "10 (+0)" and every other one
     * to an empty string, which the screen treats as absent: the goblin's empty position 15, for
     * instance, leaves Damage Immunities hidden.
     */
    private fun record(values: Map<Int, String>) = MonsterRecord::class.java.constructors
        .first { it.parameterCount == 75 }
        .newInstance(*Array(75) { values[it] ?: if (it in 9..14) "10 (+0)" else "" }) as MonsterRecord

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Launcher start of MainActivity, then a tap on the named row. */
    private fun open(name: String): ActivityController<DetailActivity> {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // Loaded by name so the test follows whatever the manifest declares as launcher.
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<AppCompatActivity>
        val main = Robolectric.buildActivity(launcher, launch).setup().get()
        idle()
        val list = main.findViewById<RecyclerView>(R.id.recyclerView)
        // Rows exist only after layout; the first row with a matching name is clicked, and a
        // missing name throws NoSuchElementException.
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.row_monster_name).text.toString() == name }.performClick()
        // Across processes the intent travels as a parcel; so it does here.
        val parcel = Parcel.obtain().apply { shadowOf(main).nextStartedActivity.writeToParcel(this, 0); setDataPosition(0) }
        // The extras class loader lets app-defined Parcelable extras be rebuilt from the parcel.
        val sent = Intent.CREATOR.createFromParcel(parcel).apply { setExtrasClassLoader(app.classLoader) }
        val controller = Robolectric.buildActivity(DetailActivity::class.java, sent).setup()
        // Drains posted work so the screen has finished filling before tests read it.
        idle()
        return controller
    }

    private fun DetailActivity.text(id: Int) = findViewById<TextView>(id).let {
        // Hidden views read as null, so an assertion can tell a hidden line from a visible empty
        // one.
        if (it.visibility == View.VISIBLE) it.text.toString() else null
    }

    /** The item as the action bar's overflow holds it, chosen as a user chooses it. */
    private fun DetailActivity.choose(id: Int) {
        val bar = window.decorView.findViewById<Toolbar>(androidx.appcompat.R.id.action_bar)
        // True only if the menu holds the item and handled it, so an item missing from the bar
        // fails here.
        assertTrue(bar.menu.performIdentifierAction(id, 0))
        idle()
    }

    /**
     * The folder that saved and shared PNGs go to, under the shadow external storage.
     */
    private val folder get() = File(Environment.getExternalStorageDirectory(), "Documents/CreatedMonsterPNGs")

    @Test
    fun statBlockShowsFilledLinesAndSectionsAndHidesEmptyOnes() {
        val full = open(owlbear).get()
        assertEquals(owlbear, full.text(R.id.monster_name_tv))
        // Size, type and alignment come from positions 1, 2 and 3, joined as "size, type
        // alignment".
        assertEquals("Large, monstrosity unaligned", full.text(R.id.monster_size_type_alignment_tv))
        assertEquals("Armor Class 13 (natural armor)", full.text(R.id.armor_class_tv))
        assertEquals("Hit Points 59 (7d10 + 21)", full.text(R.id.hit_points_tv))
        assertEquals("Speed 40 ft.", full.text(R.id.speed_tv))
        assertEquals("STR\n20 (+5)", full.text(R.id.strScore))
        assertEquals("CHA\n7 (-2)", full.text(R.id.chaScore))
        assertEquals("Saving Throws Con +5", full.text(R.id.saving_throws_tv))
        assertEquals("Skills Perception +3", full.text(R.id.skills_tv))
        assertEquals("Damage Resistances cold", full.text(R.id.damage_res_tv))
        assertEquals("Damage Vulnerabilities fire", full.text(R.id.damage_vuln_tv))
        assertEquals("Damage Immunities poison", full.text(R.id.damage_immunities_tv))
        assertEquals("Condition Immunities charmed", full.text(R.id.condition_immunities_tv))
        assertEquals("Senses darkvision 60 ft.", full.text(R.id.senses_tv))
        assertEquals("Languages Sylvan", full.text(R.id.languages_tv))
        // Position 19 holds "3 (700 XP) +2", and the trailing +2 moves to its own Proficiency
        // Bonus line; the goblin's "1/4 (50 XP)", which has none, stays a single line.
        assertEquals("Challenge 3 (700 XP) \nProficiency Bonus +2", full.text(R.id.cr_tv))
        assertEquals("Greyhawk", full.text(R.id.campaign_name_tv))
        // Each entry shows the name first, then the text: ability from positions 30 and 20, action
        // 35 and 25, reaction 65 and 70, legendary 55 and 50, lair 45 and 40; startsWith allows
        // for the slots that follow.
        assertTrue(full.text(R.id.ability_1_tv)!!.startsWith("Keen Smell. Advantage on smell.\n"))
        assertTrue(full.text(R.id.action_1_tv)!!.startsWith("Multiattack. Two attacks.\n"))
        assertTrue(full.text(R.id.react1_tv)!!.startsWith("Parry. +2 AC.\n"))
        assertTrue(full.text(R.id.leg_1_tv)!!.startsWith("Stalk Moves.\n"))
        assertTrue(full.text(R.id.lair_1_tv)!!.startsWith("Grasping Roots Roots grab.\n"))
        // Because the owlbear fills the first reaction, legendary and lair slots, each section's
        // header and divider show.
        for (id in listOf(R.id.ReactHeader, R.id.ReactDivider, R.id.LegendaryHeader, R.id.LegendaryDivider,
                R.id.LairHeader, R.id.LairDivider)) {
            assertEquals(View.VISIBLE, full.findViewById<View>(id).visibility)
        }

        val plain = open(goblin).get()
        assertEquals("Small, humanoid neutral evil", plain.text(R.id.monster_size_type_alignment_tv))
        assertEquals("Challenge 1/4 (50 XP)", plain.text(R.id.cr_tv))
        assertTrue(plain.text(R.id.action_1_tv)!!.startsWith("Scimitar. Melee +4.\n"))
        for (id in listOf(R.id.skills_tv, R.id.damage_res_tv, R.id.damage_vuln_tv, R.id.damage_immunities_tv,
                R.id.condition_immunities_tv, R.id.senses_tv, R.id.languages_tv, R.id.campaign_name_tv,
                R.id.ability_1_tv, R.id.ReactHeader, R.id.ReactDivider, R.id.react1_tv, R.id.LegendaryHeader,
                R.id.LegendaryDivider, R.id.leg_1_tv, R.id.LairHeader, R.id.LairDivider, R.id.lair_1_tv)) {
            // The resource entry name is the failure message, so a wrongly visible view is named.
            assertEquals(app.resources.getResourceEntryName(id), View.GONE, plain.findViewById<View>(id).visibility)
        }
    }

    @Test
    fun savePngWritesTheStatBlockAsDrawnUnderDocuments() {
        val detail = open(owlbear).get()
        // The item under action_settings is the save command, as the toast shows.
        detail.choose(R.id.action_settings)
        assertEquals("Your creation has been saved to Documents/CreatedMonsterPNGs/$owlbear.png",
            ShadowToast.getTextOfLatestToast())
        val png = File(folder, "$owlbear.png").readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        val block = detail.findViewById<View>(R.id.monster_layout)
        // A zero width would mean the block was never laid out; the PNG must then match its
        // laid-out size exactly.
        assertTrue(block.width > 0)
        assertEquals(listOf(block.width, block.height), listOf(png.width, png.height))
        assertEquals(0xfffbf0db.toInt(), png.getPixel(1, 1))

        // A file where the folder belongs leaves nowhere to write, and the user is told so.
        folder.deleteRecursively(); folder.writeText("")
        detail.choose(R.id.action_settings)
        assertEquals("Your creation could not be saved", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun shareSendsTheTempPngThroughTheProviderAndResumeDeletesIt() {
        val controller = open(owlbear)
        // Sharing writes a temp copy named with "temp" appended to the monster name and offers it
        // through a chooser.
        controller.get().choose(R.id.shareMenu)
        val chooser = shadowOf(controller.get()).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("image/png", send.type)
        // The provider URI percent-encodes the space and puts no separator before temp.
        assertEquals("content://com.torvovan.monstercreator.provider/monster_pngs/Ancient%20Owlbeartemp.png",
            send.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM).toString())
        assertEquals("$owlbear.png", send.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals("$owlbear.png", send.getStringExtra(Intent.EXTRA_TEXT))
        val temp = File(folder, "${owlbear}temp.png")
        assertTrue(temp.exists())

        // Leaving and returning to the screen runs onResume again, and by then the temp file must
        // be gone.
        controller.pause().stop().restart().start().resume()
        assertFalse(temp.exists())
    }

    @Test
    fun longPressOnTheNameCopiesTheMonster() {
        open(goblin).get().findViewById<TextView>(R.id.monster_name_tv).performLongClick()
        idle()
        assertEquals("Monster Copied", ShadowToast.getTextOfLatestToast())
        val db = MonsterDatabase(app)
        // Two rows with the goblin's name show the copy was written, not just announced.
        assertEquals(2, db.getMonsters("").count { it.name == goblin })
        db.close()
    }

    @Test
    fun removeAdsGoesThroughBillingToItsUnpaidAnswer() {
        open(goblin).get().choose(R.id.removeAdsDetail)
        // The toast is "Error " followed by the billing result's debug message, the same pattern
        // as the null-list case below.
        assertEquals("Error No store in this build: nothing can be bought", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun storagePermissionIsAskedWhenMissingAndAbsentStorageIsToldOnce() {
        // With the permission granted at setup, opening asks for nothing.
        assertNull(shadowOf(open(goblin).get()).lastRequestedPermission)

        shadowOf(app).denyPermissions(write)
        val asked = shadowOf(open(goblin).get()).lastRequestedPermission
        // After denial the screen asks again, for this permission alone.
        assertEquals(listOf(write), asked.requestedPermissions.toList())

        for (state in listOf(Environment.MEDIA_REMOVED, Environment.MEDIA_MOUNTED_READ_ONLY)) {
            // Clearing toasts makes the latest one belong to this open.
            ShadowToast.reset()
            ShadowEnvironment.setExternalStorageState(state)
            val detail = open(goblin).get()
            assertEquals("This app only works on devices with usable external storage", ShadowToast.getTextOfLatestToast())
            // With storage unusable the screen only warns and never asks for permission, even
            // though it is still denied.
            assertNull(shadowOf(detail).lastRequestedPermission)
        }
    }

    @Test
    fun backOpensTheMainList() {
        val detail = open(owlbear).get()
        // Back is dispatched as a down and up pair, as a real key press arrives.
        detail.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        detail.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        // Back starts MainActivity by explicit component.
        assertEquals(MainActivity::class.java.name, shadowOf(detail).nextStartedActivity.component!!.className)
    }

    /**
     * Every purchase is acknowledged, with a token built from the sku and one fixed signature,
     * which verification rejects.
     */
    private fun purchase(sku: String, state: Int) =
        Purchase("""{"productId":"$sku","purchaseState":$state,"acknowledged":true,"purchaseToken":"t-$sku"}""", "c2lnbmVk")

    /**
     * Only the code varies; the debug message is what the error toasts repeat.
     */
    private fun result(code: Int) = BillingResult.newBuilder().setResponseCode(code).setDebugMessage("store said no").build()

    @Test
    fun bannerShowsUnlessPremiumAndARefundedAdFreeBringsItBack() {
        assertEquals(View.VISIBLE, open(goblin).get().findViewById<View>(R.id.view_monster_adView).visibility)

        // commit writes synchronously, so the next open already reads the premium flag.
        app.getSharedPreferences("DetailActivity", 0).edit().putBoolean("isPremiumUser", true).commit()
        val controller = open(goblin)
        assertEquals(View.GONE, controller.get().findViewById<View>(R.id.view_monster_adView).visibility)
        // Purchase state 0 on ad_free counts as not verified: the screen clears the premium flag
        // and brings the banner back.
        controller.get().onPurchasesUpdated(result(BillingResponseCode.OK), mutableListOf(purchase("ad_free", 0)))
        idle()
        assertTrue(ShadowToast.showedToast("Ad free has either been refunded or it's purchase state isn't verified."))
        assertFalse(app.getSharedPreferences("DetailActivity", 0).getBoolean("isPremiumUser", true))
        assertEquals(View.VISIBLE, controller.get().findViewById<View>(R.id.view_monster_adView).visibility)
    }

    @Test
    fun purchasesAreSortedByStateAndAnUnverifiedOneStopsTheRest() {
        val detail = open(goblin).get()
        // Read by the toasts: JSON state 2 gives the pending message and state 0 the unknown one,
        // one toast per purchase, three in all.
        detail.handlePurchases(listOf(purchase("ad_free", 2), purchase("buy_a_beer", 2), purchase("buy_2_beers", 0)))
        assertEquals(3, ShadowToast.shownToastCount())
        assertTrue(ShadowToast.showedToast("Purchase is Pending. Please complete Transaction"))
        assertEquals("Purchase Status Unknown", ShadowToast.getTextOfLatestToast())

        // The key in DetailActivity is a placeholder, so no purchased item verifies.
        for (first in listOf("buy_a_beer", "ad_free")) {
            ShadowToast.reset()
            detail.onPurchasesUpdated(result(BillingResponseCode.OK), mutableListOf(purchase(first, 1), purchase("ad_free", 2)))
            idle()
            // The first purchase, in state 1, fails verification with one toast, and the pending
            // ad_free after it is never reached.
            assertEquals(1, ShadowToast.shownToastCount())
            assertEquals("Error : Invalid Purchase", ShadowToast.getTextOfLatestToast())
        }
        // No verified ad_free, so the banner stays.
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.view_monster_adView).visibility)

        detail.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null)
        assertEquals("Purchase Canceled", ShadowToast.getTextOfLatestToast())
        // OK with no purchases counts as an error and shows the debug message.
        detail.onPurchasesUpdated(result(BillingResponseCode.OK), null)
        assertEquals("Error store said no", ShadowToast.getTextOfLatestToast())
        detail.onPurchasesUpdated(result(BillingResponseCode.ITEM_ALREADY_OWNED), null)
        // Already owned shows nothing: the count is still the one from the loop plus the cancel
        // and the error.
        assertEquals(3, ShadowToast.shownToastCount())
    }
}

/*
 * Drives the monster editor under Robolectric against two monsters inserted before every test,
 * opening it as the list's edit icon or the main screen's add menu does. The tests then check the
 * prefilled fields, the armour class and hit points derived from spinners and boxes,
 * proficiency-based bonuses, and the attack and pick-list dialogs. They also cover saving, the
 * back prompt, and the menu and purchase handling. Helpers find views by id, run the main looper
 * so posted work finishes, and read records back from the database for comparison. Row lookups
 * assume monster names are unique and that the app lists a third monster, "Dungeon Master", after
 * the two inserted ones.
 */
package com.torvovan.monstercreator

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.os.Parcel
import android.view.KeyEvent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.monsters.MonsterDatabase
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.google.android.gms.ads.AdView
import model.MonsterRecord
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The edit screen, opened as the app opens it: a row's edit icon, or the main screen's plus. */
@RunWith(RobolectricTestRunner::class)
class EditScreenTest {
    /**
     * The application context that the database helpers and the launcher-intent lookup share.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Runs queued main-looper tasks, including ones delayed by up to one second, so posted
     * recalculations and dialog shows are done before views are read.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /** A monster of ours: 75 values in MonsterRecord order, the ones named here set, the rest "<fill><index>". */
    private fun monster(fill: String, vararg set: Pair<Int, String>): MonsterRecord {
        // Builds the 75 constructor arguments. With fill "Hag's ", index 20 becomes "Hag's 20";
        // with an empty fill, every unset slot stays empty.
        val v = Array(75) { if (fill.isEmpty()) "" else "$fill$it" }
        // Overrides are applied after the fill, so a named index always wins; if an index is
        // repeated, its last value is kept.
        set.forEach { (i, s) -> v[i] = s }
        // The record is built by reflection through the first public constructor with exactly 75
        // parameters, all given as strings; first throws and fails the test if there is none.
        return MonsterRecord::class.java.constructors.first { it.parameterCount == 75 }.newInstance(*v) as MonsterRecord
    }

    /**
     * Runs before each test, so every test starts with the ogre and the hag stored.
     */
    @Before
    fun twoMonsters() {
        val db = MonsterDatabase(app)
        // The ogre's stored strings are what prefill splits. "(Hide, shield)" becomes the Hide
        // choice plus a ticked shield box, and "(7d10 + 21)" becomes die d10 and source "7 + 21".
        // The CR "2 (450 XP)  +2" is shown as "2 (450 XP) prof. +2".
        db.insertMonster(monster("", 0 to "Marsh Ogre", 1 to "Large", 2 to "giant", 3 to "chaotic evil", 4 to "13",
            5 to "(Hide, shield)", 6 to "59", 7 to "(7d10 + 21)", 8 to "40 ft.", 9 to "19 (+4)", 10 to "8 (-1)",
            11 to "16 (+3)", 12 to "5 (-3)", 13 to "7 (-2)", 14 to "7 (-2)", 16 to "Charmed", 17 to "darkvision 60 ft.",
            18 to "Common, Giant", 19 to "2 (450 XP)  +2", 20 to "Smells blood.", 25 to "Melee Weapon Attack: +6 to hit, reach 5 ft., one target. Hit: 13 (2d8+4) Bludgeoning damage.",
            30 to "Keen Smell", 35 to "Greatclub", 60 to "Cold", 62 to "Athletics +6", 63 to "Str +6", 64 to "Fenwick"))
        // A non-empty fill gives every unset column a distinct text, so the untouched-save check
        // in the update test compares real values rather than empty strings.
        db.insertMonster(monster("Hag's ", 0 to "Bog Hag", 1 to "Medium", 2 to "fey", 3 to "neutral evil", 4 to "17",
            5 to "(Natural Armor)", 6 to "82", 7 to "(11d8 + 33)", 8 to "30 ft., swim 40 ft.", 9 to "18 (+4)",
            10 to "12 (+1)", 11 to "16 (+3)", 12 to "13 (+1)", 13 to "14 (+2)", 14 to "15 (+2)", 18 to "Sylvan",
            19 to "5 (1,800 XP)  +3"))
        // The helper is closed before any activity opens its own connection.
        db.close()
    }

    /** The launcher entry's activity (the main screen), or the one the given intent names. */
    private fun launchMain(intent: Intent? = null): Activity {
        // With no intent, the package's launcher intent is used; !! fails the test if the manifest
        // declares none.
        val start = intent ?: app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val main = Robolectric.buildActivity(Class.forName(start.component!!.className) as Class<Activity>, start).setup().get()
        idle()
        // A dialog left up from the first start would otherwise be what later dialog() calls cast,
        // so it is dismissed if present.
        ShadowDialog.getLatestDialog()?.dismiss() // the first start's welcome
        return main
    }

    /** The main screen's list rows by monster name, in list order. */
    private fun rows(main: Activity): Map<String, View> {
        val list = main.findViewById<RecyclerView>(R.id.recyclerView)
        // A RecyclerView creates child rows only after measure and layout, so a fixed 1080x1920
        // pass is forced to get rows for all listed monsters.
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        // associateBy keys rows by their shown name, so duplicate names would collapse to the last
        // row; map order follows list order.
        return (0 until list.childCount).map { list.getChildAt(it) }.associateBy { it.findViewById<TextView>(R.id.row_monster_name).text.toString() }
    }

    /** Opens the editor from the named row's edit icon, as the list does. */
    private fun edit(name: String): UpdateRecordActivity {
        val main = launchMain()
        // The click makes the main activity start the editor; Robolectric records that intent
        // instead of launching anything.
        rows(main)[name]!!.findViewById<View>(R.id.row_edit_icon).performClick()
        // nextStartedActivity removes the recorded intent, so the editor gets exactly the extras
        // the list put there.
        return open(shadowOf(main).nextStartedActivity)
    }

    /**
     * Idling after setup lets prefill work posted during creation finish before a test reads
     * fields.
     */
    private fun open(intent: Intent) = Robolectric.buildActivity(UpdateRecordActivity::class.java, intent).setup().get().also { idle() }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.type(id: Int, s: String) = findViewById<EditText>(id).setText(s)
    private fun Activity.spin(id: Int) = findViewById<Spinner>(id).selectedItem.toString()
    private fun Activity.choose(id: Int, item: String) = findViewById<Spinner>(id).choose(item)
    /**
     * Selects by display text rather than position; first throws if no item matches, so a renamed
     * option fails the test instead of picking the wrong one.
     */
    private fun Spinner.choose(item: String) {
        // The idle lets the selection listener run, since it recalculates derived fields such as
        // armour class.
        setSelection((0 until adapter.count).first { adapter.getItem(it).toString() == item }); idle()
    }
    /**
     * Taps idle afterwards because the dialogs and recalculations they trigger are posted to the
     * looper.
     */
    private fun Activity.tap(id: Int) { findViewById<View>(id).performClick(); idle() }
    private fun Activity.ticked(id: Int) = findViewById<CheckBox>(id).isChecked

    /**
     * Always casts the most recent dialog, so a call made right after a tap sees the dialog that
     * tap opened.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog
    /**
     * performClick toggles, so ticking a box that prefill already checked clears it instead.
     */
    private fun AlertDialog.tick(vararg ids: Int) = ids.forEach { findViewById<CheckBox>(it)!!.performClick() }
    /**
     * The positive button writes the dialog's choices back into the editor's fields.
     */
    private fun AlertDialog.done() { getButton(DialogInterface.BUTTON_POSITIVE).performClick(); idle() }
    private fun AlertDialog.ticked(id: Int) = findViewById<CheckBox>(id)!!.isChecked
    private fun AlertDialog.pick(id: Int, item: String) = findViewById<Spinner>(id)!!.choose(item)
    private fun AlertDialog.type(id: Int, s: String) = findViewById<EditText>(id)!!.setText(s)
    /**
     * Reads the title of the latest dialog through appcompat's alertTitle view.
     */
    private fun title() = dialog().findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString()

    /**
     * Compares records by their parcel form. The first string written is skipped and the rest is
     * read as one string array, which assumes writeToParcel writes a string and then a string
     * array. The parcel is recycled after the list is copied.
     */
    private fun values(r: MonsterRecord) =
        Parcel.obtain().run { r.writeToParcel(this, 0); setDataPosition(0); readString(); createStringArray()!!.toList().also { recycle() } }
    /**
     * An empty sort key returns every stored monster; the first one with the given name is taken,
     * so with duplicates the earliest row wins.
     */
    private fun stored(name: String) = MonsterDatabase(app).let { db -> db.getMonsters("").first { it.name == name }.also { db.close() } }

    @Test
    fun prefillShowsStoredValuesAndSetsSpinnersAndShield() {
        val e = edit("Marsh Ogre")
        assertEquals(listOf("Marsh Ogre", "Large", "giant", "chaotic evil", "13", "59", "7 + 21", "40 ft."),
            listOf(R.id.monster_name_et, R.id.monster_size_et, R.id.monster_type_et, R.id.monster_alignment_et,
                R.id.armor_class_et, R.id.hit_points_et, R.id.hit_points_source_et, R.id.speed_et).map { e.text(it) })
        assertEquals(listOf("19 (+4)", "8 (-1)", "16 (+3)", "5 (-3)", "7 (-2)", "7 (-2)", "2 (450 XP) prof. +2", "Hide", "d10"),
            listOf(R.id.str_et, R.id.dex_et, R.id.con_et, R.id.int_et, R.id.wis_et, R.id.cha_et, R.id.cr_et,
                R.id.armor_class_source_et, R.id.hit_points_dice_sp).map { e.spin(it) })
        assertTrue(e.ticked(R.id.shield_checkbox))
        assertEquals(listOf("Charmed", "darkvision 60 ft.", "Common, Giant", "Cold", "Athletics +6", "Str +6", "Fenwick",
            "Greatclub", "Keen Smell", "Smells blood."),
            listOf(R.id.condition_immunities_et, R.id.senses_et, R.id.languages_et, R.id.damage_res_et, R.id.skills_et,
                R.id.saving_throw_et, R.id.campaign_name_et, R.id.act_1_name_et, R.id.abil_1_name_et, R.id.abil_1_et).map { e.text(it) })
        // The hag's "(Natural Armor)" has no shield part, so its box stays clear; "(11d8 + 33)"
        // gives die d8.
        val hag = edit("Bog Hag")
        assertEquals(listOf("Natural Armor", "d8", "17", "false"), listOf(hag.spin(R.id.armor_class_source_et),
            hag.spin(R.id.hit_points_dice_sp), hag.text(R.id.armor_class_et), "${hag.ticked(R.id.shield_checkbox)}"))
    }

    @Test
    fun armourClassFollowsArmourShieldAndDex() {
        val e = edit("Bog Hag")
        e.choose(R.id.armor_class_source_et, "Chain Shirt")
        assertEquals("13", e.text(R.id.armor_class_et))
        e.tap(R.id.dex_checkbox)
        assertEquals("14", e.text(R.id.armor_class_et))
        e.tap(R.id.shield_checkbox)
        assertEquals("16", e.text(R.id.armor_class_et))
        e.choose(R.id.dex_et, "18 (+4)")
        assertEquals("17", e.text(R.id.armor_class_et)) // medium armour caps Dex at +2
        e.choose(R.id.armor_class_source_et, "Plate")
        assertEquals("20", e.text(R.id.armor_class_et)) // heavy armour ignores Dex
        e.choose(R.id.dex_et, "12 (+1)")
        assertEquals("20", e.text(R.id.armor_class_et))
        e.tap(R.id.shield_checkbox)
        e.choose(R.id.armor_class_source_et, "Unarmored")
        assertEquals("11", e.text(R.id.armor_class_et))
    }

    @Test
    fun hitPointsFromDiceDieAndCon() {
        val e = edit("Marsh Ogre")
        e.tap(R.id.calc_hp_average_checkbox)
        assertEquals("60", e.text(R.id.hit_points_et)) // (5.5 + 3) * 7
        e.tap(R.id.calc_hp_max_checkbox)
        assertEquals("91", e.text(R.id.hit_points_et))
        assertFalse(e.ticked(R.id.calc_hp_average_checkbox))
        e.choose(R.id.hit_points_dice_sp, "d12")
        e.choose(R.id.con_et, "10 (+0)")
        e.type(R.id.hit_points_source_et, "4")
        e.tap(R.id.calc_hp_average_checkbox)
        assertEquals("26", e.text(R.id.hit_points_et))
        e.type(R.id.hit_points_source_et, "")
        e.tap(R.id.calc_hp_max_checkbox)
        assertEquals("Please enter the number of hit dice.", ShadowToast.getTextOfLatestToast())
        // An empty dice count shows the toast and leaves the maximum box unticked.
        assertFalse(e.ticked(R.id.calc_hp_max_checkbox))
    }

    @Test
    fun challengeRatingSetsProficiencyForSavesSkillsAndAttacks() {
        val e = edit("Marsh Ogre")
        e.tap(R.id.add_saving_throws_Button)
        assertTrue(dialog().ticked(R.id.str_save_checkbox))
        dialog().tick(R.id.con_save_checkbox); dialog().done()
        assertEquals("Str +6, Con +5", e.text(R.id.saving_throw_et))
        e.choose(R.id.cr_et, "9 (5,000 XP) prof. +4")
        e.tap(R.id.add_saving_throws_Button); dialog().done()
        assertEquals("Str +8, Con +7", e.text(R.id.saving_throw_et))
        e.tap(R.id.add_skills_tv)
        assertTrue(dialog().ticked(R.id.athletics_checkbox))
        dialog().tick(R.id.perception_checkbox, R.id.stealth_checkbox); dialog().done()
        assertEquals("Athletics +8, Perception +2, Stealth +3", e.text(R.id.skills_et))
        e.tap(R.id.add_action_1_button)
        dialog().tick(R.id.uses_str_cb)
        assertEquals("8", dialog().findViewById<EditText>(R.id.weapon_toHit_mod_et)!!.text.toString())
    }

    /**
     * Opens one action's dialog, fills the name, attack type and dice count, applies any extra
     * spinner picks, then ticks the ability box before confirming, so the ability's modifier is in
     * place when the dialog builds the text.
     */
    private fun attack(e: Activity, button: Int, name: String, type: String, dice: String, vararg picks: Pair<Int, String>, box: Int) {
        e.tap(button)
        val d = dialog()
        d.type(R.id.add_weapon_att_name_et, name)
        d.pick(R.id.weapon_att_type_sp, type)
        d.type(R.id.weapon_att_num_dice_et, dice)
        picks.forEach { (id, item) -> d.pick(id, item) }
        d.tick(box); d.done()
    }

    @Test
    fun attackDialogWritesEachFormIntoItsAction() {
        val ogre = edit("Marsh Ogre")
        attack(ogre, R.id.add_action_1_button, "Greatclub", "Melee Weapon Attack", "2", R.id.weapon_att_reach_sp to "10 ft.", box = R.id.uses_str_cb)
        assertEquals("Greatclub", ogre.text(R.id.act_1_name_et))
        assertEquals("Melee Weapon Attack:  +6 to hit, reach 10 ft., one creature. Hit: 13 (2d8+4) Bludgeoning damage. ", ogre.text(R.id.act_1_et))
        attack(ogre, R.id.add_action_2_button, "Rock", "Ranged Weapon Attack", "2", R.id.weapon_att_dieType_sp to "d10",
            R.id.weapon_att_rangeShort_sp to "30 ft.", R.id.weapon_att_rangeLong_sp to "120 ft.", R.id.weapon_damage_type_sp to "Bludgeoning", box = R.id.uses_str_cb)
        assertEquals("Ranged Weapon Attack:  +6 to hit, range 30/120 ft., one creature. Hit: 15 (2d10+4) Bludgeoning damage. ", ogre.text(R.id.act_2_et))
        val hag = edit("Bog Hag")
        attack(hag, R.id.add_action_3_button, "Hex Bolt", "Ranged Spell Attack", "3", R.id.weapon_damage_type_sp to "Necrotic", box = R.id.casting_cha_mod_cb)
        assertEquals("Hex Bolt", hag.text(R.id.act_3_name_et))
        assertEquals("Spell Save DC 13, Spell Attack: +5\nRanged Spell Attack:  +5 to hit, range 60 ft., one creature. Hit: 8 (3d4) Necrotic damage. ", hag.text(R.id.act_3_et))
        attack(hag, R.id.add_action_4_button, "Bog Breath", "Breath Weapon", "6", R.id.weapon_att_dieType_sp to "d6",
            R.id.weapon_att_target_sp to "cone", R.id.weapon_att_rangeLong_sp to "30 ft.", R.id.weapon_damage_type_sp to "Poison", box = R.id.casting_int_mod_cb)
        assertEquals("Save DC 12\nBreath Weapon: targets in a 30 ft. cone must take 21 (6d6) Poison damage or half that if they successfully save. ", hag.text(R.id.act_4_et))
        attack(hag, R.id.add_action_5_button, "Evil Eye", "Gaze Attack", "2", R.id.weapon_att_dieType_sp to "d8",
            R.id.weapon_att_rangeLong_sp to "30 ft.", R.id.weapon_damage_type_sp to "Psychic", box = R.id.casting_wis_mod_cb)
        assertEquals("Evil Eye", hag.text(R.id.act_5_name_et))
        assertEquals("The Bog Hag chooses one creature within 30 ft. of it that it can see. The target must succeed on a DC 13 saving throw against this magic or take 9 (2d8) Psychic.", hag.text(R.id.act_5_et))
    }

    @Test
    fun pickListDialogsWriteTheirOwnFields() {
        val e = edit("Marsh Ogre")
        e.tap(R.id.add_damage_im_button); dialog().tick(R.id.fire_damage, R.id.poison_damage); dialog().done()
        e.tap(R.id.add_damage_res_menu_button)
        assertTrue(dialog().ticked(R.id.cold_damage))
        dialog().tick(R.id.bps_nonmag_damage); dialog().done()
        e.tap(R.id.add_damage_vuln_button); dialog().tick(R.id.thunder_damage); dialog().done()
        e.tap(R.id.add_condition_im_button); dialog().tick(R.id.frightened); dialog().done()
        e.tap(R.id.add_language_button); dialog().tick(R.id.giant_language, R.id.orc_language); dialog().done()
        e.tap(R.id.add_senses_button)
        dialog().tick(R.id.blindsight_checkbox); dialog().pick(R.id.blindsight_spinner, "10 ft."); dialog().done()
        e.tap(R.id.add_speed_button)
        dialog().pick(R.id.walk_speed_menu_spinner, "40 ft.")
        dialog().tick(R.id.burrow_checkbox, R.id.climb_checkbox, R.id.fly_checkbox, R.id.swim_checkbox)
        dialog().pick(R.id.fly_speed_menu_spinner, "60 ft."); dialog().done()
        assertEquals(listOf("Fire, Poison", "Bludgeoning, Piercing, and Slashing from non-magical weapons, Cold", "Thunder",
            "Charmed, Frightened", "Common, Orc", "blindsight 10 ft., darkvision 60 ft.", "40 ft., burrow 30 ft., climb 30 ft., fly 60 ft., swim 30 ft."),
            listOf(R.id.damage_immunities_et, R.id.damage_res_et, R.id.damage_vuln_et, R.id.condition_immunities_et,
                R.id.languages_et, R.id.senses_et, R.id.speed_et).map { e.text(it) })
    }

    @Test
    fun updateStoresOwnRowAndListAndDetailShowIt() {
        var e = edit("Marsh Ogre")
        e.type(R.id.monster_name_et, "O'Brien the Ogre")
        e.type(R.id.hit_points_et, "70")
        e.choose(R.id.cr_et, "3 (700 XP) prof. +2")
        e.tap(R.id.update_monster_button)
        assertEquals("Updated successfully.", ShadowToast.getTextOfLatestToast())
        // After a successful save the editor starts the main screen; that recorded intent is what
        // gets launched here.
        val main = launchMain(shadowOf(e).nextStartedActivity)
        assertEquals(listOf("O'Brien the Ogre", "Bog Hag", "Dungeon Master"), rows(main).keys.toList())
        rows(main)["O'Brien the Ogre"]!!.performClick()
        val detail = Robolectric.buildActivity(DetailActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        assertEquals("O'Brien the Ogre", detail.text(R.id.monster_name_tv))
        assertEquals("Hit Points 70 (7d10 + 21)", detail.text(R.id.hit_points_tv))
        assertEquals("Armor Class 13 (Hide, shield)", detail.text(R.id.armor_class_tv))
        val hag = values(stored("Bog Hag"))
        // Saving straight after prefill must reproduce each stored column, so any field that
        // prefill reshapes has to be turned back into its stored form.
        edit("Bog Hag").tap(R.id.update_monster_button) // saved untouched, every value comes back as stored
        assertEquals(hag, values(stored("Bog Hag")))
        e = edit("Bog Hag")
        e.type(R.id.monster_name_et, "  ")
        e.tap(R.id.update_monster_button)
        assertEquals("File not saved, you must enter a name", ShadowToast.getTextOfLatestToast())
        assertEquals(hag, values(stored("Bog Hag")))
    }

    private fun back(e: Activity): AlertDialog {
        // Back is sent as a key down followed by a key up, as a device sends it; the prompt the
        // editor shows is returned.
        e.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        e.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)); idle()
        return dialog()
    }

    @Test
    fun backAsksToSaveThenSavesOrLeaves() {
        val ogre = edit("Marsh Ogre")
        ogre.type(R.id.hit_points_et, "99")
        val ask = back(ogre)
        assertEquals("Save Edited Monster", title())
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); idle()
        assertEquals("Updated successfully.", ShadowToast.getTextOfLatestToast())
        assertEquals("99", stored("Marsh Ogre").hitPoints)
        val hag = edit("Bog Hag")
        hag.type(R.id.hit_points_et, "1")
        back(hag).getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); idle()
        assertTrue(hag.isFinishing)
        assertEquals("82", stored("Bog Hag").hitPoints)
    }

    @Test
    fun menuHelpCrTableAndRemoveAdsWhileBannerShows() {
        val e = edit("Bog Hag")
        shadowOf(e).clickMenuItem(R.id.helpMenu); idle()
        assertEquals("Welcome to Monster Creator", title())
        shadowOf(e).clickMenuItem(R.id.crMenu); idle()
        assertEquals("Monster CR Suggestions", title())
        shadowOf(e).clickMenuItem(R.id.edit_removeAds); idle()
        assertEquals("Error No store in this build: nothing can be bought", ShadowToast.getTextOfLatestToast())
        e.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(1).setDebugMessage("").build(), null)
        assertEquals("Purchase Canceled", ShadowToast.getTextOfLatestToast())
        // Builds a purchase from its JSON fields and a fixed signature string, varying only
        // purchaseState.
        val adFree = { state: Int -> Purchase("""{"productId":"ad_free","purchaseState":$state,"purchaseToken":"t"}""", "c2ln") }
        e.handlePurchases(listOf(adFree(2)))
        assertEquals("Purchase is Pending. Please complete Transaction", ShadowToast.getTextOfLatestToast())
        e.handlePurchases(listOf(adFree(1))) // not signed by the store's key
        assertEquals("Error : Invalid Purchase", ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, e.findViewById<AdView>(R.id.edit_monster_adView).visibility)
    }

    @Test
    fun plusCreatesMonsterEditedAndListed() {
        val main = launchMain()
        shadowOf(main).clickMenuItem(R.id.addMenu)
        val add = Robolectric.buildActivity(AddRecordActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val e = open(shadowOf(add).nextStartedActivity)
        assertEquals("New Monster", e.text(R.id.monster_name_et))
        e.type(R.id.monster_name_et, "Swamp Wisp")
        e.type(R.id.hit_points_source_et, "3")
        e.choose(R.id.hit_points_dice_sp, "d6")
        e.tap(R.id.calc_hp_average_checkbox)
        e.choose(R.id.armor_class_source_et, "Natural Armor")
        e.tap(R.id.update_monster_button)
        assertEquals(listOf("Marsh Ogre", "Bog Hag", "Dungeon Master", "Swamp Wisp"), rows(launchMain(shadowOf(e).nextStartedActivity)).keys.toList())
        val wisp = stored("Swamp Wisp")
        assertEquals(listOf("11", "(3d6)", "13", "(Natural Armor)"), listOf(wisp.hitPoints, wisp.hitDice, wisp.armorClass, wisp.armorType))
    }
}

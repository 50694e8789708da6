/*
 * Shows one monster's stat block, taken from the MonsterRecord parcel under "item_key" in the
 * launching intent, and lets the user save it as a PNG, share it, copy it, or buy in-app products.
 * onCreate looks up the views by id and fills them with HTML-formatted text. It hides single-line
 * fields whose value is empty and reveals the five-entry sections only when one of their ten
 * strings is non-empty. The save and share menu items render monsterLayout into a bitmap and write
 * it under Documents/CreatedMonsterPNGs in external storage; the share file carries a "temp"
 * suffix and onResume deletes it again. Purchases go from purchaseItem to launchPurchaseFlow, then
 * to onPurchasesUpdated and handlePurchases, with "isPremiumUser" in shared preferences as the
 * stored ad-free flag that updateAdVisibility reads. onCreate must set sharedPreferences, editor
 * and billingClient before it calls restorePurchases and updateAdVisibility, because both depend
 * on them.
 */
package com.torvovan.monstercreator

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Environment.getExternalStorageDirectory
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.ShareActionProvider
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.text.HtmlCompat
import androidx.core.view.MenuItemCompat

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetailsParams
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.firebase.analytics.FirebaseAnalytics

import model.MonsterRecord
import app.monsters.MonsterDatabase
import app.security.SignatureVerifier
import app.views.DetailActivityBinding

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.file.Files

/**
 * The activity is the PurchasesUpdatedListener of its own billingClient, so every purchase result,
 * from any client it builds, comes back through onPurchasesUpdated.
 */
class DetailActivity : AppCompatActivity(), PurchasesUpdatedListener {

    /**
     * These lateinit views are assigned only by findViewById in onCreate; reading any of them
     * before that throws UninitializedPropertyAccessException.
     */
    private lateinit var monsterNameTV: TextView
    private lateinit var monsterSizeTV: TextView
    private lateinit var armorClassTV: TextView
    private lateinit var hitPointsTV: TextView
    private lateinit var speedTV: TextView
    private lateinit var strScoreTV: TextView
    private lateinit var dexScoreTV: TextView
    private lateinit var conScoreTV: TextView
    private lateinit var intScoreTV: TextView
    private lateinit var wisScoreTV: TextView
    private lateinit var chaScoreTV: TextView
    private lateinit var damageImmunitiesTV: TextView
    private lateinit var conditionImmunitiesTV: TextView
    private lateinit var sensesTV: TextView
    private lateinit var languagesTV: TextView
    private lateinit var crTV: TextView
    private lateinit var damageResistancesTV: TextView
    private lateinit var damageVulnerabilitiesTV: TextView
    private lateinit var skillsTV: TextView
    private lateinit var abilityOneTV: TextView
    private lateinit var actionOneTV: TextView
    private lateinit var legendaryOneTV: TextView
    private lateinit var lairOneTV: TextView
    /**
     * onCreate only ever sets these headers, dividers and section views to VISIBLE, so a monster
     * without legendary or lair entries keeps whatever visibility the layout gives them.
     */
    private lateinit var legendaryHeaderTV: TextView
    private lateinit var lairHeaderTV: TextView
    private lateinit var legendaryDivider: ImageView
    private lateinit var lairDivider: ImageView
    private lateinit var monsterLayout: LinearLayout
    private lateinit var savingThrowsTV: TextView
    private lateinit var campaignNameTV: TextView
    /**
     * Inflated in onCreate and used only for its rootView as the content view; the views
     * themselves are then found by id.
     */
    lateinit var binding: DetailActivityBinding
    /**
     * Built in onCreate with this activity as listener; purchaseItem replaces it with a freshly
     * built client when the current one is not ready.
     */
    lateinit var billingClient: BillingClient
    /**
     * In-memory copy of the "isPremiumUser" preference; updateAdVisibility reloads it from
     * sharedPreferences on every call, so a value set here without writing the preference is lost
     * at the next call.
     */
    private var premiumUser: Boolean = false

    /**
     * Companion fields are static, so all DetailActivity instances share them; each onCreate
     * points them at the preference file that getPreferences returns for this activity class.
     */
    companion object Prefs {
        lateinit var sharedPreferences: SharedPreferences
        lateinit var editor: SharedPreferences.Editor
    }

    /**
     * registerForActivityResult must run before the activity reaches STARTED, which a property
     * initializer guarantees; the callback only logs the user's answer and does not retry
     * anything.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            if (isGranted) {
                Log.i("WRITE_EXTERNAL", "PERMISSION GRANTED")
            } else {
                Log.i("WRITE_EXTERNAL", "PERMISSION DENIED")
            }
        }

    /**
     * Returns false only when external storage is not mounted writable, after a toast; otherwise
     * it returns true straight away, even when the permission request has only just been launched
     * and not yet answered. Example: state MEDIA_MOUNTED_READ_ONLY passes isExternalStorageUsable
     * but fails isExternalStorageMounted, so the toast shows and false comes back. onCreate
     * ignores the result.
     */
    private fun checkStoragePermission(): Boolean {
        if (!isExternalStorageUsable() || !isExternalStorageMounted()) {
            Toast.makeText(
                this,
                "This app only works on devices with usable external storage",
                Toast.LENGTH_SHORT
            ).show()
            return false
        }
        if (ContextCompat.checkSelfPermission(
                this,
                "android.permission.WRITE_EXTERNAL_STORAGE"
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // The launcher shows the system dialog asynchronously; its outcome arrives in
            // permissionLauncher's callback, not here.
            permissionLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE")
        }
        return true
    }

    /**
     * A tap on the name does nothing; a long press goes through longClickListener to
     * copyShownMonster.
     */
    private fun onNameClick() {
    }
    /**
     * A plain click is forwarded to onNameClick; the copy action hangs on the long-press listener
     * instead.
     */
    private val clickListener = View.OnClickListener {
        onNameClick()
    }

    /**
     * Renders the view at its current laid-out size into an ARGB_8888 bitmap and writes it to
     * Documents/CreatedMonsterPNGs/<name>.png. A view that has not been laid out has width or
     * height 0, and createBitmap then throws IllegalArgumentException.
     */
    private fun saveMonsterPng(layout: View): Bitmap {
        //declare the dimension of our Bitmap
        val color = "#fbf0db"
        // parseColor gives the opaque 0xFFFBF0DB, since a six-digit colour has no alpha digits.
        val colorInt = Color.parseColor(color)
        // The bitmap matches the view's pixel size, so a 1080 by 4000 layout gives a 1080 by 4000
        // image.
        val returnedBitmap =
                Bitmap.createBitmap(layout.width, layout.height, Bitmap.Config.ARGB_8888)

        //bind a canvas to it
        val canvas = Canvas(returnedBitmap)
        //get the view's background
        val bgDrawable = layout.background
        // The background is painted first, so anything the view draws next lands on top of it.
        if (bgDrawable != null) {
            //has background drawable, then draw it on the canvas
            bgDrawable.draw(canvas);
        } else {
            //does not have background drawable, then fill the canvas with the fallback colour
            canvas.drawColor(colorInt);
        }
        //draw the view on the canvas
        layout.draw(canvas);
        try {
            // The name is used untrimmed here, unlike saveTempPng, and onOptionsItemSelected
            // builds the same untrimmed path when it checks whether the save worked.
            val monsterName = monsterNameTV.text.toString()
            // path and myDir point at the same folder; path is used for the existence check and to
            // build the output file name, myDir to create the folder.
            val path =
                    File(
                            getExternalStorageDirectory(),
                            "/Documents/CreatedMonsterPNGs/"
                    ).toPath().toAbsolutePath()
            val myDir: File = File(
                    getExternalStorageDirectory(),
                    "/Documents/CreatedMonsterPNGs/"
            )
            //If the folder does not exist, create it.
            if (!Files.exists(path)) {
                // mkdir creates only the last folder of the chain; from onOptionsItemSelected,
                // ensureOutputDirectory has already created the whole chain with mkdirs.
                myDir.mkdir()
            }
            // Removing any earlier file of the same name makes the new PNG replace it rather than
            // leave the old image in place.
            Files.deleteIfExists(
                    File(
                            getExternalStorageDirectory(),
                            "/Documents/CreatedMonsterPNGs/${monsterName}.png"
                    ).toPath().toAbsolutePath()
            )
            val fos = FileOutputStream("$path/${monsterName}.png")
            // PNG is lossless, so the quality argument 100 has no effect on the output.
            returnedBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
            fos.flush()
            fos.close()
        } catch (e: IOException) {
            // FileNotFoundException is an IOException, so a missing folder or denied access is
            // only logged here and the bitmap is still returned; no PNG is left for the caller.
            e.printStackTrace()
        }
        //return the bitmap
        return returnedBitmap
    }

    /**
     * Same rendering as saveMonsterPng, but the file is named after the trimmed monster name plus
     * "temp" and serves as the share attachment. Example: a name of "  Goblin " becomes
     * Goblintemp.png. The stream opens with append set to false, so an existing temp file is
     * overwritten. This method does not create the folder; onOptionsItemSelected calls
     * ensureOutputDirectory before it.
     */
    private fun saveTempPng(layout: View): Bitmap {
        //declare the dimension of our Bitmap
        val color = "#fbf0db"
        val colorInt = Color.parseColor(color)
        val returnedBitmap = Bitmap.createBitmap(layout.width, layout.height, Bitmap.Config.ARGB_8888)

        //bind a canvas to it
        val canvas = Canvas(returnedBitmap)
        //get the view's background
        val bgDrawable = layout.background
        if (bgDrawable != null) {
            //has background drawable, then draw it on the canvas
            bgDrawable.draw(canvas);
        } else {
            //does not have background drawable, then fill the canvas with the fallback colour
            canvas.drawColor(colorInt);
        }
        //draw the view on the canvas
        layout.draw(canvas);
        try {
            // trim with it <= ' ' strips spaces and control characters from both ends; the share
            // menu and onResume build the same trimmed name to find this file.
            val monsterName = monsterNameTV.text.toString().trim { it <= ' ' } + "temp"
            val fos = FileOutputStream(Environment.getExternalStorageDirectory().toString() + "/Documents/CreatedMonsterPNGs/${monsterName}.png", false)
            returnedBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
            fos.flush()
            fos.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        //return the bitmap
        return returnedBitmap
    }

    /**
     * Asks Play Billing for details of the four in-app products and opens the purchase screen for
     * purchaseSku, picking its details entry by the product's position in skuList. Example:
     * "ad_free" is at index 0, so skuDetailsList[0] is used. purchaseSku must be one of the four
     * listed ids; for any other id indexOf returns -1 and the list lookup throws.
     */
    private fun launchPurchaseFlow(purchaseSku: String) {
        val skuList = ArrayList<String>()
        skuList.add("ad_free")
        skuList.add("buy_2_beers")
        skuList.add("buy_a_beer")
        skuList.add("buy_beer_for_group")
        val params = SkuDetailsParams.newBuilder()
        params.setSkusList(skuList).setType("inapp")
        billingClient.querySkuDetailsAsync(
            params.build()
        ) { billingResult, skuDetailsList ->
            var responseMessage = ""
            // The purchase screen opens only on an OK response with at least one details entry;
            // every other case falls through to the toast with the reason.
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                if (skuDetailsList != null && skuDetailsList.size > 0) {
                    val flowParams = BillingFlowParams.newBuilder()
                        .setSkuDetails(skuDetailsList[skuList.indexOf(purchaseSku)])
                        .build()
                    billingClient.launchBillingFlow(this, flowParams)
                    Log.d("SKU INDEX", "SKU Array - $skuList - string entered: $purchaseSku at index ${skuList.indexOf(purchaseSku)} - sku details list index of ${skuDetailsList[skuList.indexOf(purchaseSku)]}")
                    // Leaves the lambda early so that the failure toast below is not shown after a
                    // successful launch.
                    return@querySkuDetailsAsync
                } else {
                    responseMessage = "Purchase Item not Found"
                }
            } else {
                responseMessage = " Error " + billingResult.debugMessage
            }
            Toast.makeText(applicationContext, responseMessage, Toast.LENGTH_SHORT)
                .show()
        }
    }

    /**
     * Reads the same parcel as onCreate and asks MonsterDatabase to copy the record with that id.
     * Extras missing from the intent make the !! throw; a missing or null parcel leaves nothing to
     * copy, so nothing happens.
     */
    private fun copyShownMonster() {
        val destination = intent
        val item_key = destination.extras!!.getParcelable("item_key") as MonsterRecord?
        val databaseHandler = MonsterDatabase(this)
        if (item_key != null) {
            databaseHandler.copyMonster(item_key.id, this)
        }
    }

    /**
     * Connects billingClient and, on success, queries in-app purchase history to bring back an
     * earlier ad_free purchase. When called from onCreate, premiumUser still holds its initial
     * false, because updateAdVisibility only runs afterwards, so the query starts every time.
     */
    private fun restorePurchases() {
        try {
            if (!premiumUser){
                // One anonymous object is both the connection listener and the history listener,
                // so the this passed to queryPurchaseHistoryAsync refers to this object, not to
                // the activity.
                billingClient.startConnection(object : BillingClientStateListener, PurchaseHistoryResponseListener {
                    override fun onBillingSetupFinished(billingResult: BillingResult) {
                        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                            // The billing client is ready. You can query purchases here.
                            billingClient.queryPurchaseHistoryAsync("inapp", this)
                        } else {
                            return
                        }
                    }
                    override fun onBillingServiceDisconnected() {
                        TODO("Not yet implemented")
                    }

                    // The response code is not checked: any ad_free record in the returned list
                    // sets the flag, stores it through editor and refreshes the ads; other records
                    // are only logged. A null list does nothing.
                    override fun onPurchaseHistoryResponse(
                        billingResult: BillingResult,
                        list: MutableList<PurchaseHistoryRecord>?
                    ) {
                        if (list != null) {
                            Log.d("TMS", "onPurchaseHistoryResponse: " + list.size)
                        }
                        list?.forEach {
                            if ("ad_free" == it.sku){
                                premiumUser = true
                                // apply updates the in-memory preferences at once, so the
                                // getBoolean in updateAdVisibility on the next line already reads
                                // true.
                                editor.putBoolean("isPremiumUser", true).apply()
                                updateAdVisibility()
                            }
                            Log.d("TMS", "onPurchaseHistoryResponse sku: " + it.sku)
                            Log.d("TMS", "onPurchaseHistoryResponse signature: " + it.signature)
                            Log.d("TMS", "onPurchaseHistoryResponse purchaseTime: " + it.purchaseTime)
                        }
                    }

                })
            }
        } catch (e: Exception){
            // Only exceptions thrown synchronously by startConnection end up here; anything thrown
            // later inside the listener callbacks is not caught by this block.
            Log.e("BILLING_ERROR", e.toString())
        }
    }

    /**
     * mkdirs also creates any missing parent such as Documents; its boolean result is ignored, so
     * a failure only shows up later when the PNG is written.
     */
    private fun ensureOutputDirectory() {
        val dir =
            File(Environment.getExternalStorageDirectory(), "Documents/CreatedMonsterPNGs")
        if (!dir.exists()) dir.mkdirs()
    }

    /**
     * Treats the stored "isPremiumUser" preference as the source of truth: it overwrites
     * premiumUser, hides the banner for premium users, and otherwise initializes MobileAds and
     * loads a new ad on every call.
     */
    private fun updateAdVisibility() {
        premiumUser = sharedPreferences.getBoolean("isPremiumUser", false)
        val mAdView : AdView = findViewById(R.id.view_monster_adView)
        mAdView.setVisibility(if (premiumUser) View.GONE else View.VISIBLE)
        if (!premiumUser){
            MobileAds.initialize(this)
            val adRequest =
                AdRequest.Builder().build()
            mAdView.loadAd(adRequest)
        }
    }

    /**
     * Delegates to SignatureVerifier with a fixed key string and the purchase JSON. Only
     * IOException is turned into false; any other exception thrown by the verifier goes on to the
     * caller.
     */
    private fun verifySignature(purchase: String, signture: String): Boolean {
        return try {
            SignatureVerifier.verify(
                "BASE64_ENCODED_PUBLIC_KEY_PLACEHOLDER",
                purchase,
                signture
            )
        } catch (e: IOException) {
            false
        }
    }

    /**
     * OK with a purchase list handles those purchases; ITEM_ALREADY_OWNED falls back to the
     * purchases the billing client already holds, so an owned ad_free purchase is still processed.
     * Example: an OK code with a null list matches none of the first three branches and shows
     * "Error " plus the debug message.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            handlePurchases(purchases)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // queryPurchases returns synchronously, so handlePurchases runs within this callback.
            val allPurchases = billingClient.queryPurchases(BillingClient.SkuType.INAPP)
            if (allPurchases.purchasesList != null) {
                handlePurchases(allPurchases.purchasesList!!)
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            Toast.makeText(applicationContext, "Purchase Canceled", Toast.LENGTH_SHORT)
                .show()
        } else {
            Toast.makeText(
                applicationContext,
                "Error " + billingResult.debugMessage,
                Toast.LENGTH_SHORT
            )
                .show()
        }
    }

    /**
     * Goes through each purchase: ad_free is acknowledged or granted, and any other product is
     * treated as a consumable and consumed. A failed signature check returns from the whole
     * method, so purchases later in the list are not handled.
     */
    fun handlePurchases(purchases: List<Purchase>) {
        for (purchase in purchases) {

            var responseMessage: String? = ""
            if ("ad_free" == purchase.sku) {
                if ("ad_free" == purchase.sku && purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    val purchaseData = purchase.originalJson
                    val signature = purchase.signature

                    if (verifySignature(purchaseData, signature)) {
                        // An unacknowledged ad_free purchase is acknowledged first and its result
                        // is handled in purchaseListener; only an already acknowledged purchase
                        // grants ad-free here.
                        if (!purchase.isAcknowledged) {
                            // Acknowledge the purchase
                            val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.purchaseToken).build()
                            billingClient.acknowledgePurchase(
                                acknowledgePurchaseParams,
                                purchaseListener
                            )
                        } else {
                            premiumUser = true
                            MainActivity.editor.putBoolean("isPremiumUser", true)
                            MainActivity.editor.apply()
                            updateAdVisibility()
                            responseMessage =
                                "You have successfully attuned to the 'Cloak of Removed Advertisements', thank you!"
                            Toast.makeText(
                                this,
                                responseMessage,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else {
                        responseMessage = "Error : Invalid Purchase"
                        Toast.makeText(
                            applicationContext,
                            responseMessage,
                            Toast.LENGTH_SHORT
                        )
                            .show()
                        // Ends handlePurchases, not just this purchase, so the rest of the list is
                        // skipped.
                        return
                    }
                } else if ("ad_free" == purchase.sku && purchase.purchaseState == Purchase.PurchaseState.PENDING) {
                    responseMessage = "Purchase is Pending. Please complete Transaction"
                    Toast.makeText(
                        applicationContext,
                        responseMessage,
                        Toast.LENGTH_SHORT
                    )
                        .show()
                } else if ("ad_free" == purchase.sku && purchase.purchaseState == Purchase.PurchaseState.UNSPECIFIED_STATE) {
                    // An ad_free purchase in UNSPECIFIED_STATE revokes the flag, refreshes the ads
                    // and then calls recreate, which runs onCreate again and with it
                    // restorePurchases.
                    premiumUser = false
                    editor.putBoolean("isPremiumUser", false)
                    editor.apply()
                    updateAdVisibility()
                    responseMessage =
                        "Ad free has either been refunded or it's purchase state isn't verified."
                    Toast.makeText(
                        this,
                        responseMessage,
                        Toast.LENGTH_LONG
                    ).show()
                    recreate()
                }
            } else if ("ad_free" != purchase.sku) {
                // handle consumable purchase
                val consumeResponseListener = ConsumeResponseListener { billingResult: BillingResult, purchaseToken: String ->
                    var message = ""
                    if ("buy_a_beer" == purchase.sku && billingResult.responseCode == 0){
                        message = "Thanks for the drink, cheers!"
                    } else if ("buy_2_beers" == purchase.sku && billingResult.responseCode == 0){
                        message = "Thanks for the drinks! May the wind always be at your back!"
                    } else if ("buy_beer_for_group" == purchase.sku && billingResult.responseCode == 0){
                        message = "May you live as long as you want, and never want as long as you live! Thank you!"
                    } else { return@ConsumeResponseListener }
                    Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT).show()
                }
                if (purchase.purchaseState == com.android.billingclient.api.Purchase.PurchaseState.PURCHASED) {
                    val purchaseData: String = purchase.originalJson
                    val signature: String = purchase.signature
                    if (verifySignature(purchaseData, signature)) {
                        // Only unacknowledged consumables are consumed; with Play Billing, a
                        // consumed product can be bought again.
                        if (!purchase.isAcknowledged) {
                            val consumeParams = ConsumeParams.newBuilder()
                                .setPurchaseToken(purchase.purchaseToken).build()
                            billingClient.consumeAsync(consumeParams, consumeResponseListener)
                        }
                    } else {
                        responseMessage = "Error : Invalid Purchase"
                        Toast.makeText(
                            applicationContext,
                            responseMessage,
                            Toast.LENGTH_SHORT
                        )
                            .show()
                        return
                    }
                } else if (purchase.purchaseState == com.android.billingclient.api.Purchase.PurchaseState.PENDING) {
                    responseMessage = "Purchase is Pending. Please complete Transaction"
                    Toast.makeText(
                        applicationContext,
                        responseMessage,
                        Toast.LENGTH_SHORT
                    )
                        .show()
                } else if (purchase.purchaseState == com.android.billingclient.api.Purchase.PurchaseState.UNSPECIFIED_STATE) {
                    // The unknown state only gets a toast; no preference or view is changed for
                    // consumables.
                    responseMessage = "Purchase Status Unknown"
                    Toast.makeText(
                        applicationContext,
                        responseMessage,
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
            }
        }
    }

    /**
     * super is not called, so the back press does not finish this activity; a new MainActivity is
     * started on top of it instead.
     */
    override fun onBackPressed() {
        val backToMain = Intent(this, MainActivity::class.java)
        startActivity(backToMain)
    }

    /**
     * The order matters: sharedPreferences, editor and billingClient are set before anything reads
     * them, and restorePurchases and updateAdVisibility run last, after the views are filled.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DetailActivityBinding.inflate(layoutInflater)
        setContentView(binding.rootView)
        FirebaseAnalytics.getInstance(this)
        // getPreferences returns a private file named after this activity class, so it differs
        // from the preferences that MainActivity.editor writes to.
        sharedPreferences = getPreferences(Context.MODE_PRIVATE)
        editor = sharedPreferences.edit()
        billingClient =
            BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build()
        // The !! requires a theme that provides an action bar; without one, onCreate throws here.
        val actionBar = supportActionBar!!
        actionBar.setDisplayHomeAsUpEnabled(false)
        checkStoragePermission()
        monsterLayout = findViewById(R.id.monster_layout)
        monsterNameTV = findViewById(R.id.monster_name_tv)
        monsterSizeTV = findViewById(R.id.monster_size_type_alignment_tv)
        armorClassTV = findViewById(R.id.armor_class_tv)
        hitPointsTV = findViewById(R.id.hit_points_tv)
        speedTV = findViewById(R.id.speed_tv)
        strScoreTV = findViewById(R.id.strScore)
        dexScoreTV = findViewById(R.id.dexScore)
        conScoreTV = findViewById(R.id.conScore)
        intScoreTV = findViewById(R.id.intScore)
        wisScoreTV = findViewById(R.id.wisScore)
        chaScoreTV = findViewById(R.id.chaScore)
        damageImmunitiesTV = findViewById(R.id.damage_immunities_tv)
        conditionImmunitiesTV = findViewById(R.id.condition_immunities_tv)
        sensesTV = findViewById(R.id.senses_tv)
        languagesTV = findViewById(R.id.languages_tv)
        crTV = findViewById(R.id.cr_tv)
        damageResistancesTV = findViewById(R.id.damage_res_tv)
        damageVulnerabilitiesTV = findViewById(R.id.damage_vuln_tv)
        skillsTV = findViewById(R.id.skills_tv)
        abilityOneTV = findViewById(R.id.ability_1_tv)
        actionOneTV = findViewById(R.id.action_1_tv)
        // The reaction views are locals, because only onCreate uses them.
        val reactHeaderTV: TextView = findViewById(R.id.ReactHeader)
        val reactDividerIV: ImageView = findViewById(R.id.ReactDivider)
        val react1TV: TextView = findViewById(R.id.react1_tv)
        legendaryHeaderTV = findViewById(R.id.LegendaryHeader)
        lairHeaderTV = findViewById(R.id.LairHeader)
        legendaryDivider = findViewById(R.id.LegendaryDivider)
        lairDivider = findViewById(R.id.LairDivider)
        legendaryOneTV = findViewById(R.id.leg_1_tv)
        lairOneTV = findViewById(R.id.lair_1_tv)
        savingThrowsTV = findViewById(R.id.saving_throws_tv)
        campaignNameTV = findViewById(R.id.campaign_name_tv)
        monsterNameTV.setOnClickListener(clickListener)
        monsterNameTV.setOnLongClickListener(longClickListener)
        val receivedIntent = intent
        // Same precondition as copyShownMonster: the launching intent must carry extras.
        val item_key = receivedIntent.extras!!.getParcelable("item_key") as MonsterRecord?
        if (item_key != null) {
            // The size line joins three fields. Example: size "Medium", type "humanoid" and
            // alignment "neutral evil" give "Medium, humanoid neutral evil".
            monsterNameTV.text = item_key.name
            monsterSizeTV.text = item_key.size + ", " + item_key.type + " " + item_key.alignment
            armorClassTV.text = HtmlCompat.fromHtml("<b>Armor Class</b> " + item_key.armorClass + " " + item_key.armorType, HtmlCompat.FROM_HTML_MODE_LEGACY)
            hitPointsTV.text = HtmlCompat.fromHtml("<b>Hit Points</b> " + item_key.hitPoints + " " + item_key.hitDice, HtmlCompat.FROM_HTML_MODE_LEGACY)
            speedTV.text = HtmlCompat.fromHtml("<b>Speed</b> " + item_key.speed, HtmlCompat.FROM_HTML_MODE_LEGACY)
            strScoreTV.text = HtmlCompat.fromHtml("<b>STR<br></b>" + item_key.strScore, HtmlCompat.FROM_HTML_MODE_LEGACY)
            dexScoreTV.text = HtmlCompat.fromHtml("<b>DEX<br></b>" + item_key.dexScore, HtmlCompat.FROM_HTML_MODE_LEGACY)
            conScoreTV.text = HtmlCompat.fromHtml("<b>CON<br></b>" + item_key.conScore, HtmlCompat.FROM_HTML_MODE_LEGACY)
            intScoreTV.text = HtmlCompat.fromHtml("<b>INT<br></b>" + item_key.intScore, HtmlCompat.FROM_HTML_MODE_LEGACY)
            wisScoreTV.text = HtmlCompat.fromHtml("<b>WIS<br></b>" + item_key.wisScore, HtmlCompat.FROM_HTML_MODE_LEGACY)
            chaScoreTV.text = HtmlCompat.fromHtml("<b>CHA<br></b>" + item_key.chaScore, HtmlCompat.FROM_HTML_MODE_LEGACY)
            damageImmunitiesTV.text = HtmlCompat.fromHtml(
                    "<b>Damage Immunities</b> " + item_key.damageImmunities,
                    HtmlCompat.FROM_HTML_MODE_LEGACY
            )
            // Each single-line field follows the same pattern: set the bold label and value, then
            // hide the view when the raw value is empty, which means these fields must be non-null
            // for isEmpty to work.
            if (item_key.damageImmunities.isEmpty()) {
                damageImmunitiesTV.visibility = View.GONE
            }
            conditionImmunitiesTV.text = HtmlCompat.fromHtml(
                    "<b>Condition Immunities</b> " + item_key.conditionImmunities,
                    HtmlCompat.FROM_HTML_MODE_LEGACY
            )
            if (item_key.conditionImmunities.isEmpty()) {
                conditionImmunitiesTV.visibility = View.GONE
            }
            sensesTV.text = HtmlCompat.fromHtml("<b>Senses</b> " + item_key.senses, HtmlCompat.FROM_HTML_MODE_LEGACY)
            if (item_key.senses.isEmpty()) {
                sensesTV.visibility = View.GONE
            }
            languagesTV.text = HtmlCompat.fromHtml(
                    "<b>Languages</b> " + item_key.languages,
                    HtmlCompat.FROM_HTML_MODE_LEGACY
            )
            if (item_key.languages.isEmpty()) {
                languagesTV.visibility = View.GONE
            }
            // Each "+" in the challenge rating starts a new bold line. Example: "5 (1,800 XP) +3"
            // renders as "Challenge 5 (1,800 XP)" and then "Proficiency Bonus +3" on the next
            // line.
            crTV.text = HtmlCompat.fromHtml(
                    "<b>Challenge</b> " + item_key.challengeRating.replace("+", "<br><b>Proficiency Bonus</b> +"),
                    HtmlCompat.FROM_HTML_MODE_LEGACY
            )
            damageResistancesTV.text = HtmlCompat.fromHtml(
                    "<b>Damage Resistances</b> " + item_key.damageResistances,
                    HtmlCompat.FROM_HTML_MODE_LEGACY
            )
            if (item_key.damageResistances.isEmpty()) {
                damageResistancesTV.visibility = View.GONE
            }
            damageVulnerabilitiesTV.text = HtmlCompat.fromHtml(
                    "<b>Damage Vulnerabilities</b> " + item_key.damageVulnerabilities,
                    HtmlCompat.FROM_HTML_MODE_LEGACY
            )
            if (item_key.damageVulnerabilities.isEmpty()) {
                damageVulnerabilitiesTV.visibility = View.GONE
            }
            savingThrowsTV.text = HtmlCompat.fromHtml(
                    "<b>Saving Throws</b> " + item_key.savingThrows,
                    HtmlCompat.FROM_HTML_MODE_LEGACY
            )
            // This checks the rendered text, not the field. Kotlin string concatenation turns a
            // null savingThrows into "null", so "Saving Throws null" hides the view, and so does
            // any real value that contains "null".
            if (savingThrowsTV.text.toString().contains("null")) {
                savingThrowsTV.visibility = View.GONE
            }
            campaignNameTV.text = item_key.campaignName
            if (campaignNameTV.text.toString().isEmpty()) {
                campaignNameTV.visibility = View.GONE
            }

            skillsTV.text = HtmlCompat.fromHtml("<b>Skills</b> " + item_key.skills, HtmlCompat.FROM_HTML_MODE_LEGACY)
            if (item_key.skills.isEmpty()) {
                skillsTV.visibility = View.GONE
            }
            // The five name and text pairs are joined with <br> whether or not they are filled, so
            // empty slots still add line breaks and bold tags with no text.
            abilityOneTV.text = HtmlCompat.fromHtml(
                    ("<b>" + item_key.abilityOneName + "</b> " + item_key.abilityOne
                            + "<br><b>" + item_key.abilityTwoName + "</b> " + item_key.abilityTwo
                            + "<br><b>" + item_key.abilityThreeName + "</b> " + item_key
                            .abilityThree + "<br><b>" + item_key.abilityFourName + "</b> " +
                            item_key.abilityFour + "<br><b>" + item_key.abilityFiveName + "</b> " +
                            item_key.abilityFive),
                    HtmlCompat.FROM_HTML_MODE_LEGACY
            )
            actionOneTV.text = HtmlCompat.fromHtml(
                    ("<b>" + item_key.actionOneName + "</b> " + item_key.actionOne
                            + "<br><b>" + item_key.actionTwoName + "</b> " + item_key.actionTwo
                            + "<br><b>" + item_key.actionThreeName + "</b> " + item_key
                            .actionThree + "<br><b>" + item_key.actionFourName + "</b> " +
                            item_key.actionFour + "<br><b>" + item_key.actionFiveName + "</b> " +
                            item_key.actionFive),
                    HtmlCompat.FROM_HTML_MODE_LEGACY
            )
            legendaryOneTV.text = HtmlCompat.fromHtml(
                    ("<b>" + item_key.legendaryOneName + "</b> " + item_key.legendaryOne
                            + "<br><b>" + item_key.legendaryTwoName + "</b> " + item_key.legendaryTwo
                            + "<br><b>" + item_key.legendaryThreeName + "</b> " + item_key
                            .legendaryThree + "<br><b>" + item_key.legendaryFourName + "</b> " +
                            item_key.legendaryFour + "<br><b>" + item_key.legendaryFiveName + "</b> " +
                            item_key.legendaryFive),
                    HtmlCompat.FROM_HTML_MODE_LEGACY
            )
            react1TV.text = HtmlCompat.fromHtml(
                    ("<b>" + item_key.reactionOneName + "</b> " + item_key.reactionOne
                            + "<br><b>" + item_key.reactionTwoName + "</b> " + item_key.reactionTwo
                            + "<br><b>" + item_key.reactionThreeName + "</b> " + item_key
                            .reactionThree + "<br><b>" + item_key.reactionFourName + "</b> " +
                            item_key.reactionFour + "<br><b>" + item_key.reactionFiveName + "</b> " +
                            item_key.reactionFive),
                    HtmlCompat.FROM_HTML_MODE_LEGACY
            )
            lairOneTV.text = HtmlCompat.fromHtml(
                    ("<b>" + item_key.lairOneName + "</b> " + item_key.lairOne
                            + "<br><b>" + item_key.lairTwoName + "</b> " + item_key.lairTwo
                            + "<br><b>" + item_key.lairThreeName + "</b> " + item_key.lairThree
                            + "<br><b>" + item_key.lairFourName + "</b> " + item_key.lairFour
                            + "<br><b>" + item_key
                            .lairFiveName + "</b> " + item_key.lairFive),
                    HtmlCompat.FROM_HTML_MODE_LEGACY
            )
            // A section is revealed when at least one of its five names or five texts is
            // non-empty; if all ten are empty, its visibility is left as the layout set it.
            if (!listOf(
                            item_key.legendaryOne,
                            item_key.legendaryTwo,
                            item_key.legendaryThree,
                            item_key.legendaryFour,
                            item_key.legendaryFive,
                            item_key.legendaryOneName,
                            item_key.legendaryTwoName,
                            item_key.legendaryThreeName,
                            item_key.legendaryFourName,
                            item_key.legendaryFiveName
                    ).all { it.isEmpty() }
            ) {
                legendaryHeaderTV.visibility = View.VISIBLE
                legendaryDivider.visibility = View.VISIBLE
                legendaryOneTV.visibility = View.VISIBLE
            }
            // An exception while checking the reaction fields is printed and leaves the reaction
            // views as the layout set them, and the lair, ability and action checks below still
            // run.
            try {
                if (!listOf(
                                item_key.reactionOne,
                                item_key.reactionTwo,
                                item_key.reactionThree,
                                item_key.reactionFour,
                                item_key.reactionFive,
                                item_key.reactionOneName,
                                item_key.reactionTwoName,
                                item_key.reactionThreeName,
                                item_key.reactionFourName,
                                item_key.reactionFiveName
                        ).all { it.isEmpty() }
                ) {
                    reactHeaderTV.visibility = View.VISIBLE
                    reactDividerIV.visibility = View.VISIBLE
                    react1TV.visibility = View.VISIBLE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (!listOf(
                            item_key.lairOne,
                            item_key.lairTwo,
                            item_key.lairThree,
                            item_key.lairFour,
                            item_key.lairFive,
                            item_key.lairOneName,
                            item_key.lairTwoName,
                            item_key.lairThreeName,
                            item_key.lairFourName,
                            item_key.lairFiveName
                    ).all { it.isEmpty() }
            ) {
                lairHeaderTV.visibility = View.VISIBLE
                lairDivider.visibility = View.VISIBLE
                lairOneTV.visibility = View.VISIBLE
            }
            if (!listOf(
                            item_key.abilityOne,
                            item_key.abilityTwo,
                            item_key.abilityThree,
                            item_key.abilityFour,
                            item_key.abilityFive,
                            item_key.abilityOneName,
                            item_key.abilityTwoName,
                            item_key.abilityThreeName,
                            item_key.abilityFourName,
                            item_key.abilityFiveName
                    ).all { it.isEmpty() }
            ) {
                abilityOneTV.visibility = View.VISIBLE
            }
            if (!listOf(
                            item_key.actionOne,
                            item_key.actionTwo,
                            item_key.actionThree,
                            item_key.actionFour,
                            item_key.actionFive,
                            item_key.actionOneName,
                            item_key.actionTwoName,
                            item_key.actionThreeName,
                            item_key.actionFourName,
                            item_key.actionFiveName
                    ).all { it.isEmpty() }
            ) {
                actionOneTV.visibility = View.VISIBLE
            }
        } else {
            // Without a parcel, all views keep their layout text and the activity stays open.
            Toast.makeText(this, "Didn't receive any data.", Toast.LENGTH_SHORT).show()
        }
        // catch on Error does not catch ordinary exceptions; restorePurchases already catches
        // Exception inside itself.
        try {
            restorePurchases()
        } catch (e: Error){
            Log.e("RESTORE_PURCHASES_ERROR", e.toString() + " Error restoring purchases")
        }

        // This reads the preference as it stands now; restorePurchases' asynchronous history
        // result calls updateAdVisibility again if it finds ad_free.
        updateAdVisibility()
        Log.d("PREMIUM", "User isPremiumUser = $premiumUser")
    }

    /**
     * Property initializers run in declaration order when the activity is constructed, before
     * onCreate, so this listener already exists when onCreate attaches it even though it is
     * declared later.
     */
    private val longClickListener = View.OnLongClickListener { copyOnLongClick() }

    private fun copyOnLongClick(): Boolean {
        copyShownMonster()
        // Returning true consumes the long press, so no click event follows it.
        return true
    }

    /**
     * Called by acknowledgePurchase in handlePurchases; on an OK result it updates the stored flag
     * and the ads, then recreate runs onCreate again, which repeats restorePurchases and
     * updateAdVisibility. Other response codes do nothing.
     */
    private val purchaseListener: AcknowledgePurchaseResponseListener =
        AcknowledgePurchaseResponseListener { billingResult: BillingResult ->
            if (billingResult.responseCode ==
                BillingClient.BillingResponseCode.OK
            ) {
                premiumUser = false
                MainActivity.editor.putBoolean("isPremiumUser", false)
                MainActivity.editor.apply()
                updateAdVisibility()
                Toast.makeText(applicationContext, "Item Purchased", Toast.LENGTH_SHORT)
                    .show()
                recreate()
            }
        }

    /**
     * Accepts a read-only mount as well, so this alone does not mean the storage can be written.
     */
    fun isExternalStorageUsable(): Boolean {
        val state = Environment.getExternalStorageState()
        if (Environment.MEDIA_MOUNTED == state || Environment.MEDIA_MOUNTED_READ_ONLY == state) {
            return true
        }
        return false
    }

    /**
     * Only MEDIA_MOUNTED counts, which is the writable state that checkStoragePermission needs.
     */
    fun isExternalStorageMounted(): Boolean {
        val state = Environment.getExternalStorageState()
        if (Environment.MEDIA_MOUNTED == state) {
            return true
        }
        return false
    }

    /**
     * Starts a purchase right away when billingClient is connected; otherwise it builds a new
     * client, replacing the field, and launches the flow only after setup reports OK. A disconnect
     * during setup does nothing and is not retried.
     */
    fun purchaseItem(purchaseSku: String){
        // if we are ready, launch purchase flow
        if (billingClient.isReady) {
            launchPurchaseFlow(purchaseSku)
        } else {
            // if billing client was not ready
            // 1st rebuild the client and restart the connection to Play Billing
            billingClient =
                BillingClient.newBuilder(this)
                    .enablePendingPurchases()
                    .setListener(this)
                    .build()

            billingClient.startConnection(object :
                BillingClientStateListener {
                override fun onBillingServiceDisconnected() {
                }
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    // 2nd is check the response
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        // Billing Connection Setup was successful
                        launchPurchaseFlow(purchaseSku)
                    } else { // error response
                        Toast.makeText(applicationContext, "Error " + billingResult.debugMessage, Toast.LENGTH_SHORT).show()
                    }
                }
            })
        }
    }

    /**
     * Returning true makes the inflated menu appear.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_main, menu)
        return true
    }

    /**
     * Every branch returns true, including unknown ids, so no item ever reaches the superclass
     * handler.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_settings -> {
                // The folder chain is created before saving, because saveMonsterPng itself only
                // uses mkdir.
                ensureOutputDirectory()
                saveMonsterPng(monsterLayout)
                val png = "Documents/CreatedMonsterPNGs/${monsterNameTV.text}.png"
                // Success is judged by whether the file exists afterwards, because saveMonsterPng
                // swallows write errors. Example: for a monster named "Goblin", the toast names
                // Documents/CreatedMonsterPNGs/Goblin.png.
                val message = if (File(getExternalStorageDirectory(), png).exists()) "Your creation has been saved to $png" else "Your creation could not be saved"
                Toast.makeText(
                    this,
                    message,
                    Toast.LENGTH_LONG
                ).show()
                return true
            }
            R.id.removeAdsDetail -> {
                purchaseItem("ad_free")
                return true
            }
            R.id.shareMenu -> {
                val actionProvider = MenuItemCompat.getActionProvider(item) as? ShareActionProvider
                // Built with the same trimmed name plus "temp" that saveTempPng writes, so both
                // refer to the same file.
                val fileName = getExternalStorageDirectory().toString() + "/Documents/CreatedMonsterPNGs/${monsterNameTV.text.toString().trim { it <= ' ' }}temp.png"
                ensureOutputDirectory()
                saveTempPng(monsterLayout)
                val share = Intent(Intent.ACTION_SEND)
                // getUriForFile throws IllegalArgumentException unless this authority is declared
                // as a FileProvider in the manifest and its paths configuration covers the file.
                val uri: Uri = FileProvider.getUriForFile(this,"com.torvovan.monstercreator.provider", File(fileName))
                val imageFile = File(fileName)
                // When the temp file was not written, no chooser appears and the branch falls
                // through to the final return true.
                if (imageFile.exists()) {
                    share.type = "image/png"
                    // EXTRA_STREAM carries the content URI, so the receiving app reads the image
                    // through the FileProvider instead of through a file path.
                    share.putExtra(Intent.EXTRA_STREAM, uri)
                    share.putExtra(Intent.EXTRA_SUBJECT, monsterNameTV.text.toString().trim { it <= ' ' } + ".png")
                    share.putExtra(Intent.EXTRA_TEXT, "${monsterNameTV.text.toString().trim { it <= ' ' }}.png")
                    val title = "Share Stat Block"
                    // Create intent to show chooser
                    val chooser = Intent.createChooser(share, title)
                    startActivity(chooser)
                    return true
                }
            }
        }
        return true
    }

    /**
     * Deletes the share temp file each time the activity resumes, including on return from the
     * share chooser, trying several deletion routes in turn; any exception, for example from
     * getUriForFile, is only logged.
     */
    override fun onResume() {
        super.onResume()
        try {
            val fileName = getExternalStorageDirectory().toString() + "/Documents/CreatedMonsterPNGs/${monsterNameTV.text.toString().trim { it <= ' ' }}temp.png"
            val imageFile = File(fileName)
            val tempUri: Uri = FileProvider.getUriForFile(this,"com.torvovan.monstercreator.provider", imageFile)
            // delete returns false instead of throwing, so exists is checked afterwards to decide
            // whether to try again.
            imageFile.delete()
            if (imageFile.exists()) {
                try {
                    imageFile.getCanonicalFile().delete()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                if (imageFile.exists()) {
                    // deleteFile looks the bare name up in the app's private files directory, not
                    // in the external folder.
                    applicationContext.deleteFile(imageFile.name)
                }
            }
            // DIRECTORY_DOCUMENTS is "Documents", so this rebuilds the same temp path as above;
            // deleteIfExists does nothing when the file is already gone.
            val myFile = File(
                getExternalStorageDirectory(),
                Environment.DIRECTORY_DOCUMENTS + "/CreatedMonsterPNGs/${monsterNameTV.text.toString().trim()}temp.png"
            ).toPath().toAbsolutePath()
            Files.deleteIfExists(myFile)
        } catch (e: Exception){
            Log.e("DELETE_ON_RESUME_ERROR", "There was error - $e - while resuming DetailActivity.")
        }
    }
}

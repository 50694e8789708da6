/*
 * Runs the app's home screen. It lists stored monster records from MonsterDatabase in a
 * RecyclerView, filtered by a spinner in the action bar, and hosts menu actions for adding a
 * monster, a CR reference table, help, a privacy page and an ad-removal purchase. onCreate builds
 * the billing client with the activity as its purchase listener, seeds a first-run record, binds
 * the companion's SharedPreferences, loads the list, starts a purchase restore and then shows or
 * hides the banner ad. Results from the purchase flow, the already-owned path and the restore path
 * all end in handlePurchases, which verifies signatures and then acknowledges ad_free or consumes
 * the tip items. The stored "isPremiumUser" flag is the shared state: purchase handling writes it
 * and updateAdVisibility reads it back, so the companion's preference and editor must be set in
 * onCreate first.
 */
package com.torvovan.monstercreator

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuItemCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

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

import app.monsters.MonsterDatabase
import app.monsters.RecordAdapter
import model.MonsterRecord
import app.security.SignatureVerifier
import app.views.ActivityMainBinding

import java.io.IOException

/**
 * Implements PurchasesUpdatedListener so that every BillingClient built with setListener(this)
 * reports purchase flow results to onPurchasesUpdated.
 */
class MainActivity : AppCompatActivity(), PurchasesUpdatedListener {

    /**
     * Assigned in onCreate before the first loadRecords call, which attaches a new adapter to it
     * each time.
     */
    private lateinit var recyclerView: RecyclerView
    private lateinit var layoutManager: RecyclerView.LayoutManager
    /**
     * Replaced by a new MonsterDatabase in seedFirstRun and on every loadRecords call. onDestroy
     * closes whichever instance was assigned last.
     */
    private lateinit var dbHelper: MonsterDatabase
    /**
     * Assigned only by loadRecords. onResume calls notifyDataSetChanged on it, which works because
     * onCreate has already run loadRecords once.
     */
    private lateinit var adapter: RecordAdapter
    /**
     * Created in onCreate and swapped for a fresh client in startRemoveAdsPurchase when it is not
     * ready. Each billing call reads this field when it runs, so later calls use whichever client
     * is current.
     */
    lateinit var billingClient: BillingClient
    lateinit var binding: ActivityMainBinding
    /**
     * Starts false on every new instance, including one rebuilt by recreate(). updateAdVisibility
     * overwrites it from the stored "isPremiumUser" flag, and the purchase paths set it before
     * writing that flag.
     */
    private var premiumUser: Boolean = false

    /**
     * Used only as the log tag in onDestroy.
     */
    private var title = "Monster Creator"
    /**
     * Static HTML for the CR dialog. It has a header block plus one row per challenge rating from
     * 1/2 to 30, giving hit points, armor class, high and low attack, high and low average damage,
     * two ability DCs, and good and poor saves. For example, the CR 5 row reads 55 hit points, AC
     * 18 and high attack 10. The viewport meta tag asks for an initial scale of 1.5.
     */
    private val crTableHtml: String = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.5\"></head><table border=\"1\" cellpadding=\"4\"> <tr style=\"text-align: center;\"> <th rowspan=\"2\">CR</th> <th rowspan=\"2\">Hit Points</th> <th rowspan=\"2\">Armor Class</th> <th rowspan=\"2\">High Attack</th> <th rowspan=\"2\">Low Attack</th> <th colspan=\"2\">Average Damage</th> <th rowspan=\"2\">Primary<br />Ability DC</th> <th rowspan=\"2\">Secondary<br />Ability DC</th> <th rowspan=\"2\">Good<br />Save</th> <th rowspan=\"2\">Poor<br />Save</th> </tr> <tr style=\"text-align: center;\"> <th>High</th> <th>Low</th> </tr> </thead> <tbody> <tr style=\"text-align: center;\"> <td >1/2</td> <td >10</td> <td >11</td> <td >1</td> <td >0</td> <td >4</td> <td >3</td> <td >11</td> <td >8</td> <td >3</td> <td >0</td> </tr> <tr style=\"text-align: center;\"> <td >1</td> <td >15</td> <td >12</td> <td >2</td> <td >1</td> <td >7</td> <td >5</td> <td >12</td> <td >9</td> <td >4</td> <td >1</td> </tr> <tr style=\"text-align: center;\"> <td >2</td> <td >20</td> <td >14</td> <td >4</td> <td >3</td> <td >10</td> <td >7</td> <td >13</td> <td >9</td> <td >5</td> <td >1</td> </tr> <tr style=\"text-align: center;\"> <td >3</td> <td >30</td> <td >15</td> <td >6</td> <td >4</td> <td >13</td> <td >9</td> <td >14</td> <td >10</td> <td >6</td> <td >2</td> </tr> <tr style=\"text-align: center;\"> <td >4</td> <td >40</td> <td >17</td> <td >8</td> <td >6</td> <td >16</td> <td >12</td> <td >15</td> <td >10</td> <td >7</td> <td >3</td> </tr> <tr style=\"text-align: center;\"> <td >5</td> <td >55</td> <td >18</td> <td >10</td> <td >7</td> <td >20</td> <td >15</td> <td >15</td> <td >11</td> <td >8</td> <td >4</td> </tr> <tr style=\"text-align: center;\"> <td >6</td> <td >70</td> <td >19</td> <td >12</td> <td >8</td> <td >25</td> <td >18</td> <td >16</td> <td >11</td> <td >9</td> <td >5</td> </tr> <tr style=\"text-align: center;\"> <td >7</td> <td >85</td> <td >20</td> <td >13</td> <td >10</td> <td >30</td> <td >22</td> <td >17</td> <td >12</td> <td >10</td> <td >6</td> </tr> <tr style=\"text-align: center;\"> <td >8</td> <td >100</td> <td >21</td> <td >15</td> <td >11</td> <td >35</td> <td >26</td> <td >18</td> <td >12</td> <td >11</td> <td >7</td> </tr> <tr style=\"text-align: center;\"> <td >9</td> <td >115</td> <td >23</td> <td >17</td> <td >12</td> <td >40</td> <td >30</td> <td >18</td> <td >13</td> <td >12</td> <td >8</td> </tr> <tr style=\"text-align: center;\"> <td >10</td> <td >130</td> <td >24</td> <td >18</td> <td >13</td> <td >45</td> <td >33</td> <td >19</td> <td >13</td> <td >13</td> <td >9</td> </tr> <tr style=\"text-align: center;\"> <td >11</td> <td >145</td> <td >25</td> <td >19</td> <td >14</td> <td >50</td> <td >37</td> <td >20</td> <td >14</td> <td >14</td> <td >10</td> </tr> <tr style=\"text-align: center;\"> <td >12</td> <td >160</td> <td >27</td> <td >21</td> <td >15</td> <td >55</td> <td >41</td> <td >21</td> <td >15</td> <td >15</td> <td >11</td> </tr> <tr style=\"text-align: center;\"> <td >13</td> <td >180</td> <td >28</td> <td >22</td> <td >16</td> <td >60</td> <td >45</td> <td >21</td> <td >15</td> <td >16</td> <td >12</td> </tr> <tr style=\"text-align: center;\"> <td >14</td> <td >200</td> <td >29</td> <td >23</td> <td >17</td> <td >65</td> <td >48</td> <td >22</td> <td >16</td> <td >17</td> <td >12</td> </tr> <tr style=\"text-align: center;\"> <td >15</td> <td >220</td> <td >30</td> <td >24</td> <td >18</td> <td >70</td> <td >52</td> <td >23</td> <td >16</td> <td >18</td> <td >13</td> </tr> <tr style=\"text-align: center;\"> <td >16</td> <td >240</td> <td >31</td> <td >26</td> <td >19</td> <td >80</td> <td >60</td> <td >24</td> <td >17</td> <td >19</td> <td >14</td> </tr> <tr style=\"text-align: center;\"> <td >17</td> <td >270</td> <td >32</td> <td >27</td> <td >20</td> <td >90</td> <td >67</td> <td >24</td> <td >18</td> <td >20</td> <td >15</td> </tr> <tr style=\"text-align: center;\"> <td >18</td> <td >300</td> <td >33</td> <td >28</td> <td >21</td> <td >100</td> <td >75</td> <td >25</td> <td >18</td> <td >20</td> <td >16</td> </tr> <tr style=\"text-align: center;\"> <td >19</td> <td >330</td> <td >34</td> <td >29</td> <td >22</td> <td >110</td> <td >82</td> <td >26</td> <td >19</td> <td >21</td> <td >16</td> </tr> <tr style=\"text-align: center;\"> <td >20</td> <td >370</td> <td >36</td> <td >30</td> <td >23</td> <td >120</td> <td >90</td> <td >27</td> <td >20</td> <td >22</td> <td >17</td> </tr> <tr style=\"text-align: center;\"> <td >21</td> <td >400</td> <td >37</td> <td >31</td> <td >24</td> <td >130</td> <td >98</td> <td >27</td> <td >20</td> <td >23</td> <td >18</td> </tr> <tr style=\"text-align: center;\"> <td >22</td> <td >400</td> <td >39</td> <td >32</td> <td >25</td> <td >140</td> <td >105</td> <td >28</td> <td >21</td> <td >23</td> <td >18</td> </tr> <tr style=\"text-align: center;\"> <td >23</td> <td >480</td> <td >40</td> <td >33</td> <td >26</td> <td >150</td> <td >113</td> <td >29</td> <td >22</td> <td >24</td> <td >19</td> </tr> <tr style=\"text-align: center;\"> <td >24</td> <td >520</td> <td >42</td> <td >35</td> <td >27</td> <td >165</td> <td >124</td> <td >30</td> <td >23</td> <td >25</td> <td >20</td> </tr> <tr style=\"text-align: center;\"> <td >25</td> <td >560</td> <td >43</td> <td >36</td> <td >28</td> <td >180</td> <td >135</td> <td >30</td> <td >24</td> <td >26</td> <td >21</td> </tr> <tr style=\"text-align: center;\"> <td >26</td> <td >600</td> <td >44</td> <td >37</td> <td >29</td> <td >195</td> <td >145</td> <td >31</td> <td >25</td> <td >27</td> <td >22</td> </tr> <tr style=\"text-align: center;\"> <td >27</td> <td >640</td> <td >45</td> <td >38</td> <td >30</td> <td >210</td> <td >155</td> <td >32</td> <td >26</td> <td >28</td> <td >23</td> </tr> <tr style=\"text-align: center;\"> <td >28</td> <td >680</td> <td >46</td> <td >39</td> <td >31</td> <td >225</td> <td >165</td> <td >33</td> <td >27</td> <td >29</td> <td >24</td> </tr> <tr style=\"text-align: center;\"> <td >29</td> <td >720</td> <td >47</td> <td >40</td> <td >32</td> <td >240</td> <td >175</td> <td >34</td> <td >28</td> <td >30</td> <td >25</td> </tr> <tr style=\"text-align: center;\"> <td >30</td> <td >760</td> <td >48</td> <td >41</td> <td >33</td> <td >255</td> <td >185</td> <td >35</td> <td >29</td> <td >31</td> <td >26</td> </tr> </tbody> </table> "

    /**
     * Filter passed to loadRecords on the first load, on every resume and when the spinner reports
     * that nothing is selected.
     */
    private val defaultFilter = ""

    /** Get this to be able to load and save preferences */
    companion object PreferenceHolder {
        /**
         * Bound in onCreate to the activity's own private preferences from getPreferences, which
         * are separate from the "PREFERENCE" file that seedFirstRun reads. Because it is lateinit,
         * reading it earlier throws.
         */
        lateinit var preference: SharedPreferences
        /**
         * One editor is shared by every writer of "isPremiumUser". Each write is followed by
         * apply(), which updates memory at once and writes to disk asynchronously.
         */
        lateinit var editor: SharedPreferences.Editor
    }

    //Billing

    private val purchaseListener =
        AcknowledgePurchaseResponseListener { billingResult ->
            if (billingResult.responseCode == 0) { // OK
                premiumUser = false
                editor.putBoolean("isPremiumUser", premiumUser)
                editor.apply()
                // Runs after the flag is written, so updateAdVisibility reads the new value back
                // from preferences into premiumUser.
                updateAdVisibility()
                Toast.makeText(applicationContext, "Item Purchased", Toast.LENGTH_SHORT).show()
                // recreate() destroys and rebuilds the activity, so onCreate runs again: the list
                // reloads and restorePurchases starts a new history query.
                recreate() //This activity
            }
        }

    /**
     * Shows a dialog with the fixed welcome title and the given text. The Ok button only dismisses
     * it.
     */
    private fun showWelcomeDialog(dialogMessage: String){
        AlertDialog.Builder(this).setTitle("Welcome to Monster Creator")
            .setIcon(R.mipmap.ic_launcher)
            .setMessage(dialogMessage)
            .setPositiveButton("Ok") { dialog, which ->
            }.show()
    }

    /**
     * Runs once per install, keyed on "isFirstRun" in the "PREFERENCE" file with a default of
     * true. It shows the help text, inserts one sample "Dungeon Master" record, then stores false
     * so later launches skip the block. Because it runs in onCreate before loadRecords, the
     * inserted record appears in the first listing.
     */
    private fun seedFirstRun(){
        val sharedPref: SharedPreferences = getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE)
        if (sharedPref.getBoolean("isFirstRun",true)){
            val welcomeMessage = "Tap the Plus Icon in the top right of the screen to add a new custom monster. \n" +
                    "\n" +
                    "Once you have completed your first monster, long press it's listing to copy or delete the monster. \n" +
                    "\n" +
                    "Tapping on the monster's listing takes you to a detailed view, where you can save the Stat Block to a .png file for use outside of the app. \n" +
                    "\n" +
                    "Tapping the edit icon to the right of your monster listing will take you to the monster editor. \n" +
                    "\n" +
                    "Thanks for using Monster Creator!"

            showWelcomeDialog(welcomeMessage)
            val size = "Medium"
            val alignment = "unaligned"
            val type = "humanoid"
            // The numeric values are converted with toString() when the record is built, because
            // every MonsterRecord argument here is a String.
            val mod = 9999
            val armorType = "Unarmored"
            val AC = 9999
            // This database instance is replaced by the one loadRecords creates shortly afterwards
            // in onCreate.
            dbHelper = MonsterDatabase(this)
            // Arguments are positional and all strings. The armor type is wrapped in parentheses
            // to form the armor text, so "Unarmored" becomes "(Unarmored)".
            val editRecord = MonsterRecord("Dungeon Master", size, type, alignment, mod.toString(), "($armorType)", AC.toString(), "", "Infinite",
                "30 (+10)", "30 (+10)", "30 (+10)", "30 (+10)", "30 (+10)", "30 (+10)", "All", "All", "All", "All",
                "30 (155,000 XP)", "", "", "", "", "",
                "DM puts his/her hand on the table and flicks the PC's mini off the table. The PC is dead and can't be resurrected by any means",
                "DM takes the PC's character sheet and rips it into confetti. The PC is dead and can't be resurrected by any means.",
                "", "", "", "", "", "", "", "", "Kill PC", "Super Kill PC", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "", "", "All", "None", "All +10", "All +10",
                "House Rules", "", "", "", "", "", "", "", "", "", "")
            dbHelper.insertMonster(editRecord)

            // The flag is written only after the insert, so if insertMonster throws, the flag
            // stays true and the next launch runs the block again.
            with (sharedPref.edit()) {
                putBoolean("isFirstRun", false)
                apply()
            }
        }
    }

    /**
     * Opens AddRecordActivity with no extras. A newly added record shows up because onResume
     * reloads the list when the user returns.
     */
    private fun openAddRecord() {
        val intent = Intent(this,AddRecordActivity::class.java)
        startActivity(intent)
    }

    /**
     * Asks the store for details of the four in-app products in one call. When the request
     * succeeds with a non-empty result, it launches the purchase flow for purchaseSku; the outcome
     * of that flow arrives later in onPurchasesUpdated, not in this callback. Failures are
     * reported as a short toast.
     */
    private fun querySkuDetails(purchaseSku: String) {
        val skuList = ArrayList<String>()
        skuList.add("ad_free")
        skuList.add("buy_2_beers")
        skuList.add("buy_a_beer")
        skuList.add("buy_beer_for_group")

        // The "inapp" type marks these as one-time products rather than subscriptions.
        val params = SkuDetailsParams.newBuilder()
        params.setSkusList(skuList).setType("inapp")

        billingClient.querySkuDetailsAsync(params.build()
        ) { billingResult, skuDetailsList ->
            val text: String

            if (billingResult.responseCode == 0) { // OK

                // A null or empty list means none of the requested products came back, which the
                // user sees as "Purchase Item not Found".
                if (skuDetailsList != null && skuDetailsList.size > 0) {
                    // Assumes the details list is in the same order as skuList
                    val flowParams = BillingFlowParams.newBuilder()
                        .setSkuDetails(skuDetailsList[skuList.indexOf(purchaseSku)])
                        .build()

                    // The store's purchase screen needs this activity. The result goes to the
                    // listener set when billingClient was built.
                    billingClient.launchBillingFlow(this, flowParams)
                    // Logs the requested sku, its position in skuList and the details entry taken
                    // from that position, which lets the ordering assumption above be checked.
                    Log.d("SKU INDEX", "SKU Array - $skuList - string entered: $purchaseSku at index ${skuList.indexOf(purchaseSku)} - sku details list index of ${skuDetailsList[skuList.indexOf(purchaseSku)]}")

                } else {

                    text = "Purchase Item not Found"

                    Toast.makeText(
                        applicationContext,
                        text,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else {

                // debugMessage of the result is shown after "Error", so the toast shows whatever that call
                // returns.
                text = " Error ${billingResult.debugMessage}"

                Toast.makeText(
                    applicationContext,
                    text,
                    Toast.LENGTH_SHORT
                ).show()
            }

        }
    }

    /**
     * Opens a new MonsterDatabase, fetches the records matching filter and builds a new
     * RecordAdapter over them. This replaces the previous adapter rather than updating it. Called
     * from onCreate, onResume and the filter spinner.
     */
    private fun loadRecords(filter: String) {
        dbHelper = MonsterDatabase(this)
        val records = dbHelper.getMonsters(filter)
        adapter = RecordAdapter(records, this, recyclerView)
        recyclerView.adapter = adapter
    }

    /**
     * Store callback for launchBillingFlow results. An OK code with a list goes straight to
     * handlePurchases, and code 7 re-reads the owned in-app purchases. Any other code shows a
     * toast: one wording for a cancel, otherwise the result's debug message.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, MutableList: MutableList<Purchase>?) {
        if (billingResult.responseCode == 0 && MutableList != null) { // OK
            handlePurchases(MutableList)

        } else if (billingResult.responseCode == 7) { // item already owned
            // Instead of relying on the incoming list, this asks queryPurchases("inapp") again and passes
            // every entry of its purchasesList to handlePurchases.
            val queryAlreadyPurchasesResult = billingClient.queryPurchases("inapp")
            val alreadyPurchases = queryAlreadyPurchasesResult.purchasesList
            // A null purchasesList is skipped, so nothing is handled in that case.
            alreadyPurchases?.let { handlePurchases(it) }

        } else {
            val purchText: String
            if (billingResult.responseCode == 1) { // user canceled
                purchText = "Purchase Canceled"
            } else {
                purchText = "Error ${billingResult.debugMessage}"
            }
            // Only failures show a toast here; success messages come from handlePurchases and its
            // listeners.
            Toast.makeText(applicationContext, purchText, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Restores the ad_free entitlement by connecting, reading the in-app purchase history and
     * re-checking owned ad_free purchases. onCreate calls it while premiumUser still holds its
     * initial false, so the guard lets the connection start on every creation. The try only
     * catches exceptions thrown synchronously here, not those thrown later inside the callbacks.
     */
    private fun restorePurchases() {
        try {
            if(!premiumUser){
                // The same object is passed as both listener types. When onBillingSetupFinished sees
                // OK, it hands itself to queryPurchaseHistoryAsync, so onPurchaseHistoryResponse receives the PurchaseHistoryRecord list.
                billingClient.startConnection(object :
                    BillingClientStateListener, PurchaseHistoryResponseListener {

                    override fun onPurchaseHistoryResponse(
                        p0: BillingResult,
                        list: MutableList<PurchaseHistoryRecord>?
                    ) {
                        if (list != null) Log.d("TMS", "onPurchaseHistoryResponse: ${list.size}")

                        if (list != null) {
                            for (ph in list) {
                                // Each history record whose sku is "ad_free" triggers a new
                                // queryPurchases("inapp"). Only owned entries with the same sku go on to
                                // handlePurchases.
                                if (ph.sku == "ad_free") {
                                    // queryPurchases returns currently owned purchases directly,
                                    // unlike the history list, so an ad_free history entry that is
                                    // no longer owned is not passed on.
                                    val ownedPurchases = billingClient.queryPurchases("inapp").purchasesList
                                    // Filtering to ad_free keeps tip purchases out of this restore
                                    // path.
                                    ownedPurchases?.filter { it.sku == "ad_free" }?.let { handlePurchases(it) }
                                }
                                // Logs each history record, with the purchase token kept out of
                                // the log.
                                Log.d("TMS", "onPurchaseHistoryResponse sku: ${ph.sku}")
                                Log.d("TMS", "onPurchaseHistoryResponse signature: ${ph.signature}")
                                Log.d("TMS", "onPurchaseHistoryResponse purchaseToken: [redacted]")
                                Log.d("TMS", "onPurchaseHistoryResponse purchaseTime: ${ph.purchaseTime}")
                            }
                        }
                    }

                    override fun onBillingSetupFinished(p0: BillingResult) {
                        if (p0.responseCode == 0) { // OK
                            // Passing this object makes it the history listener too, so
                            // onPurchaseHistoryResponse runs only after setup reports OK.
                            billingClient.queryPurchaseHistoryAsync("inapp", this)
                        }
                    }

                    override fun onBillingServiceDisconnected() {
                        TODO("Not yet implemented")
                    }

                })

            }

        } catch (e: Exception) {
            Log.e("BILLING_ERROR",e.toString())
        }

    }

    /**
     * Reads "isPremiumUser" (default false) into premiumUser and hides the banner for premium
     * users. Otherwise it shows the banner, initializes MobileAds and requests an ad. It needs
     * PreferenceHolder.preference to be assigned, so it must not run before onCreate sets it.
     */
    private fun updateAdVisibility() {

        premiumUser = PreferenceHolder.preference.getBoolean("isPremiumUser", false)
        val mAdView = findViewById<AdView>(R.id.main_adView)

        mAdView.visibility = if (premiumUser) {
            View.GONE
        } else {
            View.VISIBLE
        }
        if (!premiumUser) {
            // Initialization and the ad request repeat on each call made while the flag is false,
            // for example once per onCreate and again in the refund path.
            MobileAds.initialize(this)
            mAdView.loadAd(AdRequest.Builder().build())
        }
    }

    /**
     * Checks a purchase's original JSON against its signature with SignatureVerifier and the key
     * string embedded below. An IOException from the check counts as a failed verification; other
     * exceptions propagate to the caller.
     */
    private fun verifySignature(purchaseData: String, signature: String): Boolean {
        return try {
            val key =
                "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAlAjdg4IeKkT5F6k+OiXtDD1HRoBuiwKKZAWz1AYHu4ej1N9d5BKuKtT2oUKrrKveZkPLh3jW6eZ2a+Ax0pzRJj1uGLI0hgqz4Sy5Wro/TguHNUpk37rMAlLHJGVwFi6JaH+pJ/1wxp+EnZZx4I1j2Qm1IbX4ewugxUiUKSIupN5FWtddh5S3bW1pwiY2K3nbyyrSy1Y3PgWN72/mEfMeyaOj8NriscSdED9DfizB1Qe8otqBnuhPSRh9QMA59IzQg6sa5rM/EQgzo1PGdJNJtHUu7AtT6wQb12UfSMv0YJF9/L56yj+4/Wv/sByaNpuJ19Oc6Rdc2lV73EGk0nyGzwIDAQAB"
            SignatureVerifier.verify(key, purchaseData, signature)
        } catch (e: IOException) {
            false
        }
    }

    /**
     * Processes each purchase in order. A purchased ad_free item is verified, then acknowledged if
     * not yet acknowledged, or granted by storing the premium flag if it already is. Pending and
     * unspecified states show a toast, and the unspecified state also clears the flag and
     * recreates the activity. Any other sku is treated as consumable: after verification it is
     * consumed if not acknowledged, with a thank-you toast per sku on success. A failed signature
     * check returns from the whole method, so purchases later in the list are not processed.
     */
    fun handlePurchases(purchases: List<Purchase>) {
        for (purchase in purchases) {
            // ad-free item
            if ("ad_free" == purchase.sku) {
                if ("ad_free" == purchase.sku && purchase.purchaseState == 1) { // Acknowledge purchase and grant the item to the user
                    // originalJson and signature are the pair that verifySignature compares.
                    val purData = purchase.originalJson
                    val sign = purchase.signature
                    if (!verifySignature(purData, sign)) {
                        Toast.makeText(applicationContext, "Error : Invalid Purchase", Toast.LENGTH_SHORT).show()
                        return
                    }
                    // When isAcknowledged is false, only the acknowledge call is made here, and the premium
                    // flag is not written on this pass. The flag is set to true only in the else
                    // branch.
                    if (!purchase.isAcknowledged) {
                        val acknowledgePurchaseParams = AcknowledgePurchaseParams
                            .newBuilder()
                            .setPurchaseToken(purchase.purchaseToken)
                            .build()
                        // purchaseListener runs when the acknowledge completes and handles the
                        // follow-up steps.
                        billingClient.acknowledgePurchase(acknowledgePurchaseParams, purchaseListener)
                    } else { // Grant entitlement to the user

                        // The field is set before writing so that it and the stored flag agree;
                        // updateAdVisibility then re-reads the flag and hides the banner.
                        premiumUser = true
                        editor.putBoolean("isPremiumUser", premiumUser)
                        editor.apply()
                        updateAdVisibility()

                        Toast.makeText(
                            this,
                            "You have successfully attuned to the 'Cloak of Removed Advertisements', thank you!",
                            Toast.LENGTH_SHORT
                        ).show()

                    }
                } else if ("ad_free" == purchase.sku && purchase.purchaseState == 2) { // pending
                    Toast.makeText(applicationContext, "Purchase is Pending. Please complete Transaction", Toast.LENGTH_SHORT).show()
                } else if ("ad_free" == purchase.sku && purchase.purchaseState == 0) { // unspecified state
                    // Clears the stored flag, then recreate() rebuilds the screen, so the banner
                    // returns and restorePurchases runs again in the new onCreate.
                    premiumUser = false
                    editor.putBoolean("isPremiumUser", premiumUser)
                    editor.apply()
                    updateAdVisibility()
                    Toast.makeText(this, "Ad free has either been refunded or it's purchase state isn't verified.", Toast.LENGTH_LONG).show()
                    recreate()

                }
            } else {

                // The listener captures this loop's purchase, so each toast checks the sku of the
                // purchase it was created for. It shows a message only when the result's responseCode is 0.
                val listener = ConsumeResponseListener { billingResult, purchaseToken ->
                    if ("buy_a_beer" == purchase.sku && billingResult.responseCode == 0) {

                        Toast.makeText(
                            applicationContext,
                            "Thanks for the drink, cheers!",
                            Toast.LENGTH_SHORT
                        ).show()

                    } else if ("buy_2_beers" == purchase.sku && billingResult.responseCode == 0) {

                        Toast.makeText(
                            applicationContext,
                            "Thanks for the drinks! May the wind always be at your back!",
                            Toast.LENGTH_SHORT
                        ).show()

                    } else if ("buy_beer_for_group" == purchase.sku && billingResult.responseCode == 0) {

                        Toast.makeText(
                            applicationContext,
                            "May you live as long as you want, and never want as long as you live! Thank you!",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
                // Tip purchases pass the same signature check as ad_free before anything is
                // consumed.
                if (purchase.purchaseState == 1) { // Grant entitlement to the user.
                    val ppurData = purchase.originalJson
                    val ssign = purchase.signature
                    if (!verifySignature(ppurData, ssign)) {
                        Toast.makeText(applicationContext, "Error : Invalid Purchase", Toast.LENGTH_SHORT).show()
                        return
                    }
                    // consumeAsync is called only when isAcknowledged is false. For an ad_free-style check that
                    // already passed, nothing further happens here.
                    if (!purchase.isAcknowledged) {
                        val consumeParams = ConsumeParams.newBuilder()
                            .setPurchaseToken(purchase.purchaseToken)
                            .build()
                        // consumeAsync calls listener with the result. Consuming the purchase lets
                        // the same product be bought again.
                        billingClient.consumeAsync(consumeParams, listener)
                    }

                } else if (purchase.purchaseState == 2) { // pending
                    Toast.makeText(applicationContext, "Purchase is Pending. Please complete Transaction", Toast.LENGTH_SHORT).show()
                } else if (purchase.purchaseState == 0) { // unspecified state
                    Toast.makeText(applicationContext, "Purchase Status Unknown", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * finishAffinity finishes this activity and any activities below it in the same task, so Back
     * leaves the app instead of returning to an earlier screen.
     */
    override fun onBackPressed() {
        finishAffinity()
    }

    //----------------------------------------------------End Billing Process----------------------------------------------------

    //------------------------------------------------------Start Activity------------------------------------------------------


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflates the view binding and uses its rootView as the content view.
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.rootView)

        // The activity is passed to setListener and overrides onPurchasesUpdated, so purchase results come back
        // below. startRemoveAdsPurchase builds a replacement client the same way.
        billingClient = BillingClient.newBuilder(this)
            .enablePendingPurchases()
            .setListener(this)
            .build()

        // Runs before the preferences below are bound, which works because it uses its own
        // SharedPreferences and never touches PreferenceHolder.
        seedFirstRun()

        //load preferences
        PreferenceHolder.preference = getPreferences(MODE_PRIVATE)
        // Both companion fields are set here, before updateAdVisibility below and before any
        // billing callback writes through editor.
        PreferenceHolder.editor = PreferenceHolder.preference.edit()


        recyclerView = findViewById(R.id.recyclerView)
        recyclerView.setHasFixedSize(true)

        layoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = layoutManager

        // First listing. The record seeded by seedFirstRun is already in the database at this
        // point.
        loadRecords(defaultFilter)
        try {
            // restorePurchases catches Exception itself, so this outer catch only sees Error
            // types.
            restorePurchases()
        } catch (e: Error) {
            Log.e("RESTORE_PURCHASES_ERROR",e.toString() + " Error restoring purchases")
        }
        // Runs while restorePurchases has only started its connection, so it reflects the flag
        // stored earlier. A restored purchase updates the banner later through handlePurchases.
        updateAdVisibility()
        Log.d("PREMIUM","User isPremiumUser = $premiumUser")

    }

    /**
     * Inflates home_menu and turns the filterSpinner item's action view into a filter. Its entries
     * come from R.array.filterOptions, and each selection reloads the list using the chosen text.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        val inflater = menuInflater
        inflater.inflate(R.menu.home_menu, menu)
        // The cast requires the filterSpinner item's action view to be a Spinner; anything else
        // throws ClassCastException.
        val filterMenu = MenuItemCompat.getActionView(menu.findItem(R.id.filterSpinner)) as Spinner

        val adapter: ArrayAdapter<CharSequence> = ArrayAdapter.createFromResource(
            this,
            R.array.filterOptions,
            R.layout.filter_spinner_layout)

        adapter.setDropDownViewResource(R.layout.filter_spinner_dropdown_layout)

        filterMenu.setOnItemSelectedListener(object: AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, pos: Int, id: Long) {


                // The selected entry's text goes unchanged to getMonsters through loadRecords.
                val filter = parent.selectedItem.toString()
                loadRecords(filter)

            }

            override fun onNothingSelected(parent: AdapterView<*>) {
                loadRecords(defaultFilter)
            }
        })

        // Apply the adapter to the spinner
        filterMenu.adapter = adapter

        // Returning true makes the menu display.
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(title,"closing dbHelper")
        // Closes only the database instance most recently assigned by loadRecords or seedFirstRun.
        dbHelper.close()
    }

    //----------------------------------------------------------ClickListeners-------------------------------------------------

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle action bar item clicks here.
        when (item.itemId) {
            R.id.addMenu -> {

                openAddRecord()
                return true
            }

            // Shows the CR table in a WebView inside a dialog.
            R.id.crMenu -> {

                val builder = AlertDialog.Builder(this)

                val wv = WebView(this)

                // Overview mode and a wide viewport let the page lay out at full width and zoom
                // out to fit. Pinch zoom stays on while the on-screen zoom buttons are hidden.
                with(wv.settings) {
                    loadWithOverviewMode = true
                    useWideViewPort = true
                    builtInZoomControls = true
                    displayZoomControls = false
                }
                wv.setInitialScale(1)
                // With a null base URL, the page is rendered from the HTML string alone.
                wv.loadDataWithBaseURL(null, crTableHtml, "text/html; charset=UTF-8", "UTF-8", null)

                builder.setTitle("Monster CR Suggestions")
                    .setIcon(R.mipmap.ic_launcher)
                builder.setView(wv)
                builder.setPositiveButton("Ok") { dialog, which ->

                }.show()
                return true
            }

            // Shows the same help text that seedFirstRun passes to showWelcomeDialog on first
            // launch.
            R.id.helpMenu -> {

                val welcomeMessage = "Tap the Plus Icon in the top right of the screen to add a new custom monster. \n" +
                        "\n" +
                        "Once you have completed your first monster, long press it's listing to copy or delete the monster. \n" +
                        "\n" +
                        "Tapping on the monster's listing takes you to a detailed view, where you can save the Stat Block to a .png file for use outside of the app. \n" +
                        "\n" +
                        "Tapping the edit icon to the right of your monster listing will take you to the monster editor. \n" +
                        "\n" +
                        "Thanks for using Monster Creator!"

                AlertDialog.Builder(this).setTitle("Welcome to Monster Creator")
                    .setIcon(R.mipmap.ic_launcher)
                    .setMessage(welcomeMessage)
                    .setPositiveButton("Ok") { dialog, which ->
                    }.show()

                return true
            }

            R.id.removeAds -> {

                // Starts the ad_free purchase; the result arrives in onPurchasesUpdated.
                startRemoveAdsPurchase("ad_free")

                return true
            }

            // Hands the privacy policy page to whichever app handles ACTION_VIEW for that URI.
            R.id.privacyPolicy -> {

                val url = "http://privacy.example"
                val i = Intent(Intent.ACTION_VIEW)
                i.data = Uri.parse(url)
                startActivity(i)

                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        //Update Monster Record Adapter if changes were made
        adapter.notifyDataSetChanged()
        // Rebuilds the adapter with the default filter so that records added or edited in other
        // activities appear. The spinner's current choice is not reapplied here.
        loadRecords(defaultFilter)
    }

    /**
     * With a ready client, the product query runs at once; otherwise the client is rebuilt and
     * connected first.
     */
    fun startRemoveAdsPurchase(purchaseSku: String) {
        if (billingClient.isReady) {
            querySkuDetails(purchaseSku)
        } else {
            // When isReady is false, a new client replaces the field. querySkuDetails then runs only
            // from the onBillingSetupFinished callback, on the value marked OK.
            billingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(this)
                .build()
            billingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    if (billingResult.responseCode == 0) { // OK
                        querySkuDetails(purchaseSku)
                    } else Toast.makeText(
                        applicationContext,
                        "Error " + billingResult.debugMessage,
                        Toast.LENGTH_SHORT
                    ).show()
                }

                // Disconnects are ignored here. A later call finds isReady false and rebuilds the
                // client.
                override fun onBillingServiceDisconnected() {}
            })
        }
    }
}

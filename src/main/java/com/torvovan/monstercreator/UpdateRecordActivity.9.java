package com.torvovan.monstercreator;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.monsters.MonsterDatabase;

/**
 * Editor screen for an existing monster; it also starts the ad-free purchase and receives purchase
 * updates as the billing listener.
 */
public final class UpdateRecordActivity extends AppCompatActivity
        implements PurchasesUpdatedListener {
    public MonsterDatabase dbHelper;
    public BillingClient billingClient;
    public Spinner crSpinner, lair4Spinner, lair5Spinner, leg1Spinner, leg2Spinner,
            leg3Spinner;
    public EditText mLair4ET, mLair4NameET, mLair5ET, mLair5NameET, mLanguagesET, mLeg1ET, mLeg1NameET,
            mLeg2ET, mLeg2NameET, mLeg3ET, mLeg3NameET, campaignNameET, lair4Ac, lair4Cr, lair4Hp,
            lair4DmgEt, lair5Ac, lair5Hp, lair5DmgEt, crEt, hpEt, hpEt2, conImEt,
            diceSidesField, acBonusField, conField;
    public CheckBox dexCheckBox, hpAveCheckBox,
            hpMaxCheckBox, lair5CheckBox;
    public TextView addSpeed, addSaves;
    private int sortIndex;
    private int pageIndex;
    private int typeIndex;

    private int crIndex, conMod, chaMod;

    /**
     * Static, so these preferences and the editor below are shared by every instance and outlive
     * any one activity; they are set and read through Companion.
     */
    public static SharedPreferences preferences;


    public static SharedPreferences.Editor editor;

    /**
     * Used as the log tag.
     */
    private String appTitle = "Monster Creator";

    public final MonsterDatabase getDbHelper() {
        return this.dbHelper;
    }

    public final BillingClient getBillingClient() {
        return this.billingClient;
    }

    /**
     * The database is closed once the activity is destroyed, so dbHelper must have been set by
     * then, or the close call throws.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(this.appTitle, "closing dbHelper");
        this.getDbHelper().close();
    }

    public final int getSortIndex() {
        return this.sortIndex;
    }

    public final int getPageIndex() {
        return this.pageIndex;
    }

    public final EditText getLair5NameEt() {
        return this.mLair5NameET;
    }

    public final EditText getLair5Et() {
        return this.mLair5ET;
    }

    public final EditText getLair4NameEt() {
        return this.mLair4NameET;
    }

    public final EditText getLanguagesEt() {
        return this.mLanguagesET;
    }

    public final EditText getLair4Et() {
        return this.mLair4ET;
    }

    public final EditText getLeg1Et() {
        return this.mLeg1ET;
    }

    public final EditText getLeg1NameEt() {
        return this.mLeg1NameET;
    }

    public final EditText getLeg2Et() {
        return this.mLeg2ET;
    }

    public final EditText getLeg2NameEt() {
        return this.mLeg2NameET;
    }

    public final EditText getLeg3Et() {
        return this.mLeg3ET;
    }

    public final EditText getLeg3NameEt() {
        return this.mLeg3NameET;
    }

    public final EditText getCampaignNameEt() {
        return this.campaignNameET;
    }

    public final int getConMod() {
        return this.conMod;
    }

    public final int getChaMod() {
        return this.chaMod;
    }


    public final TextView getAddSpeed() {
        return this.addSpeed;
    }


    /**
     * Handles the back key by asking whether to save; what happens next is left to onConfirmSave
     * or onCancelExit.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            final UpdateRecordActivity mContext = this;
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle("Save Edited Monster");
            builder.setMessage("Would you like to save this modification?");
            builder.setPositiveButton("Yes Please", (dialog, which) -> onConfirmSave(mContext, dialog, which));
            builder.setNegativeButton("No thanks", (dialog, which) -> onCancelExit(mContext, dialog, which));
            builder.show();
        }
        // Every key, back included, reports false, and no key is passed on to the superclass.
        return false;
    }

    public final CheckBox getDexCheckBox() {
        return this.dexCheckBox;
    }

    public final CheckBox getHpAveCheckBox() {
        return this.hpAveCheckBox;
    }

    public final CheckBox getHpMaxCheckBox() {
        return this.hpMaxCheckBox;
    }

    /**
     * Each of the three known menu ids shows a dialog or starts the purchase and returns true; any
     * other id goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        AlertDialog.Builder builder;
        // Despite its name, this holds the selected menu item's id.
        int lair4Id = item.getItemId();
        if (lair4Id ==
                R.id.helpMenu) {
            builder =
                    new AlertDialog.Builder(this)
                            .setTitle(
                                    "Welcome to Monster Creator").setIcon(R.mipmap.ic_launcher).setMessage(
                            "Tap the Plus Icon in the top right of the screen to add a new custom monster. \n\nOnce you have completed your first monster, long press it's listing to copy or delete the monster. \n\nTapping on the monster's listing takes you to a detailed view, where you can save the Stat Block to a .png file for use outside of the app. \n\nTapping the edit icon to the right of your monster listing will take you to the monster editor. \n\nThanks for using Monster Creator!");
            builder.setPositiveButton("Ok", (dialog, which) -> onDialogNeutral(dialog, which)).show();

        } else if (lair4Id == R.id.crMenu) {
            // The CR reference table is shown as HTML in a WebView inside the dialog, not as
            // native views.
            builder = new AlertDialog.Builder(this);
            WebView wv = new WebView(this);
            WebSettings settings = wv.getSettings();
            // Overview mode plus a wide viewport, with an initial scale of 1, start the page
            // zoomed out to fit its width.
            settings.setLoadWithOverviewMode(true);
            settings.setUseWideViewPort(true);
            // Pinch zoom stays on while the on-screen zoom buttons are hidden.
            settings.setBuiltInZoomControls(true);
            settings.setDisplayZoomControls(false);
            wv.setInitialScale(1);
            // Static table with one row per CR, from 1/2 through 30, giving hit points, armor
            // class, attack bonuses, high and low average damage, ability DCs and save bonuses.
            // The viewport meta sets initial-scale 1.5 for the page itself.
            wv.loadData("<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.5\"></head><table border=\"1\" cellpadding=\"4\"> <tr style=\"text-align: center;\"> <th rowspan=\"2\">CR</th> <th rowspan=\"2\">Hit Points</th> <th rowspan=\"2\">Armor Class</th> <th rowspan=\"2\">High Attack</th> <th rowspan=\"2\">Low Attack</th> <th colspan=\"2\">Average Damage</th> <th rowspan=\"2\">Primary<br />Ability DC</th> <th rowspan=\"2\">Secondary<br />Ability DC</th> <th rowspan=\"2\">Good<br />Save</th> <th rowspan=\"2\">Poor<br />Save</th> </tr> <tr style=\"text-align: center;\"> <th>High</th> <th>Low</th> </tr> </thead> <tbody> <tr style=\"text-align: center;\"> <td >1/2</td> <td >10</td> <td >11</td> <td >1</td> <td >0</td> <td >4</td> <td >3</td> <td >11</td> <td >8</td> <td >3</td> <td >0</td> </tr> <tr style=\"text-align: center;\"> <td >1</td> <td >15</td> <td >12</td> <td >2</td> <td >1</td> <td >7</td> <td >5</td> <td >12</td> <td >9</td> <td >4</td> <td >1</td> </tr> <tr style=\"text-align: center;\"> <td >2</td> <td >20</td> <td >14</td> <td >4</td> <td >3</td> <td >10</td> <td >7</td> <td >13</td> <td >9</td> <td >5</td> <td >1</td> </tr> <tr style=\"text-align: center;\"> <td >3</td> <td >30</td> <td >15</td> <td >6</td> <td >4</td> <td >13</td> <td >9</td> <td >14</td> <td >10</td> <td >6</td> <td >2</td> </tr> <tr style=\"text-align: center;\"> <td >4</td> <td >40</td> <td >17</td> <td >8</td> <td >6</td> <td >16</td> <td >12</td> <td >15</td> <td >10</td> <td >7</td> <td >3</td> </tr> <tr style=\"text-align: center;\"> <td >5</td> <td >55</td> <td >18</td> <td >10</td> <td >7</td> <td >20</td> <td >15</td> <td >15</td> <td >11</td> <td >8</td> <td >4</td> </tr> <tr style=\"text-align: center;\"> <td >6</td> <td >70</td> <td >19</td> <td >12</td> <td >8</td> <td >25</td> <td >18</td> <td >16</td> <td >11</td> <td >9</td> <td >5</td> </tr> <tr style=\"text-align: center;\"> <td >7</td> <td >85</td> <td >20</td> <td >13</td> <td >10</td> <td >30</td> <td >22</td> <td >17</td> <td >12</td> <td >10</td> <td >6</td> </tr> <tr style=\"text-align: center;\"> <td >8</td> <td >100</td> <td >21</td> <td >15</td> <td >11</td> <td >35</td> <td >26</td> <td >18</td> <td >12</td> <td >11</td> <td >7</td> </tr> <tr style=\"text-align: center;\"> <td >9</td> <td >115</td> <td >23</td> <td >17</td> <td >12</td> <td >40</td> <td >30</td> <td >18</td> <td >13</td> <td >12</td> <td >8</td> </tr> <tr style=\"text-align: center;\"> <td >10</td> <td >130</td> <td >24</td> <td >18</td> <td >13</td> <td >45</td> <td >33</td> <td >19</td> <td >13</td> <td >13</td> <td >9</td> </tr> <tr style=\"text-align: center;\"> <td >11</td> <td >145</td> <td >25</td> <td >19</td> <td >14</td> <td >50</td> <td >37</td> <td >20</td> <td >14</td> <td >14</td> <td >10</td> </tr> <tr style=\"text-align: center;\"> <td >12</td> <td >160</td> <td >27</td> <td >21</td> <td >15</td> <td >55</td> <td >41</td> <td >21</td> <td >15</td> <td >15</td> <td >11</td> </tr> <tr style=\"text-align: center;\"> <td >13</td> <td >180</td> <td >28</td> <td >22</td> <td >16</td> <td >60</td> <td >45</td> <td >21</td> <td >15</td> <td >16</td> <td >12</td> </tr> <tr style=\"text-align: center;\"> <td >14</td> <td >200</td> <td >29</td> <td >23</td> <td >17</td> <td >65</td> <td >48</td> <td >22</td> <td >16</td> <td >17</td> <td >12</td> </tr> <tr style=\"text-align: center;\"> <td >15</td> <td >220</td> <td >30</td> <td >24</td> <td >18</td> <td >70</td> <td >52</td> <td >23</td> <td >16</td> <td >18</td> <td >13</td> </tr> <tr style=\"text-align: center;\"> <td >16</td> <td >240</td> <td >31</td> <td >26</td> <td >19</td> <td >80</td> <td >60</td> <td >24</td> <td >17</td> <td >19</td> <td >14</td> </tr> <tr style=\"text-align: center;\"> <td >17</td> <td >270</td> <td >32</td> <td >27</td> <td >20</td> <td >90</td> <td >67</td> <td >24</td> <td >18</td> <td >20</td> <td >15</td> </tr> <tr style=\"text-align: center;\"> <td >18</td> <td >300</td> <td >33</td> <td >28</td> <td >21</td> <td >100</td> <td >75</td> <td >25</td> <td >18</td> <td >20</td> <td >16</td> </tr> <tr style=\"text-align: center;\"> <td >19</td> <td >330</td> <td >34</td> <td >29</td> <td >22</td> <td >110</td> <td >82</td> <td >26</td> <td >19</td> <td >21</td> <td >16</td> </tr> <tr style=\"text-align: center;\"> <td >20</td> <td >370</td> <td >36</td> <td >30</td> <td >23</td> <td >120</td> <td >90</td> <td >27</td> <td >20</td> <td >22</td> <td >17</td> </tr> <tr style=\"text-align: center;\"> <td >21</td> <td >400</td> <td >37</td> <td >31</td> <td >24</td> <td >130</td> <td >98</td> <td >27</td> <td >20</td> <td >23</td> <td >18</td> </tr> <tr style=\"text-align: center;\"> <td >22</td> <td >400</td> <td >39</td> <td >32</td> <td >25</td> <td >140</td> <td >105</td> <td >28</td> <td >21</td> <td >23</td> <td >18</td> </tr> <tr style=\"text-align: center;\"> <td >23</td> <td >480</td> <td >40</td> <td >33</td> <td >26</td> <td >150</td> <td >113</td> <td >29</td> <td >22</td> <td >24</td> <td >19</td> </tr> <tr style=\"text-align: center;\"> <td >24</td> <td >520</td> <td >42</td> <td >35</td> <td >27</td> <td >165</td> <td >124</td> <td >30</td> <td >23</td> <td >25</td> <td >20</td> </tr> <tr style=\"text-align: center;\"> <td >25</td> <td >560</td> <td >43</td> <td >36</td> <td >28</td> <td >180</td> <td >135</td> <td >30</td> <td >24</td> <td >26</td> <td >21</td> </tr> <tr style=\"text-align: center;\"> <td >26</td> <td >600</td> <td >44</td> <td >37</td> <td >29</td> <td >195</td> <td >145</td> <td >31</td> <td >25</td> <td >27</td> <td >22</td> </tr> <tr style=\"text-align: center;\"> <td >27</td> <td >640</td> <td >45</td> <td >38</td> <td >30</td> <td >210</td> <td >155</td> <td >32</td> <td >26</td> <td >28</td> <td >23</td> </tr> <tr style=\"text-align: center;\"> <td >28</td> <td >680</td> <td >46</td> <td >39</td> <td >31</td> <td >225</td> <td >165</td> <td >33</td> <td >27</td> <td >29</td> <td >24</td> </tr> <tr style=\"text-align: center;\"> <td >29</td> <td >720</td> <td >47</td> <td >40</td> <td >32</td> <td >240</td> <td >175</td> <td >34</td> <td >28</td> <td >30</td> <td >25</td> </tr> <tr style=\"text-align: center;\"> <td >30</td> <td >760</td> <td >48</td> <td >41</td> <td >33</td> <td >255</td> <td >185</td> <td >35</td> <td >29</td> <td >31</td> <td >26</td> </tr> </tbody> </table> ", "text/html; charset=utf-8", "UTF-8");
            builder.setTitle(
                    "Monster CR Suggestions").setIcon(R.mipmap.ic_launcher);
            builder.setView(wv);
            builder.setPositiveButton("Ok", (dialog, which) -> onDialogDismiss(dialog, which)).show();

        } else if (lair4Id == R.id.edit_removeAds) {
            // The same product id must exist in the store listing for the purchase flow to find
            // it.
            purchaseProduct("ad_free");

        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = this.getMenuInflater();
        inflater.inflate(R.menu.edit_monster_menu, menu);
        return true;

    }

    public final void setLeg3Spinner(Spinner spinner) {
        this.leg3Spinner = spinner;
    }

    public final void setCrIndex(int index) {
        this.crIndex = index;
    }

    public final void setTypeIndex(int index) {
        this.typeIndex = index;
    }

    public final void setLair5Spinner(Spinner spinner) {
        this.lair5Spinner = spinner;
    }

    public final void setLair4Spinner(Spinner spinner) {
        this.lair4Spinner = spinner;
    }

    public final void setLair5DmgEt(EditText text) {
        this.lair5DmgEt = text;
    }

    public final void setLair4DmgEt(EditText text) {
        this.lair4DmgEt = text;
    }

    public final void setCrEt(EditText text) {
        this.crEt = text;
    }

    public final void setHpEt2(EditText text) {
        this.hpEt2 = text;
    }

    // The analytics instance is not kept.
    public final void setAnalytics(FirebaseAnalytics analytics) {
    }

    public final void setCrSpinner(Spinner spinner) {
        this.crSpinner = spinner;
    }

    public final void setLeg2Spinner(Spinner spinner) {
        this.leg2Spinner = spinner;
    }

    public final void setLair4Ac(EditText text) {
        this.lair4Ac = text;
    }

    public final void setLeg1Spinner(Spinner spinner) {
        this.leg1Spinner = spinner;
    }

    public final void setLair4Hp(EditText text) {
        this.lair4Hp = text;
    }

    public final void setLair4Cr(EditText text) {
        this.lair4Cr = text;
    }

    public final void setLair5Ac(EditText text) {
        this.lair5Ac = text;
    }

    public final void setLair5CheckBox(CheckBox checkBox) {
        this.lair5CheckBox = checkBox;
    }

    public final void setLair5Hp(EditText text) {
        this.lair5Hp = text;
    }

    /**
     * Starts buying the given product. A ready client queries the product at once; otherwise a new
     * client is built, replacing the old one, and the purchase continues only after the connection
     * succeeds.
     */
    public final void purchaseProduct(final String purchaseSku) {
        // getBillingClient() must not return null here, because isReady() is called on it before
        // any client is built.
        if (getBillingClient().isReady()) {
            queryBeerProducts(purchaseSku);
        } else {
            // Pending purchases are enabled, and this activity is the listener that receives
            // purchase results.
            BillingClient billingClient = BillingClient.newBuilder(this)
                    .enablePendingPurchases()
                    .setListener(this)
                    .build();
            setBillingClient(billingClient);
            getBillingClient().startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    // 0 is BillingClient.BillingResponseCode.OK. On that path applyInput runs
                    // instead of queryBeerProducts, the method the ready branch calls.
                    if (billingResult.getResponseCode() == 0) {
                        applyInput(UpdateRecordActivity.this, purchaseSku);
                    } else {
                        // Any other setup result only shows a short toast with the billing debug
                        // message; no retry is made.
                        Context context = UpdateRecordActivity.this.getApplicationContext();
                        String msg = "Error " + billingResult.getDebugMessage();
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                }

                // A dropped connection is not reconnected here. The next purchaseProduct call sees
                // isReady() false and builds a fresh client.
                @Override
                public void onBillingServiceDisconnected() {
                }
            });
        }
    }

    /**
     * Static accessors for the shared preferences and editor. The private constructor means only
     * code inside UpdateRecordActivity can create an instance.
     */
    public static final class Companion {
        private Companion() {
        }

        public final SharedPreferences.Editor getEditor() {
            return UpdateRecordActivity.editor;
        }

        public final void setEditor(SharedPreferences.Editor editor) {
            UpdateRecordActivity.editor = editor;
        }

        public final SharedPreferences getPreferences() {
            return UpdateRecordActivity.preferences;
        }


        public final void setPreferences(SharedPreferences preferences) {
            UpdateRecordActivity.preferences = preferences;
        }
    }
}

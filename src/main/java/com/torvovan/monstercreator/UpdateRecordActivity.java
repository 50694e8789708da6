/*
 * Loads one monster from the intent's parcel into a long form of text fields, spinners and check
 * boxes, and writes the trimmed form back as a new MonsterRecord for the row named by the
 * MONSTER_ID extra. Derived numbers pass through shared int fields. The CR spinner sets
 * proficiencyBonus and the hit-die spinner sets hitDie. applyDiceModifiers fills all six ability
 * bonus fields from whichever score spinner it is given, so every calculator calls it just before
 * reading a bonus. Pop-up dialogs for speed, senses, languages, saves, skills, damage types,
 * conditions and attacks read the current field text to pre-tick their controls and rebuild the
 * field on Done. Alongside editing, the activity uses the Play Billing client to buy and restore
 * the ad_free item and consumable items, keeps an isPremiumUser preference, and shows or hides a
 * banner ad from it.
 */
package com.torvovan.monstercreator;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.monsters.MonsterDatabase;
import app.security.SignatureVerifier;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import kotlin.NotImplementedError;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import model.MonsterRecord;

/**
 * Edit screen for one stored monster. It loads fields from the MonsterRecord passed as "item_key",
 * and saveRecord writes them back through MonsterDatabase, then returns to the main activity.
 * <p>
 * Screen logic for a monster record: a damage type picker, armor class and hit point calculators,
 * a long-press record action and the one-time purchase flow.
 * <p>
 * Edit screen for a monster record. The fields hold the form's widgets, and many of them are
 * reached through the getters and setters below.
 * <p>
 * Editor screen for an existing monster; it also starts the ad-free purchase and receives purchase
 * updates as the billing listener.
 */
public final class UpdateRecordActivity extends AppCompatActivity
        implements PurchasesUpdatedListener {
    /**
     * Armor class field. Every AC calculator writes its total here with BufferType.EDITABLE, and
     * onCreate fills it from the record. populateArmorClass writes the stored value again 750 ms
     * after creation. saveRecord stores its trimmed text as the AC.
     */
    public EditText acEt;
    public Button saveButton;
    public MonsterDatabase dataHelper;
    private long lastSavedTime;

    /**
     * Static, so one value is shared by every instance of this activity. Each onCreate replaces it
     * with this activity's own preferences from getPreferences(0), where mode 0 is MODE_PRIVATE.
     * Code here reads it only through companion.getPreferences(), which throws while it is still
     * null.
     */
    public static SharedPreferences preferences;
    /**
     * Editor of the preferences above, stored once per onCreate. checkPurchaseHistory writes
     * isPremiumUser through it with apply(), which updates the in-memory values at once, so
     * applyAdVisibility can read the new flag straight after.
     */
    public static SharedPreferences.Editor editor;
    public EditText actFive;
    public EditText actFiveName;
    public EditText actFour;
    public EditText actFourName;
    public EditText actOne;
    public EditText actOneName;
    public EditText actThree;
    public EditText actThreeName;
    public EditText actTwo;
    public EditText actTwoName;
    public EditText nameEt;
    /**
     * Database handle created in onCreate once the views are stored. saveRecord calls
     * updateMonster on it and onDestroy closes it. It stays null if onCreate stops before that
     * point, which is why onDestroy checks it.
     */
    public MonsterDatabase dbHelper;
    /**
     * Billing client built in onCreate with this activity as the purchase listener.
     * purchaseProduct replaces it with a new client when the current one is not ready. Later
     * acknowledge, consume and query calls always go to whichever client was stored last.
     */
    public BillingClient billingClient;
    public Spinner lair4Spinner, lair5Spinner, leg1Spinner, leg2Spinner;
    public EditText mLair4ET, mLair4NameET, mLair5ET, mLair5NameET, mLanguagesET, mLeg1ET, mLeg1NameET,
            mLeg2ET, mLeg2NameET, mLeg3ET, mLeg3NameET, campaignNameET, lair4Ac, lair4Hp,
            lair4DmgEt, lair5Ac, lair5Hp, lair5DmgEt, crEt, conImEt;
    public CheckBox hpAveCheckBox,
            hpMaxCheckBox;
    public TextView addSpeed;
    private int sortIndex;
    private int pageIndex;
    private int typeIndex;
    private int crIndex, conMod, chaMod;

    private String appTitle = "Monster Creator";
    public EditText leg1Et;
    public EditText leg2Et;
    public EditText leg3Et;
    public Button updateButton;
    public EditText leg4Et;
    private boolean isPremiumUser;
    public EditText leg5Et;
    /**
     * Row id passed to updateMonster. It is read from the MONSTER_ID extra and defaults to 1 when
     * the extra is absent. It is kept apart from the parcelled record that fills the form.
     */
    private long monsterId;
    public EditText leg1NameEt;
    private int armorClass;
    public EditText leg2NameEt;
    /**
     * Dex bonus from the last applyDiceModifiers call, after the medium-armor cap and the
     * heavy-armor removal for the armor spinner that was passed. The AC calculators add it to the
     * armor's base value.
     */
    private int dexBonus;
    public EditText leg3NameEt;
    /**
     * Set only by the CR spinner's selection listener, in steps from +2 to +9. It stays 0 until
     * that listener first runs, so any calculator used before then leaves proficiency out.
     */
    private int proficiencyBonus;
    /**
     * Sides of the chosen hit die, set by the hit-dice spinner listener from its label, e.g. "d10"
     * gives 10. It stays 0 until the listener first fires, and both HP calculators multiply with
     * it.
     */
    private int hitDie;
    private int strModifier;
    private int dexModifier;
    private int conModifier;
    public Spinner strSpinner;
    private int intModifier;
    private int wisModifier;
    private int chaModifier;
    public EditText sizeEt;
    public EditText typeEt;
    public EditText alignmentEt;
    public Spinner dexSpinner;
    public EditText hpEt;
    public EditText hpSourceEt;
    public EditText speedEt;
    public Spinner conSpinner;
    public Spinner intSpinner;
    public EditText leg4NameEt;
    public Spinner wisSpinner;
    public Spinner chaSpinner;
    public Spinner crSpinner;
    public EditText leg5NameEt;
    public Spinner acSourceSpinner;
    public Spinner hitDiceSpinner;
    public CheckBox shieldCheckBox;
    public TextView addConditionIm;
    public CheckBox dexCheckBox;
    public TextView addDamageIm;
    public EditText damageImmunitiesEt;
    public TextView addDamageResist;
    public EditText conditionImmunitiesEt;
    public TextView addDamageVuln;
    public EditText sensesEt;
    public TextView addLanguages;
    public EditText languagesEt;
    public TextView addSaves;
    public Spinner hpDiceSpinner;
    public TextView addSenses;
    public EditText abil1Et;
    public TextView addSkills;
    public EditText abil2Et;
    public EditText lair1Et;
    public EditText abil3Et;
    public EditText abil4Et;
    public EditText campaignNameEt;
    public EditText abil5Et;
    public EditText abil1NameEt;
    public EditText abil2NameEt;
    public EditText lair1NameEt;
    public EditText abil3NameEt;
    public EditText lair2Et;
    public EditText abil4NameEt;
    public EditText lair2NameEt;
    public EditText abil5NameEt;
    public EditText act1Et;
    public EditText lair3Et;
    public EditText act1NameEt;
    public EditText lair3NameEt;
    /**
     * One listener per add button, built in the constructor so they exist before onCreate attaches
     * them to their views. Each lambda passes the activity and the clicked view to a static
     * handler.
     */
    private final View.OnClickListener addAction1Listener;
    private final View.OnClickListener addAction2Listener;
    private final View.OnClickListener addAction3Listener;
    private final View.OnClickListener addAction4Listener;
    private final View.OnClickListener addAction5Listener;
    private final View.OnClickListener addDamageImListener;
    private final View.OnClickListener addDamageResListener;
    private final View.OnClickListener addDamageVulnListener;
    private final View.OnClickListener addSensesListener;
    private final View.OnClickListener addSpeedListener;
    private final View.OnClickListener addSavingThrowsListener;
    private final View.OnClickListener addSkillsListener;
    private final View.OnClickListener addLanguageListener;
    private final View.OnClickListener addConditionImListener;
    /**
     * Called when acknowledgePurchase from handlePurchases completes; it passes the BillingResult
     * to onPurchaseResult together with this activity.
     */
    private AcknowledgePurchaseResponseListener billingResponseListener = billingResult -> onPurchaseResult(this, billingResult);
    /**
     * Holder for the static preferences and editor accessors. It is shared by all instances, like
     * a Kotlin companion object.
     */
    public static final Companion companion = new Companion();
    public EditText detailEt;
    public EditText extraEt;
    public MonsterDatabase recordStore;
    /**
     * Whether the banner is hidden. applyAdVisibility reloads it from the isPremiumUser preference
     * on every call, so a value set through setPremiumUser lasts only until the next
     * applyAdVisibility.
     */
    private boolean premiumUser;
    private int index;
    public EditText entryEt;
    public EditText spellEt;
    public EditText spellNameEt;
    public Spinner acSourceSp;
    public EditText spellNoteEt;
    public EditText spellLevelEt;
    public EditText valueEt;
    public EditText monDamResEt;
    public Spinner raceSpinner;
    public EditText monDamVulnEt;
    public EditText infoEt;
    public TextView statusText3;
    public TextView statusText4;
    public TextView statusText2;
    public TextView statusText1;
    public TextView statusText5;
    public EditText inputEt;
    public EditText abilFourEt;
    public EditText abilFiveEtName;
    public EditText abilFiveEt;
    public EditText mActTwoETName;
    public EditText react4ET;
    public EditText mActTwoET;
    public EditText react5ET;
    public EditText mActThreeETName;
    public Button mUpdateBtn;
    public EditText mActThreeET;
    public EditText mActFourETName;
    public EditText mActFourET;
    public EditText mActFiveETName;
    public EditText mActFiveET;
    public EditText actSix;
    public EditText actSeven;
    public EditText actEight;
    public EditText actNine;
    private int mode;
    public EditText actTen;
    public EditText actEleven;
    private int position;
    public EditText actTwelve;
    public EditText actThirteen;
    public EditText actFourteen;
    public EditText mNameET;
    public EditText actFifteen;
    public EditText mSizeET;
    public EditText mTypeET;
    public EditText mAlignET;
    public EditText abilityDescEt;
    public EditText actSeventeen;
    public EditText actEighteen;
    public Spinner stanceSpinner;
    public EditText actTwenty;
    public EditText mSpeedET;
    public EditText actTwentyOne;
    public Spinner mStrSP;
    public EditText actTwentyTwo;
    public EditText actTwentyThree;
    public EditText actTwentyFour;
    public Spinner mWisSP;
    public EditText mMonSkillsET;
    public Spinner mChaSP;
    public CheckBox checkOne;
    public CheckBox checkTwo;
    public TextView hintView;
    public CheckBox checkThree;
    public EditText mConImET;
    public EditText mSensesET;
    public EditText notesEt;
    public TextView summaryView;
    public Spinner mCRSP;
    public TextView descView;
    public EditText mAbilOneETName;
    public EditText mAbilOneET;
    public EditText savingThrowsET;
    public EditText mAbilTwoETName;
    public TextView statusView;
    public EditText mAbilTwoET;
    public EditText actTwentyFive;
    public EditText mAbilThreeETName;
    public EditText reactName1ET;
    public EditText mAbilThreeET;
    public EditText reactName2ET;
    public EditText mAbilFourETName;
    public EditText reactName3ET;
    public EditText actTwentySix;
    public EditText reactName4ET;
    public EditText actTwentySeven;
    public EditText reactName5ET;
    public EditText actTwentyEight;
    public EditText react1ET;
    public EditText mActOneETName;
    public EditText react2ET;
    public EditText mActOneET;
    public EditText react3ET;
    public EditText attackNameEt;
    public EditText armorClassInput;
    /**
     * Shared results of applyDiceModifiers. Each call overwrites all six bonus fields with the
     * modifier of the one score spinner it was given, so a bonus is meaningful only right after
     * the call made for that ability.
     */
    private int strBonus;
    private int conBonus;
    private int intBonus;
    private int wisBonus;
    private int chaBonus;
    public Spinner mHPDiceSP;
    private int hpBonus;
    private int diceBonus;
    public EditText mNameEt;
    public EditText mLair1ET;
    public EditText commentsEt;
    public EditText mLair2ET;
    public EditText mLair3ET;
    public EditText mHPET;
    public EditText mLair1NameET;
    public EditText mHPSourceET;
    public EditText mLair2NameET;
    public EditText mLair3NameET;
    public EditText alignEt;
    public Spinner mDexSP;
    public EditText castingModEt;
    public Spinner mConSP;
    public Spinner mIntSP;
    public Spinner mDiceSP;
    public EditText mDamImET;
    public EditText mConditionEt;
    public TextView addOptionsText;
    public EditText abilityTwoName;
    public EditText abilityTwo;
    public EditText abilityThreeName;
    public EditText attackBonusField;
    public EditText damageTypeField;
    public EditText damageDiceCountField;
    public EditText skillsEt;
    public EditText averageHpField;
    public EditText inputEditText;
    public EditText entryEditText;
    public EditText valueEditText;
    public EditText detailEditText;
    public EditText noteEditText;
    public EditText recordEditText;
    public EditText labelEditText;
    public EditText extraEditText;
    public EditText fieldEditText;
    public TextView statusTextView;
    public EditText commentEditText;
    public Button actionButton;
    public EditText firstEntryField;
    public EditText secondEntryField;
    public EditText thirdEntryField;
    public EditText fourthEntryField;
    public EditText fifthEntryField;
    public EditText sixthEntryField;
    public EditText seventhEntryField;
    public EditText eighthEntryField;
    public EditText ninthEntryField;
    public EditText tenthEntryField;
    public EditText eleventhEntryField;
    public EditText twelfthEntryField;
    public EditText thirteenthEntryField;
    public EditText fourteenthEntryField;
    public EditText fifteenthEntryField;
    public EditText sixteenthEntryField;
    public EditText attModEt;
    public EditText monDamNoteEt;
    public Spinner leg3Spinner;
    public CheckBox lair5CheckBox;
    public EditText conField;
    public EditText hpEt2;
    public EditText acBonusField;
    public EditText diceSidesField;
    public EditText lair4Cr;
    /**
     * Set by the Int, Wis and Cha casting boxes in the attack dialog as 8 + ability bonus +
     * proficiency, and read by onAttackDialogDone for spell, breath and gaze lines. It keeps its
     * last value across attack dialogs and is 0 until a casting box has been ticked.
     */
    private int spellSaveDc;
    /**
     * Set together with spellSaveDc as ability bonus + proficiency. The casting boxes also copy it
     * into the dialog's to-hit field.
     */
    private int spellAttackBonus;

    /**
     * Static-style accessors for the shared preferences and editor. Each getter returns the static
     * field, or throws Kotlin's UninitializedPropertyAccessException while it is null, which is
     * the case until some onCreate has called the setters.
     */
    public static final class Companion {
        private Companion() {}

        public final SharedPreferences.Editor getEditor() {
            SharedPreferences.Editor editor = UpdateRecordActivity.editor;
            if (editor != null) {
                return editor;
            } else {
                // throwUninitializedPropertyAccessException always throws, so the return null
                // after it is never reached.
                Intrinsics.throwUninitializedPropertyAccessException("editor");
                return null;
            }
        }

        public final SharedPreferences getPreferences() {
            SharedPreferences sharedPreferences = UpdateRecordActivity.preferences;
            if (sharedPreferences != null) {
                return sharedPreferences;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("preference");
                return null;
            }
        }

        public final void setEditor(SharedPreferences.Editor editor) {
            UpdateRecordActivity.editor = editor;
        }

        public final void setPreferences(SharedPreferences preferences) {
            UpdateRecordActivity.preferences = preferences;
        }
    }

    /**
     * Gives each add-button listener its handler. onCreate sets them on their views, so they are
     * assigned here, before onCreate runs.
     */
    public UpdateRecordActivity() {
        addAction1Listener = view -> onClickPair1(this, view);
        addAction2Listener = view -> onClickPair2(this, view);
        addAction3Listener = view -> onClickPair3(this, view);
        addAction4Listener = view -> onClickPair4(this, view);
        addAction5Listener = view -> onClickPair5(this, view);
        // The three damage buttons share showDamageTypesDialog. Each passes the field it edits:
        // immunities, resistances or vulnerabilities.
        addDamageImListener = view -> onAddDamageImClicked(this, view);
        addDamageResListener = view -> onAddDamageResClicked(this, view);
        addDamageVulnListener = view -> onAddDamageVulnClicked(this, view);
        addSensesListener = view -> onAddSensesClicked(this, view);
        addSpeedListener = view -> onAddSpeedClicked(this, view);
        addSavingThrowsListener = view -> onAddSavingThrowsClicked(this, view);
        addSkillsListener = view -> onAddSkillsClicked(this, view);
        addLanguageListener = view -> onAddLanguageClicked(this, view);
        addConditionImListener = view -> onAddConditionImClicked(this, view);
    }

    /**
     * Builds the form in a fixed order: billing client and preferences, add-button listeners,
     * spinner adapters with their calculators, view lookups, then the record's values, then the
     * delayed AC rewrite, the purchase restore and the ad setup. The record's values come last
     * because spinner items are selected by matching entries that only exist once the adapters are
     * set.
     */
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        setContentView(com.torvovan.monstercreator.R.layout.activity_update_record);
        ActionBar actionBar = getSupportActionBar();
        // checkNotNull throws a NullPointerException if getSupportActionBar() returns null, which stops onCreate
        // here.
        Intrinsics.checkNotNull(actionBar);
        actionBar.setDisplayHomeAsUpEnabled(false);
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);
        setAnalytics(analytics);
        // setListener(this) sends purchase-flow results to onPurchasesUpdated. The client is not
        // connected here; checkPurchaseHistory starts the connection later in this method.
        BillingClient client = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();
        setBillingClient(client);
        Companion companionInstance = companion;
        // These setters must run before any companion getter. getPreferences() and getEditor()
        // throw until both static fields are set.
        SharedPreferences prefs = getPreferences(0);
        companionInstance.setPreferences(prefs);
        SharedPreferences.Editor prefsEditor = companionInstance.getPreferences().edit();
        companionInstance.setEditor(prefsEditor);

        // Add action buttons
        ((ImageView) findViewById(com.torvovan.monstercreator.R.id.add_action_1_button)).setOnClickListener(addAction1Listener);
        ((ImageView) findViewById(com.torvovan.monstercreator.R.id.add_action_2_button)).setOnClickListener(addAction2Listener);
        ((ImageView) findViewById(com.torvovan.monstercreator.R.id.add_action_3_button)).setOnClickListener(addAction3Listener);
        ((ImageView) findViewById(com.torvovan.monstercreator.R.id.add_action_4_button)).setOnClickListener(addAction4Listener);
        ((ImageView) findViewById(com.torvovan.monstercreator.R.id.add_action_5_button)).setOnClickListener(addAction5Listener);

        // Add saving throws button
        View savingThrowsButtonView = findViewById(com.torvovan.monstercreator.R.id.add_saving_throws_Button);
        // Each add button is stored through its setter and read back through a getter that throws
        // when the field is null. A missing view id therefore fails here at startup instead of on
        // the first tap.
        setAddSaves((TextView) savingThrowsButtonView);
        getAddSaves().setOnClickListener(addSavingThrowsListener);

        // Add senses button
        View sensesButtonView = findViewById(com.torvovan.monstercreator.R.id.add_senses_button);
        setAddSenses((TextView) sensesButtonView);
        getAddSenses().setOnClickListener(addSensesListener);

        // Add speed button
        View speedButtonView = findViewById(com.torvovan.monstercreator.R.id.add_speed_button);
        setAddSpeed((TextView) speedButtonView);
        getAddSpeed().setOnClickListener(addSpeedListener);

        // Add condition immunities button
        View conditionImButtonView = findViewById(com.torvovan.monstercreator.R.id.add_condition_im_button);
        setAddConditionIm((TextView) conditionImButtonView);
        getAddConditionIm().setOnClickListener(addConditionImListener);

        // Add damage immunities button
        View damageImButtonView = findViewById(com.torvovan.monstercreator.R.id.add_damage_im_button);
        setAddDamageIm((TextView) damageImButtonView);
        getAddDamageIm().setOnClickListener(addDamageImListener);

        // Add damage vulnerabilities button
        View damageVulnButtonView = findViewById(com.torvovan.monstercreator.R.id.add_damage_vuln_button);
        setAddDamageVuln((TextView) damageVulnButtonView);
        getAddDamageVuln().setOnClickListener(addDamageVulnListener);

        // Add damage resistances button
        View damageResButtonView = findViewById(com.torvovan.monstercreator.R.id.add_damage_res_menu_button);
        setAddDamageResist((TextView) damageResButtonView);
        getAddDamageResist().setOnClickListener(addDamageResListener);

        // Add languages button
        View languageButtonView = findViewById(com.torvovan.monstercreator.R.id.add_language_button);
        setAddLanguages((TextView) languageButtonView);
        getAddLanguages().setOnClickListener(addLanguageListener);

        // Add skills button
        View skillsTvView = findViewById(com.torvovan.monstercreator.R.id.add_skills_tv);
        setAddSkills((TextView) skillsTvView);
        getAddSkills().setOnClickListener(addSkillsListener);

        // Ability score spinners
        View strEtView = findViewById(com.torvovan.monstercreator.R.id.str_et);
        // These ids end in _et but the views are cast to Spinner, so the layout must declare them
        // as spinners.
        setStrSpinner((Spinner) strEtView);
        View dexEtView = findViewById(com.torvovan.monstercreator.R.id.dex_et);
        setDexSP((Spinner) dexEtView);
        View conEtView = findViewById(com.torvovan.monstercreator.R.id.con_et);
        setConSP((Spinner) conEtView);
        View intEtView = findViewById(com.torvovan.monstercreator.R.id.int_et);
        setIntSP((Spinner) intEtView);
        View wisEtView = findViewById(com.torvovan.monstercreator.R.id.wis_et);
        setWisSpinner((Spinner) wisEtView);
        View chaEtView = findViewById(com.torvovan.monstercreator.R.id.cha_et);
        setChaSpinner((Spinner) chaEtView);

        // Ability score values with their modifiers
        List abilityBonuses = new ArrayList();
        // Index i holds score i + 1 with its modifier, floor((score − 10) / 2). Index 13 is "14
        // (+2)" and index 0 is "1 (-5)". applyDiceModifiers and the load code below match these
        // exact strings, so any change to the text has to be made there as well.
        abilityBonuses.add("1 (-5)");
        abilityBonuses.add("2 (-4)");
        abilityBonuses.add("3 (-4)");
        abilityBonuses.add("4 (-3)");
        abilityBonuses.add("5 (-3)");
        abilityBonuses.add("6 (-2)");
        abilityBonuses.add("7 (-2)");
        abilityBonuses.add("8 (-1)");
        abilityBonuses.add("9 (-1)");
        abilityBonuses.add("10 (+0)");
        abilityBonuses.add("11 (+0)");
        abilityBonuses.add("12 (+1)");
        abilityBonuses.add("13 (+1)");
        abilityBonuses.add("14 (+2)");
        abilityBonuses.add("15 (+2)");
        abilityBonuses.add("16 (+3)");
        abilityBonuses.add("17 (+3)");
        abilityBonuses.add("18 (+4)");
        abilityBonuses.add("19 (+4)");
        abilityBonuses.add("20 (+5)");
        abilityBonuses.add("21 (+5)");
        abilityBonuses.add("22 (+6)");
        abilityBonuses.add("23 (+6)");
        abilityBonuses.add("24 (+7)");
        abilityBonuses.add("25 (+7)");
        abilityBonuses.add("26 (+8)");
        abilityBonuses.add("27 (+8)");
        abilityBonuses.add("28 (+9)");
        abilityBonuses.add("29 (+9)");
        abilityBonuses.add("30 (+10)");

        // Ability spinner adapter
        ArrayAdapter abilityAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, abilityBonuses);
        // A single adapter backs all six score spinners. They share the item list, but each
        // spinner keeps its own selection.
        abilityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        getStrSpinner().setAdapter(abilityAdapter);
        getDexSP().setAdapter(abilityAdapter);
        getConSP().setAdapter(abilityAdapter);
        getIntSP().setAdapter(abilityAdapter);
        getWisSpinner().setAdapter(abilityAdapter);
        getChaSpinner().setAdapter(abilityAdapter);

        // Challenge rating spinner
        View crEtView = findViewById(com.torvovan.monstercreator.R.id.cr_et);
        setCrSpinner((Spinner) crEtView);

        // Challenge rating values list
        List challengeRatingValues = new ArrayList();
        // Positions 0 to 33 run from CR 0 to CR 30. Each label ends in "prof. +N". saveRecord
        // drops "prof." and stores the rest, and onCreate matches the CR-and-XP part back to a
        // position.
        challengeRatingValues.add("0 (10 XP) prof. +2");
        challengeRatingValues.add("1/8 (25 XP) prof. +2");
        challengeRatingValues.add("1/4 (50 XP) prof. +2");
        challengeRatingValues.add("1/2 (100 XP) prof. +2");
        challengeRatingValues.add("1 (200 XP) prof. +2");
        challengeRatingValues.add("2 (450 XP) prof. +2");
        challengeRatingValues.add("3 (700 XP) prof. +2");
        challengeRatingValues.add("4 (1,100 XP) prof. +2");
        challengeRatingValues.add("5 (1,800 XP) prof. +3");
        challengeRatingValues.add("6 (2,300 XP) prof. +3");
        challengeRatingValues.add("7 (2,900 XP) prof. +3");
        challengeRatingValues.add("8 (3,900 XP) prof. +3");
        challengeRatingValues.add("9 (5,000 XP) prof. +4");
        challengeRatingValues.add("10 (5,900 XP) prof. +4");
        challengeRatingValues.add("11 (7,200 XP) prof. +4");
        challengeRatingValues.add("12 (8,400 XP) prof. +4");
        challengeRatingValues.add("13 (10,000 XP) prof. +5");
        challengeRatingValues.add("14 (11,500 XP) prof. +5");
        challengeRatingValues.add("15 (13,000 XP) prof. +5");
        challengeRatingValues.add("16 (15,000 XP) prof. +5");
        challengeRatingValues.add("17 (18,000 XP) prof. +6");
        challengeRatingValues.add("18 (20,000 XP) prof. +6");
        challengeRatingValues.add("19 (22,000 XP) prof. +6");
        challengeRatingValues.add("20 (25,000 XP) prof. +6");
        challengeRatingValues.add("21 (33,000 XP) prof. +7");
        challengeRatingValues.add("22 (41,000 XP) prof. +7");
        challengeRatingValues.add("23 (50,000 XP) prof. +7");
        challengeRatingValues.add("24 (62,000 XP) prof. +7");
        challengeRatingValues.add("25 (75,000 XP) prof. +8");
        challengeRatingValues.add("26 (90,000 XP) prof. +8");
        challengeRatingValues.add("27 (105,000 XP) prof. +8");
        challengeRatingValues.add("28 (120,000 XP) prof. +8");
        challengeRatingValues.add("29 (135,000 XP) prof. +9");
        challengeRatingValues.add("30 (155,000 XP) prof. +9");

        // Challenge rating spinner adapter
        ArrayAdapter challengeRatingAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, challengeRatingValues);
        challengeRatingAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        getCrSpinner().setAdapter(challengeRatingAdapter);

        // Proficiency bonus follows the selected challenge rating
        getCrSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // The listener reads the spinner's current position, which equals the position
            // argument.
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Positions map to bonuses in bands: 0 to 7 (CR 0 to 4) give +2, 8 to 11 (CR 5 to
                // 8) +3, and so on up to 32 and 33 (CR 29 and 30) +9. Position 13 is CR 10, which
                // falls in 12 to 15 and sets +4, the same as its label.
                if (UpdateRecordActivity.this.getCrSpinner().getSelectedItemPosition() <= 7) {
                    UpdateRecordActivity.this.setProficiencyBonus(2);
                } else if (UpdateRecordActivity.this.getCrSpinner().getSelectedItemPosition() >= 8 && UpdateRecordActivity.this.getCrSpinner().getSelectedItemPosition() <= 11) {
                    UpdateRecordActivity.this.setProficiencyBonus(3);
                } else if (UpdateRecordActivity.this.getCrSpinner().getSelectedItemPosition() >= 12 && UpdateRecordActivity.this.getCrSpinner().getSelectedItemPosition() <= 15) {
                    UpdateRecordActivity.this.setProficiencyBonus(4);
                } else if (UpdateRecordActivity.this.getCrSpinner().getSelectedItemPosition() >= 16 && UpdateRecordActivity.this.getCrSpinner().getSelectedItemPosition() <= 19) {
                    UpdateRecordActivity.this.setProficiencyBonus(5);
                } else if (UpdateRecordActivity.this.getCrSpinner().getSelectedItemPosition() >= 20 && UpdateRecordActivity.this.getCrSpinner().getSelectedItemPosition() <= 23) {
                    UpdateRecordActivity.this.setProficiencyBonus(6);
                } else if (UpdateRecordActivity.this.getCrSpinner().getSelectedItemPosition() >= 24 && UpdateRecordActivity.this.getCrSpinner().getSelectedItemPosition() <= 27) {
                    UpdateRecordActivity.this.setProficiencyBonus(7);
                } else if (UpdateRecordActivity.this.getCrSpinner().getSelectedItemPosition() >= 28 && UpdateRecordActivity.this.getCrSpinner().getSelectedItemPosition() <= 31) {
                    UpdateRecordActivity.this.setProficiencyBonus(8);
                } else if (UpdateRecordActivity.this.getCrSpinner().getSelectedItemPosition() >= 32 && UpdateRecordActivity.this.getCrSpinner().getSelectedItemPosition() <= 33) {
                    UpdateRecordActivity.this.setProficiencyBonus(9);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Armor source spinner
        View armorClassSourceEtView = findViewById(com.torvovan.monstercreator.R.id.armor_class_source_et);
        setAcSourceSp((Spinner) armorClassSourceEtView);

        // Armor source choice list
        List armorNames = new ArrayList();
        // Positions follow this list: 0 Padded through 11 Plate, 12 Unarmored, 13 Natural Armor.
        // calculateBaseArmorClass and applyDiceModifiers compare the selected text with these
        // exact names, and onCreate looks the stored source up by name.
        armorNames.add("Padded");
        armorNames.add("Leather");
        armorNames.add("Studded Leather");
        armorNames.add("Hide");
        armorNames.add("Chain Shirt");
        armorNames.add("Scale");
        armorNames.add("Breastplate");
        armorNames.add("Half Plate");
        armorNames.add("Ring Mail");
        armorNames.add("Chain Mail");
        armorNames.add("Splint");
        armorNames.add("Plate");
        armorNames.add("Unarmored");
        armorNames.add("Natural Armor");

        // Armor source spinner adapter
        ArrayAdapter armorAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, armorNames);
        armorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Shield checkbox
        View shieldCheckboxView = findViewById(com.torvovan.monstercreator.R.id.shield_checkbox);
        setShieldCheckBox((CheckBox) shieldCheckboxView);

        // Dex bonus checkbox
        View dexCheckboxView = findViewById(com.torvovan.monstercreator.R.id.dex_checkbox);
        setDexCheckBox((CheckBox) dexCheckboxView);
        getAcSourceSp().setAdapter(armorAdapter);

        // Recomputes AC whenever the armor type changes. The four blocks below are mutually
        // exclusive and together cover every dex and shield combination, so exactly one writes the
        // field. Example: Scale has base 13, Dex "18 (+4)" is capped to +2 by applyDiceModifiers,
        // and a ticked shield gives 13 + 2 + 2 = 17.
        getAcSourceSp().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                if (position >= 0) {
                    UpdateRecordActivity.calculateBaseArmorClass(UpdateRecordActivity.this);
                    // Dex, no shield
                    if (UpdateRecordActivity.this.getDexCheckBox().isChecked() && !UpdateRecordActivity.this.getShieldCheckBox().isChecked()) {
                        // applyDiceModifiers must run before getDexBonus is read. It refreshes
                        // dexBonus from the Dex spinner and applies the cap or removal for the
                        // selected armor.
                        UpdateRecordActivity.this.applyDiceModifiers(UpdateRecordActivity.this.getDexSP(), UpdateRecordActivity.this.getAcSourceSp());
                        String acPassiveValue = String.valueOf(UpdateRecordActivity.calculateBaseArmorClass(UpdateRecordActivity.this) + UpdateRecordActivity.this.getDexBonus());
                        UpdateRecordActivity.this.getAcEt().setText(acPassiveValue, TextView.BufferType.EDITABLE);
                    }
                    // Shield + Dex
                    if (UpdateRecordActivity.this.getDexCheckBox().isChecked() && UpdateRecordActivity.this.getShieldCheckBox().isChecked()) {
                        UpdateRecordActivity.this.applyDiceModifiers(UpdateRecordActivity.this.getDexSP(), UpdateRecordActivity.this.getAcSourceSp());
                        // A shield always adds a flat 2 on top of base and dex.
                        String acPassiveValue = String.valueOf(UpdateRecordActivity.calculateBaseArmorClass(UpdateRecordActivity.this) + UpdateRecordActivity.this.getDexBonus() + 2);
                        UpdateRecordActivity.this.getAcEt().setText(acPassiveValue, TextView.BufferType.EDITABLE);
                    }
                    // No Shield + No Dex
                    if (!UpdateRecordActivity.this.getDexCheckBox().isChecked() && !UpdateRecordActivity.this.getShieldCheckBox().isChecked()) {
                        // With the dex box unticked only the armor's base counts, e.g. Plate gives
                        // 18 and Padded 11.
                        String acPassiveValue = String.valueOf(UpdateRecordActivity.calculateBaseArmorClass(UpdateRecordActivity.this));
                        UpdateRecordActivity.this.getAcEt().setText(acPassiveValue, TextView.BufferType.EDITABLE);
                    }
                    // Shield, no dex
                    if (!UpdateRecordActivity.this.getDexCheckBox().isChecked() && UpdateRecordActivity.this.getShieldCheckBox().isChecked()) {
                        String acPassiveValue = String.valueOf(UpdateRecordActivity.calculateBaseArmorClass(UpdateRecordActivity.this) + 2);
                        UpdateRecordActivity.this.getAcEt().setText(acPassiveValue, TextView.BufferType.EDITABLE);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Toggling the shield reruns the same four-way AC calculation through
        // onShieldToggleChanged.
        getShieldCheckBox().setOnCheckedChangeListener((buttonView, isChecked) -> {
            UpdateRecordActivity.onShieldToggleChanged(UpdateRecordActivity.this, buttonView, isChecked);
        });

        getDexSP().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView adapterView, View view, int position, long id) {
                calculateBaseArmorClass(UpdateRecordActivity.this);
                // A new Dex score rewrites AC only while the dex box is ticked. With the box
                // unticked the score does not affect AC, and the field is left alone.
                if (UpdateRecordActivity.this.getDexCheckBox().isChecked() && position >= 0) {
                    // Dex, no shield
                    if (UpdateRecordActivity.this.getDexCheckBox().isChecked() && !UpdateRecordActivity.this.getShieldCheckBox().isChecked()) {
                        UpdateRecordActivity.this.applyDiceModifiers(UpdateRecordActivity.this.getDexSP(), UpdateRecordActivity.this.getAcSourceSp());
                        String acPassiveValue = String.valueOf(UpdateRecordActivity.calculateBaseArmorClass(UpdateRecordActivity.this) + UpdateRecordActivity.this.getDexBonus());
                        UpdateRecordActivity.this.getAcEt().setText(acPassiveValue, TextView.BufferType.EDITABLE);
                    }
                    // Shield + Dex
                    if (UpdateRecordActivity.this.getDexCheckBox().isChecked() && UpdateRecordActivity.this.getShieldCheckBox().isChecked()) {
                        UpdateRecordActivity.this.applyDiceModifiers(UpdateRecordActivity.this.getDexSP(), UpdateRecordActivity.this.getAcSourceSp());
                        String acPassiveValue = String.valueOf(UpdateRecordActivity.calculateBaseArmorClass(UpdateRecordActivity.this) + UpdateRecordActivity.this.getDexBonus() + 2);
                        UpdateRecordActivity.this.getAcEt().setText(acPassiveValue, TextView.BufferType.EDITABLE);
                    }
                    // No Shield + No Dex
                    if (!UpdateRecordActivity.this.getDexCheckBox().isChecked() && !UpdateRecordActivity.this.getShieldCheckBox().isChecked()) {
                        String acPassiveValue = String.valueOf(UpdateRecordActivity.calculateBaseArmorClass(UpdateRecordActivity.this));
                        UpdateRecordActivity.this.getAcEt().setText(acPassiveValue, TextView.BufferType.EDITABLE);
                    }
                    // Shield, no dex
                    if (!UpdateRecordActivity.this.getDexCheckBox().isChecked() && UpdateRecordActivity.this.getShieldCheckBox().isChecked()) {
                        String acPassiveValue = String.valueOf(UpdateRecordActivity.calculateBaseArmorClass(UpdateRecordActivity.this) + 2);
                        UpdateRecordActivity.this.getAcEt().setText(acPassiveValue, TextView.BufferType.EDITABLE);
                    }
                }
            }

            public void onNothingSelected(AdapterView adapterView) {
            }
        });

        // Toggling dex reruns the AC calculation through onDexToggleChanged.
        getDexCheckBox().setOnCheckedChangeListener((buttonView, isChecked) -> {
            UpdateRecordActivity.onDexToggleChanged(UpdateRecordActivity.this, buttonView, isChecked);

        });
        // From here each text field is looked up by id and stored through a setter. Several
        // setters fill fields with other names, e.g. setNameEt fills mNameET and setHPET fills
        // mHPET; the matching getters read those same fields.
        View monsterNameEtView = findViewById(com.torvovan.monstercreator.R.id.monster_name_et);
        setNameEt((EditText) monsterNameEtView);
        View monsterSizeEtView = findViewById(com.torvovan.monstercreator.R.id.monster_size_et);
        setSizeEt((EditText) monsterSizeEtView);
        View monsterTypeEtView = findViewById(com.torvovan.monstercreator.R.id.monster_type_et);
        setTypeEt((EditText) monsterTypeEtView);
        View monsterAlignmentEtView = findViewById(com.torvovan.monstercreator.R.id.monster_alignment_et);
        setAlignEt((EditText) monsterAlignmentEtView);
        View armorClassEtView = findViewById(com.torvovan.monstercreator.R.id.armor_class_et);
        setAcEt((EditText) armorClassEtView);
        View hitPointsEtView = findViewById(com.torvovan.monstercreator.R.id.hit_points_et);
        setHPET((EditText) hitPointsEtView);
        View hitPointsSourceEtView = findViewById(com.torvovan.monstercreator.R.id.hit_points_source_et);
        setHPSourceET((EditText) hitPointsSourceEtView);
        View speedEtView = findViewById(com.torvovan.monstercreator.R.id.speed_et);
        setSpeedEt((EditText) speedEtView);
        View damageImmunitiesEtView = findViewById(com.torvovan.monstercreator.R.id.damage_immunities_et);
        setDamImET((EditText) damageImmunitiesEtView);
        View conditionImmunitiesEtView = findViewById(com.torvovan.monstercreator.R.id.condition_immunities_et);
        setConImEt((EditText) conditionImmunitiesEtView);
        View sensesEtView = findViewById(com.torvovan.monstercreator.R.id.senses_et);
        setSensesEt((EditText) sensesEtView);
        View languagesEtView = findViewById(com.torvovan.monstercreator.R.id.languages_et);
        setLanguagesEt((EditText) languagesEtView);
        View abil1EtView = findViewById(com.torvovan.monstercreator.R.id.abil_1_et);
        setAbilityOne((EditText) abil1EtView);
        View abil2EtView = findViewById(com.torvovan.monstercreator.R.id.abil_2_et);
        setAbilityTwo((EditText) abil2EtView);
        View abil3EtView = findViewById(com.torvovan.monstercreator.R.id.abil_3_et);
        setAbilityThree((EditText) abil3EtView);
        View abil4EtView = findViewById(com.torvovan.monstercreator.R.id.abil_4_et);
        setAbilFourEt((EditText) abil4EtView);
        View abil5EtView = findViewById(com.torvovan.monstercreator.R.id.abil_5_et);
        setAbilFiveEt((EditText) abil5EtView);
        View act1EtView = findViewById(com.torvovan.monstercreator.R.id.act_1_et);
        setActOne((EditText) act1EtView);
        View act2EtView = findViewById(com.torvovan.monstercreator.R.id.act_2_et);
        setActTwo((EditText) act2EtView);
        View act3EtView = findViewById(com.torvovan.monstercreator.R.id.act_3_et);
        setActThree((EditText) act3EtView);
        View act4EtView = findViewById(com.torvovan.monstercreator.R.id.act_4_et);
        setActFour((EditText) act4EtView);
        View act5EtView = findViewById(com.torvovan.monstercreator.R.id.act_5_et);
        setActFive((EditText) act5EtView);
        View leg1EtView = findViewById(com.torvovan.monstercreator.R.id.leg_1_et);
        setLeg1Et((EditText) leg1EtView);
        View leg2EtView = findViewById(com.torvovan.monstercreator.R.id.leg_2_et);
        setLeg2Et((EditText) leg2EtView);
        View leg3EtView = findViewById(com.torvovan.monstercreator.R.id.leg_3_et);
        setLeg3Et((EditText) leg3EtView);
        View leg4EtView = findViewById(com.torvovan.monstercreator.R.id.leg_4_et);
        setLeg4Et((EditText) leg4EtView);
        View leg5EtView = findViewById(com.torvovan.monstercreator.R.id.leg_5_et);
        setLeg5Et((EditText) leg5EtView);
        View leg1NameEtView = findViewById(com.torvovan.monstercreator.R.id.leg_1_name_et);
        setLeg1NameEt((EditText) leg1NameEtView);
        View leg2NameEtView = findViewById(com.torvovan.monstercreator.R.id.leg_2_name_et);
        setLeg2NameEt((EditText) leg2NameEtView);
        View leg3NameEtView = findViewById(com.torvovan.monstercreator.R.id.leg_3_name_et);
        setLeg3NameEt((EditText) leg3NameEtView);
        View leg4NameEtView = findViewById(com.torvovan.monstercreator.R.id.leg_4_name_et);
        setLeg4NameEt((EditText) leg4NameEtView);
        View leg5NameEtView = findViewById(com.torvovan.monstercreator.R.id.leg_5_name_et);
        setLeg5NameEt((EditText) leg5NameEtView);
        View lair1EtView = findViewById(com.torvovan.monstercreator.R.id.lair_1_et);
        setLair1Et((EditText) lair1EtView);
        View lair2EtView = findViewById(com.torvovan.monstercreator.R.id.lair_2_et);
        setLair2Et((EditText) lair2EtView);
        View lair3EtView = findViewById(com.torvovan.monstercreator.R.id.lair_3_et);
        setLair3Et((EditText) lair3EtView);
        View lair4EtView = findViewById(com.torvovan.monstercreator.R.id.lair_4_et);
        setLair4Et((EditText) lair4EtView);
        View lair5EtView = findViewById(com.torvovan.monstercreator.R.id.lair_5_et);
        setLair5Et((EditText) lair5EtView);
        View lair1NameEtView = findViewById(com.torvovan.monstercreator.R.id.lair_1_name_et);
        setLair1NameEt((EditText) lair1NameEtView);
        View lair2NameEtView = findViewById(com.torvovan.monstercreator.R.id.lair_2_name_et);
        setLair2NameEt((EditText) lair2NameEtView);
        View lair3NameEtView = findViewById(com.torvovan.monstercreator.R.id.lair_3_name_et);
        setLair3NameEt((EditText) lair3NameEtView);
        View lair4NameEtView = findViewById(com.torvovan.monstercreator.R.id.lair_4_name_et);
        setLair4NameEt((EditText) lair4NameEtView);
        View lair5NameEtView = findViewById(com.torvovan.monstercreator.R.id.lair_5_name_et);
        setLair5NameEt((EditText) lair5NameEtView);
        View abil1NameEtView = findViewById(com.torvovan.monstercreator.R.id.abil_1_name_et);
        setAbilityOneName((EditText) abil1NameEtView);
        View abil2NameEtView = findViewById(com.torvovan.monstercreator.R.id.abil_2_name_et);
        setAbilityTwoName((EditText) abil2NameEtView);
        View abil3NameEtView = findViewById(com.torvovan.monstercreator.R.id.abil_3_name_et);
        setAbilityThreeName((EditText) abil3NameEtView);
        View abil4NameEtView = findViewById(com.torvovan.monstercreator.R.id.abil_4_name_et);
        setAbilityFourName((EditText) abil4NameEtView);
        View abil5NameEtView = findViewById(com.torvovan.monstercreator.R.id.abil_5_name_et);
        setAbilFiveEtName((EditText) abil5NameEtView);
        View act1NameEtView = findViewById(com.torvovan.monstercreator.R.id.act_1_name_et);
        setActOneName((EditText) act1NameEtView);
        View act2NameEtView = findViewById(com.torvovan.monstercreator.R.id.act_2_name_et);
        setActTwoName((EditText) act2NameEtView);
        View act3NameEtView = findViewById(com.torvovan.monstercreator.R.id.act_3_name_et);
        setActThreeName((EditText) act3NameEtView);
        View act4NameEtView = findViewById(com.torvovan.monstercreator.R.id.act_4_name_et);
        setActFourName((EditText) act4NameEtView);
        View act5NameEtView = findViewById(com.torvovan.monstercreator.R.id.act_5_name_et);
        setActFiveName((EditText) act5NameEtView);
        View damageResEtView = findViewById(com.torvovan.monstercreator.R.id.damage_res_et);
        setMonDamResEt((EditText) damageResEtView);
        View damageVulnEtView = findViewById(com.torvovan.monstercreator.R.id.damage_vuln_et);
        setMonDamVulnEt((EditText) damageVulnEtView);
        View skillsEtView = findViewById(com.torvovan.monstercreator.R.id.skills_et);
        setMonsterSkills((EditText) skillsEtView);
        View savingThrowEtView = findViewById(com.torvovan.monstercreator.R.id.saving_throw_et);
        setSavesText((EditText) savingThrowEtView);
        View campaignNameEtView = findViewById(com.torvovan.monstercreator.R.id.campaign_name_et);
        setCampaignNameEt((EditText) campaignNameEtView);
        View reactName1EtView = findViewById(com.torvovan.monstercreator.R.id.reactName1_et);
        setReactionName1((EditText) reactName1EtView);
        View reactName2EtView = findViewById(com.torvovan.monstercreator.R.id.reactName2_et);
        setReactionName2((EditText) reactName2EtView);
        View reactName3EtView = findViewById(com.torvovan.monstercreator.R.id.reactName3_et);
        setReactionName3((EditText) reactName3EtView);
        View reactName4EtView = findViewById(com.torvovan.monstercreator.R.id.reactName4_et);
        setReactionName4((EditText) reactName4EtView);
        View reactName5EtView = findViewById(com.torvovan.monstercreator.R.id.reactName5_et);
        setReactionName5((EditText) reactName5EtView);
        View react1EtView = findViewById(com.torvovan.monstercreator.R.id.react1_et);
        setReact1((EditText) react1EtView);
        View react2EtView = findViewById(com.torvovan.monstercreator.R.id.react2_et);
        setReact2((EditText) react2EtView);
        View react3EtView = findViewById(com.torvovan.monstercreator.R.id.react3_et);
        setReact3((EditText) react3EtView);
        View react4EtView = findViewById(com.torvovan.monstercreator.R.id.react4_et);
        setReact4((EditText) react4EtView);
        View react5EtView = findViewById(com.torvovan.monstercreator.R.id.react5_et);
        setReact5((EditText) react5EtView);
        View updateMonsterButtonView = findViewById(com.torvovan.monstercreator.R.id.update_monster_button);
        setUpdateButton((Button) updateMonsterButtonView);

        // Initiate database handler
        setDbHelper(new MonsterDatabase(this));

        // getLongExtra returns 1 when MONSTER_ID is missing. The catch only prints the stack
        // trace, leaving monsterId at its previous value.
        try {
            monsterId = getIntent().getLongExtra("MONSTER_ID", 1L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The same view is stored again as mHPDiceSP below. Both fields then hold one spinner, so
        // the load code's setSelection on getHPDiceSP() fires the listener set here and updates
        // hitDie.
        View hitPointsDiceSpView = findViewById(com.torvovan.monstercreator.R.id.hit_points_dice_sp);
        setDiceSP((Spinner) hitPointsDiceSpView);

        // Hit dice list
        List hitDiceList = new ArrayList();
        // Positions 0 to 5 are d4, d6, d8, d10, d12 and d20. The HP load code selects by these
        // positions.
        hitDiceList.add("d4");
        hitDiceList.add("d6");
        hitDiceList.add("d8");
        hitDiceList.add("d10");
        hitDiceList.add("d12");
        hitDiceList.add("d20");

        // Hit dice spinner adapter
        ArrayAdapter hitDiceAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, hitDiceList);
        hitDiceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        getDiceSP().setAdapter(hitDiceAdapter);

        getDiceSP().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onNothingSelected(AdapterView adapterView) {
            }

            // Maps the selected label to its number of sides. The adapter holds only these six
            // labels, so exactly one branch runs on each selection.
            public void onItemSelected(AdapterView parent, View view, int pos, long id) {
                String hpVal = parent.getItemAtPosition(pos).toString();
                if (Intrinsics.areEqual(hpVal, "d4")) {
                    UpdateRecordActivity.this.setHitDie(4);
                }
                if (Intrinsics.areEqual(hpVal, "d6")) {
                    UpdateRecordActivity.this.setHitDie(6);
                }
                if (Intrinsics.areEqual(hpVal, "d8")) {
                    UpdateRecordActivity.this.setHitDie(8);
                }
                if (Intrinsics.areEqual(hpVal, "d10")) {
                    UpdateRecordActivity.this.setHitDie(10);
                }
                if (Intrinsics.areEqual(hpVal, "d12")) {
                    UpdateRecordActivity.this.setHitDie(12);
                }
                if (Intrinsics.areEqual(hpVal, "d20")) {
                    UpdateRecordActivity.this.setHitDie(20);
                }
            }
        });
        View calcHpAverageCheckboxView = findViewById(com.torvovan.monstercreator.R.id.calc_hp_average_checkbox);
        setHpAveCheckBox((CheckBox) calcHpAverageCheckboxView);
        View calcHpMaxCheckboxView = findViewById(com.torvovan.monstercreator.R.id.calc_hp_max_checkbox);
        setHpMaxCheckBox((CheckBox) calcHpMaxCheckboxView);
        // Same shield view as before, so the field still refers to the box whose listener was
        // attached earlier.
        View shieldCheckboxAgainView = findViewById(com.torvovan.monstercreator.R.id.shield_checkbox);
        setShieldCheckBox((CheckBox) shieldCheckboxAgainView);
        // The two checkNotNull calls throw NullPointerException when the intent has no extras or
        // no item_key parcel, so the screen only opens with a record to edit.
        Bundle extras = getIntent().getExtras();
        Intrinsics.checkNotNull(extras);
        MonsterRecord queriedMonster = extras.getParcelable("item_key");
        MonsterDatabase dbHelper = getDbHelper();
        dbHelper.getMonster(monsterId);
        Intrinsics.checkNotNull(queriedMonster);
        String acFromSource = queriedMonster.getMonACSource();
        // Case-sensitive search (ignoreCase false), so "(Plate, shield)" as written by saveRecord
        // ticks the box. The shield listener is already attached, so ticking here runs the AC
        // calculation once; the stored AC is written to the field later and replaces that result.
        if (StringsKt.contains(acFromSource, "shield", false)) {
            getShieldCheckBox().setChecked(true);
        }
        // Same dex view as before, with its listener still attached.
        View dexCheckboxAgainView = findViewById(com.torvovan.monstercreator.R.id.dex_checkbox);
        setDexCheckBox((CheckBox) dexCheckboxAgainView);

        // The average and maximum HP boxes each compute HP from the hit-dice count, hitDie and the
        // Con bonus, and each unticks the other.
        getHpAveCheckBox().setOnCheckedChangeListener((buttonView, isChecked) -> {
            UpdateRecordActivity.onAverageHpToggled(UpdateRecordActivity.this, buttonView, isChecked);

        });

        getHpMaxCheckBox().setOnCheckedChangeListener((buttonView, isChecked) -> {
            UpdateRecordActivity.onMaximumHpToggled(UpdateRecordActivity.this, buttonView, isChecked);

        });

        // Text fields take the stored strings as they are. Only the AC source, the HP source and
        // the CR need reshaping before they can select spinner items.
        getNameEt().setText(queriedMonster.getMonName());
        getSizeEt().setText(queriedMonster.getMonSize());
        getTypeEt().setText(queriedMonster.getMonType());
        getAlignEt().setText(queriedMonster.getMonAlignment());
        String acSourceValue = queriedMonster.getMonACSource();
        // The stored AC source may be wrapped in brackets, so they are removed to let the text
        // match an armorNames entry. For example, " (Natural Armor) " becomes "Natural Armor"
        // after this step and the trim below.
        // The ", shield" that saveRecord appends for a ticked shield box is removed too.
        String acSourceNoBrackets = StringsKt.replace(StringsKt.replace(StringsKt.replace(acSourceValue, ", shield", "", false), "(", "", false), ")", "", false);
        // Trim surrounding whitespace
        int start = 0;
        // end starts at the last index. For empty text it is −1, the loop does not run, and the
        // result is the empty string.
        int end = acSourceNoBrackets.length() - 1;
        boolean startFound = false;
        while (start <= end) {
            // Characters with code 32 or lower count as blank. The front end is tested until the
            // first non-blank character is found, then the back end is tested. Example: "  Hide "
            // gives "Hide".
            boolean isWhitespace = Intrinsics.compare(acSourceNoBrackets.charAt(!startFound ? start : end), 32) <= 0;
            if (startFound) {
                if (!isWhitespace) {
                    break;
                } else {
                    end--;
                }
            } else if (isWhitespace) {
                start++;
            } else {
                startFound = true;
            }
        }
        // subSequence(start, end + 1) keeps the range from the first to the last non-blank
        // character.
        String acSourceName = acSourceNoBrackets.subSequence(start, end + 1).toString();


        // AC Source
        // No match (-1, e.g. a new monster's empty source) selects the first entry, since the AC
        // calculators and saveRecord read the selected item.
        getAcSourceSp().setSelection(Math.max(armorAdapter.getPosition(acSourceName), 0));
        getHPET().setText(queriedMonster.getMonHP());

        // HP
        String hitPointsText = queriedMonster.getMonHPSource();
        String removeOpenBracketHp;
        String removeBracketsHp;
        String removeFourHp;
        String removeSixHp;
        String removeEightHp;
        String removeTenHp;
        String removeTwelveHp;
        String hitDiceWithBonus;


        // Remove brackets and dice notation
        removeOpenBracketHp = StringsKt.replace(hitPointsText, "(", "", false);
        removeBracketsHp = StringsKt.replace(removeOpenBracketHp, ")", "", false);
        // Removes every die suffix so only the count and any bonus remain. Example: "(8d10 + 16)"
        // loses its brackets and then "d10", giving "8 + 16". None of these suffixes is a
        // substring of another, so the order of the removals does not change the result.
        removeFourHp = StringsKt.replace(removeBracketsHp, "d4", "", false);
        removeSixHp = StringsKt.replace(removeFourHp, "d6", "", false);
        removeEightHp = StringsKt.replace(removeSixHp, "d8", "", false);
        removeTenHp = StringsKt.replace(removeEightHp, "d10", "", false);
        removeTwelveHp = StringsKt.replace(removeTenHp, "d12", "", false);
        hitDiceWithBonus = StringsKt.replace(removeTwelveHp, "d20", "", false);
        // saveRecord puts the selected die back after the leading count, so this field and the
        // dice spinner together rebuild the stored text.
        getHPSourceET().setText(hitDiceWithBonus);
        View hitPointsDiceSpAgainView = findViewById(com.torvovan.monstercreator.R.id.hit_points_dice_sp);
        // Same view as mDiceSP, stored under a second field.
        setHPDiceSP((Spinner) hitPointsDiceSpAgainView);

        // The first die found in the stored source picks the position. With no die text the
        // spinner keeps position 0 (d4).
        if (StringsKt.contains(queriedMonster.getMonHPSource(), "d4", false)) {
            getHPDiceSP().setSelection(0);
        } else {
            if (StringsKt.contains(queriedMonster.getMonHPSource(), "d6", false)) {
                getHPDiceSP().setSelection(1);
            } else {
                if (StringsKt.contains(queriedMonster.getMonHPSource(), "d8", false)) {
                    getHPDiceSP().setSelection(2);
                } else {
                    if (StringsKt.contains(queriedMonster.getMonHPSource(), "d10", false)) {
                        getHPDiceSP().setSelection(3);
                    } else if (StringsKt.contains(queriedMonster.getMonHPSource(), "d12", false)) {
                        getHPDiceSP().setSelection(4);
                    } else if (StringsKt.contains(queriedMonster.getMonHPSource(), "d20", false)) {
                        getHPDiceSP().setSelection(5);
                    }
                }
            }
        }

        getSpeedEt().setText(queriedMonster.getMonSpeed());

        // Stats
        getStrSpinner().setSelection(abilityAdapter.getPosition(queriedMonster.getMonStr()));
        getDexSP().setSelection(abilityAdapter.getPosition(queriedMonster.getMonDex()));
        getConSP().setSelection(abilityAdapter.getPosition(queriedMonster.getMonCon()));
        getIntSP().setSelection(abilityAdapter.getPosition(queriedMonster.getMonInt()));
        getWisSpinner().setSelection(abilityAdapter.getPosition(queriedMonster.getMonWis()));
        getChaSpinner().setSelection(abilityAdapter.getPosition(queriedMonster.getMonCha()));
        getDamImET().setText(queriedMonster.getMonDamageImmunities());
        getConImEt().setText(queriedMonster.getMonConditionImmunities());
        getSensesEt().setText(queriedMonster.getMonSenses());
        getLanguagesEt().setText(queriedMonster.getMonLanguages());

        // CR
        String crValue = queriedMonster.getMonCR();
        // Trim surrounding whitespace
        int crStart = 0;
        // Same blank trim as for the AC source: characters with code 32 or lower are removed from
        // both ends.
        int crEnd = crValue.length() - 1;
        boolean crStartFound = false;
        while (crStart <= crEnd) {
            boolean isWhitespace = Intrinsics.compare(crValue.charAt(!crStartFound ? crStart : crEnd), 32) <= 0;
            if (crStartFound) {
                if (!isWhitespace) {
                    break;
                } else {
                    crEnd--;
                }
            } else if (isWhitespace) {
                crStart++;
            } else {
                crStartFound = true;
            }
        }
        String trimmedCr = crValue.subSequence(crStart, crEnd + 1).toString();
        // Checked from CR 30 downward, and the first match wins. Each key includes the XP figure,
        // so "1 (200" cannot match inside "21 (33,000" or "11 (7,200". A value stored by
        // saveRecord, such as "5 (1,800 XP)  +3", contains "5 (1,800" and selects position 8. No
        // match gives −1.
        int crPosition = StringsKt.contains(trimmedCr, "30 (155,000", false) ? 33 : StringsKt.contains(trimmedCr, "29 (135,000", false) ? 32 : StringsKt.contains(trimmedCr, "28 (120,000", false) ? 31 : StringsKt.contains(trimmedCr, "27 (105,000", false) ? 30 : StringsKt.contains(trimmedCr, "26 (90,000", false) ? 29 : StringsKt.contains(trimmedCr, "25 (75,000", false) ? 28 : StringsKt.contains(trimmedCr, "24 (62,000", false) ? 27 : StringsKt.contains(trimmedCr, "23 (50,000", false) ? 26 : StringsKt.contains(trimmedCr, "22 (41,000", false) ? 25 : StringsKt.contains(trimmedCr, "21 (33,000", false) ? 24 : StringsKt.contains(trimmedCr, "20 (25,000", false) ? 23 : StringsKt.contains(trimmedCr, "19 (22,000", false) ? 22 : StringsKt.contains(trimmedCr, "18 (20,000", false) ? 21 : StringsKt.contains(trimmedCr, "17 (18,000", false) ? 20 : StringsKt.contains(trimmedCr, "16 (15,000", false) ? 19 : StringsKt.contains(trimmedCr, "15 (13,000", false) ? 18 : StringsKt.contains(trimmedCr, "14 (11,500", false) ? 17 : StringsKt.contains(trimmedCr, "13 (10,000", false) ? 16 : StringsKt.contains(trimmedCr, "12 (8,400", false) ? 15 : StringsKt.contains(trimmedCr, "11 (7,200", false) ? 14 : StringsKt.contains(trimmedCr, "10 (5,900", false) ? 13 : StringsKt.contains(trimmedCr, "9 (5,000", false) ? 12 : StringsKt.contains(trimmedCr, "8 (3,900", false) ? 11 : StringsKt.contains(trimmedCr, "7 (2,900", false) ? 10 : StringsKt.contains(trimmedCr, "6 (2,300", false) ? 9 : StringsKt.contains(trimmedCr, "5 (1,800", false) ? 8 : StringsKt.contains(trimmedCr, "4 (1,100", false) ? 7 : StringsKt.contains(trimmedCr, "3 (700", false) ? 6 : StringsKt.contains(trimmedCr, "2 (450", false) ? 5 : StringsKt.contains(trimmedCr, "1 (200", false) ? 4 : StringsKt.contains(trimmedCr, "1/2 (100", false) ? 3 : StringsKt.contains(trimmedCr, "1/4 (50", false) ? 2 : StringsKt.contains(trimmedCr, "1/8 (25", false) ? 1 : StringsKt.contains(trimmedCr, "0 (10", false) ? 0 : -1;
        // No match selects CR 0, so saveRecord always has a selected item to store.
        getCrSpinner().setSelection(Math.max(crPosition, 0));
        // Abilities, actions, legendary actions, lair actions, reactions and the remaining text
        // fields are copied straight from the record, with no reshaping.
        getAbilityOne().setText(queriedMonster.getMonAbil1());
        getAbilityTwo().setText(queriedMonster.getMonAbil2());
        getAbilityThree().setText(queriedMonster.getMonAbil3());
        getAbilFourEt().setText(queriedMonster.getMonAbil4());
        getAbilFiveEt().setText(queriedMonster.getMonAbil5());
        getActOne().setText(queriedMonster.getMonAct1());
        getActTwo().setText(queriedMonster.getMonAct2());
        getActThree().setText(queriedMonster.getMonAct3());
        getActFour().setText(queriedMonster.getMonAct4());
        getActFive().setText(queriedMonster.getMonAct5());
        getAbilityOneName().setText(queriedMonster.getMonAbil1Name());
        getAbilityTwoName().setText(queriedMonster.getMonAbil2Name());
        getAbilityThreeName().setText(queriedMonster.getMonAbil3Name());
        getAbilityFourName().setText(queriedMonster.getMonAbil4Name());
        getAbilFiveEtName().setText(queriedMonster.getMonAbil5Name());
        getActOneName().setText(queriedMonster.getMonAct1Name());
        getActTwoName().setText(queriedMonster.getMonAct2Name());
        getActThreeName().setText(queriedMonster.getMonAct3Name());
        getActFourName().setText(queriedMonster.getMonAct4Name());
        getActFiveName().setText(queriedMonster.getMonAct5Name());
        getLeg1Et().setText(queriedMonster.getMonLeg1());
        getLeg2Et().setText(queriedMonster.getMonLeg2());
        getLeg3Et().setText(queriedMonster.getMonLeg3());
        getLeg4Et().setText(queriedMonster.getMonLeg4());
        getLeg5Et().setText(queriedMonster.getMonLeg5());
        getLair1ET().setText(queriedMonster.getMonLair1());
        getLair2ET().setText(queriedMonster.getMonLair2());
        getLair3ET().setText(queriedMonster.getMonLair3());
        getLair4Et().setText(queriedMonster.getMonLair4());
        getLair5Et().setText(queriedMonster.getMonLair5());
        getLeg1NameEt().setText(queriedMonster.getMonLeg1Name());
        getLeg2NameEt().setText(queriedMonster.getMonLeg2Name());
        getLeg3NameEt().setText(queriedMonster.getMonLeg3Name());
        getLeg4NameEt().setText(queriedMonster.getMonLeg4Name());
        getLeg5NameEt().setText(queriedMonster.getMonLeg5Name());
        getLair1NameET().setText(queriedMonster.getMonLair1Name());
        getLair2NameET().setText(queriedMonster.getMonLair2Name());
        getLair3NameET().setText(queriedMonster.getMonLair3Name());
        getLair4NameEt().setText(queriedMonster.getMonLair4Name());
        getLair5NameEt().setText(queriedMonster.getMonLair5Name());
        getMonDamResEt().setText(queriedMonster.getMonDamageResistances());
        getMonDamVulnEt().setText(queriedMonster.getMonDamageVulnerabilities());
        getMonsterSkills().setText(queriedMonster.getMonSkills());
        getSavesText().setText(queriedMonster.getMonSavingThrows());
        getCampaignNameEt().setText(queriedMonster.getMonCampaign());
        getReactionName1().setText(queriedMonster.getMonReactName1());
        getReact1().setText(queriedMonster.getMonReact1());
        getReactionName2().setText(queriedMonster.getMonReactName2());
        getReact2().setText(queriedMonster.getMonReact2());
        getReactionName3().setText(queriedMonster.getMonReactName3());
        getReact3().setText(queriedMonster.getMonReact3());
        getReactionName4().setText(queriedMonster.getMonReactName4());
        getReact4().setText(queriedMonster.getMonReact4());
        getReactionName5().setText(queriedMonster.getMonReactName5());
        getReact5().setText(queriedMonster.getMonReact5());
        // AC is written untrimmed, after the shield box and the spinner selections above.
        // populateArmorClass writes the trimmed stored value again 750 ms later.
        getAcEt().setText(queriedMonster.getMonAC());

        // Click listener
        getUpdateButton().setOnClickListener(view -> {
            // The update button saves the form with saveRecord, which also opens the main
            // activity.
            UpdateRecordActivity.onUpdateButtonClick(UpdateRecordActivity.this, view);

        });
        // onCreate already runs on the UI thread, so runOnUiThread runs this at once, and the
        // Handler created in scheduleDelayedAction posts to the main looper.
        runOnUiThread(() -> {
            UpdateRecordActivity.scheduleDelayedAction(UpdateRecordActivity.this);
        });
        // Nothing before this point sets premiumUser, so it is still false and
        // checkPurchaseHistory always starts the history query from onCreate.
        try {
            checkPurchaseHistory();
        } catch (Error e) {
            // Only Errors are caught here; checkPurchaseHistory catches Exceptions itself.
            Log.e("RESTORE_PURCHASES_ERROR", e + " Error restoring purchases");
        }
        // Reads the isPremiumUser preference, then hides the banner or loads an ad.
        applyAdVisibility();
        Log.d("PREMIUM", Intrinsics.stringPlus("User isPremiumUser = ", Boolean.valueOf(premiumUser)));

    }

    /**
     * Returns null until onCreate has created the database handle.
     */
    public final MonsterDatabase getDbHelper() {
        return this.dbHelper;
    }

    public final BillingClient getBillingClient() {
        return this.billingClient;
    }

    /**
     * The database is closed once the activity is destroyed, if onCreate got as far as setting
     * dbHelper.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(this.appTitle, "closing dbHelper");
        if (this.getDbHelper() != null) {
            this.getDbHelper().close();
        }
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

    /**
     * Returns conBonus as set by the last applyDiceModifiers call, not the separate conMod field.
     */
    public final int getConMod() {
        return this.conBonus;
    }

    /**
     * Returns chaBonus as set by the last applyDiceModifiers call, not the separate chaMod field.
     */
    public final int getChaMod() {
        return this.chaBonus;
    }


    public final TextView getAddSpeed() {
        return this.addSpeed;
    }


    /**
     * Back shows a save prompt. Yes runs saveRecord, which stores the form and starts the main
     * activity. No closes the prompt and finishes. The method returns false for every key and
     * never calls super.onKeyDown.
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
     * Handles the three items from edit_monster_menu and returns true for them; any other item
     * goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        AlertDialog.Builder builder;
        int itemId = item.getItemId();
        if (itemId ==
                R.id.helpMenu) {
            builder =
                    new AlertDialog.Builder(this)
                            .setTitle(
                                    "Welcome to Monster Creator").setIcon(R.mipmap.ic_launcher).setMessage(
                            "Tap the Plus Icon in the top right of the screen to add a new custom monster. \n\nOnce you have completed your first monster, long press it's listing to copy or delete the monster. \n\nTapping on the monster's listing takes you to a detailed view, where you can save the Stat Block to a .png file for use outside of the app. \n\nTapping the edit icon to the right of your monster listing will take you to the monster editor. \n\nThanks for using Monster Creator!");
            // onDialogNeutral has an empty body, so Ok only closes the dialog.
            builder.setPositiveButton("Ok", (dialog, which) -> onDialogNeutral(dialog, which)).show();

        } else if (itemId == R.id.crMenu) {
            builder = new AlertDialog.Builder(this);
            // The CR table is static HTML in a WebView. Overview mode, wide viewport and initial
            // scale 1 fit the table to the dialog width. Built-in zoom allows pinch zoom, with the
            // on-screen zoom buttons hidden.
            WebView wv = new WebView(this);
            WebSettings settings = wv.getSettings();
            settings.setLoadWithOverviewMode(true);
            settings.setUseWideViewPort(true);
            settings.setBuiltInZoomControls(true);
            settings.setDisplayZoomControls(false);
            wv.setInitialScale(1);
            // The markup is passed inline with its MIME type and encoding.
            wv.loadData("<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.5\"></head><table border=\"1\" cellpadding=\"4\"> <tr style=\"text-align: center;\"> <th rowspan=\"2\">CR</th> <th rowspan=\"2\">Hit Points</th> <th rowspan=\"2\">Armor Class</th> <th rowspan=\"2\">High Attack</th> <th rowspan=\"2\">Low Attack</th> <th colspan=\"2\">Average Damage</th> <th rowspan=\"2\">Primary<br />Ability DC</th> <th rowspan=\"2\">Secondary<br />Ability DC</th> <th rowspan=\"2\">Good<br />Save</th> <th rowspan=\"2\">Poor<br />Save</th> </tr> <tr style=\"text-align: center;\"> <th>High</th> <th>Low</th> </tr> </thead> <tbody> <tr style=\"text-align: center;\"> <td >1/2</td> <td >10</td> <td >11</td> <td >1</td> <td >0</td> <td >4</td> <td >3</td> <td >11</td> <td >8</td> <td >3</td> <td >0</td> </tr> <tr style=\"text-align: center;\"> <td >1</td> <td >15</td> <td >12</td> <td >2</td> <td >1</td> <td >7</td> <td >5</td> <td >12</td> <td >9</td> <td >4</td> <td >1</td> </tr> <tr style=\"text-align: center;\"> <td >2</td> <td >20</td> <td >14</td> <td >4</td> <td >3</td> <td >10</td> <td >7</td> <td >13</td> <td >9</td> <td >5</td> <td >1</td> </tr> <tr style=\"text-align: center;\"> <td >3</td> <td >30</td> <td >15</td> <td >6</td> <td >4</td> <td >13</td> <td >9</td> <td >14</td> <td >10</td> <td >6</td> <td >2</td> </tr> <tr style=\"text-align: center;\"> <td >4</td> <td >40</td> <td >17</td> <td >8</td> <td >6</td> <td >16</td> <td >12</td> <td >15</td> <td >10</td> <td >7</td> <td >3</td> </tr> <tr style=\"text-align: center;\"> <td >5</td> <td >55</td> <td >18</td> <td >10</td> <td >7</td> <td >20</td> <td >15</td> <td >15</td> <td >11</td> <td >8</td> <td >4</td> </tr> <tr style=\"text-align: center;\"> <td >6</td> <td >70</td> <td >19</td> <td >12</td> <td >8</td> <td >25</td> <td >18</td> <td >16</td> <td >11</td> <td >9</td> <td >5</td> </tr> <tr style=\"text-align: center;\"> <td >7</td> <td >85</td> <td >20</td> <td >13</td> <td >10</td> <td >30</td> <td >22</td> <td >17</td> <td >12</td> <td >10</td> <td >6</td> </tr> <tr style=\"text-align: center;\"> <td >8</td> <td >100</td> <td >21</td> <td >15</td> <td >11</td> <td >35</td> <td >26</td> <td >18</td> <td >12</td> <td >11</td> <td >7</td> </tr> <tr style=\"text-align: center;\"> <td >9</td> <td >115</td> <td >23</td> <td >17</td> <td >12</td> <td >40</td> <td >30</td> <td >18</td> <td >13</td> <td >12</td> <td >8</td> </tr> <tr style=\"text-align: center;\"> <td >10</td> <td >130</td> <td >24</td> <td >18</td> <td >13</td> <td >45</td> <td >33</td> <td >19</td> <td >13</td> <td >13</td> <td >9</td> </tr> <tr style=\"text-align: center;\"> <td >11</td> <td >145</td> <td >25</td> <td >19</td> <td >14</td> <td >50</td> <td >37</td> <td >20</td> <td >14</td> <td >14</td> <td >10</td> </tr> <tr style=\"text-align: center;\"> <td >12</td> <td >160</td> <td >27</td> <td >21</td> <td >15</td> <td >55</td> <td >41</td> <td >21</td> <td >15</td> <td >15</td> <td >11</td> </tr> <tr style=\"text-align: center;\"> <td >13</td> <td >180</td> <td >28</td> <td >22</td> <td >16</td> <td >60</td> <td >45</td> <td >21</td> <td >15</td> <td >16</td> <td >12</td> </tr> <tr style=\"text-align: center;\"> <td >14</td> <td >200</td> <td >29</td> <td >23</td> <td >17</td> <td >65</td> <td >48</td> <td >22</td> <td >16</td> <td >17</td> <td >12</td> </tr> <tr style=\"text-align: center;\"> <td >15</td> <td >220</td> <td >30</td> <td >24</td> <td >18</td> <td >70</td> <td >52</td> <td >23</td> <td >16</td> <td >18</td> <td >13</td> </tr> <tr style=\"text-align: center;\"> <td >16</td> <td >240</td> <td >31</td> <td >26</td> <td >19</td> <td >80</td> <td >60</td> <td >24</td> <td >17</td> <td >19</td> <td >14</td> </tr> <tr style=\"text-align: center;\"> <td >17</td> <td >270</td> <td >32</td> <td >27</td> <td >20</td> <td >90</td> <td >67</td> <td >24</td> <td >18</td> <td >20</td> <td >15</td> </tr> <tr style=\"text-align: center;\"> <td >18</td> <td >300</td> <td >33</td> <td >28</td> <td >21</td> <td >100</td> <td >75</td> <td >25</td> <td >18</td> <td >20</td> <td >16</td> </tr> <tr style=\"text-align: center;\"> <td >19</td> <td >330</td> <td >34</td> <td >29</td> <td >22</td> <td >110</td> <td >82</td> <td >26</td> <td >19</td> <td >21</td> <td >16</td> </tr> <tr style=\"text-align: center;\"> <td >20</td> <td >370</td> <td >36</td> <td >30</td> <td >23</td> <td >120</td> <td >90</td> <td >27</td> <td >20</td> <td >22</td> <td >17</td> </tr> <tr style=\"text-align: center;\"> <td >21</td> <td >400</td> <td >37</td> <td >31</td> <td >24</td> <td >130</td> <td >98</td> <td >27</td> <td >20</td> <td >23</td> <td >18</td> </tr> <tr style=\"text-align: center;\"> <td >22</td> <td >400</td> <td >39</td> <td >32</td> <td >25</td> <td >140</td> <td >105</td> <td >28</td> <td >21</td> <td >23</td> <td >18</td> </tr> <tr style=\"text-align: center;\"> <td >23</td> <td >480</td> <td >40</td> <td >33</td> <td >26</td> <td >150</td> <td >113</td> <td >29</td> <td >22</td> <td >24</td> <td >19</td> </tr> <tr style=\"text-align: center;\"> <td >24</td> <td >520</td> <td >42</td> <td >35</td> <td >27</td> <td >165</td> <td >124</td> <td >30</td> <td >23</td> <td >25</td> <td >20</td> </tr> <tr style=\"text-align: center;\"> <td >25</td> <td >560</td> <td >43</td> <td >36</td> <td >28</td> <td >180</td> <td >135</td> <td >30</td> <td >24</td> <td >26</td> <td >21</td> </tr> <tr style=\"text-align: center;\"> <td >26</td> <td >600</td> <td >44</td> <td >37</td> <td >29</td> <td >195</td> <td >145</td> <td >31</td> <td >25</td> <td >27</td> <td >22</td> </tr> <tr style=\"text-align: center;\"> <td >27</td> <td >640</td> <td >45</td> <td >38</td> <td >30</td> <td >210</td> <td >155</td> <td >32</td> <td >26</td> <td >28</td> <td >23</td> </tr> <tr style=\"text-align: center;\"> <td >28</td> <td >680</td> <td >46</td> <td >39</td> <td >31</td> <td >225</td> <td >165</td> <td >33</td> <td >27</td> <td >29</td> <td >24</td> </tr> <tr style=\"text-align: center;\"> <td >29</td> <td >720</td> <td >47</td> <td >40</td> <td >32</td> <td >240</td> <td >175</td> <td >34</td> <td >28</td> <td >30</td> <td >25</td> </tr> <tr style=\"text-align: center;\"> <td >30</td> <td >760</td> <td >48</td> <td >41</td> <td >33</td> <td >255</td> <td >185</td> <td >35</td> <td >29</td> <td >31</td> <td >26</td> </tr> </tbody> </table> ", "text/html; charset=utf-8", "UTF-8");
            builder.setTitle(
                    "Monster CR Suggestions").setIcon(R.mipmap.ic_launcher);
            builder.setView(wv);
            builder.setPositiveButton("Ok", (dialog, which) -> onDialogDismiss(dialog, which)).show();

        } else if (itemId == R.id.edit_removeAds) {
            // Starts the purchase flow for the ad_free product.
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
     * Starts the purchase of one product id. A ready client queries product details at once.
     * Otherwise a new client replaces the old one, and the query runs only after its connection
     * reports OK. A failed setup shows the debug message in a toast, and nothing is bought.
     */
    public final void purchaseProduct(final String purchaseSku) {
        if (getBillingClient().isReady()) {
            queryBeerProducts(purchaseSku);
        } else {
            // The new client is built with the same settings as the one in onCreate, so purchase
            // results still reach onPurchasesUpdated.
            BillingClient billingClient = BillingClient.newBuilder(this)
                    .enablePendingPurchases()
                    .setListener(this)
                    .build();
            setBillingClient(billingClient);
            getBillingClient().startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    // 0 is BillingClient.BillingResponseCode.OK. On that path startBeerProductQuery runs
                    // instead of queryBeerProducts, the method the ready branch calls.
                    if (billingResult.getResponseCode() == 0) {
                        startBeerProductQuery(UpdateRecordActivity.this, purchaseSku);
                    } else {
                        Context context = UpdateRecordActivity.this.getApplicationContext();
                        String msg = "Error " + billingResult.getDebugMessage();
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                }
            });
        }
    }

    /**
     * Speed dialog with one spinner per movement mode. The walk spinner always sets the field.
     * Burrow, climb, fly and swim each have a check box bound to the speed field by label, and
     * each spinner's value is applied through its box on Done.
     */
    private void showSpeedMenu() {
        View menuLayout = LayoutInflater.from(this)
                .inflate(R.layout.speed_menu, null);
        AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(this);
        alertDialogBuilderUserInput.setView(menuLayout);

        final Spinner walkSpeedSpinner = menuLayout
                .findViewById(R.id.walk_speed_menu_spinner);
        final Spinner burrowSpeedSpinner = menuLayout
                .findViewById(R.id.burrow_speed_menu_spinner);
        final Spinner climbSpeedSpinner = menuLayout
                .findViewById(R.id.climb_speed_menu_spinner);
        final Spinner flySpeedSpinner = menuLayout
                .findViewById(R.id.fly_speed_menu_spinner);
        final Spinner swimSpeedSpinner = menuLayout
                .findViewById(R.id.swim_speed_menu_spinner);

        final CheckBox burrowCheckBox = menuLayout.findViewById(R.id.burrow_checkbox);
        final CheckBox climbCheckBox = menuLayout.findViewById(R.id.climb_checkbox);
        final CheckBox flyCheckBox = menuLayout.findViewById(R.id.fly_checkbox);
        final CheckBox swimCheckBox = menuLayout.findViewById(R.id.swim_checkbox);

        CheckBoxBinder.bindSpeedCheckBox(burrowCheckBox, getSpeedEt(), "Burrow");
        CheckBoxBinder.bindSpeedCheckBox(climbCheckBox, getSpeedEt(), "Climb");
        CheckBoxBinder.bindSpeedCheckBox(flyCheckBox, getSpeedEt(), "Fly");
        CheckBoxBinder.bindSpeedCheckBox(swimCheckBox, getSpeedEt(), "Swim");

        // 0 ft. to 120 ft. in steps of 5 ft.
        List<String> list = new ArrayList<>();
        // 25 entries from "0 ft." to "120 ft.". Index n is 5·n ft., so selection 6 below is "30
        // ft.".
        for (int i = 0; i <= 120; i += 5) {
            list.add(i + " ft.");
        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        walkSpeedSpinner.setAdapter(dataAdapter);
        burrowSpeedSpinner.setAdapter(dataAdapter);
        climbSpeedSpinner.setAdapter(dataAdapter);
        flySpeedSpinner.setAdapter(dataAdapter);
        swimSpeedSpinner.setAdapter(dataAdapter);

        // Every spinner starts at 30 ft., whatever the current speed text says.
        walkSpeedSpinner.setSelection(6);
        burrowSpeedSpinner.setSelection(6);
        climbSpeedSpinner.setSelection(6);
        flySpeedSpinner.setSelection(6);
        swimSpeedSpinner.setSelection(6);

        final UpdateRecordActivity callingActivity = this;
        // Not cancelable, so the dialog closes only through Done, which always rewrites the speed
        // field.
        alertDialogBuilderUserInput
                .setCancelable(false)
                .setPositiveButton("Done", (dialogBox, id) -> onSpeedMenuDone(callingActivity, walkSpeedSpinner,
                        burrowCheckBox, burrowSpeedSpinner, climbCheckBox, climbSpeedSpinner, flyCheckBox,
                        flySpeedSpinner, swimCheckBox, swimSpeedSpinner, dialogBox, id));

        Dialog dialogBox = alertDialogBuilderUserInput.create();
        dialogBox.show();
    }

    /**
     * Static bridge from the billing setup callback to queryBeerProducts.
     */
    public static final void startBeerProductQuery(UpdateRecordActivity activity, String beerId) {
        activity.queryBeerProducts(beerId);
    }

    private static final void onSpeedMenuDone(
            UpdateRecordActivity activity,
            Spinner walkSpeedSpinner,
            CheckBox burrowCheckBox,
            Spinner burrowSpeedSpinner,
            CheckBox climbCheckBox,
            Spinner climbSpeedSpinner,
            CheckBox flyCheckBox,
            Spinner flySpeedSpinner,
            CheckBox swimCheckBox,
            Spinner swimSpeedSpinner,
            DialogInterface dialogInterface,
            int i) {
        // The walk speed replaces the whole field first, e.g. "30 ft.", and only then are the
        // other modes applied, so earlier speed text does not survive Done.
        activity.getSpeedEt().setText(walkSpeedSpinner.getSelectedItem().toString());
        CheckBoxBinder.applySpeedCheckBox(burrowCheckBox, burrowSpeedSpinner, activity.getSpeedEt(), "Burrow");
        CheckBoxBinder.applySpeedCheckBox(climbCheckBox, climbSpeedSpinner, activity.getSpeedEt(), "Climb");
        CheckBoxBinder.applySpeedCheckBox(flyCheckBox, flySpeedSpinner, activity.getSpeedEt(), "Fly");
        CheckBoxBinder.applySpeedCheckBox(swimCheckBox, swimSpeedSpinner, activity.getSpeedEt(), "Swim");
    }

    private static final void onPurchaseResult(UpdateRecordActivity activity, BillingResult billingResult) {
        if (billingResult.getResponseCode() == 0) {
            activity.setPremiumUser(false);

            companion.getEditor().putBoolean("isPremiumUser", false);

            companion.getEditor().apply();

            activity.applyAdVisibility();

            Toast.makeText(activity.getApplicationContext(), "Item Purchased", 0).show();

            activity.recreate();
        }
    }

    /**
     * Fifteen condition boxes, each bound to the condition immunities field by its label. Done
     * calls onConditionsDone, whose body is empty, so the Done button itself writes nothing.
     */
    private void showConditionsMenu() {
        View menuLayout = LayoutInflater.from(this)
                .inflate(R.layout.conditions_menu, null);
        AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(this);
        alertDialogBuilderUserInput.setView(menuLayout);

        final CheckBox charmedCheckBox = menuLayout.findViewById(R.id.charmed);
        final CheckBox deafenedCheckBox = menuLayout.findViewById(R.id.deafened);
        final CheckBox fatiguedCheckBox = menuLayout.findViewById(R.id.fatigued);
        final CheckBox frightenedCheckBox = menuLayout.findViewById(R.id.frightened);
        final CheckBox grappledCheckBox = menuLayout.findViewById(R.id.grappled);
        final CheckBox incapacitatedCheckBox = menuLayout.findViewById(R.id.incapacitated);
        final CheckBox invisibleCheckBox = menuLayout.findViewById(R.id.invisible);
        final CheckBox paralyzedCheckBox = menuLayout.findViewById(R.id.paralyzed);
        final CheckBox petrifiedCheckBox = menuLayout.findViewById(R.id.petrified);
        final CheckBox poisonedCheckBox = menuLayout.findViewById(R.id.poisoned);
        final CheckBox proneCheckBox = menuLayout.findViewById(R.id.prone);
        final CheckBox restrainedCheckBox = menuLayout.findViewById(R.id.restrained);
        final CheckBox stunnedCheckBox = menuLayout.findViewById(R.id.stunned);
        final CheckBox unconsciousCheckBox = menuLayout.findViewById(R.id.unconscious);
        final CheckBox exhaustionCheckBox = menuLayout.findViewById(R.id.exhaustion);

        CheckBoxBinder.bindConditionCheckBox(charmedCheckBox, getConImEt(), "Charmed");
        CheckBoxBinder.bindConditionCheckBox(deafenedCheckBox, getConImEt(), "Deafened");
        CheckBoxBinder.bindConditionCheckBox(fatiguedCheckBox, getConImEt(), "Fatigued");
        CheckBoxBinder.bindConditionCheckBox(frightenedCheckBox, getConImEt(), "Frightened");
        CheckBoxBinder.bindConditionCheckBox(grappledCheckBox, getConImEt(), "Grappled");
        CheckBoxBinder.bindConditionCheckBox(incapacitatedCheckBox, getConImEt(), "Incapacitated");
        CheckBoxBinder.bindConditionCheckBox(invisibleCheckBox, getConImEt(), "Invisible");
        CheckBoxBinder.bindConditionCheckBox(paralyzedCheckBox, getConImEt(), "Paralyzed");
        CheckBoxBinder.bindConditionCheckBox(petrifiedCheckBox, getConImEt(), "Petrified");
        CheckBoxBinder.bindConditionCheckBox(poisonedCheckBox, getConImEt(), "Poisoned");
        CheckBoxBinder.bindConditionCheckBox(proneCheckBox, getConImEt(), "Prone");
        CheckBoxBinder.bindConditionCheckBox(restrainedCheckBox, getConImEt(), "Restrained");
        CheckBoxBinder.bindConditionCheckBox(stunnedCheckBox, getConImEt(), "Stunned");
        CheckBoxBinder.bindConditionCheckBox(unconsciousCheckBox, getConImEt(), "Unconscious");
        CheckBoxBinder.bindConditionCheckBox(exhaustionCheckBox, getConImEt(), "Exhaustion");

        alertDialogBuilderUserInput
                .setCancelable(false)
                .setPositiveButton("Done", (dialogBox, id) -> onConditionsDone(dialogBox, id));

        Dialog dialogBox = alertDialogBuilderUserInput.create();
        dialogBox.show();
    }

    /**
     * Opens the attack builder on the first action's name and description fields. The dialog
     * writes its result back into these two fields.
     */
    private static final void onClickPair1(UpdateRecordActivity updateRecordActivity, View it) {
        updateRecordActivity.showAttackDialog(updateRecordActivity.getActOneName(), updateRecordActivity.getActOne());
    }

    private static final void onConditionsDone(DialogInterface dialogInterface, int i) {
    }

    /**
     * Same as onClickPair1, for the second action's fields.
     */
    private static final void onClickPair2(UpdateRecordActivity updateRecordActivity, View it) {
        updateRecordActivity.showAttackDialog(updateRecordActivity.getActTwoName(), updateRecordActivity.getActTwo());
    }

    /**
     * Same as onClickPair1, for the third action's fields.
     */
    private static final void onClickPair3(UpdateRecordActivity updateRecordActivity, View it) {
        updateRecordActivity.showAttackDialog(updateRecordActivity.getActThreeName(), updateRecordActivity.getActThree());
    }

    /**
     * Re-reads the record from the intent and writes its AC, trimmed, into the AC field. It runs
     * 750 ms after onCreate through scheduleDelayedAction and replaces whatever the AC calculators
     * wrote in between. Like onCreate, it throws when the extras or item_key are missing.
     */
    private void populateArmorClass() {
        Bundle bundle = getIntent().getExtras();
        Intrinsics.checkNotNull(bundle);
        MonsterRecord queriedMonster = bundle.getParcelable("item_key");
        Intrinsics.checkNotNull(queriedMonster);
        CharSequence text = queriedMonster.getMonAC();
        // strip leading and trailing whitespace
        int i = 0;
        int length = text.length() - 1;
        // i2 is 0 while the front is scanned and becomes 1 at the first non-blank character; from
        // then on the back end is scanned.
        int i2 = 0;
        while (i <= length) {
            // A character with code 32 or lower counts as blank.
            int code = Intrinsics.compare(text.charAt(i2 == 0 ? i : length), 32);
            boolean value = code <= 0;
            if (i2 == 0) {
                if (value) {
                    i++;
                } else {
                    i2 = 1;
                }
            } else {
                if (!value) {
                    break;
                }
                length--;
            }
        }

        String s = text.subSequence(i, length + 1).toString();
        getAcEt().setText(s);
    }

    /**
     * Same as onClickPair1, for the fourth action's fields.
     */
    private static final void onClickPair4(UpdateRecordActivity updateRecordActivity, View it) {
        updateRecordActivity.showAttackDialog(updateRecordActivity.getActFourName(), updateRecordActivity.getActFour());
    }

    /**
     * Collects every field trimmed, builds a MonsterRecord and updates row monsterId. Spinner
     * values are stored as their labels, which are what onCreate matches when it loads them. An
     * empty name shows a toast and skips the update, but openMainActivity runs in both cases.
     */
    private void saveRecord() {
        String monName = getTrimmedText(getNameEt());
        String monSize = getTrimmedText(getSizeEt());
        String monType = getTrimmedText(getTypeEt());
        String monAlign = getTrimmedText(getAlignEt());
        String monAC = getTrimmedText(getAcEt());
        // The AC source is stored in brackets, e.g. "(Hide)". onCreate strips them again before
        // matching the armor name.
        String monACSource = "("+ getTrimmedSpinnerText(getAcSourceSp())+")";

        if (getShieldCheckBox().isChecked()) {
            // Replaces the closing bracket, so "(Hide)" becomes "(Hide, shield)". onCreate looks
            // for "shield" to tick the box and removes ", shield" before matching the name.
            monACSource = StringsKt.replace(monACSource, ")", ", shield)", false);
        }

        String monHP = getTrimmedText(getHPET());
        // Count and die are joined with no separator. Text "4" with a selected item "d8" gives
        // "(4d8)". The selected item is not trimmed.
        // The die follows the leading count, so the loaded "8 + 16" with "d10" gives "(8d10 + 16)".
        String monHPSource = "("+ getTrimmedText(getHPSourceET()).replaceFirst("^(\\d*)", "$1" + getHPDiceSP().getSelectedItem())+")";

        String monSpeed = getTrimmedText(getSpeedEt());
        // Scores are stored as the full labels, e.g. "16 (+3)", so onCreate can select them again
        // with getPosition.
        String monStr = getTrimmedSpinnerText(getStrSpinner());
        String monDex = getTrimmedSpinnerText(getDexSP());
        String monCon = getTrimmedSpinnerText(getConSP());
        String monInt = getTrimmedSpinnerText(getIntSP());
        String monWis = getTrimmedSpinnerText(getWisSpinner());
        String monCha = getTrimmedSpinnerText(getChaSpinner());
        String monDamIm = getTrimmedText(getDamImET());
        String monConIm = getTrimmedText(getConImEt());
        String monPassive = getTrimmedText(getSensesEt());
        String monLanguages = getTrimmedText(getLanguagesEt());
        // The full CR label, e.g. "5 (1,800 XP) prof. +3".
        String monCR = getTrimmedSpinnerText(getCrSpinner());
        // Dropping "prof." leaves "5 (1,800 XP)  +3" with two spaces. monProf, not monCR, is what
        // the record receives, and onCreate still finds the CR by its "5 (1,800" part.
        String monProf = StringsKt.replace(monCR, "prof.", "", false);
        String monAbil1 = getTrimmedText(getAbilityOne());
        String monAbil2 = getTrimmedText(getAbilityTwo());
        String monAbil3 = getTrimmedText(getAbilityThree());
        String monAbil4 = getTrimmedText(getAbilFourEt());
        String monAbil5 = getTrimmedText(getAbilFiveEt());
        String monAct1 = getTrimmedText(getActOne());
        String monAct2 = getTrimmedText(getActTwo());
        String monAct3 = getTrimmedText(getActThree());
        String monAct4 = getTrimmedText(getActFour());
        String monAct5 = getTrimmedText(getActFive());
        String monAbil1Name = getTrimmedText(getAbilityOneName());
        String monAbil2Name = getTrimmedText(getAbilityTwoName());
        String monAbil3Name = getTrimmedText(getAbilityThreeName());
        String monAbil4Name = getTrimmedText(getAbilityFourName());
        String monAbil5Name = getTrimmedText(getAbilFiveEtName());
        String monAct1Name = getTrimmedText(getActOneName());
        String monAct2Name = getTrimmedText(getActTwoName());
        String monAct3Name = getTrimmedText(getActThreeName());
        String monAct4Name = getTrimmedText(getActFourName());
        String monAct5Name = getTrimmedText(getActFiveName());
        String monLegAct1 = getTrimmedText(getLeg1Et());
        String monLegAct2 = getTrimmedText(getLeg2Et());
        String monLegAct3 = getTrimmedText(getLeg3Et());
        String monLegAct4 = getTrimmedText(getLeg4Et());
        String monLegAct5 = getTrimmedText(getLeg5Et());
        String monLegAct1Name = getTrimmedText(getLeg1NameEt());
        String monLegAct2Name = getTrimmedText(getLeg2NameEt());
        String monLegAct3Name = getTrimmedText(getLeg3NameEt());
        String monLegAct4Name = getTrimmedText(getLeg4NameEt());
        String monLegAct5Name = getTrimmedText(getLeg5NameEt());
        String monLair1Description = getTrimmedText(getLair1ET());
        String monLair2Description = getTrimmedText(getLair2ET());
        String monLair3Description = getTrimmedText(getLair3ET());
        String monLair4Description = getTrimmedText(getLair4Et());
        String monLair5Description = getTrimmedText(getLair5Et());
        String monLair1Name = getTrimmedText(getLair1NameET());
        String monLair2Name = getTrimmedText(getLair2NameET());
        String monLair3Name = getTrimmedText(getLair3NameET());
        String monLair4Name = getTrimmedText(getLair4NameEt());
        String monLair5Name = getTrimmedText(getLair5NameEt());
        String monDamRes = getTrimmedText(getMonDamResEt());
        String monDamVuln = getTrimmedText(getMonDamVulnEt());
        String monSkills = getTrimmedText(getMonsterSkills());
        String monSaves = getTrimmedText(getSavesText());
        String campaignName = getTrimmedText(getCampaignNameEt());
        String monReactionName1 = getTrimmedText(getReactionName1());
        String monReactionName2 = getTrimmedText(getReactionName2());
        String monReactionName3 = getTrimmedText(getReactionName3());
        String monReactionName4 = getTrimmedText(getReactionName4());
        String monReactionName5 = getTrimmedText(getReactionName5());
        String monReaction1 = getTrimmedText(getReact1());
        String monReaction2 = getTrimmedText(getReact2());
        String monReaction3 = getTrimmedText(getReact3());
        String monReaction4 = getTrimmedText(getReact4());
        String monReaction5 = getTrimmedText(getReact5());

        // The name is the only field checked before saving; it is empty after trimming when it
        // holds only blanks.
        if (monName.length() == 0) {
            Toast.makeText(this, "File not saved, you must enter a name", Toast.LENGTH_LONG).show();
        } else {
            // The arguments are positional, so their order must match MonsterRecord's constructor.
            // Lair descriptions come before lair names, and legendary actions follow those.
            MonsterRecord monster = new MonsterRecord(
                    monName, monSize, monType, monAlign, monAC, monACSource, monHP, monHPSource, monSpeed, monStr, monDex, monCon, monInt, monWis,
                    monCha, monDamIm, monConIm, monPassive, monLanguages, monProf, monAbil1, monAbil2, monAbil3, monAbil4, monAbil5, monAct1, monAct2,
                    monAct3, monAct4, monAct5, monAbil1Name, monAbil2Name, monAbil3Name, monAbil4Name, monAbil5Name, monAct1Name, monAct2Name, monAct3Name,
                    monAct4Name, monAct5Name, monLair1Description, monLair2Description, monLair3Description, monLair4Description, monLair5Description, monLair1Name,
                    monLair2Name, monLair3Name, monLair4Name, monLair5Name, monLegAct1, monLegAct2, monLegAct3, monLegAct4, monLegAct5, monLegAct1Name, monLegAct2Name, monLegAct3Name,
                    monLegAct4Name, monLegAct5Name, monDamRes, monDamVuln, monSkills, monSaves, campaignName, monReactionName1, monReactionName2,
                    monReactionName3, monReactionName4, monReactionName5, monReaction1, monReaction2, monReaction3, monReaction4, monReaction5);

            // updateMonster receives the row id, the activity and the new record.
            getDbHelper().updateMonster(monsterId, this, monster);
        }
        openMainActivity();
    }

    /**
     * Same as onClickPair1, for the fifth action's fields.
     */
    private static final void onClickPair5(UpdateRecordActivity updateRecordActivity, View it) {
        updateRecordActivity.showAttackDialog(updateRecordActivity.getActFiveName(), updateRecordActivity.getActFive());
    }

    /**
     * Dex box in the attack dialog. When ticked it unticks Str, then writes to-hit as dex bonus +
     * proficiency and damage as the dex bonus alone. Example: Dex "16 (+3)" with proficiency 2
     * gives to-hit 5 and damage 3. The Dex spinner is passed as the armor spinner too, so no armor
     * cap applies. Unticking the box changes nothing.
     */
    private static final void applyDexterityMods(CheckBox dexBox, UpdateRecordActivity activity, CheckBox strBox, EditText toHitEt, EditText damageEt, CompoundButton compoundButton, boolean checked) {
        if (dexBox.isChecked()) {
            activity.applyDiceModifiers(activity.getDexSP(), activity.getDexSP());
            // Unticking Str fires its own listener, which does nothing because Str is then
            // unchecked, so the two boxes behave like radio buttons.
            strBox.setChecked(false);
            String toHitMod = String.valueOf(activity.getDexBonus() + activity.getProficiencyBonus());
            toHitEt.setText(toHitMod);
            String damageMod = String.valueOf(activity.getDexBonus());
            damageEt.setText(damageMod);
        }
    }

    /**
     * Str version of applyDexterityMods. Str "18 (+4)" with proficiency 3 gives to-hit 7 and
     * damage 4, and the Dex box is unticked.
     */
    private static final void applyStrengthMods(CheckBox strBox, UpdateRecordActivity activity, CheckBox dexBox, EditText toHitEt, EditText damageEt, CompoundButton compoundButton, boolean checked) {
        if (strBox.isChecked()) {
            activity.applyDiceModifiers(activity.getStrSpinner(), activity.getStrSpinner());
            dexBox.setChecked(false);
            String toHitMod = String.valueOf(activity.getStrBonus() + activity.getProficiencyBonus());
            toHitEt.setText(toHitMod);
            String damageMod = String.valueOf(activity.getStrBonus());
            damageEt.setText(damageMod);
        }
    }

    /**
     * Int casting box. It unticks Wis and Cha, sets the shared spell save DC to 8 + Int bonus +
     * proficiency and the spell attack to Int bonus + proficiency, then puts the attack value in
     * the to-hit field. Example: Int "18 (+4)" with proficiency 3 gives DC 15 and attack 7.
     * onAttackDialogDone reads both later.
     */
    private static final void applyIntelligenceMods(CheckBox intBox, UpdateRecordActivity activity, CheckBox wisBox, CheckBox chaBox, EditText toHitEt, CompoundButton compoundButton, boolean checked) {
        if (intBox.isChecked()) {
            activity.applyDiceModifiers(activity.getIntSP(), activity.getIntSP());
            wisBox.setChecked(false);
            chaBox.setChecked(false);
            activity.setSpellSaveDc(activity.getIntBonus() + activity.getProficiencyBonus() + 8);
            activity.setSpellAttackBonus(activity.getIntBonus() + activity.getProficiencyBonus());
            String toHitMod = String.valueOf(activity.getSpellAttackBonus());
            toHitEt.setText(toHitMod);
        }
    }

    /**
     * Builds an attack line for one action. It fills the dialog's spinners from fixed lists and
     * guesses attack type, die and damage type from the current description. It copies in the
     * trimmed name and wires the modifier boxes. On Done both the name and the description are
     * rewritten through onAttackDialogDone. The dialog is not cancelable, so Done is the only way
     * out.
     */
    private final void showAttackDialog(EditText name, EditText description) {
        View subView = LayoutInflater.from(this).inflate(R.layout.add_action_menu, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(subView);
        EditText actOneEt = subView.findViewById(R.id.add_weapon_att_name_et);
        Spinner actTypeSp = subView.findViewById(R.id.weapon_att_type_sp);
        EditText actThreeEt = subView.findViewById(R.id.weapon_toHit_mod_et);
        Spinner actFourSp = subView.findViewById(R.id.weapon_att_target_sp);
        EditText actFiveEt = subView.findViewById(R.id.weapon_att_num_dice_et);
        Spinner actSixSp = subView.findViewById(R.id.weapon_att_dieType_sp);
        EditText actSevenEt = subView.findViewById(R.id.weapon_dam_mod_et);
        Spinner actEightSp = subView.findViewById(R.id.weapon_damage_type_sp);
        EditText actNineEt = subView.findViewById(R.id.weapon_onHit_desc_et);
        Spinner actTenSp = subView.findViewById(R.id.weapon_att_reach_sp);
        Spinner actElevenSp = subView.findViewById(R.id.weapon_att_rangeShort_sp);
        Spinner actTwelveSp = subView.findViewById(R.id.weapon_att_rangeLong_sp);
        CheckBox strengthModCb = subView.findViewById(R.id.uses_str_cb);
        CheckBox dexterityModCb = subView.findViewById(R.id.uses_dex_cb);
        CheckBox castingIntCb = subView.findViewById(R.id.casting_int_mod_cb);
        CheckBox castingWisCb = subView.findViewById(R.id.casting_wis_mod_cb);
        CheckBox castingChaCb = subView.findViewById(R.id.casting_cha_mod_cb);
        LinearLayout rangeLayout = subView.findViewById(R.id.range_layout);
        LinearLayout reachLayout = subView.findViewById(R.id.reach_layout);
        LinearLayout att_mod_layout = subView.findViewById(R.id.att_mod_layout);
        LinearLayout caster_mod_layout = subView.findViewById(R.id.caster_mod_layout);
        // This order gives the positions the detection below selects, from 0 (Melee Weapon Attack)
        // to 8 (Gaze Attack).
        List actTypeList = new ArrayList();
        actTypeList.add("Melee Weapon Attack");
        actTypeList.add("Ranged Weapon Attack");
        actTypeList.add("Melee or Ranged Weapon Attack");
        actTypeList.add("Melee Spell Attack");
        actTypeList.add("Ranged Spell Attack");
        actTypeList.add("Melee or Ranged Spell Attack");
        actTypeList.add("Natural Weapon");
        actTypeList.add("Breath Weapon");
        actTypeList.add("Gaze Attack");
        List targetList = new ArrayList();
        targetList.add("one creature");
        targetList.add("one target");
        targetList.add("cone");
        targetList.add("line");
        targetList.add("radius");
        targetList.add("cube");
        List dieTypeList = new ArrayList();
        dieTypeList.add("d4");
        dieTypeList.add("d6");
        dieTypeList.add("d8");
        dieTypeList.add("d10");
        dieTypeList.add("d12");
        dieTypeList.add("d20");
        List damTypeList = new ArrayList();
        damTypeList.add("Acid");
        damTypeList.add("Bludgeoning");
        damTypeList.add("Cold");
        damTypeList.add("Fire");
        damTypeList.add("Force");
        damTypeList.add("Lightning");
        damTypeList.add("Necrotic");
        damTypeList.add("Piercing");
        damTypeList.add("Poison");
        damTypeList.add("Psychic");
        damTypeList.add("Radiant");
        damTypeList.add("Slashing");
        damTypeList.add("Thunder");
        // Index 0 is "self" and 1 is "touch". Index i from 2 to 25 is 5·(i − 1) ft., and 26 is
        // "can be seen". Reach, short range and long range all use this list.
        List rangeList = new ArrayList();
        rangeList.add("self");
        rangeList.add("touch");
        rangeList.add("5 ft.");
        rangeList.add("10 ft.");
        rangeList.add("15 ft.");
        rangeList.add("20 ft.");
        rangeList.add("25 ft.");
        rangeList.add("30 ft.");
        rangeList.add("35 ft.");
        rangeList.add("40 ft.");
        rangeList.add("45 ft.");
        rangeList.add("50 ft.");
        rangeList.add("55 ft.");
        rangeList.add("60 ft.");
        rangeList.add("65 ft.");
        rangeList.add("70 ft.");
        rangeList.add("75 ft.");
        rangeList.add("80 ft.");
        rangeList.add("85 ft.");
        rangeList.add("90 ft.");
        rangeList.add("95 ft.");
        rangeList.add("100 ft.");
        rangeList.add("105 ft.");
        rangeList.add("110 ft.");
        rangeList.add("115 ft.");
        rangeList.add("120 ft.");
        rangeList.add("can be seen");
        ArrayAdapter rangeAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, rangeList);
        ArrayAdapter actTypeAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, actTypeList);
        ArrayAdapter targetAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, targetList);
        ArrayAdapter dieTypeAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, dieTypeList);
        ArrayAdapter damTypeAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, damTypeList);
        actTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        targetAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dieTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        damTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        rangeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        actEightSp.setAdapter(damTypeAdapter);
        actTypeSp.setAdapter(actTypeAdapter);
        actFourSp.setAdapter(targetAdapter);
        actSixSp.setAdapter(dieTypeAdapter);
        actTenSp.setAdapter(rangeAdapter);
        actElevenSp.setAdapter(rangeAdapter);
        actTwelveSp.setAdapter(rangeAdapter);
        // Defaults: reach index 2 is 5 ft., short range index 5 is 20 ft., and long range index 13
        // is 60 ft.
        actTenSp.setSelection(2);
        actElevenSp.setSelection(5);
        actTwelveSp.setSelection(13);
        // Later matches override earlier ones, so the more specific phrase wins. "Melee or Ranged
        // Weapon Attack" first matches "Ranged Weapon Attack" (position 1), then "or Ranged Weapon
        // Attack" (position 2). The spell checks work the same way. With no match the spinner
        // stays at 0.
        if (!(description.getText().toString().length() == 0) && description.getText().toString().contains("Melee Weapon Attack")) {
            actTypeSp.setSelection(0);
        }
        if (!(description.getText().toString().length() == 0) && description.getText().toString().contains("Ranged Weapon Attack")) {
            actTypeSp.setSelection(1);
        }
        if (!(description.getText().toString().length() == 0) && description.getText().toString().contains("or Ranged Weapon Attack")) {
            actTypeSp.setSelection(2);
        }
        if (!(description.getText().toString().length() == 0) && description.getText().toString().contains("Melee Spell Attack")) {
            actTypeSp.setSelection(3);
        }
        if (!(description.getText().toString().length() == 0) && description.getText().toString().contains("Ranged Spell Attack")) {
            actTypeSp.setSelection(4);
        }
        if (!(description.getText().toString().length() == 0) && description.getText().toString().contains("or Ranged Spell Attack")) {
            actTypeSp.setSelection(5);
        }
        if (!(description.getText().toString().length() == 0) && description.getText().toString().contains("Natural Weapon")) {
            actTypeSp.setSelection(6);
        }
        if (!(description.getText().toString().length() == 0) && description.getText().toString().contains("Breath Weapon")) {
            actTypeSp.setSelection(7);
        }
        if (!(description.getText().toString().length() == 0) && description.getText().toString().contains("Gaze Attack")) {
            actTypeSp.setSelection(8);
        }
        // The name is copied only when not empty, trimmed of characters with code 32 or lower at
        // both ends.
        if (!(name.getText().toString().length() == 0)) {
            // Trim leading and trailing whitespace from the name
            CharSequence text = name.getText().toString();
            int end = text.length() - 1;
            boolean startFound = false;
            int start = 0;
            while (start <= end) {
                int isWhitespace;
                // Integer.compare(char, 32) <= 0 marks space and control characters as blank.
                if (Integer.compare(text.charAt(!startFound ? start : end), 32) <= 0) {
                    isWhitespace = 1;
                } else {
                    isWhitespace = 0;
                }
                if (!startFound) {
                    if (isWhitespace == 0) {
                        startFound = true;
                    } else {
                        start++;
                    }
                } else if (isWhitespace == 0) {
                    break;
                } else {
                    end--;
                }
            }
            String trimmedName = text.subSequence(start, end + 1).toString();
            actOneEt.setText(trimmedName);
        }
        // Each matching die overrides the earlier one, e.g. "(2d6+3)" selects d6 at position 1.
        // With no die text the spinner keeps d4.
        if (!(description.getText().toString().length() == 0) && description.getText().toString().contains("d4")) {
            actSixSp.setSelection(0);
        }
        if (!(description.getText().toString().length() == 0) && description.getText().toString().contains("d6")) {
            actSixSp.setSelection(1);
        }
        if (!(description.getText().toString().length() == 0) && description.getText().toString().contains("d8")) {
            actSixSp.setSelection(2);
        }
        if (!(description.getText().toString().length() == 0) && description.getText().toString().contains("d10")) {
            actSixSp.setSelection(3);
        }
        if (!(description.getText().toString().length() == 0) && description.getText().toString().contains("d12")) {
            actSixSp.setSelection(4);
        }
        if (!(description.getText().toString().length() == 0) && description.getText().toString().contains("d20")) {
            actSixSp.setSelection(5);
        }
        // When several damage types appear, the one tested last wins. A text with both "Fire
        // damage" and "Piercing damage" ends on Piercing (7), because Piercing is tested after
        // Fire.
        if (!(description.getText().toString().length() == 0) && description.getText().toString().contains("Acid damage")) {
            actEightSp.setSelection(0);
        }
        if (!(description.getText().toString().length() == 0) && description.getText().toString().contains("Bludgeoning damage")) {
            actEightSp.setSelection(1);
        }
        if (!(description.getText().toString().length() == 0) && description.getText().toString().contains("Cold damage")) {
            actEightSp.setSelection(2);
        }
        if (!(description.getText().toString().length() == 0) && description.getText().toString().contains("Fire damage")) {
            actEightSp.setSelection(3);
        }
        if (!(description.getText().toString().length() == 0) && description.getText().toString().contains("Force damage")) {
            actEightSp.setSelection(4);
        }
        if (!(description.getText().toString().length() == 0) && description.getText().toString().contains("Lightning damage")) {
            actEightSp.setSelection(5);
        }
        if (!(description.getText().toString().length() == 0) && description.getText().toString().contains("Necrotic damage")) {
            actEightSp.setSelection(6);
        }
        if (!(description.getText().toString().length() == 0) && description.getText().toString().contains("Piercing damage")) {
            actEightSp.setSelection(7);
        }
        if (!(description.getText().toString().length() == 0) && description.getText().toString().contains("Poison damage")) {
            actEightSp.setSelection(8);
        }
        if (!(description.getText().toString().length() == 0) && description.getText().toString().contains("Psychic damage")) {
            actEightSp.setSelection(9);
        }
        if (!(description.getText().toString().length() == 0) && description.getText().toString().contains("Radiant damage")) {
            actEightSp.setSelection(10);
        }
        if (!(description.getText().toString().length() == 0) && description.getText().toString().contains("Slashing damage")) {
            actEightSp.setSelection(11);
        }
        if (!(description.getText().toString().length() == 0) && description.getText().toString().contains("Thunder damage")) {
            actEightSp.setSelection(12);
        }
        actTypeSp.setOnItemSelectedListener(new AttackTypeSelectedListener(rangeLayout, reachLayout, att_mod_layout, dexterityModCb, strengthModCb, caster_mod_layout, castingIntCb, castingWisCb, castingChaCb, actElevenSp, this));
        // Each modifier box fills the to-hit field as soon as it is ticked, and the weapon boxes
        // also fill the damage field, before Done is pressed.
        dexterityModCb.setOnCheckedChangeListener((buttonView, isChecked) -> applyDexterityMods(dexterityModCb, this, strengthModCb, actThreeEt, actSevenEt, buttonView, isChecked));
        strengthModCb.setOnCheckedChangeListener((buttonView, isChecked) -> applyStrengthMods(strengthModCb, this, dexterityModCb, actThreeEt, actSevenEt, buttonView, isChecked));
        castingIntCb.setOnCheckedChangeListener((buttonView, isChecked) -> applyIntelligenceMods(castingIntCb, this, castingWisCb, castingChaCb, actThreeEt, buttonView, isChecked));
        castingWisCb.setOnCheckedChangeListener((buttonView, isChecked) -> applyWisdomMods(castingWisCb, this, castingIntCb, castingChaCb, actThreeEt, buttonView, isChecked));
        castingChaCb.setOnCheckedChangeListener((buttonView, isChecked) -> applyCharismaMods(castingChaCb, this, castingIntCb, castingWisCb, actThreeEt, buttonView, isChecked));
        // Done passes every dialog control, plus the form's name and description fields, to
        // onAttackDialogDone.
        builder.setCancelable(false).setPositiveButton("Done", (dialog, which) -> onAttackDialogDone(actSevenEt, actThreeEt, actSixSp,
                actFiveEt, this, actTypeSp, actTenSp, actFourSp,
                actEightSp, actNineEt, actElevenSp, actTwelveSp,
                name, actOneEt, description, dialog, which));
        Dialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Checks the purchase JSON against its signature with SignatureVerifier. An IOException leaves
     * the result false, so handlePurchases treats that purchase as invalid.
     */
    private final boolean verifySignature(String signedData, String signature) {
        boolean result = false;
        String key64 = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
        try {
            result = SignatureVerifier.verify(key64, signedData, signature);
        } catch (IOException e) {
        }
        return result;
    }

    /**
     * Wis casting box, with the same steps as applyIntelligenceMods. Wis "14 (+2)" with
     * proficiency 2 gives DC 12 and spell attack 4, and the Int and Cha boxes are unticked.
     */
    private static final void applyWisdomMods(CheckBox wisBox, UpdateRecordActivity activity, CheckBox intBox, CheckBox chaBox, EditText hitEditText, CompoundButton button, boolean isChecked) {
        if (wisBox.isChecked()) {
            activity.applyDiceModifiers(activity.getWisSpinner(), activity.getWisSpinner());
            intBox.setChecked(false);
            chaBox.setChecked(false);
            // save DC is 8 + ability modifier + proficiency bonus
            activity.setSpellSaveDc(activity.getWisBonus() + activity.getProficiencyBonus() + 8);
            activity.setSpellAttackBonus(activity.getWisBonus() + activity.getProficiencyBonus());
            hitEditText.setText(String.valueOf(activity.getSpellAttackBonus()));
            return;
        }
    }

    private static final void applyCharismaMods(CheckBox chaBox, UpdateRecordActivity activity, CheckBox firstOtherBox, CheckBox secondOtherBox, EditText hitEditText, CompoundButton button, boolean isChecked) {
        // This mirrors applyWisdomMods using the charisma bonus. Unchecking it also leaves
        // the previous values in place.
        if (chaBox.isChecked()) {
            activity.applyDiceModifiers(activity.getChaSpinner(), activity.getChaSpinner());
            firstOtherBox.setChecked(false);
            secondOtherBox.setChecked(false);
            // save DC is 8 + ability modifier + proficiency bonus
            activity.setSpellSaveDc(activity.getChaMod() + activity.getProficiencyBonus() + 8);
            activity.setSpellAttackBonus(activity.getChaMod() + activity.getProficiencyBonus());
            hitEditText.setText(String.valueOf(activity.getSpellAttackBonus()));
        }
    }

    /**
     * Turns the dialog into a stat-block line. It parses the damage bonus and the dice count,
     * averages the dice, builds one string per attack type from the same pieces, copies the name
     * back, and picks the string for the selected type. Parameter names do not match their roles:
     * abNameET is the form's name field, attackNameET the dialog's name, abDescET the dialog's
     * on-hit text, and areaSP the long-range spinner.
     */
    private static final void onAttackDialogDone(EditText damModET, EditText atkBonusET, Spinner dmgDieSP, EditText damDiceET, UpdateRecordActivity activity, Spinner atkTypeSP, Spinner meleeRangeSP, Spinner targetSP, Spinner dmgTypeSP, EditText abDescET, Spinner rangeRangeSP, Spinner areaSP, EditText abNameET, EditText attackNameET, EditText descriptionET, DialogInterface dialog, int which){
        int dmgbonusf = 0;
        try {
            // An empty or non-numeric damage modifier leaves the bonus at 0. Non-numeric text is
            // cleared, so the displayed formula shows no bonus either.
            dmgbonusf = (damModET.getText().toString().length() == 0) ? 0 : Integer.parseInt(damModET.getText().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            damModET.setText("");
        }
        // Non-empty to-hit text becomes " +5 to hit, " with a leading space, so the line reads
        // "Melee Weapon Attack:  +5 to hit, reach ...". An empty field drops the phrase.
        String attackbonus = (atkBonusET.getText().toString().length() == 0) ? "" : " +"+atkBonusET.getText()+" to hit, ";
        // The raw modifier text with a plus in front, e.g. "3" becomes "+3". It is used inside the
        // dice brackets.
        String dmgbonusSt = (damModET.getText().toString().length() == 0) ? "" : "+"+damModET.getText();
        // Faces come from the die label. The value stays 0 only when the spinner holds no known
        // label.
        int dmgdiefaces = (Objects.equals(dmgDieSP.getSelectedItem(),"d4")) ? 4 : 0;
        dmgdiefaces = (Objects.equals(dmgDieSP.getSelectedItem(),"d6")) ? 6 : dmgdiefaces;
        dmgdiefaces = (Objects.equals(dmgDieSP.getSelectedItem(),"d8")) ? 8 : dmgdiefaces;
        dmgdiefaces = (Objects.equals(dmgDieSP.getSelectedItem(),"d10")) ? 10 : dmgdiefaces;
        dmgdiefaces = (Objects.equals(dmgDieSP.getSelectedItem(),"d12")) ? 12 : dmgdiefaces;
        dmgdiefaces = (Objects.equals(dmgDieSP.getSelectedItem(),"d20")) ? 20 : dmgdiefaces;
        String dmgavg = "0";
        try {
            // Average damage is (faces + 1) / 2 per die, times the count, plus the bonus, rounded.
            // 2d6 with +3 gives 3.5 × 2 + 3 = 10. An empty or non-numeric count keeps "0".
            if (damDiceET.getText().toString().length() != 0) {
                int dmgdiecount = Integer.parseInt(damDiceET.getText().toString());
                activity.applyDiceModifiers(activity.getStrSpinner(), activity.getStrSpinner());
                dmgavg = String.valueOf((int) Math.round((((double)dmgdiefaces+1)/2)*dmgdiecount+dmgbonusf));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Melee example: "Melee Weapon Attack:  +5 to hit, reach 5 ft., one target. Hit: 10
        // (2d6+3) Piercing damage. " followed by the trimmed on-hit text.
        String meleeData = atkTypeSP.getSelectedItem()+": "+attackbonus+"reach "+meleeRangeSP.getSelectedItem()+", "+targetSP.getSelectedItem()+". Hit: "+dmgavg+" ("+damDiceET.getText()+dmgDieSP.getSelectedItem()+dmgbonusSt+") "+dmgTypeSP.getSelectedItem()+" damage. "+abDescET.getText().toString().trim();
        // "ft." is removed from the short range and the long range is appended, so "20 ft." and
        // "60 ft." give "range 20/60 ft.".
        String rangeData = atkTypeSP.getSelectedItem()+": "+attackbonus+"range "+rangeRangeSP.getSelectedItem().toString().replace("ft.", "").trim()+"/"+areaSP.getSelectedItem()+", "+targetSP.getSelectedItem()+". Hit: "+dmgavg+" ("+damDiceET.getText()+dmgDieSP.getSelectedItem()+dmgbonusSt+") "+dmgTypeSP.getSelectedItem()+" damage. "+abDescET.getText().toString().trim();
        // Melee or ranged combines both forms: "reach 5 ft., or 20/60 ft.".
        String meleeOrRange = atkTypeSP.getSelectedItem()+": "+attackbonus+"reach "+meleeRangeSP.getSelectedItem()+", or "+rangeRangeSP.getSelectedItem().toString().replace("ft.", "").trim()+"/"+areaSP.getSelectedItem()+", "+targetSP.getSelectedItem()+". Hit: "+dmgavg+" ("+damDiceET.getText()+dmgDieSP.getSelectedItem()+dmgbonusSt+") "+dmgTypeSP.getSelectedItem()+" damage. "+abDescET.getText().toString().trim();
        // Spell lines start with the shared DC and spell attack from the casting boxes, then a
        // newline, then the attack. The ranged and combined spell forms take their range from the
        // long-range spinner alone, e.g. "range 60 ft.".
        String spellMeleeData = "Spell Save DC "+activity.spellSaveDc()+", Spell Attack: "+activity.getSpellAttackBonus()+"\n"+atkTypeSP.getSelectedItem()+": "+attackbonus+"reach "+meleeRangeSP.getSelectedItem()+", "+targetSP.getSelectedItem()+". Hit: "+dmgavg+" ("+damDiceET.getText()+dmgDieSP.getSelectedItem()+dmgbonusSt+") "+dmgTypeSP.getSelectedItem()+" damage. "+abDescET.getText().toString().trim();
        String spellRangeData = "Spell Save DC "+activity.spellSaveDc()+", Spell Attack: +"+activity.getSpellAttackBonus()+"\n"+atkTypeSP.getSelectedItem()+": "+attackbonus+"range "+areaSP.getSelectedItem()+", "+targetSP.getSelectedItem()+". Hit: "+dmgavg+" ("+damDiceET.getText()+dmgDieSP.getSelectedItem()+dmgbonusSt+") "+dmgTypeSP.getSelectedItem()+" damage. "+abDescET.getText().toString().trim();
        String spellBothData = "Spell Save DC "+activity.spellSaveDc()+", Spell Attack: +"+activity.getSpellAttackBonus()+"\n"+atkTypeSP.getSelectedItem()+": "+attackbonus+"reach "+meleeRangeSP.getSelectedItem()+", or "+areaSP.getSelectedItem()+", "+targetSP.getSelectedItem()+". Hit: "+dmgavg+" ("+damDiceET.getText()+dmgDieSP.getSelectedItem()+dmgbonusSt+") "+dmgTypeSP.getSelectedItem()+" damage. "+abDescET.getText().toString().trim();
        // Breath example: "targets in a 60 ft. cone must take 10 (2d6+3) Fire damage or half that
        // if they successfully save.". The target spinner supplies the shape.
        String breathData = "Save DC "+activity.spellSaveDc()+"\n"+atkTypeSP.getSelectedItem()+": targets in a "+areaSP.getSelectedItem()+" "+targetSP.getSelectedItem()+" must take "+dmgavg+" ("+damDiceET.getText()+dmgDieSP.getSelectedItem()+dmgbonusSt+") "+dmgTypeSP.getSelectedItem()+" damage or half that if they successfully save. "+abDescET.getText().toString().trim();
        // Gaze uses the monster's current name and the long range, e.g. "chooses one creature
        // within 60 ft. of it". It has no on-hit text.
        String gazeData = "The "+activity.getNameEt().getText()+" chooses one creature within "+areaSP.getSelectedItem()+" of it that it can see. The target must succeed on a DC "+activity.spellSaveDc()+" saving throw against this magic or take "+dmgavg+" ("+damDiceET.getText()+dmgDieSP.getSelectedItem()+dmgbonusSt+") "+dmgTypeSP.getSelectedItem()+".";
        // The dialog's trimmed name replaces the form's name for every type, before the
        // description is chosen.
        abNameET.setText(attackNameET.getText().toString().trim());
        // Matching uses the exact spinner text. A type not listed here leaves descriptionET unchanged,
        // although the name field has already been overwritten.
        if (Objects.equals(atkTypeSP.getSelectedItem().toString(), "Melee Weapon Attack")) {
            descriptionET.setText(meleeData);
        } else if (Objects.equals(atkTypeSP.getSelectedItem().toString(), "Ranged Weapon Attack")) {
            descriptionET.setText(rangeData);
        } else if (Objects.equals(atkTypeSP.getSelectedItem().toString(), "Melee or Ranged Weapon Attack")) {
            descriptionET.setText(meleeOrRange);
        } else if (Objects.equals(atkTypeSP.getSelectedItem().toString(), "Melee Spell Attack")) {
            descriptionET.setText(spellMeleeData);
        } else if (Objects.equals(atkTypeSP.getSelectedItem().toString(), "Ranged Spell Attack")) {
            descriptionET.setText(spellRangeData);
        } else if (Objects.equals(atkTypeSP.getSelectedItem().toString(), "Melee or Ranged Spell Attack")) {
            descriptionET.setText(spellBothData);
        } else if (Objects.equals(atkTypeSP.getSelectedItem().toString(), "Natural Weapon")) {
            descriptionET.setText(meleeData);
        } else if (Objects.equals(atkTypeSP.getSelectedItem().toString(), "Breath Weapon")) {
            descriptionET.setText(breathData);
        } else if (Objects.equals(atkTypeSP.getSelectedItem().toString(), "Gaze Attack")) {
            descriptionET.setText(gazeData);
        }
    }

    /**
     * Static forwarders for the add buttons. Each calls the matching dialog method on the activity
     * and ignores the clicked view.
     */
    private static final void onAddConditionImClicked(final UpdateRecordActivity activity, View view) {
        activity.showConditionsMenu();
    }

    private static final void onAddLanguageClicked(final UpdateRecordActivity activity, View view) {
        activity.showLanguageDialog();
    }

    private static final void onAddSavingThrowsClicked(final UpdateRecordActivity activity, View view) {
        activity.showSavesDialog();
    }

    private static final void onAddSensesClicked(final UpdateRecordActivity activity, View view) {
        activity.showSensesDialog();
    }

    private static final void onAddSkillsClicked(final UpdateRecordActivity activity, View view) {
        activity.showSkillsDialog();
    }

    private static final void onAddSpeedClicked(final UpdateRecordActivity activity, View view) {
        activity.showSpeedMenu();
    }

    // Base armor class for the armor type selected in the spinner.
    private static final int calculateBaseArmorClass(UpdateRecordActivity activity) {
        // Padded and Leather give 11, Studded Leather and Hide 12, Chain Shirt and Scale 13,
        // Breastplate and Ring Mail 14, Half Plate 15, Chain Mail 16, Splint 17, Plate 18,
        // Unarmored 10, Natural Armor 13, and any other text 10. In the nested ternary, each
        // matching test picks the value at the same depth counted from the right.
        return !Objects.equals(activity.getAcSourceSp().getSelectedItem().toString(), "Padded") && !Objects.equals(activity.getAcSourceSp().getSelectedItem().toString(), "Leather") ? !Objects.equals(activity.getAcSourceSp().getSelectedItem().toString(), "Studded Leather") && !Objects.equals(activity.getAcSourceSp().getSelectedItem().toString(), "Hide") ? !Objects.equals(activity.getAcSourceSp().getSelectedItem().toString(), "Chain Shirt") && !Objects.equals(activity.getAcSourceSp().getSelectedItem().toString(), "Scale") ? !Objects.equals(activity.getAcSourceSp().getSelectedItem().toString(), "Breastplate") && !Objects.equals(activity.getAcSourceSp().getSelectedItem().toString(), "Ring Mail") ? !Objects.equals(activity.getAcSourceSp().getSelectedItem().toString(), "Half Plate") ? !Objects.equals(activity.getAcSourceSp().getSelectedItem().toString(), "Chain Mail") ? !Objects.equals(activity.getAcSourceSp().getSelectedItem().toString(), "Splint") ? !Objects.equals(activity.getAcSourceSp().getSelectedItem().toString(), "Plate") ? !Objects.equals(activity.getAcSourceSp().getSelectedItem().toString(), "Unarmored") ? !Objects.equals(activity.getAcSourceSp().getSelectedItem().toString(), "Natural Armor") ? 10 : 13 : 10 : 18 : 17 : 16 : 15 : 14 : 13 : 12 : 11;
    }

    private static final void onAddDamageImClicked(final UpdateRecordActivity activity, View view) {
        activity.showDamageTypesDialog(activity.getDamImET());
    }

    /**
     * Shared by damage immunities, resistances and vulnerabilities. The field passed in is read to
     * pre-tick the boxes and rewritten on Done.
     */
    private final void showDamageTypesDialog(EditText monsterDamageEditText) {
        View promptsView = LayoutInflater.from(this).inflate(R.layout.damage_types_menu, null);

        // create alert dialog
        AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(this);
        alertDialogBuilderUserInput.setView(promptsView);

        CheckBox bludgeon = (CheckBox) promptsView.findViewById(R.id.bludgeon_damage);
        CheckBox pierce = (CheckBox) promptsView.findViewById(R.id.pierce_damage);
        CheckBox slash = (CheckBox) promptsView.findViewById(R.id.slash_damage);
        CheckBox acid = (CheckBox) promptsView.findViewById(R.id.acid_damage);
        CheckBox cold = (CheckBox) promptsView.findViewById(R.id.cold_damage);
        CheckBox fire = (CheckBox) promptsView.findViewById(R.id.fire_damage);
        CheckBox force = (CheckBox) promptsView.findViewById(R.id.force_damage);
        CheckBox lightning = (CheckBox) promptsView.findViewById(R.id.lightning_damage);
        CheckBox necrotic = (CheckBox) promptsView.findViewById(R.id.necrotic_damage);
        CheckBox poison = (CheckBox) promptsView.findViewById(R.id.poison_damage);
        CheckBox psychic = (CheckBox) promptsView.findViewById(R.id.psychic_damage);
        CheckBox radiant = (CheckBox) promptsView.findViewById(R.id.radiant_damage);
        CheckBox thunder = (CheckBox) promptsView.findViewById(R.id.thunder_damage);
        CheckBox nonmagical = (CheckBox) promptsView.findViewById(R.id.bps_nonmag_damage);

        // Pre-Populate Current Values if toggle buttons applicable
        if (monsterDamageEditText.getText().toString().contains("Bludgeoning")) bludgeon.setChecked(true);
        if (monsterDamageEditText.getText().toString().contains("Piercing")) pierce.setChecked(true);
        if (monsterDamageEditText.getText().toString().contains("Slashing")) slash.setChecked(true);
        if (monsterDamageEditText.getText().toString().contains("Bludgeoning, Piercing, and Slashing from non-magical weapons")) nonmagical.setChecked(true);
        if (nonmagical.isChecked()) {
            bludgeon.setChecked(false);
            pierce.setChecked(false);
            slash.setChecked(false);
        }
        if (monsterDamageEditText.getText().toString().contains("Acid")) acid.setChecked(true);
        if (monsterDamageEditText.getText().toString().contains("Cold")) cold.setChecked(true);
        if (monsterDamageEditText.getText().toString().contains("Fire")) fire.setChecked(true);
        if (monsterDamageEditText.getText().toString().contains("Force")) force.setChecked(true);
        if (monsterDamageEditText.getText().toString().contains("Lightning")) lightning.setChecked(true);
        if (monsterDamageEditText.getText().toString().contains("Necrotic")) necrotic.setChecked(true);
        if (monsterDamageEditText.getText().toString().contains("Poison")) poison.setChecked(true);
        if (monsterDamageEditText.getText().toString().contains("Psychic")) psychic.setChecked(true);
        if (monsterDamageEditText.getText().toString().contains("Radiant")) radiant.setChecked(true);
        if (monsterDamageEditText.getText().toString().contains("Thunder")) thunder.setChecked(true);

        // set the dialog output
        alertDialogBuilderUserInput.setCancelable(false)
                .setPositiveButton("Done",
                        (dialog, which) -> buildDamageTypesText(monsterDamageEditText, nonmagical, bludgeon, pierce,
                                slash, acid, cold, fire, force, lightning, necrotic, poison, psychic, radiant, thunder,
                                dialog, which));

        // Create and show the AlertDialog
        Dialog alertDialog = alertDialogBuilderUserInput.create();
        alertDialog.show();
    }

    /**
     * Rebuilds the field in a fixed order: the non-magical phrase first, then the single types in
     * list order. The first item sets the text and later ones are appended after ", ". Cold and
     * Fire ticked give "Cold, Fire". Non-magical plus Fire gives "Bludgeoning, Piercing, and
     * Slashing from non-magical weapons, Fire".
     */
    private static final void buildDamageTypesText(EditText monsterDamageEditText, CheckBox nonmagical,
            CheckBox bludgeon, CheckBox pierce, CheckBox slash, CheckBox acid, CheckBox cold, CheckBox fire,
            CheckBox force, CheckBox lightning, CheckBox necrotic, CheckBox poison, CheckBox psychic,
            CheckBox radiant, CheckBox thunder, DialogInterface dialog, int which) {
        monsterDamageEditText.setText("");
        // the non-magical option replaces the separate physical damage types
        if (nonmagical.isChecked()) {
            // Ticking non-magical removes the separate physical types from the output.
            bludgeon.setChecked(false);
            pierce.setChecked(false);
            slash.setChecked(false);
        }

        // Bludgeoning, Piercing, and Slashing from non-magical weapons comes first when present
        if (nonmagical.isChecked() && monsterDamageEditText.getText().toString().isEmpty()) monsterDamageEditText.setText("Bludgeoning, Piercing, and Slashing from non-magical weapons");
        else if (nonmagical.isChecked()) monsterDamageEditText.append(", Bludgeoning, Piercing, and Slashing from non-magical weapons");

        if (bludgeon.isChecked() && monsterDamageEditText.getText().toString().isEmpty()) monsterDamageEditText.setText("Bludgeoning");
        else if (bludgeon.isChecked()) monsterDamageEditText.append(", Bludgeoning");

        if (pierce.isChecked() && monsterDamageEditText.getText().toString().isEmpty()) monsterDamageEditText.setText("Piercing");
        else if (pierce.isChecked()) monsterDamageEditText.append(", Piercing");

        if (slash.isChecked() && monsterDamageEditText.getText().toString().isEmpty()) monsterDamageEditText.setText("Slashing");
        else if (slash.isChecked()) monsterDamageEditText.append(", Slashing");

        if (acid.isChecked() && monsterDamageEditText.getText().toString().isEmpty()) monsterDamageEditText.setText("Acid");
        else if (acid.isChecked()) monsterDamageEditText.append(", Acid");

        if (cold.isChecked() && monsterDamageEditText.getText().toString().isEmpty()) monsterDamageEditText.setText("Cold");
        else if (cold.isChecked()) monsterDamageEditText.append(", Cold");

        if (fire.isChecked() && monsterDamageEditText.getText().toString().isEmpty()) monsterDamageEditText.setText("Fire");
        else if (fire.isChecked()) monsterDamageEditText.append(", Fire");

        if (force.isChecked() && monsterDamageEditText.getText().toString().isEmpty()) monsterDamageEditText.setText("Force");
        else if (force.isChecked()) monsterDamageEditText.append(", Force");

        if (lightning.isChecked() && monsterDamageEditText.getText().toString().isEmpty()) monsterDamageEditText.setText("Lightning");
        else if (lightning.isChecked()) monsterDamageEditText.append(", Lightning");

        if (necrotic.isChecked() && monsterDamageEditText.getText().toString().isEmpty()) monsterDamageEditText.setText("Necrotic");
        else if (necrotic.isChecked()) monsterDamageEditText.append(", Necrotic");

        if (poison.isChecked() && monsterDamageEditText.getText().toString().isEmpty()) monsterDamageEditText.setText("Poison");
        else if (poison.isChecked()) monsterDamageEditText.append(", Poison");

        if (psychic.isChecked() && monsterDamageEditText.getText().toString().isEmpty()) monsterDamageEditText.setText("Psychic");
        else if (psychic.isChecked()) monsterDamageEditText.append(", Psychic");

        if (radiant.isChecked() && monsterDamageEditText.getText().toString().isEmpty()) monsterDamageEditText.setText("Radiant");
        else if (radiant.isChecked()) monsterDamageEditText.append(", Radiant");

        if (thunder.isChecked() && monsterDamageEditText.getText().toString().isEmpty()) monsterDamageEditText.setText("Thunder");
        else if (thunder.isChecked()) monsterDamageEditText.append(", Thunder");
    }

    private static final void onAddDamageResClicked(UpdateRecordActivity activity, View view) {
        activity.showDamageTypesDialog(activity.getMonDamResEt());
    }

    private static final void onAddDamageVulnClicked(UpdateRecordActivity activity, View view) {
        activity.showDamageTypesDialog(activity.getMonDamVulnEt());
    }

    /**
     * Starts MainActivity with a plain intent. This activity is not finished here.
     */
    private final void openMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
    }

    // Thanks the user once a consumed purchase comes back successfully
    private static final void showBeerThanks(Purchase purchase, UpdateRecordActivity activity,
            BillingResult billingResult, String purchaseToken) {
        Context applicationContext;
        String message;
        // A toast appears only when the response code is 0 (OK) and purchase.getSku() equals one of the
        // three beer ids. Any other pairing, including "ad_free", returns without a message.
        if ("buy_a_beer".equals(purchase.getSku()) && billingResult.getResponseCode() == 0) {
            applicationContext = activity.getApplicationContext();
            message = "Thanks for the drink, cheers!";
        } else if ("buy_2_beers".equals(purchase.getSku()) && billingResult.getResponseCode() == 0) {
            applicationContext = activity.getApplicationContext();
            message = "Thanks for the drinks! May the wind always be at your back!";
        } else {
            if (!"buy_beer_for_group".equals(purchase.getSku()) || billingResult.getResponseCode() != 0) {
                return;
            }
            applicationContext = activity.getApplicationContext();
            message = "May you live as long as you want, and never want as long as you live! Thank you!";
        }
        Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT).show();
    }

    // Purchase Process
    private final void queryBeerProducts(String purchaseSku) {
        List<String> purchaseListSkuList = new ArrayList<>();
        purchaseListSkuList.add("ad_free");
        purchaseListSkuList.add("buy_2_beers");
        purchaseListSkuList.add("buy_a_beer");
        purchaseListSkuList.add("buy_beer_for_group");

        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(purchaseListSkuList).setType("inapp");

        // Query Products by Given Parameters
        UpdateRecordActivity activity = this;
        // The query is asynchronous; its result arrives in handleSkuDetails.
        getBillingClient().querySkuDetailsAsync(params.build(),
                (billingResult, skuDetailsList) -> handleSkuDetails(purchaseListSkuList, purchaseSku, activity,
                        billingResult, skuDetailsList));
    }

    /**
     * Launches the purchase when the query succeeded and returned any details. Example: "ad_free"
     * is index 0 in the request list, so the first returned SkuDetails is used. A failed query
     * shows its debug message, and an empty result shows "Purchase Item not Found".
     */
    private static final void handleSkuDetails(List<String> purchaseListSkuList, String purchaseSku,
            UpdateRecordActivity activity, BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        // Process the result
        if (billingResult.getResponseCode() == 0) {
            if (skuDetailsList != null && skuDetailsList.size() > 0) {
                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                        .setSkuDetails(skuDetailsList.get(purchaseListSkuList.indexOf(purchaseSku)))
                        .build();
                activity.getBillingClient().launchBillingFlow(activity, billingFlowParams);

                Log.d("SKU INDEX",
                        "SKU Array - " + purchaseListSkuList + " - string entered: " + purchaseSku + " at index "
                        + purchaseListSkuList.indexOf(purchaseSku) + " - sku details list index of "
                        + skuDetailsList.get(purchaseListSkuList.indexOf(purchaseSku)));
            } else {
                Toast.makeText(activity.getApplicationContext(), "Purchase Item not Found", Toast.LENGTH_SHORT)
                        .show();
            }
        } else {
            Toast.makeText(activity.getApplicationContext(), " Error " + billingResult.getDebugMessage(),
                    Toast.LENGTH_SHORT).show();
        }
    }

    private static final boolean onRecordLongClick(UpdateRecordActivity activity, View view) {
        activity.processCurrentRecord();
        return true;
    }

    private final void processCurrentRecord() {
        Bundle extras = getIntent().getExtras();
        MonsterRecord record = extras.getParcelable("item_key");
        MonsterDatabase database = new MonsterDatabase(this);
        if (record != null) {
            database.copyMonster(record.getId(), this);
        }
    }

    /**
     * The four branches cover every dex/shield combination. A shield adds 2 and dex adds
     * getDexBonus(), e.g. base 13, getDexBonus() 2 and a shield give 17.
     * onShieldToggleChanged repeats this logic exactly, so change both together.
     */
    private static final void onDexToggleChanged(UpdateRecordActivity activity, CompoundButton buttonView,
            boolean isChecked) {
        calculateBaseArmorClass(activity);
        if (activity.getDexCheckBox().isChecked() && !activity.getShieldCheckBox().isChecked()) {
            // applyDiceModifiers runs before getDexBonus() is read in both dex branches. Keep that
            // order when editing.
            activity.applyDiceModifiers(activity.getDexSP(), activity.getAcSourceSp());
            String acTotal = String.valueOf(calculateBaseArmorClass(activity) + activity.getDexBonus());
            activity.getAcEt().setText(acTotal, TextView.BufferType.EDITABLE);
        }
        if (activity.getDexCheckBox().isChecked() && activity.getShieldCheckBox().isChecked()) {
            activity.applyDiceModifiers(activity.getDexSP(), activity.getAcSourceSp());
            String acTotal = String.valueOf(calculateBaseArmorClass(activity) + activity.getDexBonus() + 2);
            activity.getAcEt().setText(acTotal, TextView.BufferType.EDITABLE);
        }
        if (!activity.getDexCheckBox().isChecked() && !activity.getShieldCheckBox().isChecked()) {
            String acTotal = String.valueOf(calculateBaseArmorClass(activity));
            activity.getAcEt().setText(acTotal, TextView.BufferType.EDITABLE);
        }
        if (!activity.getDexCheckBox().isChecked() && activity.getShieldCheckBox().isChecked()) {
            String acTotal = String.valueOf(calculateBaseArmorClass(activity) + 2);
            activity.getAcEt().setText(acTotal, TextView.BufferType.EDITABLE);
        }
    }

    /**
     * Runs on every shield change, including the one onCreate causes when the stored AC source
     * mentions a shield.
     */
    private static final void onShieldToggleChanged(UpdateRecordActivity activity, CompoundButton buttonView,
            boolean isChecked) {
        calculateBaseArmorClass(activity);
        if (activity.getDexCheckBox().isChecked() && !activity.getShieldCheckBox().isChecked()) {
            activity.applyDiceModifiers(activity.getDexSP(), activity.getAcSourceSp());
            String acTotal = String.valueOf(calculateBaseArmorClass(activity) + activity.getDexBonus());
            activity.getAcEt().setText(acTotal, TextView.BufferType.EDITABLE);
        }
        if (activity.getDexCheckBox().isChecked() && activity.getShieldCheckBox().isChecked()) {
            activity.applyDiceModifiers(activity.getDexSP(), activity.getAcSourceSp());
            String acTotal = String.valueOf(calculateBaseArmorClass(activity) + activity.getDexBonus() + 2);
            activity.getAcEt().setText(acTotal, TextView.BufferType.EDITABLE);
        }
        if (!activity.getDexCheckBox().isChecked() && !activity.getShieldCheckBox().isChecked()) {
            String acTotal = String.valueOf(calculateBaseArmorClass(activity));
            activity.getAcEt().setText(acTotal, TextView.BufferType.EDITABLE);
        }
        if (!activity.getDexCheckBox().isChecked() && activity.getShieldCheckBox().isChecked()) {
            String acTotal = String.valueOf(calculateBaseArmorClass(activity) + 2);
            activity.getAcEt().setText(acTotal, TextView.BufferType.EDITABLE);
        }
    }

    private static final void onAverageHpToggled(UpdateRecordActivity activity, CompoundButton buttonView,
            boolean isChecked) {
        // Ticking with an empty hit-dice field shows a toast and unticks the box. That
        // setChecked(false) calls this listener again, which then does nothing because the box is
        // unchecked.
        if (activity.getHpAveCheckBox().isChecked() && activity.getHPSourceET().getText().toString().isEmpty()) {
            Toast.makeText(activity, "Please enter the number of hit dice.", Toast.LENGTH_LONG).show();
            activity.getHpAveCheckBox().setChecked(false);
        }

        if (activity.getHpAveCheckBox().isChecked() && !activity.getHPSourceET().getText().toString().isEmpty()) {
            long hitDiceNumber = 0L;
            try {
                // Only the text before the first space counts, so "8 + 16" gives 8 dice; the 16 is
                // ignored and Con is added per die instead. A non-numeric count leaves 0 and gives
                // 0 HP.
                hitDiceNumber = Long.parseLong(activity.getHPSourceET().getText().toString().trim().split(" ")[0]);
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }
            double hitDieSides = activity.getHitDie();
            // Refreshes conBonus from the Con spinner before getConMod reads it.
            activity.applyDiceModifiers(activity.getConSP(), activity.getConSP());
            // The average of a die with getHitDie() sides is (sides + 1) / 2, done in double so
            // halves are kept. Example: 8 sides, conMod 2, 3 dice gives (4.5 + 2) * 3 = 19.5,
            // rounded to 20.
            String selectedHp = String.valueOf(Math.round(((hitDieSides + 1) / 2 + activity.getConMod()) * hitDiceNumber));
            activity.getHPET().setText(selectedHp, TextView.BufferType.EDITABLE);
            // Unticks the maximum box, so only one HP calculator stays ticked.
            activity.getHpMaxCheckBox().setChecked(false);
        }
    }

    /**
     * Maximum HP counts every die at its highest face plus the Con bonus. Example: 3 dice of d8
     * with Con +2 give 3 × (8 + 2) = 30. Like the average version, it unticks the other box and
     * refuses an empty hit-dice field.
     */
    private static final void onMaximumHpToggled(UpdateRecordActivity activity, CompoundButton buttonView,
            boolean isChecked) {
        if (activity.getHpMaxCheckBox().isChecked() && activity.getHPSourceET().getText().toString().isEmpty()) {
            Toast.makeText(activity, "Please enter the number of hit dice.", Toast.LENGTH_LONG).show();
            activity.getHpMaxCheckBox().setChecked(false);
        }

        try {
            if (activity.getHpMaxCheckBox().isChecked() && !activity.getHPSourceET().getText().toString().isEmpty()) {
                // Same parsing as the average calculator. A non-numeric count throws
                // NumberFormatException, which the catch below logs, and the HP field is left
                // unchanged.
                int hitDiceNumber = Integer.parseInt(activity.getHPSourceET().getText().toString().trim().split(" ")[0]);
                activity.applyDiceModifiers(activity.getConSP(), activity.getConSP());
                String selectedMaxHp = String.valueOf(hitDiceNumber * (activity.getHitDie() + activity.getConMod()));
                activity.getHPET().setText(selectedMaxHp, TextView.BufferType.EDITABLE);
                activity.getHpAveCheckBox().setChecked(false);
            }
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }
    }

    private static final void onUpdateButtonClick(UpdateRecordActivity activity, View view) {
        activity.saveRecord();
    }

    // Waits 750 ms before running the follow-up action
    private static final void scheduleDelayedAction(UpdateRecordActivity activity) {
        // new Handler() binds to the calling thread's looper. Called from runOnUiThread in
        // onCreate, that is the main thread, so populateArmorClass runs on the UI thread.
        new Handler().postDelayed(() -> runDelayedAction(activity), 750L);
    }

    private static final void runDelayedAction(UpdateRecordActivity activity) {
        activity.populateArmorClass();
    }

    /**
     * Yes in the back prompt: saveRecord stores the form and starts the main activity. This method
     * does not finish the activity.
     */
    private static final void onConfirmSave(UpdateRecordActivity activity, DialogInterface dialogInt, int id) {
        activity.saveRecord();
    }

    /**
     * No in the back prompt: closes it and finishes without saving.
     */
    private static final void onCancelExit(UpdateRecordActivity activity, DialogInterface dialogInt, int id) {
        dialogInt.cancel();
        activity.finish();
    }

    private static final void onDialogDismiss(DialogInterface dialog, int id) {

    }

    private static final void onDialogNeutral(DialogInterface dialog, int id) {

    }

    /**
     * Thirty language boxes, each pre-ticked when its name appears in the languages field. Done
     * rebuilds the field from the ticked boxes through onLanguagesConfirmed.
     */
    private final void showLanguageDialog() {
        View mView = LayoutInflater.from(this).inflate(R.layout.languages_menu, null);
        AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(this);
        alertDialogBuilderUserInput.setView(mView);
        CheckBox abyssalCheck = mView.findViewById(R.id.abyssal_language);
        CheckBox aquanCheck = mView.findViewById(R.id.aquan_language);
        CheckBox auranCheck = mView.findViewById(R.id.auran_language);
        CheckBox celestialCheck = mView.findViewById(R.id.celestial_language);
        CheckBox commonCheck = mView.findViewById(R.id.common_language);
        CheckBox deepSpeechCheck = mView.findViewById(R.id.deep_speech_language);
        CheckBox draconicCheck = mView.findViewById(R.id.draconic_language);
        CheckBox druidicCheck = mView.findViewById(R.id.druidic_language);
        CheckBox dwarvishCheck = mView.findViewById(R.id.dwarvish_language);
        CheckBox elvishCheck = mView.findViewById(R.id.elvish_language);
        CheckBox giantCheck = mView.findViewById(R.id.giant_language);
        CheckBox gnomishCheck = mView.findViewById(R.id.gnomish_language);
        CheckBox goblinCheck = mView.findViewById(R.id.goblin_language);
        CheckBox gnollCheck = mView.findViewById(R.id.gnoll_language);
        CheckBox halflingCheck = mView.findViewById(R.id.halfling_language);
        CheckBox ignanCheck = mView.findViewById(R.id.ignan_language);
        CheckBox infernalCheck = mView.findViewById(R.id.infernal_language);
        CheckBox kraulCheck = mView.findViewById(R.id.kraul_language);
        CheckBox loxodonCheck = mView.findViewById(R.id.loxodon_language);
        CheckBox merfolkCheck = mView.findViewById(R.id.merfolk_language);
        CheckBox minotaurCheck = mView.findViewById(R.id.minotaur_language);
        CheckBox orcCheck = mView.findViewById(R.id.orc_language);
        CheckBox primordialCheck = mView.findViewById(R.id.primordial_language);
        CheckBox sphinxCheck = mView.findViewById(R.id.sphinx_language);
        CheckBox sylvanCheck = mView.findViewById(R.id.sylvan_language);
        CheckBox terranCheck = mView.findViewById(R.id.terran_language);
        CheckBox undercommonCheck = mView.findViewById(R.id.undercommon_language);
        CheckBox vedalkenCheck = mView.findViewById(R.id.vedalken_language);
        CheckBox worgCheck = mView.findViewById(R.id.worg_language);
        CheckBox yetiCheck = mView.findViewById(R.id.yeti_language);

        // Pre-check the boxes for languages already present in the languages field
        CheckBoxBinder.markIfListed("Abyssal", getLanguagesEt(), abyssalCheck);
        CheckBoxBinder.markIfListed("Aquan", getLanguagesEt(), aquanCheck);
        CheckBoxBinder.markIfListed("Auran", getLanguagesEt(), auranCheck);
        CheckBoxBinder.markIfListed("Celestial", getLanguagesEt(), celestialCheck);
        CheckBoxBinder.markIfListed("Common", getLanguagesEt(), commonCheck);
        CheckBoxBinder.markIfListed("Deep Speech", getLanguagesEt(), deepSpeechCheck);
        CheckBoxBinder.markIfListed("Draconic", getLanguagesEt(), draconicCheck);
        CheckBoxBinder.markIfListed("Druidic", getLanguagesEt(), druidicCheck);
        CheckBoxBinder.markIfListed("Dwarvish", getLanguagesEt(), dwarvishCheck);
        CheckBoxBinder.markIfListed("Elvish", getLanguagesEt(), elvishCheck);
        CheckBoxBinder.markIfListed("Giant", getLanguagesEt(), giantCheck);
        CheckBoxBinder.markIfListed("Gnomish", getLanguagesEt(), gnomishCheck);
        CheckBoxBinder.markIfListed("Goblin", getLanguagesEt(), goblinCheck);
        CheckBoxBinder.markIfListed("Gnoll", getLanguagesEt(), gnollCheck);
        CheckBoxBinder.markIfListed("Halfling", getLanguagesEt(), halflingCheck);
        CheckBoxBinder.markIfListed("Ignan", getLanguagesEt(), ignanCheck);
        CheckBoxBinder.markIfListed("Infernal", getLanguagesEt(), infernalCheck);
        CheckBoxBinder.markIfListed("Kraul", getLanguagesEt(), kraulCheck);
        CheckBoxBinder.markIfListed("Loxodon", getLanguagesEt(), loxodonCheck);
        CheckBoxBinder.markIfListed("Merfolk", getLanguagesEt(), merfolkCheck);
        CheckBoxBinder.markIfListed("Minotaur", getLanguagesEt(), minotaurCheck);
        CheckBoxBinder.markIfListed("Orc", getLanguagesEt(), orcCheck);
        CheckBoxBinder.markIfListed("Primordial", getLanguagesEt(), primordialCheck);
        CheckBoxBinder.markIfListed("Sphinx", getLanguagesEt(), sphinxCheck);
        CheckBoxBinder.markIfListed("Sylvan", getLanguagesEt(), sylvanCheck);
        CheckBoxBinder.markIfListed("Terran", getLanguagesEt(), terranCheck);
        CheckBoxBinder.markIfListed("Undercommon", getLanguagesEt(), undercommonCheck);
        CheckBoxBinder.markIfListed("Vedalken", getLanguagesEt(), vedalkenCheck);
        CheckBoxBinder.markIfListed("Worg", getLanguagesEt(), worgCheck);
        CheckBoxBinder.markIfListed("Yeti", getLanguagesEt(), yetiCheck);

        alertDialogBuilderUserInput
                .setCancelable(false)
                .setPositiveButton("Done", (dialogBox, id) -> onLanguagesConfirmed(this, abyssalCheck, aquanCheck, auranCheck,
                        celestialCheck, commonCheck, deepSpeechCheck, draconicCheck, druidicCheck, dwarvishCheck,
                        elvishCheck, giantCheck, gnomishCheck, goblinCheck, gnollCheck, halflingCheck, ignanCheck,
                        infernalCheck, kraulCheck, loxodonCheck, merfolkCheck, minotaurCheck, orcCheck,
                        primordialCheck, sphinxCheck, sylvanCheck, terranCheck, undercommonCheck, vedalkenCheck,
                        worgCheck, yetiCheck, dialogBox, id));

        Dialog alertDialog = alertDialogBuilderUserInput.create();
        alertDialog.show();
    }

    // Rebuilds the languages field from the checked boxes
    private static final void onLanguagesConfirmed(UpdateRecordActivity activity, CheckBox abyssalCheck, CheckBox aquanCheck, CheckBox auranCheck, CheckBox celestialCheck, CheckBox commonCheck, CheckBox deepSpeechCheck, CheckBox draconicCheck, CheckBox druidicCheck, CheckBox dwarvishCheck, CheckBox elvishCheck, CheckBox giantCheck, CheckBox gnomishCheck, CheckBox goblinCheck, CheckBox gnollCheck, CheckBox halflingCheck, CheckBox ignanCheck, CheckBox infernalCheck, CheckBox kraulCheck, CheckBox loxodonCheck, CheckBox merfolkCheck, CheckBox minotaurCheck, CheckBox orcCheck, CheckBox primordialCheck, CheckBox sphinxCheck, CheckBox sylvanCheck, CheckBox terranCheck, CheckBox undercommonCheck, CheckBox vedalkenCheck, CheckBox worgCheck, CheckBox yetiCheck, DialogInterface dialog, int id) {
        // The field is cleared first, then the binder is called once per language in this fixed
        // alphabetical order.
        activity.getLanguagesEt().setText("");
        CheckBoxBinder.appendIfChecked(abyssalCheck, activity.getLanguagesEt(), "Abyssal");
        CheckBoxBinder.appendIfChecked(aquanCheck, activity.getLanguagesEt(), "Aquan");
        CheckBoxBinder.appendIfChecked(auranCheck, activity.getLanguagesEt(), "Auran");
        CheckBoxBinder.appendIfChecked(celestialCheck, activity.getLanguagesEt(), "Celestial");
        CheckBoxBinder.appendIfChecked(commonCheck, activity.getLanguagesEt(), "Common");
        CheckBoxBinder.appendIfChecked(deepSpeechCheck, activity.getLanguagesEt(), "Deep Speech");
        CheckBoxBinder.appendIfChecked(draconicCheck, activity.getLanguagesEt(), "Draconic");
        CheckBoxBinder.appendIfChecked(druidicCheck, activity.getLanguagesEt(), "Druidic");
        CheckBoxBinder.appendIfChecked(dwarvishCheck, activity.getLanguagesEt(), "Dwarvish");
        CheckBoxBinder.appendIfChecked(elvishCheck, activity.getLanguagesEt(), "Elvish");
        CheckBoxBinder.appendIfChecked(giantCheck, activity.getLanguagesEt(), "Giant");
        CheckBoxBinder.appendIfChecked(gnomishCheck, activity.getLanguagesEt(), "Gnomish");
        CheckBoxBinder.appendIfChecked(goblinCheck, activity.getLanguagesEt(), "Goblin");
        CheckBoxBinder.appendIfChecked(gnollCheck, activity.getLanguagesEt(), "Gnoll");
        CheckBoxBinder.appendIfChecked(halflingCheck, activity.getLanguagesEt(), "Halfling");
        CheckBoxBinder.appendIfChecked(ignanCheck, activity.getLanguagesEt(), "Ignan");
        CheckBoxBinder.appendIfChecked(infernalCheck, activity.getLanguagesEt(), "Infernal");
        CheckBoxBinder.appendIfChecked(kraulCheck, activity.getLanguagesEt(), "Kraul");
        CheckBoxBinder.appendIfChecked(loxodonCheck, activity.getLanguagesEt(), "Loxodon");
        CheckBoxBinder.appendIfChecked(merfolkCheck, activity.getLanguagesEt(), "Merfolk");
        CheckBoxBinder.appendIfChecked(minotaurCheck, activity.getLanguagesEt(), "Minotaur");
        CheckBoxBinder.appendIfChecked(orcCheck, activity.getLanguagesEt(), "Orc");
        CheckBoxBinder.appendIfChecked(primordialCheck, activity.getLanguagesEt(), "Primordial");
        CheckBoxBinder.appendIfChecked(sphinxCheck, activity.getLanguagesEt(), "Sphinx");
        CheckBoxBinder.appendIfChecked(sylvanCheck, activity.getLanguagesEt(), "Sylvan");
        CheckBoxBinder.appendIfChecked(terranCheck, activity.getLanguagesEt(), "Terran");
        CheckBoxBinder.appendIfChecked(undercommonCheck, activity.getLanguagesEt(), "Undercommon");
        CheckBoxBinder.appendIfChecked(vedalkenCheck, activity.getLanguagesEt(), "Vedalken");
        CheckBoxBinder.appendIfChecked(worgCheck, activity.getLanguagesEt(), "Worg");
        CheckBoxBinder.appendIfChecked(yetiCheck, activity.getLanguagesEt(), "Yeti");
    }

    // Connects to billing and, for non-premium users, restores the ad-free purchase from history
    private final void checkPurchaseHistory() {
        try {
            if (!premiumUser) {
                // One object serves as both the connection listener and the history listener. Once
                // setup reports OK, it passes itself to queryPurchaseHistoryAsync.
                final class PurchaseHistoryListener implements BillingClientStateListener, PurchaseHistoryResponseListener {

                    PurchaseHistoryListener() {

                    }

                    @Override
                    public void onPurchaseHistoryResponse(BillingResult p0, List<PurchaseHistoryRecord> p1) {
                        if (p1 != null) {
                            Log.d("TMS", "onPurchaseHistoryResponse: " + p1.size());
                        }
                        if (p1 != null) {
                            // Any history record with sku "ad_free" sets the flag in memory and in
                            // preferences, then refreshes the ad view.
                            for (PurchaseHistoryRecord p : p1) {
                                if ("ad_free".equals(p.getSku())) {
                                    setPremiumUser(true);
                                    // The preference is written before applyAdVisibility runs,
                                    // because applyAdVisibility replaces premiumUser with the
                                    // stored value. apply() has already updated the in-memory copy
                                    // it reads.
                                    companion.getEditor().putBoolean("isPremiumUser", true);
                                    companion.getEditor().apply();
                                    applyAdVisibility();
                                }
                                Log.d("TMS", "onPurchaseHistoryResponse sku: " + p.getSku());
                                Log.d("TMS", "onPurchaseHistoryResponse signature: " + p.getSignature());
                                Log.d("TMS", "onPurchaseHistoryResponse purchaseTime: " + p.getPurchaseTime());
                            }
                        }
                    }

                    @Override
                    public void onBillingSetupFinished(BillingResult billingResult) {
                        int responseCode = billingResult.getResponseCode();
                        // 0 is BillingResponseCode.OK. Any other setup result leaves the history
                        // unqueried.
                        if (responseCode == 0) {
                            getBillingClient().queryPurchaseHistoryAsync("inapp", this);
                        }
                    }

                    @Override
                    public void onBillingServiceDisconnected() {
                        throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
                    }
                }
                // startConnection returns at once; the setup result and the history arrive later
                // on the callbacks above.
                getBillingClient().startConnection(new PurchaseHistoryListener());
            }
        } catch (Exception e) {
            Log.e("BILLING_ERROR", String.valueOf(e));
        }
    }

    /**
     * Six save boxes, pre-ticked from the saving throws field. Done rebuilds the field through
     * applyAbilitySaves.
     */
    private final void showSavesDialog() {
        View mView = LayoutInflater.from(this).inflate(R.layout.saves_menu, null);
        AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(this);
        alertDialogBuilderUserInput.setView(mView);
        CheckBox strCheck = mView.findViewById(R.id.str_save_checkbox);
        CheckBox dexCheck = mView.findViewById(R.id.dex_save_checkbox);
        CheckBox conCheck = mView.findViewById(R.id.con_save_checkbox);
        CheckBox intCheck = mView.findViewById(R.id.int_save_checkbox);
        CheckBox wisCheck = mView.findViewById(R.id.wis_save_checkbox);
        CheckBox chaCheck = mView.findViewById(R.id.cha_save_checkbox);

        CheckBoxBinder.markSaveIfListed(strCheck, getSavesText(), "Str");
        CheckBoxBinder.markSaveIfListed(dexCheck, getSavesText(), "Dex");
        CheckBoxBinder.markSaveIfListed(conCheck, getSavesText(), "Con");
        CheckBoxBinder.markSaveIfListed(intCheck, getSavesText(), "Int");
        CheckBoxBinder.markSaveIfListed(wisCheck, getSavesText(), "Wis");
        CheckBoxBinder.markSaveIfListed(chaCheck, getSavesText(), "Cha");

        alertDialogBuilderUserInput
                .setCancelable(false)
                .setPositiveButton("Done", (dialogBox, id) -> applyAbilitySaves(this, strCheck, dexCheck, conCheck, intCheck, wisCheck, chaCheck, dialogBox, id));

        Dialog alertDialog = alertDialogBuilderUserInput.create();
        alertDialog.show();
    }

    /**
     * Senses reuse the speed binders, called with sense labels and the senses field.
     */
    private final void showSensesDialog() {
        View mView = LayoutInflater.from(this).inflate(R.layout.senses_menu, null);
        AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(this);
        alertDialogBuilderUserInput.setView(mView);
        CheckBox blindsightCheck = mView.findViewById(R.id.blindsight_checkbox);
        CheckBox darkvisionCheck = mView.findViewById(R.id.darkvision_checkbox);
        CheckBox tremorsenseCheck = mView.findViewById(R.id.tremorsense_checkbox);
        CheckBox truesightCheck = mView.findViewById(R.id.truesight_checkbox);
        Spinner blindsightSpinner = mView.findViewById(R.id.blindsight_spinner);
        Spinner darkvisionSpinner = mView.findViewById(R.id.darkvision_spinner);
        Spinner tremorsenseSpinner = mView.findViewById(R.id.tremorsense_spinner);
        Spinner truesightSpinner = mView.findViewById(R.id.truesight_spinner);

        // Pre-check the senses already present in the senses field
        CheckBoxBinder.bindSpeedCheckBox(blindsightCheck, getSensesEt(), "Blindsight");
        CheckBoxBinder.bindSpeedCheckBox(darkvisionCheck, getSensesEt(), "Darkvision");
        CheckBoxBinder.bindSpeedCheckBox(tremorsenseCheck, getSensesEt(), "Tremorsense");
        CheckBoxBinder.bindSpeedCheckBox(truesightCheck, getSensesEt(), "Truesight");

        // 5 ft. to 120 ft. in steps of 5 ft., as in the speed menu. Index 11 is "60 ft.".
        List<String> list = new ArrayList<>();
        for (int i = 5; i <= 120; i += 5) {
            list.add(i + " ft.");
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        blindsightSpinner.setAdapter(dataAdapter);
        darkvisionSpinner.setAdapter(dataAdapter);
        tremorsenseSpinner.setAdapter(dataAdapter);
        truesightSpinner.setAdapter(dataAdapter);
        blindsightSpinner.setSelection(11);
        darkvisionSpinner.setSelection(11);
        tremorsenseSpinner.setSelection(11);
        truesightSpinner.setSelection(11);

        alertDialogBuilderUserInput
                .setCancelable(false)
                .setPositiveButton("Done", (dialogBox, id) -> onSensesDone(this, blindsightCheck, blindsightSpinner,
                        darkvisionCheck, darkvisionSpinner, tremorsenseCheck, tremorsenseSpinner, truesightCheck,
                        truesightSpinner, dialogBox, id));

        Dialog alertDialog = alertDialogBuilderUserInput.create();
        alertDialog.show();
    }

    // Rebuilds the senses field from the ticked senses, each with its range, e.g. "darkvision 60 ft."
    private static final void onSensesDone(UpdateRecordActivity activity, CheckBox blindsightCheck, Spinner blindsightSpinner, CheckBox darkvisionCheck, Spinner darkvisionSpinner, CheckBox tremorsenseCheck, Spinner tremorsenseSpinner, CheckBox truesightCheck, Spinner truesightSpinner, DialogInterface dialog, int id) {
        activity.getSensesEt().setText("");
        CheckBoxBinder.applySpeedCheckBox(blindsightCheck, blindsightSpinner, activity.getSensesEt(), "Blindsight");
        CheckBoxBinder.applySpeedCheckBox(darkvisionCheck, darkvisionSpinner, activity.getSensesEt(), "Darkvision");
        CheckBoxBinder.applySpeedCheckBox(tremorsenseCheck, tremorsenseSpinner, activity.getSensesEt(), "Tremorsense");
        CheckBoxBinder.applySpeedCheckBox(truesightCheck, truesightSpinner, activity.getSensesEt(), "Truesight");
    }

    // Rebuilds the saving throws field as "Str +N, ...": ability bonus plus proficiency bonus per ticked save.
    // appendAbilityBonus takes the bonus as an argument, so it is computed from the spinner first.
    private static final void applyAbilitySaves(UpdateRecordActivity activity, CheckBox strCheck, CheckBox dexCheck, CheckBox conCheck, CheckBox intCheck, CheckBox wisCheck, CheckBox chaCheck, DialogInterface dialog, int id) {
        // Example: Dex "14 (+2)" and Wis "12 (+1)" ticked with proficiency 3 give "Dex +5, Wis
        // +4". Unticked abilities add nothing.
        activity.getSavesText().setText("");
        activity.applyDiceModifiers(activity.getStrSpinner(), activity.getStrSpinner());
        activity.appendAbilityBonus(strCheck, activity.getStrSpinner(), activity.getSavesText(), "Str", activity.getStrBonus(), activity.getProficiencyBonus());
        activity.applyDiceModifiers(activity.getDexSP(), activity.getDexSP());
        activity.appendAbilityBonus(dexCheck, activity.getDexSP(), activity.getSavesText(), "Dex", activity.getDexBonus(), activity.getProficiencyBonus());
        activity.applyDiceModifiers(activity.getConSP(), activity.getConSP());
        activity.appendAbilityBonus(conCheck, activity.getConSP(), activity.getSavesText(), "Con", activity.getConMod(), activity.getProficiencyBonus());
        activity.applyDiceModifiers(activity.getIntSP(), activity.getIntSP());
        activity.appendAbilityBonus(intCheck, activity.getIntSP(), activity.getSavesText(), "Int", activity.getIntBonus(), activity.getProficiencyBonus());
        activity.applyDiceModifiers(activity.getWisSpinner(), activity.getWisSpinner());
        activity.appendAbilityBonus(wisCheck, activity.getWisSpinner(), activity.getSavesText(), "Wis", activity.getWisBonus(), activity.getProficiencyBonus());
        activity.applyDiceModifiers(activity.getChaSpinner(), activity.getChaSpinner());
        activity.appendAbilityBonus(chaCheck, activity.getChaSpinner(), activity.getSavesText(), "Cha", activity.getChaMod(), activity.getProficiencyBonus());
    }

    private final void showSkillsDialog() {
        View mView = LayoutInflater.from(this).inflate(R.layout.skills_menu, null);
        AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(this);
        alertDialogBuilderUserInput.setView(mView);
        CheckBox acrobaticsCheck = mView.findViewById(R.id.acrobatics_checkbox);
        CheckBox animalHandlingCheck = mView.findViewById(R.id.animal_handling_checkbox);
        CheckBox arcanaCheck = mView.findViewById(R.id.arcana_checkbox);
        CheckBox athleticsCheck = mView.findViewById(R.id.athletics_checkbox);
        CheckBox deceptionCheck = mView.findViewById(R.id.deception_checkbox);
        CheckBox historyCheck = mView.findViewById(R.id.history_checkbox);
        CheckBox insightCheck = mView.findViewById(R.id.insight_checkbox);
        CheckBox intimidationCheck = mView.findViewById(R.id.intimidation_checkbox);
        CheckBox investigationCheck = mView.findViewById(R.id.investigation_checkbox);
        CheckBox medicineCheck = mView.findViewById(R.id.medicine_checkbox);
        CheckBox natureCheck = mView.findViewById(R.id.nature_checkbox);
        CheckBox perceptionCheck = mView.findViewById(R.id.perception_checkbox);
        CheckBox performanceCheck = mView.findViewById(R.id.performance_checkbox);
        CheckBox persuasionCheck = mView.findViewById(R.id.persuasion_checkbox);
        CheckBox religionCheck = mView.findViewById(R.id.religion_checkbox);
        CheckBox sleightOfHandCheck = mView.findViewById(R.id.sleight_of_hand_checkbox);
        CheckBox stealthCheck = mView.findViewById(R.id.stealth_checkbox);
        CheckBox survivalCheck = mView.findViewById(R.id.survival_checkbox);

        // Pre-check the skills already present in the skills field
        CheckBoxBinder.markSaveIfListed(acrobaticsCheck, getMonsterSkills(), "Acrobatics");
        CheckBoxBinder.markSaveIfListed(animalHandlingCheck, getMonsterSkills(), "Animal Handling");
        CheckBoxBinder.markSaveIfListed(arcanaCheck, getMonsterSkills(), "Arcana");
        CheckBoxBinder.markSaveIfListed(athleticsCheck, getMonsterSkills(), "Athletics");
        CheckBoxBinder.markSaveIfListed(deceptionCheck, getMonsterSkills(), "Deception");
        CheckBoxBinder.markSaveIfListed(historyCheck, getMonsterSkills(), "History");
        CheckBoxBinder.markSaveIfListed(insightCheck, getMonsterSkills(), "Insight");
        CheckBoxBinder.markSaveIfListed(intimidationCheck, getMonsterSkills(), "Intimidation");
        CheckBoxBinder.markSaveIfListed(investigationCheck, getMonsterSkills(), "Investigation");
        CheckBoxBinder.markSaveIfListed(medicineCheck, getMonsterSkills(), "Medicine");
        CheckBoxBinder.markSaveIfListed(natureCheck, getMonsterSkills(), "Nature");
        CheckBoxBinder.markSaveIfListed(perceptionCheck, getMonsterSkills(), "Perception");
        CheckBoxBinder.markSaveIfListed(performanceCheck, getMonsterSkills(), "Performance");
        CheckBoxBinder.markSaveIfListed(persuasionCheck, getMonsterSkills(), "Persuasion");
        CheckBoxBinder.markSaveIfListed(religionCheck, getMonsterSkills(), "Religion");
        CheckBoxBinder.markSaveIfListed(sleightOfHandCheck, getMonsterSkills(), "Sleight of Hand");
        CheckBoxBinder.markSaveIfListed(stealthCheck, getMonsterSkills(), "Stealth");
        CheckBoxBinder.markSaveIfListed(survivalCheck, getMonsterSkills(), "Survival");

        alertDialogBuilderUserInput
                .setCancelable(false)
                .setPositiveButton("Done", (dialogBox, id) -> applySkillBonuses(this, acrobaticsCheck, animalHandlingCheck, arcanaCheck, athleticsCheck, deceptionCheck, historyCheck, insightCheck, intimidationCheck, investigationCheck, medicineCheck, natureCheck, perceptionCheck, performanceCheck, persuasionCheck, religionCheck, sleightOfHandCheck, stealthCheck, survivalCheck, dialogBox, id));

        Dialog alertDialog = alertDialogBuilderUserInput.create();
        alertDialog.show();
    }

    // Rebuilds the skills field as "Skill +N, ...": the skill's ability bonus plus proficiency bonus, like applyAbilitySaves.
    private static final void applySkillBonuses(UpdateRecordActivity activity, CheckBox acrobaticsCheck, CheckBox animalHandlingCheck, CheckBox arcanaCheck, CheckBox athleticsCheck, CheckBox deceptionCheck, CheckBox historyCheck, CheckBox insightCheck, CheckBox intimidationCheck, CheckBox investigationCheck, CheckBox medicineCheck, CheckBox natureCheck, CheckBox perceptionCheck, CheckBox performanceCheck, CheckBox persuasionCheck, CheckBox religionCheck, CheckBox sleightOfHandCheck, CheckBox stealthCheck, CheckBox survivalCheck, DialogInterface dialog, int id) {
        // Ability per skill: Dex for Acrobatics, Sleight of Hand and Stealth. Wis for Animal
        // Handling, Insight, Medicine, Perception and Survival. Int for Arcana, History,
        // Investigation, Nature and Religion. Str for Athletics. Cha for Deception, Intimidation,
        // Performance and Persuasion. Each applyDiceModifiers call must stay directly before its
        // append, because every call overwrites the bonus fields.
        activity.getMonsterSkills().setText("");
        activity.applyDiceModifiers(activity.getDexSP(), activity.getDexSP());
        // Example: Dex "16 (+3)" with proficiency 2 and Acrobatics ticked starts the field with
        // "Acrobatics +5".
        activity.appendAbilityBonus(acrobaticsCheck, activity.getDexSP(), activity.getMonsterSkills(), "Acrobatics", activity.getDexBonus(), activity.getProficiencyBonus());
        activity.applyDiceModifiers(activity.getWisSpinner(), activity.getWisSpinner());
        activity.appendAbilityBonus(animalHandlingCheck, activity.getWisSpinner(), activity.getMonsterSkills(), "Animal Handling", activity.getWisBonus(), activity.getProficiencyBonus());
        activity.applyDiceModifiers(activity.getIntSP(), activity.getIntSP());
        activity.appendAbilityBonus(arcanaCheck, activity.getIntSP(), activity.getMonsterSkills(), "Arcana", activity.getIntBonus(), activity.getProficiencyBonus());
        activity.applyDiceModifiers(activity.getStrSpinner(), activity.getStrSpinner());
        activity.appendAbilityBonus(athleticsCheck, activity.getStrSpinner(), activity.getMonsterSkills(), "Athletics", activity.getStrBonus(), activity.getProficiencyBonus());
        activity.applyDiceModifiers(activity.getChaSpinner(), activity.getChaSpinner());
        activity.appendAbilityBonus(deceptionCheck, activity.getChaSpinner(), activity.getMonsterSkills(), "Deception", activity.getChaMod(), activity.getProficiencyBonus());
        activity.applyDiceModifiers(activity.getIntSP(), activity.getIntSP());
        activity.appendAbilityBonus(historyCheck, activity.getIntSP(), activity.getMonsterSkills(), "History", activity.getIntBonus(), activity.getProficiencyBonus());
        activity.applyDiceModifiers(activity.getWisSpinner(), activity.getWisSpinner());
        activity.appendAbilityBonus(insightCheck, activity.getWisSpinner(), activity.getMonsterSkills(), "Insight", activity.getWisBonus(), activity.getProficiencyBonus());
        activity.applyDiceModifiers(activity.getChaSpinner(), activity.getChaSpinner());
        activity.appendAbilityBonus(intimidationCheck, activity.getChaSpinner(), activity.getMonsterSkills(), "Intimidation", activity.getChaMod(), activity.getProficiencyBonus());
        activity.applyDiceModifiers(activity.getIntSP(), activity.getIntSP());
        activity.appendAbilityBonus(investigationCheck, activity.getIntSP(), activity.getMonsterSkills(), "Investigation", activity.getIntBonus(), activity.getProficiencyBonus());
        activity.applyDiceModifiers(activity.getWisSpinner(), activity.getWisSpinner());
        activity.appendAbilityBonus(medicineCheck, activity.getWisSpinner(), activity.getMonsterSkills(), "Medicine", activity.getWisBonus(), activity.getProficiencyBonus());
        activity.applyDiceModifiers(activity.getIntSP(), activity.getIntSP());
        activity.appendAbilityBonus(natureCheck, activity.getIntSP(), activity.getMonsterSkills(), "Nature", activity.getIntBonus(), activity.getProficiencyBonus());
        activity.applyDiceModifiers(activity.getWisSpinner(), activity.getWisSpinner());
        activity.appendAbilityBonus(perceptionCheck, activity.getWisSpinner(), activity.getMonsterSkills(), "Perception", activity.getWisBonus(), activity.getProficiencyBonus());
        activity.applyDiceModifiers(activity.getChaSpinner(), activity.getChaSpinner());
        activity.appendAbilityBonus(performanceCheck, activity.getChaSpinner(), activity.getMonsterSkills(), "Performance", activity.getChaMod(), activity.getProficiencyBonus());
        activity.applyDiceModifiers(activity.getChaSpinner(), activity.getChaSpinner());
        activity.appendAbilityBonus(persuasionCheck, activity.getChaSpinner(), activity.getMonsterSkills(), "Persuasion", activity.getChaMod(), activity.getProficiencyBonus());
        activity.applyDiceModifiers(activity.getIntSP(), activity.getIntSP());
        activity.appendAbilityBonus(religionCheck, activity.getIntSP(), activity.getMonsterSkills(), "Religion", activity.getIntBonus(), activity.getProficiencyBonus());
        activity.applyDiceModifiers(activity.getDexSP(), activity.getDexSP());
        activity.appendAbilityBonus(sleightOfHandCheck, activity.getDexSP(), activity.getMonsterSkills(), "Sleight of Hand", activity.getDexBonus(), activity.getProficiencyBonus());
        activity.applyDiceModifiers(activity.getDexSP(), activity.getDexSP());
        activity.appendAbilityBonus(stealthCheck, activity.getDexSP(), activity.getMonsterSkills(), "Stealth", activity.getDexBonus(), activity.getProficiencyBonus());
        activity.applyDiceModifiers(activity.getWisSpinner(), activity.getWisSpinner());
        activity.appendAbilityBonus(survivalCheck, activity.getWisSpinner(), activity.getMonsterSkills(), "Survival", activity.getWisBonus(), activity.getProficiencyBonus());
    }

    public final int getIndex() {
        return index;
    }

    public final EditText getLeg4Et() {
        return this.leg4Et;
    }

    /**
     * Adds "Label +N" when the box is ticked, where N is abilityBonus + proficiencyBonus. On an
     * empty field the label becomes the whole text; otherwise it is appended after ", ". Example:
     * "Str", 4 and 2 on an empty field give "Str +6", and then "Con", 1 and 2 make "Str +6, Con
     * +3". The applyDiceModifiers call inside changes the shared bonus fields, but the number
     * written comes from the arguments.
     */
    public final void appendAbilityBonus(
            CheckBox check,
            Spinner baseAbilitySpinner,
            EditText target,
            String attribute,
            int abilityBonus,
            int proficiencyBonus
    ) {
        if (check.isChecked() && target.getText().toString().length() == 0) {
            applyDiceModifiers(baseAbilitySpinner, baseAbilitySpinner);
            StringBuilder skillBonus = new StringBuilder();
            skillBonus.append(attribute);
            skillBonus.append(" +");
            skillBonus.append(abilityBonus + proficiencyBonus);
            target.setText(skillBonus.toString());
        } else if (check.isChecked()) {
            applyDiceModifiers(baseAbilitySpinner, baseAbilitySpinner);
            StringBuilder skillBonus = new StringBuilder();
            skillBonus.append(", ");
            skillBonus.append(attribute);
            skillBonus.append(" +");
            skillBonus.append(abilityBonus + proficiencyBonus);
            target.append(skillBonus.toString());
        }
    }

    public final void setRaceSpinner(Spinner tactics) {
        this.raceSpinner = tactics;
    }

    public final EditText getAcEt() {
        return this.acEt;
    }

    public final EditText getLeg4NameEt() {
        return this.leg4NameEt;
    }

    public final void setStatusText1(TextView libraryEt) {
        this.statusText1 = libraryEt;
    }

    /**
     * Sets only the in-memory flag; applyAdVisibility later overwrites it from preferences.
     */
    public final void setPremiumUser(boolean b) {
        this.premiumUser = b;
    }

    public final Spinner getAcSourceSp() {
        return this.acSourceSp;
    }

    public final EditText getLeg5Et() {
        return this.leg5Et;
    }

    public final void setStatusText2(TextView legendaryActTwo) {
        this.statusText2 = legendaryActTwo;
    }

    public final void setSpellEt(EditText feetVagueEt) {
        this.spellEt = feetVagueEt;
    }

    public final EditText getAbilFiveEt() {
        return this.abilFiveEt;
    }

    public final EditText getLeg5NameEt() {
        return this.leg5NameEt;
    }

    public final void setStatusText3(TextView legendaryActThree) {
        this.statusText3 = legendaryActThree;
    }

    public final void setSpellNoteEt(EditText feetConstantEt) {
        this.spellNoteEt = feetConstantEt;
    }

    public final EditText getAbilFiveEtName() {
        return this.abilFiveEtName;
    }

    public final EditText getMonDamResEt() {
        return this.monDamResEt;
    }

    public final void setStatusText4(TextView status) {
        this.statusText4 = status;
    }

    public final void setSpellNameEt(EditText populationNumberEt) {
        this.spellNameEt = populationNumberEt;
    }

    public final EditText getAbilFourEt() {
        return this.abilFourEt;
    }

    public final EditText getMonDamVulnEt() {
        return this.monDamVulnEt;
    }

    public final void setStatusText5(TextView monsterCr) {
        this.statusText5 = monsterCr;
    }

    public final void setSpellLevelEt(EditText knownMonstersEt) {
        this.spellLevelEt = knownMonstersEt;
    }

    public final EditText getAbilityFourName() {
        return this.mAbilFourETName;
    }

    public final EditText getMonsterSkills() {
        return this.mMonSkillsET;
    }

    public final void setStatusView(TextView textView) {
        this.statusView = textView;
    }

    public final void setAbilityDescEt(EditText editText) {
        this.abilityDescEt = editText;
    }

    public final EditText getAbilityOne() {
        return this.mAbilOneET;
    }

    public final EditText getNameEt() {
        return this.mNameET;
    }

    public final void setDescView(TextView textView) {
        this.descView = textView;
    }

    public final void setActTwentyOne(EditText editText) {
        this.actTwentyOne = editText;
    }

    public final EditText getAbilityOneName() {
        return this.mAbilOneETName;
    }

    public final EditText getSensesEt() {
        return this.mSensesET;
    }

    public final void setHintView(TextView textView) {
        this.hintView = textView;
    }

    public final void setActEighteen(EditText editText) {
        this.actEighteen = editText;
    }

    public final EditText getAbilityThree() {
        return this.mAbilThreeET;
    }

    public final EditText getSizeEt() {
        return this.mSizeET;
    }

    public final void setSummaryView(TextView textView) {
        this.summaryView = textView;
    }

    public final void setActTwentyTwo(EditText editText) {
        this.actTwentyTwo = editText;
    }

    // Doubles single quotes and trims characters up to ' ' from both ends.
    public final String getTrimmedSpinnerText(Spinner spinner) {
        int end = spinner.getSelectedItem().toString().replace("'", "''").length() - 1;
        int start = 0;
        boolean startFound = false;
        while (start <= end) {
            boolean blank = spinner.getSelectedItem().toString().replace("'", "''").charAt(!startFound ? start : end) <= ' ';
            if (!startFound) {
                if (!blank) {
                    startFound = true;
                } else {
                    start++;
                }
            } else if (!blank) {
                break;
            } else {
                end--;
            }
        }
        spinner.getSelectedItem().toString().replace("'", "''").subSequence(start, end + 1).toString();
        int end2 = spinner.getSelectedItem().toString().replace("'", "''").length() - 1;
        int start2 = 0;
        boolean startFound2 = false;
        while (start2 <= end2) {
            boolean blank2 = spinner.getSelectedItem().toString().replace("'", "''").charAt(!startFound2 ? start2 : end2) <= ' ';
            if (!startFound2) {
                if (!blank2) {
                    startFound2 = true;
                } else {
                    start2++;
                }
            } else if (!blank2) {
                break;
            } else {
                end2--;
            }
        }
        // Unlike getTrimmedText, doubled quotes stay in this result. The spinner labels in this
        // file contain no quotes, so e.g. "16 (+3)" comes back as is.
        return spinner.getSelectedItem().toString().replace("'", "''").subSequence(start2, end2 + 1).toString();
    }

    public final EditText getAbilityThreeName() {
        return this.mAbilThreeETName;
    }

    public final EditText getSpeedEt() {
        return this.mSpeedET;
    }

    public final void setActTwenty(EditText editText) {
        this.actTwenty = editText;
    }

    // Trims characters up to ' ' from both ends; single quotes come back as typed.
    public final String getTrimmedText(EditText editText) {
        // For an empty field end is −1, neither loop runs, and subSequence(0, 0) returns "".
        int end = editText.getText().toString().replace("'", "''").length() - 1;
        int start = 0;
        boolean startFound = false;
        while (start <= end) {
            boolean blank = editText.getText().toString().replace("'", "''").charAt(!startFound ? start : end) <= ' ';
            if (!startFound) {
                if (!blank) {
                    startFound = true;
                } else {
                    start++;
                }
            } else if (!blank) {
                break;
            } else {
                end--;
            }
        }
        editText.getText().toString().replace("'", "''").subSequence(start, end + 1).toString();
        int end2 = editText.getText().toString().replace("'", "''").length() - 1;
        int start2 = 0;
        boolean startFound2 = false;
        while (start2 <= end2) {
            boolean blank2 = editText.getText().toString().replace("'", "''").charAt(!startFound2 ? start2 : end2) <= ' ';
            if (!startFound2) {
                if (!blank2) {
                    startFound2 = true;
                } else {
                    start2++;
                }
            } else if (!blank2) {
                break;
            } else {
                end2--;
            }
        }
        // Example: "\t O'Brien  " becomes "O'Brien". Empty or all-blank text returns "". The bounds
        // are found on the quote-doubled text, which is undone here: updateMonster binds its values.
        return editText.getText().toString().replace("'", "''").subSequence(start2, end2 + 1).toString().replace("''", "'");
    }

    public final EditText getAbilityTwo() {
        return this.mAbilTwoET;
    }

    public final Spinner getStrSpinner() {
        return this.mStrSP;
    }

    public final void setBillingClient(BillingClient billingClient) {
        this.billingClient = billingClient;
    }

    public final void setExtraEt(EditText editText) {
        this.extraEt = editText;
    }

    public final EditText getAbilityTwoName() {
        return this.mAbilTwoETName;
    }

    public final EditText getTypeEt() {
        return this.mTypeET;
    }

    public final void setActTwentyFive(EditText editText) {
        this.actTwentyFive = editText;
    }

    public final void setNotesEt(EditText editText) {
        this.notesEt = editText;
    }

    /**
     * Copies isPremiumUser (false by default) from the companion preferences into premiumUser and
     * hides the banner for premium users. Otherwise it initializes the ads SDK and loads a new ad
     * request on every call. It needs onCreate to have set the preferences, or the companion
     * getter throws.
     */
    public final void applyAdVisibility() {
        Companion companion2 = companion;
        this.premiumUser = companion2.getPreferences().getBoolean("isPremiumUser", false);
        // findViewById needs the content view set in onCreate, and the cast requires
        // edit_monster_adView to be an AdView.
        AdView adView = (AdView) findViewById(R.id.edit_monster_adView);
        adView.setVisibility(this.premiumUser ? View.GONE : View.VISIBLE);
        if (!this.premiumUser) {
            MobileAds.initialize(this);
            adView.loadAd(new AdRequest.Builder().build());
        }
    }

    public final EditText getActFive() {
        return this.actFive;
    }

    public final Button getUpdateButton() {
        return this.mUpdateBtn;
    }

    public final void setDbHelper(MonsterDatabase monsterDatabase) {
        this.dbHelper = monsterDatabase;
    }

    public final void setActSix(EditText editText) {
        this.actSix = editText;
    }

    public final EditText getActFiveName() {
        return this.actFiveName;
    }

    public final Spinner getWisSpinner() {
        return this.mWisSP;
    }

    public final void setCheckOne(CheckBox checkBox) {
        this.checkOne = checkBox;
    }

    public final void setActEleven(EditText editText) {
        this.actEleven = editText;
    }

    public final EditText getActFour() {
        return this.actFour;
    }

    public final int getPosition() {
        return this.position;
    }

    public final void setPosition(int value) {
        this.position = value;
    }

    public final void setActSeven(EditText editText) {
        this.actSeven = editText;
    }

    public final EditText getActFourName() {
        return this.actFourName;
    }

    public final EditText getReact1() {
        return this.react1ET;
    }

    public final void setCheckTwo(CheckBox checkBox) {
        this.checkTwo = checkBox;
    }

    public final void setActTwelve(EditText editText) {
        this.actTwelve = editText;
    }

    public final EditText getActOne() {
        return this.actOne;
    }

    public final EditText getReact2() {
        return this.react2ET;
    }

    public final void setCheckThree(CheckBox checkBox) {
        this.checkThree = checkBox;
    }

    public final void setActEight(EditText editText) {
        this.actEight = editText;
    }

    public final EditText getActOneName() {
        return this.actOneName;
    }

    public final EditText getReact3() {
        return this.react3ET;
    }

    public final void setActSeventeen(EditText editText) {
        this.actSeventeen = editText;
    }

    public final void setActThirteen(EditText editText) {
        this.actThirteen = editText;
    }

    public final EditText getActThree() {
        return this.actThree;
    }

    public final EditText getReact4() {
        return this.react4ET;
    }

    public final void setStanceSpinner(Spinner spinner) {
        this.stanceSpinner = spinner;
    }

    public final void setActNine(EditText editText) {
        this.actNine = editText;
    }

    public final EditText getActThreeName() {
        return this.actThreeName;
    }

    public final EditText getReact5() {
        return this.react5ET;
    }

    public final void setActTwentyEight(EditText editText) {
        this.actTwentyEight = editText;
    }

    public final void setActFourteen(EditText editText) {
        this.actFourteen = editText;
    }

    public final EditText getActTwo() {
        return this.actTwo;
    }

    public final EditText getReactionName1() {
        return this.reactName1ET;
    }

    public final void setActTwentySeven(EditText editText) {
        this.actTwentySeven = editText;
    }

    public final void setActTen(EditText editText) {
        this.actTen = editText;
    }

    public final EditText getActTwoName() {
        return this.actTwoName;
    }

    public final EditText getReactionName2() {
        return this.reactName2ET;
    }

    public final void setActTwentySix(EditText editText) {
        this.actTwentySix = editText;
    }

    public final void setActFifteen(EditText editText) {
        this.actFifteen = editText;
    }

    public final EditText getAlignEt() {
        return this.mAlignET;
    }

    public final EditText getReactionName3() {
        return this.reactName3ET;
    }

    public final void setAbilityFourName(EditText editText) {
        this.mAbilFourETName = editText;
    }

    public final void setActTwentyThree(EditText editText) {
        this.actTwentyThree = editText;
    }

    public final Spinner getCrSpinner() {
        return this.crSpinner;
    }

    public final EditText getReactionName4() {
        return this.reactName4ET;
    }

    public final void setAbilityOne(EditText editText) {
        this.mAbilOneET = editText;
    }

    public final void setActTwentyFour(EditText editText) {
        this.actTwentyFour = editText;
    }

    public final Spinner getChaSpinner() {
        return this.mChaSP;
    }

    public final EditText getReactionName5() {
        return this.reactName5ET;
    }

    public final void setAbilityOneName(EditText editText) {
        this.mAbilOneETName = editText;
    }

    public final void setMonsterSkills(EditText editText) {
        this.mMonSkillsET = editText;
    }

    public final EditText getConImEt() {
        return this.mConImET;
    }

    public final EditText getSavesText() {
        return this.savingThrowsET;
    }

    public final void setAbilityThree(EditText editText) {
        this.mAbilThreeET = editText;
    }

    public final void setNameEt(EditText editText) {
        this.mNameET = editText;
    }

    // Sets every ability bonus from the selected score, then caps the dexterity bonus by the armor type.
    public final void applyDiceModifiers(Spinner scoreSpinner, Spinner armorSpinner) {
        Intrinsics.checkNotNull(scoreSpinner);
        // Takes the full label, e.g. "16 (+3)". Any label not listed below, including "10 (+0)"
        // and "11 (+0)", leaves every bonus at 0.
        String scoreLabel = scoreSpinner.getSelectedItem().toString();
        Intrinsics.checkNotNull(armorSpinner);
        String armorName = armorSpinner.getSelectedItem().toString();
        // All six bonuses are reset to 0 and then receive the same value, the modifier of
        // scoreSpinner. Callers read only the bonus that matches the spinner they passed, e.g.
        // getStrBonus after passing the Str spinner.
        this.strBonus = 0;
        this.dexBonus = 0;
        this.conBonus = 0;
        this.intBonus = 0;
        this.wisBonus = 0;
        this.chaBonus = 0;
        // Each block matches the two scores that share a modifier, so at most one block runs for a
        // given label.
        if (Intrinsics.areEqual(scoreLabel, "1 (-5)")) {
            this.strBonus -= 5;
            this.dexBonus -= 5;
            this.conBonus -= 5;
            this.intBonus -= 5;
            this.wisBonus -= 5;
            this.chaBonus -= 5;
        }
        if (Intrinsics.areEqual(scoreLabel, "2 (-4)") || Intrinsics.areEqual(scoreLabel, "3 (-4)")) {
            this.strBonus -= 4;
            this.dexBonus -= 4;
            this.conBonus -= 4;
            this.intBonus -= 4;
            this.wisBonus -= 4;
            this.chaBonus -= 4;
        }
        if (Intrinsics.areEqual(scoreLabel, "4 (-3)") || Intrinsics.areEqual(scoreLabel, "5 (-3)")) {
            this.strBonus -= 3;
            this.dexBonus -= 3;
            this.conBonus -= 3;
            this.intBonus -= 3;
            this.wisBonus -= 3;
            this.chaBonus -= 3;
        }
        if (Intrinsics.areEqual(scoreLabel, "6 (-2)") || Intrinsics.areEqual(scoreLabel, "7 (-2)")) {
            this.strBonus -= 2;
            this.dexBonus -= 2;
            this.conBonus -= 2;
            this.intBonus -= 2;
            this.wisBonus -= 2;
            this.chaBonus -= 2;
        }
        if (Intrinsics.areEqual(scoreLabel, "8 (-1)") || Intrinsics.areEqual(scoreLabel, "9 (-1)")) {
            this.strBonus--;
            this.dexBonus--;
            this.conBonus--;
            this.intBonus--;
            this.wisBonus--;
            this.chaBonus--;
        }
        if (Intrinsics.areEqual(scoreLabel, "12 (+1)") || Intrinsics.areEqual(scoreLabel, "13 (+1)")) {
            this.strBonus++;
            this.dexBonus++;
            this.conBonus++;
            this.intBonus++;
            this.wisBonus++;
            this.chaBonus++;
        }
        if (Intrinsics.areEqual(scoreLabel, "14 (+2)") || Intrinsics.areEqual(scoreLabel, "15 (+2)")) {
            this.strBonus += 2;
            this.dexBonus += 2;
            this.conBonus += 2;
            this.intBonus += 2;
            this.wisBonus += 2;
            this.chaBonus += 2;
        }
        if (Intrinsics.areEqual(scoreLabel, "16 (+3)") || Intrinsics.areEqual(scoreLabel, "17 (+3)")) {
            this.strBonus += 3;
            this.dexBonus += 3;
            this.conBonus += 3;
            this.intBonus += 3;
            this.wisBonus += 3;
            this.chaBonus += 3;
        }
        if (Intrinsics.areEqual(scoreLabel, "18 (+4)") || Intrinsics.areEqual(scoreLabel, "19 (+4)")) {
            this.strBonus += 4;
            this.dexBonus += 4;
            this.conBonus += 4;
            this.intBonus += 4;
            this.wisBonus += 4;
            this.chaBonus += 4;
        }
        if (Intrinsics.areEqual(scoreLabel, "20 (+5)") || Intrinsics.areEqual(scoreLabel, "21 (+5)")) {
            this.strBonus += 5;
            this.dexBonus += 5;
            this.conBonus += 5;
            this.intBonus += 5;
            this.wisBonus += 5;
            this.chaBonus += 5;
        }
        if (Intrinsics.areEqual(scoreLabel, "22 (+6)") || Intrinsics.areEqual(scoreLabel, "23 (+6)")) {
            this.strBonus += 6;
            this.dexBonus += 6;
            this.conBonus += 6;
            this.intBonus += 6;
            this.wisBonus += 6;
            this.chaBonus += 6;
        }
        if (Intrinsics.areEqual(scoreLabel, "24 (+7)") || Intrinsics.areEqual(scoreLabel, "25 (+7)")) {
            this.strBonus += 7;
            this.dexBonus += 7;
            this.conBonus += 7;
            this.intBonus += 7;
            this.wisBonus += 7;
            this.chaBonus += 7;
        }
        if (Intrinsics.areEqual(scoreLabel, "26 (+8)") || Intrinsics.areEqual(scoreLabel, "27 (+8)")) {
            this.strBonus += 8;
            this.dexBonus += 8;
            this.conBonus += 8;
            this.intBonus += 8;
            this.wisBonus += 8;
            this.chaBonus += 8;
        }
        if (Intrinsics.areEqual(scoreLabel, "28 (+9)") || Intrinsics.areEqual(scoreLabel, "29 (+9)")) {
            this.strBonus += 9;
            this.dexBonus += 9;
            this.conBonus += 9;
            this.intBonus += 9;
            this.wisBonus += 9;
            this.chaBonus += 9;
        }
        if (Intrinsics.areEqual(scoreLabel, "30 (+10)")) {
            this.strBonus += 10;
            this.dexBonus += 10;
            this.conBonus += 10;
            this.intBonus += 10;
            this.wisBonus += 10;
            this.chaBonus += 10;
        }
        // Medium armor caps the dexterity bonus at +2
        if (this.dexBonus >= 2 && Intrinsics.areEqual(armorName, "Hide") || this.dexBonus >= 2 && Intrinsics.areEqual(armorName, "Scale") || this.dexBonus >= 2 && Intrinsics.areEqual(armorName, "Chain Shirt") || this.dexBonus >= 2 && Intrinsics.areEqual(armorName, "Breastplate") || this.dexBonus >= 2 && Intrinsics.areEqual(armorName, "Half Plate")) {
            // Example: Dex "18 (+4)" with Scale becomes +2, while Dex "12 (+1)" stays +1 because
            // the cap only lowers. When the score spinner is also passed as armorSpinner, as the
            // save, skill, attack and HP callers do, no armor name matches, so neither the cap nor
            // the removal applies.
            this.dexBonus = 2;
        }
        // Heavy armor removes the dexterity bonus
        if (Intrinsics.areEqual(armorName, "Plate") || Intrinsics.areEqual(armorName, "Splint") || Intrinsics.areEqual(armorName, "Chain Mail") || Intrinsics.areEqual(armorName, "Ring Mail")) {
            // Plate gives 0 even for Dex "20 (+5)". A negative dex bonus is also set to 0 under
            // these four armors.
            this.dexBonus = 0;
        }
    }

    /**
     * Returns the Con spinner, or throws UninitializedPropertyAccessException if onCreate has not
     * stored it yet. The other getters written in this pattern behave the same way.
     */
    public final Spinner getConSP() {
        Spinner spinner = this.mConSP;
        if (spinner != null) {
            return spinner;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mConSP");
        return null;
    }

    public final CheckBox getShieldCheckBox() {
        CheckBox checkBox = this.shieldCheckBox;
        if (checkBox != null) {
            return checkBox;
        }
        Intrinsics.throwUninitializedPropertyAccessException("shieldCheckBox");
        return null;
    }

    public final void setAbilityThreeName(EditText editText) {
        Intrinsics.checkNotNullParameter(editText, "<set-?>");
        this.mAbilThreeETName = editText;
    }

    public final void setConImEt(EditText editText) {
        Intrinsics.checkNotNullParameter(editText, "<set-?>");
        this.mConImET = editText;
    }

    public final EditText getDamImET() {
        EditText editText = this.mDamImET;
        if (editText != null) {
            return editText;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mDamImET");
        return null;
    }

    public final int getDiceBonus() {
        return this.diceBonus;
    }

    public final void setAbilityTwo(EditText editText) {
        Intrinsics.checkNotNullParameter(editText, "<set-?>");
        this.mAbilTwoET = editText;
    }

    public final Spinner getDexSP() {
        Spinner spinner = this.mDexSP;
        if (spinner != null) {
            return spinner;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mDexSP");
        return null;
    }

    public final int getHpBonus() {
        return this.hpBonus;
    }

    public final void setAbilityTwoName(EditText editText) {
        Intrinsics.checkNotNullParameter(editText, "<set-?>");
        this.mAbilTwoETName = editText;
    }

    public final void setSpeedEt(EditText editText) {
        Intrinsics.checkNotNullParameter(editText, "<set-?>");
        this.mSpeedET = editText;
    }

    /**
     * Receives the results of purchase flows. Code 0 (OK) with a list handles the purchases. Code
     * 7 (ITEM_ALREADY_OWNED) queries the owned in-app purchases from the client and handles those.
     * Code 1 (USER_CANCELED) shows "Purchase Canceled", and any other code shows the debug
     * message. Toast duration 0 is LENGTH_SHORT.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        if (billingResult.getResponseCode() == 0 && list != null) {
            handlePurchases(list);
        } else if (billingResult.getResponseCode() == 7) {
            Purchase.PurchasesResult purchasesResult = getBillingClient().queryPurchases(BillingClient.SkuType.INAPP);
            Intrinsics.checkNotNullExpressionValue(purchasesResult, "billingClient.queryPurch…lingClient.SkuType.INAPP)");
            List<Purchase> purchaseList = purchasesResult.getPurchasesList();
            if (purchaseList != null) {
                handlePurchases(purchaseList);
            }
        } else {
            (billingResult.getResponseCode() == 1 ? Toast.makeText(getApplicationContext(), "Purchase Canceled", 0) : Toast.makeText(getApplicationContext(), Intrinsics.stringPlus("Error ", billingResult.getDebugMessage()), 0)).show();
        }
    }

    public final Spinner getDiceSP() {
        Spinner spinner = this.mDiceSP;
        if (spinner != null) {
            return spinner;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mDiceSP");
        return null;
    }

    public final int getStrBonus() {
        return this.strBonus;
    }

    public final void setActFive(EditText editText) {
        Intrinsics.checkNotNullParameter(editText, "<set-?>");
        this.actFive = editText;
    }

    public final void setStrSpinner(Spinner spinner) {
        Intrinsics.checkNotNullParameter(spinner, "<set-?>");
        this.mStrSP = spinner;
    }

    public final Spinner getHPDiceSP() {
        Spinner spinner = this.mHPDiceSP;
        if (spinner != null) {
            return spinner;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mHPDiceSP");
        return null;
    }

    public final int getWisBonus() {
        return this.wisBonus;
    }

    public final void setActFiveName(EditText editText) {
        Intrinsics.checkNotNullParameter(editText, "<set-?>");
        this.actFiveName = editText;
    }

    public final void setCommentsEt(EditText editText) {
        Intrinsics.checkNotNullParameter(editText, "<set-?>");
        this.commentsEt = editText;
    }

    public final EditText getHPET() {
        EditText editText = this.mHPET;
        if (editText != null) {
            return editText;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mHPET");
        return null;
    }

    public final void setActFour(EditText editText) {
        Intrinsics.checkNotNullParameter(editText, "<set-?>");
        this.actFour = editText;
    }

    public final void setUpdateButton(Button button) {
        Intrinsics.checkNotNullParameter(button, "<set-?>");
        this.mUpdateBtn = button;
    }

    public final TextView getAddConditionIm() {
        TextView textView = this.addConditionIm;
        if (textView != null) {
            return textView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("addConditionIm");
        return null;
    }

    public final EditText getHPSourceET() {
        EditText editText = this.mHPSourceET;
        if (editText != null) {
            return editText;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mHPSourceET");
        return null;
    }

    // Verifies and acknowledges the ad-free purchase and consumes any other verified purchase.
    public final void handlePurchases(List<? extends Purchase> list) {
        Intrinsics.checkNotNullParameter(list, "purchases");
        for (Purchase purchase : list) {
            if (Intrinsics.areEqual("ad_free", purchase.getSku())) {
                // Purchase states are 1 PURCHASED, 2 PENDING and 0 UNSPECIFIED_STATE. A purchased
                // ad_free item must pass verifySignature. One not yet acknowledged is
                // acknowledged, and the rest happens in billingResponseListener; an already
                // acknowledged one sets the flag here directly.
                if (Intrinsics.areEqual("ad_free", purchase.getSku()) && purchase.getPurchaseState() == 1) {
                    String originalJson = purchase.getOriginalJson();
                    Intrinsics.checkNotNullExpressionValue(originalJson, "purchase.originalJson");
                    String signature = purchase.getSignature();
                    Intrinsics.checkNotNullExpressionValue(signature, "purchase.signature");
                    // This return ends the whole loop, so purchases after an invalid one in the
                    // same list are not handled in this call.
                    if (!verifySignature(originalJson, signature)) {
                        Toast.makeText(getApplicationContext(), "Error : Invalid Purchase", 0).show();
                        return;
                    } else if (!purchase.isAcknowledged()) {
                        AcknowledgePurchaseParams acknowledgeParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                        Intrinsics.checkNotNullExpressionValue(acknowledgeParams, "newBuilder()\n           …                 .build()");
                        // Acknowledgement is reported to billingResponseListener, which calls
                        // onPurchaseResult.
                        getBillingClient().acknowledgePurchase(acknowledgeParams, this.billingResponseListener);
                    } else {
                        // The flag is written through MainActivity.PreferenceHolder's editor, not this
                        // class's Companion editor. SharedPreferences.Editor.apply() writes
                        // asynchronously, so the in-memory field and applyAdVisibility() take
                        // effect before the write reaches storage.
                        this.premiumUser = true;
                        MainActivity.PreferenceHolder.getEditor().putBoolean("isPremiumUser", true);
                        MainActivity.PreferenceHolder.getEditor().apply();
                        applyAdVisibility();
                        Toast.makeText(this, "You have successfully attuned to the 'Cloak of Removed Advertisements', thank you!", 0).show();
                    }
                } else if (Intrinsics.areEqual("ad_free", purchase.getSku()) && purchase.getPurchaseState() == 2) {
                    // A pending ad_free purchase only shows a toast here; the flag and the ad view
                    // are not changed.
                    Toast.makeText(getApplicationContext(), "Purchase is Pending. Please complete Transaction", 0).show();
                } else if (Intrinsics.areEqual("ad_free", purchase.getSku()) && purchase.getPurchaseState() == 0) {
                    // A purchase state of 0 on "ad_free" revokes the flag in memory and in preferences.
                    // recreate() then rebuilds the activity so its views are set up again with
                    // premiumUser false. Toast duration 1 is Toast.LENGTH_LONG.
                    this.premiumUser = false;
                    MainActivity.PreferenceHolder.getEditor().putBoolean("isPremiumUser", false);
                    MainActivity.PreferenceHolder.getEditor().apply();
                    applyAdVisibility();
                    Toast.makeText(this, "Ad free has either been refunded or it's purchase state isn't verified.", 1).show();
                    recreate();
                }
            } else if (!Intrinsics.areEqual("ad_free", purchase.getSku())) {
                UpdateRecordActivity activity = this;
                // Built for every non-"ad_free" purchase but used only when the state is 1, the
                // signature verifies and it is not acknowledged yet.
                ConsumeResponseListener consumeListener = (billingResult, purchaseToken) -> showBeerThanks(purchase, activity, billingResult, purchaseToken);
                // Products other than ad_free are consumed, not acknowledged, and consumeAsync
                // reports back to showBeerThanks. An invalid signature shows a toast and ends the
                // loop, as for ad_free.
                if (purchase.getPurchaseState() == 1) {
                    String originalJson = purchase.getOriginalJson();
                    Intrinsics.checkNotNullExpressionValue(originalJson, "purchase.originalJson");
                    String signature = purchase.getSignature();
                    Intrinsics.checkNotNullExpressionValue(signature, "purchase.signature");
                    if (verifySignature(originalJson, signature)) {
                        if (!purchase.isAcknowledged()) {
                            ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                            Intrinsics.checkNotNullExpressionValue(consumeParams, "newBuilder()\n           …                 .build()");
                            // A purchase that verifies but is already acknowledged is left alone
                            // here, with no toast and no call to the billing client.
                            getBillingClient().consumeAsync(consumeParams, consumeListener);
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Error : Invalid Purchase", 0).show();
                        return;
                    }
                } else if (purchase.getPurchaseState() == 2) {
                    Toast.makeText(getApplicationContext(), "Purchase is Pending. Please complete Transaction", 0).show();
                } else if (purchase.getPurchaseState() == 0) {
                    Toast.makeText(getApplicationContext(), "Purchase Status Unknown", 0).show();
                }
            }
        }
    }

    public final void setActThreeName(EditText editText) {
        Intrinsics.checkNotNullParameter(editText, "<set-?>");
        this.actThreeName = editText;
    }

    public final void setWisSpinner(Spinner spinner) {
        Intrinsics.checkNotNullParameter(spinner, "<set-?>");
        this.mWisSP = spinner;
    }

    public final TextView getAddDamageIm() {
        TextView textView = this.addDamageIm;
        if (textView != null) {
            return textView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("addDamageIm");
        return null;
    }

    public final Spinner getIntSP() {
        Spinner spinner = this.mIntSP;
        if (spinner != null) {
            return spinner;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mIntSP");
        return null;
    }

    public final void setSkillsEt(EditText editText) {
        Intrinsics.checkNotNullParameter(editText, "<set-?>");
        this.skillsEt = editText;
    }

    public final void setSelectedIndex(int i2) {
        this.position = i2;
    }

    public final TextView getAddDamageResist() {
        TextView textView = this.addDamageResist;
        if (textView != null) {
            return textView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("addDamageResist");
        return null;
    }

    public final EditText getLair1ET() {
        EditText editText = this.mLair1ET;
        if (editText != null) {
            return editText;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mLair1ET");
        return null;
    }

    public final void setActTwo(EditText editText) {
        Intrinsics.checkNotNullParameter(editText, "<set-?>");
        this.actTwo = editText;
    }

    public final void setDamageTypeField(EditText editText) {
        Intrinsics.checkNotNullParameter(editText, "<set-?>");
        this.damageTypeField = editText;
    }

    public final TextView getAddDamageVuln() {
        TextView textView = this.addDamageVuln;
        if (textView != null) {
            return textView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("addDamageVuln");
        return null;
    }

    public final EditText getLair1NameET() {
        EditText editText = this.mLair1NameET;
        if (editText != null) {
            return editText;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mLair1NameET");
        return null;
    }

    public final void setActOne(EditText editText) {
        Intrinsics.checkNotNullParameter(editText, "<set-?>");
        this.actOne = editText;
    }

    public final void setDamageDiceCountField(EditText editText) {
        Intrinsics.checkNotNullParameter(editText, "<set-?>");
        this.damageDiceCountField = editText;
    }

    public final TextView getAddLanguages() {
        TextView textView = this.addLanguages;
        if (textView != null) {
            return textView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("addLanguages");
        return null;
    }

    public final EditText getLair2ET() {
        EditText editText = this.mLair2ET;
        if (editText != null) {
            return editText;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mLair2ET");
        return null;
    }

    public final void setActTwoName(EditText editText) {
        Intrinsics.checkNotNullParameter(editText, "<set-?>");
        this.actTwoName = editText;
    }

    public final void setAverageHpField(EditText editText) {
        Intrinsics.checkNotNullParameter(editText, "<set-?>");
        this.averageHpField = editText;
    }

    public final TextView getAddSaves() {
        TextView textView = this.addSaves;
        if (textView != null) {
            return textView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("addSaves");
        return null;
    }

    public final EditText getLair2NameET() {
        EditText editText = this.mLair2NameET;
        if (editText != null) {
            return editText;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mLair2NameET");
        return null;
    }

    public final void setActThree(EditText editText) {
        Intrinsics.checkNotNullParameter(editText, "<set-?>");
        this.actThree = editText;
    }

    public final void setAttackNameEt(EditText editText) {
        Intrinsics.checkNotNullParameter(editText, "<set-?>");
        this.attackNameEt = editText;
    }

    public final TextView getAddSenses() {
        TextView textView = this.addSenses;
        if (textView != null) {
            return textView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("addSenses");
        return null;
    }

    public final EditText getLair3ET() {
        EditText editText = this.mLair3ET;
        if (editText != null) {
            return editText;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mLair3ET");
        return null;
    }

    public final void setActOneName(EditText editText) {
        Intrinsics.checkNotNullParameter(editText, "<set-?>");
        this.actOneName = editText;
    }

    public final void setArmorClassInput(EditText editText) {
        Intrinsics.checkNotNullParameter(editText, "<set-?>");
        this.armorClassInput = editText;
    }

    public final TextView getAddSkills() {
        TextView textView = this.addSkills;
        if (textView != null) {
            return textView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("addSkills");
        return null;
    }

    public final EditText getLair3NameET() {
        EditText editText = this.mLair3NameET;
        if (editText != null) {
            return editText;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mLair3NameET");
        return null;
    }

    public final void setAttackBonusField(EditText editText) {
        Intrinsics.checkNotNullParameter(editText, "<set-?>");
        this.attackBonusField = editText;
    }

    /**
     * The dex bonus as left by the last applyDiceModifiers call, including any armor cap or
     * removal.
     */
    public final int getDexBonus() {
        return this.dexBonus;
    }

    public final int getIntBonus() {
        return this.intBonus;
    }

    public final int getProficiencyBonus() {
        return this.proficiencyBonus;
    }

    public final void setProficiencyBonus(int bonus) {
        this.proficiencyBonus = bonus;
    }

    public final int getHitDie() {
        return this.hitDie;
    }

    public final void setHitDie(int sides) {
        this.hitDie = sides;
    }

    public final int spellSaveDc() {
        return this.spellSaveDc;
    }

    public final void setSpellSaveDc(int dc) {
        this.spellSaveDc = dc;
    }

    public final int getSpellAttackBonus() {
        return this.spellAttackBonus;
    }

    public final void setSpellAttackBonus(int bonus) {
        this.spellAttackBonus = bonus;
    }

    public final void setDexSP(Spinner spinner) {
        this.mDexSP = spinner;
    }

    public final void setConSP(Spinner spinner) {
        this.mConSP = spinner;
    }

    public final void setIntSP(Spinner spinner) {
        this.mIntSP = spinner;
    }

    public final void setChaSpinner(Spinner spinner) {
        this.mChaSP = spinner;
    }

    public final void setAcSourceSp(Spinner spinner) {
        this.acSourceSp = spinner;
    }

    public final void setDiceSP(Spinner spinner) {
        this.mDiceSP = spinner;
    }

    public final void setHPDiceSP(Spinner spinner) {
        this.mHPDiceSP = spinner;
    }

    public final void setShieldCheckBox(CheckBox checkBox) {
        this.shieldCheckBox = checkBox;
    }

    public final void setDexCheckBox(CheckBox checkBox) {
        this.dexCheckBox = checkBox;
    }

    public final void setHpAveCheckBox(CheckBox checkBox) {
        this.hpAveCheckBox = checkBox;
    }

    public final void setHpMaxCheckBox(CheckBox checkBox) {
        this.hpMaxCheckBox = checkBox;
    }

    public final void setSizeEt(EditText editText) {
        this.mSizeET = editText;
    }

    public final void setTypeEt(EditText editText) {
        this.mTypeET = editText;
    }

    public final void setAlignEt(EditText editText) {
        this.mAlignET = editText;
    }

    public final void setAcEt(EditText editText) {
        this.acEt = editText;
    }

    public final void setHPET(EditText editText) {
        this.mHPET = editText;
    }

    public final void setHPSourceET(EditText editText) {
        this.mHPSourceET = editText;
    }

    public final void setDamImET(EditText editText) {
        this.mDamImET = editText;
    }

    public final void setSensesEt(EditText editText) {
        this.mSensesET = editText;
    }

    public final void setLanguagesEt(EditText editText) {
        this.mLanguagesET = editText;
    }

    public final void setAbilFourEt(EditText editText) {
        this.abilFourEt = editText;
    }

    public final void setAbilFiveEt(EditText editText) {
        this.abilFiveEt = editText;
    }

    public final void setAbilFiveEtName(EditText editText) {
        this.abilFiveEtName = editText;
    }

    public final void setActFourName(EditText editText) {
        this.actFourName = editText;
    }

    public final void setLeg1Et(EditText editText) {
        this.mLeg1ET = editText;
    }

    public final void setLeg2Et(EditText editText) {
        this.mLeg2ET = editText;
    }

    public final void setLeg3Et(EditText editText) {
        this.mLeg3ET = editText;
    }

    public final void setLeg4Et(EditText editText) {
        this.leg4Et = editText;
    }

    public final void setLeg5Et(EditText editText) {
        this.leg5Et = editText;
    }

    public final void setLeg1NameEt(EditText editText) {
        this.mLeg1NameET = editText;
    }

    public final void setLeg2NameEt(EditText editText) {
        this.mLeg2NameET = editText;
    }

    public final void setLeg3NameEt(EditText editText) {
        this.mLeg3NameET = editText;
    }

    public final void setLeg4NameEt(EditText editText) {
        this.leg4NameEt = editText;
    }

    public final void setLeg5NameEt(EditText editText) {
        this.leg5NameEt = editText;
    }

    public final void setLair1Et(EditText editText) {
        this.mLair1ET = editText;
    }

    public final void setLair2Et(EditText editText) {
        this.mLair2ET = editText;
    }

    public final void setLair3Et(EditText editText) {
        this.mLair3ET = editText;
    }

    public final void setLair4Et(EditText editText) {
        this.mLair4ET = editText;
    }

    public final void setLair5Et(EditText editText) {
        this.mLair5ET = editText;
    }

    public final void setLair1NameEt(EditText editText) {
        this.mLair1NameET = editText;
    }

    public final void setLair2NameEt(EditText editText) {
        this.mLair2NameET = editText;
    }

    public final void setLair3NameEt(EditText editText) {
        this.mLair3NameET = editText;
    }

    public final void setLair4NameEt(EditText editText) {
        this.mLair4NameET = editText;
    }

    public final void setLair5NameEt(EditText editText) {
        this.mLair5NameET = editText;
    }

    public final void setMonDamResEt(EditText editText) {
        this.monDamResEt = editText;
    }

    public final void setMonDamVulnEt(EditText editText) {
        this.monDamVulnEt = editText;
    }

    public final void setSavesText(EditText editText) {
        this.savingThrowsET = editText;
    }

    public final void setCampaignNameEt(EditText editText) {
        this.campaignNameET = editText;
    }

    public final void setReactionName1(EditText editText) {
        this.reactName1ET = editText;
    }

    public final void setReactionName2(EditText editText) {
        this.reactName2ET = editText;
    }

    public final void setReactionName3(EditText editText) {
        this.reactName3ET = editText;
    }

    public final void setReactionName4(EditText editText) {
        this.reactName4ET = editText;
    }

    public final void setReactionName5(EditText editText) {
        this.reactName5ET = editText;
    }

    public final void setReact1(EditText editText) {
        this.react1ET = editText;
    }

    public final void setReact2(EditText editText) {
        this.react2ET = editText;
    }

    public final void setReact3(EditText editText) {
        this.react3ET = editText;
    }

    public final void setReact4(EditText editText) {
        this.react4ET = editText;
    }

    public final void setReact5(EditText editText) {
        this.react5ET = editText;
    }

    public final void setAddSaves(TextView textView) {
        this.addSaves = textView;
    }

    public final void setAddSenses(TextView textView) {
        this.addSenses = textView;
    }

    public final void setAddSpeed(TextView textView) {
        this.addSpeed = textView;
    }

    public final void setAddConditionIm(TextView textView) {
        this.addConditionIm = textView;
    }

    public final void setAddDamageIm(TextView textView) {
        this.addDamageIm = textView;
    }

    public final void setAddDamageVuln(TextView textView) {
        this.addDamageVuln = textView;
    }

    public final void setAddDamageResist(TextView textView) {
        this.addDamageResist = textView;
    }

    public final void setAddLanguages(TextView textView) {
        this.addLanguages = textView;
    }

    public final void setAddSkills(TextView textView) {
        this.addSkills = textView;
    }
}

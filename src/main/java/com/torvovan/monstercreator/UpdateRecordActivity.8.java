package com.torvovan.monstercreator;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import com.android.billingclient.api.BillingClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import app.monsters.MonsterDatabase;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import model.MonsterRecord;

import q1.g_2;

// Screen for editing a saved monster.
public final class UpdateRecordActivity extends f.b_2 implements g_2 {
    /**
     * Stored statically, so every instance of this activity shares one preferences object and one
     * editor. Each onCreate replaces both.
     */
    public static SharedPreferences preference;
    public static SharedPreferences.Editor editor;
    public static final Companion companion = new Companion();
    public EditText leg1Et;
    public EditText leg2Et;
    public EditText acEt;
    public EditText leg3Et;
    public Button updateButton;
    public EditText leg4Et;
    public MonsterDatabase dbHelper;
    private boolean isPremiumUser;
    public EditText leg5Et;
    private long monsterId;
    public EditText leg1NameEt;
    private int armorClass;
    public EditText leg2NameEt;
    private int dexBonus;
    public EditText leg3NameEt;
    private int proficiencyBonus;
    private int hitDie;
    private int strModifier;
    private int dexModifier;
    private int conModifier;
    public Spinner strSpinner;
    private int intModifier;
    private int wisModifier;
    private int chaModifier;
    public EditText nameEt;
    public EditText sizeEt;
    public BillingClient billingClient;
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
    private String appTitle = "Monster Creator";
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
    private q1.b_2 billingResponseListener;

    public static final class Companion {
        private Companion() {}

        /**
         * Returns the shared editor. Throws UninitializedPropertyAccessException if no onCreate
         * has set it yet.
         */
        public final SharedPreferences.Editor getEditor() {
            SharedPreferences.Editor editor = UpdateRecordActivity.editor;
            if (editor != null) {
                return editor;
            }
            // The return below is never reached, because this call always throws.
            Intrinsics.throwUninitializedPropertyAccessException("editor");
            return null;
        }

        /**
         * Same contract as getEditor, applied to the preferences object.
         */
        public final SharedPreferences getPreferences() {
            SharedPreferences preferences = UpdateRecordActivity.preference;
            if (preferences != null) {
                return preferences;
            }
            Intrinsics.throwUninitializedPropertyAccessException("preference");
            return null;
        }

        public final void setEditor(SharedPreferences.Editor editor) {
            UpdateRecordActivity.editor = editor;
        }

        public final void setPreferences(SharedPreferences preferences) {
            UpdateRecordActivity.preference = preferences;
        }
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // The layout has to be in place before any findViewById below. Otherwise the lookups
        // return null and the casts and setters that follow fail.
        setContentView(com.torvovan.monstercreator.R.layout.activity_update_record);
        f.a_2 actionBar = F();
        // checkNotNull throws a NullPointerException if F() returns null, which stops onCreate
        // here.
        Intrinsics.checkNotNull(actionBar);
        actionBar.r(false);
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);
        setAnalytics(analytics);
        // This activity itself is passed as the listener, so purchase updates are delivered back
        // to it.
        BillingClient client = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();
        setBillingClient(client);
        Companion companionInstance = companion;
        // Mode 0 is MODE_PRIVATE, so this opens the activity's own preferences file.
        SharedPreferences prefs = getPreferences(0);
        companionInstance.setPreferences(prefs);
        // This has to come after setPreferences. The getter throws while the static field is still
        // unset.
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
        // The index is the score minus one, and the label carries the modifier floor((score - 10)
        // / 2). For 15, (15 - 10) / 2 = 2.5, which floors to 2 and gives "+2". For 3, -3.5 floors
        // to -4. Stored scores are later matched against these labels verbatim.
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
        // One adapter serves all six ability spinners. They only read from it.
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
        // Order matters here. The proficiency listener and the stored-CR lookup further down both
        // address entries by position, so inserting or reordering an entry shifts every bracket.
        // Positions 0 to 3 hold the fractional ratings, and CR n sits at position n + 3 (CR 5 at
        // 8, CR 30 at 33).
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
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The position brackets mirror the "prof." part of the labels. Positions 0 to 7
                // (CR 0 to 4) give +2, and each following group of four adds one: 8 to 11 (CR 5 to
                // 8) give +3, and so on up to 32 and 33 (CR 29 and 30) at +9. A position of -1
                // also falls into this first branch.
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
        // These names must equal the stored AC source text once its brackets and surrounding
        // whitespace are removed, because the form selects the entry with getPosition.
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

        getAcSourceSp().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The four branches below are mutually exclusive, so exactly one runs for each
                // Dex/shield combination. A shield adds a flat 2. For example, a base of 13 with a
                // Dex bonus of 2 and a shield gives 13 + 2 + 2 = 17.
                if (position >= 0) {
                    UpdateRecordActivity.calculateBaseArmorClass(UpdateRecordActivity.this);
                    // Dex, no shield
                    if (UpdateRecordActivity.this.getDexCheckBox().isChecked() && !UpdateRecordActivity.this.getShieldCheckBox().isChecked()) {
                        // The Dex bonus is recomputed from both the Dex spinner and the armor
                        // spinner before it is read, so the sum reflects the current choices.
                        UpdateRecordActivity.this.calculateDexBonus(UpdateRecordActivity.this.getDexSP(), UpdateRecordActivity.this.getAcSourceSp());
                        String acPassiveValue = String.valueOf(UpdateRecordActivity.calculateBaseArmorClass(UpdateRecordActivity.this) + UpdateRecordActivity.this.getDexBonus());
                        UpdateRecordActivity.this.getAcEt().setText(acPassiveValue, TextView.BufferType.EDITABLE);
                    }
                    // Shield + Dex
                    if (UpdateRecordActivity.this.getDexCheckBox().isChecked() && UpdateRecordActivity.this.getShieldCheckBox().isChecked()) {
                        UpdateRecordActivity.this.calculateDexBonus(UpdateRecordActivity.this.getDexSP(), UpdateRecordActivity.this.getAcSourceSp());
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

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // The programmatic setChecked call further down also reaches this listener whenever it
        // changes the state.
        getShieldCheckBox().setOnCheckedChangeListener((buttonView, isChecked) -> {
            UpdateRecordActivity.onShieldCheckedChanged(UpdateRecordActivity.this, buttonView, isChecked);
        });

        getDexSP().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView adapterView, View view, int i10, long id) {
                calculateBaseArmorClass(UpdateRecordActivity.this);
                // AC is only rewritten here while the Dex checkbox is ticked. With it unticked, a
                // Dex change leaves the AC text as it is.
                if (UpdateRecordActivity.this.getDexCheckBox().isChecked() && i10 >= 0) {
                    // Dex, no shield
                    if (UpdateRecordActivity.this.getDexCheckBox().isChecked() && !UpdateRecordActivity.this.getShieldCheckBox().isChecked()) {
                        UpdateRecordActivity.this.calculateDexBonus(UpdateRecordActivity.this.getDexSP(), UpdateRecordActivity.this.getAcSourceSp());
                        String acPassiveValue = String.valueOf(UpdateRecordActivity.calculateBaseArmorClass(UpdateRecordActivity.this) + UpdateRecordActivity.this.getDexBonus());
                        UpdateRecordActivity.this.getAcEt().setText(acPassiveValue, TextView.BufferType.EDITABLE);
                    }
                    // Shield + Dex
                    if (UpdateRecordActivity.this.getDexCheckBox().isChecked() && UpdateRecordActivity.this.getShieldCheckBox().isChecked()) {
                        UpdateRecordActivity.this.calculateDexBonus(UpdateRecordActivity.this.getDexSP(), UpdateRecordActivity.this.getAcSourceSp());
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

        getDexCheckBox().setOnCheckedChangeListener((buttonView, isChecked) -> {
            UpdateRecordActivity.onDexCheckedChanged(UpdateRecordActivity.this, buttonView, isChecked);

        });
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

        try {
            // A missing extra yields 1. If the read throws, monsterId keeps its field default of
            // 0.
            monsterId = getIntent().getLongExtra("MONSTER_ID", 1L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        View hitPointsDiceSpView = findViewById(com.torvovan.monstercreator.R.id.hit_points_dice_sp);
        setDiceSP((Spinner) hitPointsDiceSpView);

        // Hit dice list
        List hitDiceList = new ArrayList();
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

            // The label must equal a hitDiceList entry exactly. For example, "d10" sets 10, while
            // any other text leaves hitDie unchanged.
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
        View shieldCheckboxAgainView = findViewById(com.torvovan.monstercreator.R.id.shield_checkbox);
        setShieldCheckBox((CheckBox) shieldCheckboxAgainView);
        Bundle extras = getIntent().getExtras();
        // Throws a NullPointerException when the launching intent carries no extras.
        Intrinsics.checkNotNull(extras);
        MonsterRecord queriedMonster = (MonsterRecord) extras.getParcelable("item_key");
        MonsterDatabase dbHelper = getDbHelper();
        dbHelper.getMonster(monsterId);
        // A missing "item_key" record fails here, before any field is filled. Every field below is
        // filled from this record.
        Intrinsics.checkNotNull(queriedMonster);
        String acFromSource = queriedMonster.getMonACSource();
        // The match is case-sensitive, so only lowercase "shield" ticks the box. Ticking it also
        // fires the shield listener attached earlier.
        if (StringsKt.contains(acFromSource, "shield", false)) {
            getShieldCheckBox().setChecked(true);
        }
        View dexCheckboxAgainView = findViewById(com.torvovan.monstercreator.R.id.dex_checkbox);
        setDexCheckBox((CheckBox) dexCheckboxAgainView);

        getHpAveCheckBox().setOnCheckedChangeListener((buttonView, isChecked) -> {
            UpdateRecordActivity.onHpAverageCheckedChanged(UpdateRecordActivity.this, buttonView, isChecked);

        });

        getHpMaxCheckBox().setOnCheckedChangeListener((buttonView, isChecked) -> {
            UpdateRecordActivity.onHpMaxCheckedChanged(UpdateRecordActivity.this, buttonView, isChecked);

        });

        getNameEt().setText(queriedMonster.getMonName());
        getSizeEt().setText(queriedMonster.getMonSize());
        getTypeEt().setText(queriedMonster.getMonType());
        getAlignEt().setText(queriedMonster.getMonAlignment());
        String acSourceValue = queriedMonster.getMonACSource();
        // The stored AC source may be wrapped in brackets, so they are removed to let the text
        // match an armorNames entry. For example, " (Natural Armor) " becomes "Natural Armor"
        // after this step and the trim below.
        String modifiedSpinnerPos = StringsKt.replace(StringsKt.replace(acSourceValue, "(", "", false), ")", "", false);
        // Trim surrounding whitespace
        int start = 0;
        int end = modifiedSpinnerPos.length() - 1;
        boolean startFound = false;
        // This follows the same rule as String.trim: characters with code 32 or below are dropped
        // from both ends. The loop first advances start, and once it finds a visible character it
        // walks end back.
        while (start <= end) {
            boolean isWhitespace = Intrinsics.compare(modifiedSpinnerPos.charAt(!startFound ? start : end), 32) <= 0;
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
        // Empty or all-blank input leaves start past end and yields "". If the result matches no
        // armorNames entry exactly, getPosition returns -1.
        String acSourceTextNoPassiveVal = modifiedSpinnerPos.subSequence(start, end + 1).toString();


        // AC Source
        getAcSourceSp().setSelection(armorAdapter.getPosition(acSourceTextNoPassiveVal));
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
        // Example: "(8d10 + 16)" loses its brackets and die size, leaving "8 + 16" for the
        // hit-point source field. The die size is carried over to the spinner below instead.
        removeBracketsHp = StringsKt.replace(removeOpenBracketHp, ")", "", false);
        // None of the die tokens contains another, so the order of these replacements does not
        // change the result.
        removeFourHp = StringsKt.replace(removeBracketsHp, "d4", "", false);
        removeSixHp = StringsKt.replace(removeFourHp, "d6", "", false);
        removeEightHp = StringsKt.replace(removeSixHp, "d8", "", false);
        removeTenHp = StringsKt.replace(removeEightHp, "d10", "", false);
        removeTwelveHp = StringsKt.replace(removeTenHp, "d12", "", false);
        hitDiceWithBonus = StringsKt.replace(removeTwelveHp, "d20", "", false);
        getHPSourceET().setText(hitDiceWithBonus);
        View hitPointsDiceSpAgainView = findViewById(com.torvovan.monstercreator.R.id.hit_points_dice_sp);
        setHPDiceSP((Spinner) hitPointsDiceSpAgainView);

        // Positions follow hitDiceList, from d4 = 0 to d20 = 5. The first token found wins. When
        // no die token is present, the spinner keeps its current selection.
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
        // Each stored score must equal an ability label exactly, such as "15 (+2)". Otherwise
        // getPosition returns -1.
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
        int crEnd = crValue.length() - 1;
        boolean crStartFound = false;
        // Same trim as for the AC source. An empty CR yields "".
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
        // Checked from CR 30 downward. Each pattern includes the XP figure, so "1 (200" cannot
        // match "11 (" or "21 (". The resulting index equals the entry's position in
        // challengeRatingValues, and -1 results when nothing matches.
        int selectedIndex2 = StringsKt.contains(trimmedCr, "30 (155,000", false) ? 33 : StringsKt.contains(trimmedCr, "29 (135,000", false) ? 32 : StringsKt.contains(trimmedCr, "28 (120,000", false) ? 31 : StringsKt.contains(trimmedCr, "27 (105,000", false) ? 30 : StringsKt.contains(trimmedCr, "26 (90,000", false) ? 29 : StringsKt.contains(trimmedCr, "25 (75,000", false) ? 28 : StringsKt.contains(trimmedCr, "24 (62,000", false) ? 27 : StringsKt.contains(trimmedCr, "23 (50,000", false) ? 26 : StringsKt.contains(trimmedCr, "22 (41,000", false) ? 25 : StringsKt.contains(trimmedCr, "21 (33,000", false) ? 24 : StringsKt.contains(trimmedCr, "20 (25,000", false) ? 23 : StringsKt.contains(trimmedCr, "19 (22,000", false) ? 22 : StringsKt.contains(trimmedCr, "18 (20,000", false) ? 21 : StringsKt.contains(trimmedCr, "17 (18,000", false) ? 20 : StringsKt.contains(trimmedCr, "16 (15,000", false) ? 19 : StringsKt.contains(trimmedCr, "15 (13,000", false) ? 18 : StringsKt.contains(trimmedCr, "14 (11,500", false) ? 17 : StringsKt.contains(trimmedCr, "13 (10,000", false) ? 16 : StringsKt.contains(trimmedCr, "12 (8,400", false) ? 15 : StringsKt.contains(trimmedCr, "11 (7,200", false) ? 14 : StringsKt.contains(trimmedCr, "10 (5,900", false) ? 13 : StringsKt.contains(trimmedCr, "9 (5,000", false) ? 12 : StringsKt.contains(trimmedCr, "8 (3,900", false) ? 11 : StringsKt.contains(trimmedCr, "7 (2,900", false) ? 10 : StringsKt.contains(trimmedCr, "6 (2,300", false) ? 9 : StringsKt.contains(trimmedCr, "5 (1,800", false) ? 8 : StringsKt.contains(trimmedCr, "4 (1,100", false) ? 7 : StringsKt.contains(trimmedCr, "3 (700", false) ? 6 : StringsKt.contains(trimmedCr, "2 (450", false) ? 5 : StringsKt.contains(trimmedCr, "1 (200", false) ? 4 : StringsKt.contains(trimmedCr, "1/2 (100", false) ? 3 : StringsKt.contains(trimmedCr, "1/4 (50", false) ? 2 : StringsKt.contains(trimmedCr, "1/8 (25", false) ? 1 : StringsKt.contains(trimmedCr, "0 (10", false) ? 0 : -1;
        getCrSpinner().setSelection(selectedIndex2);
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
        getLair1Et().setText(queriedMonster.getMonLair1());
        getLair2Et().setText(queriedMonster.getMonLair2());
        getLair3Et().setText(queriedMonster.getMonLair3());
        getLair4Et().setText(queriedMonster.getMonLair4());
        getLair5Et().setText(queriedMonster.getMonLair5());
        getLeg1NameEt().setText(queriedMonster.getMonLeg1Name());
        getLeg2NameEt().setText(queriedMonster.getMonLeg2Name());
        getLeg3NameEt().setText(queriedMonster.getMonLeg3Name());
        getLeg4NameEt().setText(queriedMonster.getMonLeg4Name());
        getLeg5NameEt().setText(queriedMonster.getMonLeg5Name());
        getLair1NameEt().setText(queriedMonster.getMonLair1Name());
        getLair2NameEt().setText(queriedMonster.getMonLair2Name());
        getLair3NameEt().setText(queriedMonster.getMonLair3Name());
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
        getAcEt().setText(queriedMonster.getMonAC());

        // Click listener
        getUpdateButton().setOnClickListener(view -> {
            UpdateRecordActivity.onUpdateButtonClick(UpdateRecordActivity.this, view);

        });
        // Called from onCreate on the main thread, so runOnUiThread runs the action immediately
        // instead of queueing it.
        runOnUiThread(() -> {
            UpdateRecordActivity.setupOnUiThread(UpdateRecordActivity.this);
        });
        // Only Error is caught here. An Exception thrown by the purchase query still propagates
        // out of onCreate.
        try {
            queryPurchaseHistory();
        } catch (Error e) {
            Log.e("RESTORE_PURCHASES_ERROR", e + " Error restoring purchases");
        }
        applyAdVisibility();
        Log.d("PREMIUM", Intrinsics.stringPlus("User isPremiumUser = ", Boolean.valueOf(isPremiumUser)));

    }

}

package com.torvovan.monstercreator;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;
import java.util.List;

import q1.g_2;

import v6.f_2;

/**
 * Form holding the stat-block inputs for a record, plus the purchase handling for this screen. Its
 * ability bonuses are only as current as the last calculateModifiers call.
 */
public final class UpdateRecordActivity extends f.b_2 implements g_2 {

    public EditText actOneName;

    public EditText attackNameEt;

    public EditText actThree;

    public EditText armorClassInput;

    public EditText actTwoName;

    public Button saveButton;

    public EditText actOne;

    private boolean premiumUser;

    public EditText actThreeName;

    public EditText actFour;

    private int strBonus;

    public EditText actFiveName;

    private int dexBonus;

    public EditText actFive;

    private int conBonus;

    private int intBonus;

    private int wisBonus;

    private int chaBonus;

    public Spinner mHPDiceSP;

    private int position;

    private int hpBonus;

    private int diceBonus;

    public EditText mNameEt;

    public EditText mLair1ET;

    public EditText commentsEt;

    public EditText mLair2ET;

    public EditText abilityDescEt;

    public EditText mLair3ET;

    public EditText mHPET;

    public EditText mLair1NameET;

    public EditText mHPSourceET;

    public EditText mLair2NameET;

    public EditText mSpeedET;

    public EditText mLair3NameET;

    public Spinner mStrSP;

    public EditText alignEt;

    public Spinner mDexSP;

    public EditText castingModEt;

    public Spinner mConSP;

    public Spinner mIntSP;

    public Spinner mWisSP;

    public Spinner mDiceSP;

    public CheckBox shieldCheckBox;

    public TextView addSkills;

    public TextView addDamageResist;

    public EditText mDamImET;

    public TextView addDamageVuln;

    public TextView addDamageIm;

    public EditText mConditionEt;

    public TextView addConditionIm;

    public TextView addOptionsText;

    public TextView addSenses;

    public TextView addLanguages;

    public EditText abilityTwoName;

    public TextView addSaves;

    public EditText abilityTwo;

    public EditText abilityThreeName;

    public EditText attackBonusField;

    public EditText damageTypeField;

    public EditText actTwo;

    public EditText damageDiceCountField;

    public EditText skillsEt;

    public EditText averageHpField;

    private q1.b_2 dataHelper2;

    // Sets every ability bonus from the selected score, then caps the dexterity bonus by the armor type.
    public final void calculateModifiers(Spinner spinner, Spinner spinner2) {
        f_2.b(spinner);
        // The label of the first spinner sets all six bonuses at once. The second spinner is read
        // only as an armor name for the dexterity cap.
        String obj = spinner.getSelectedItem().toString();
        f_2.b(spinner2);
        String obj2 = spinner2.getSelectedItem().toString();
        // Reset before matching so a label with no branch leaves every bonus at 0, not a value
        // from an earlier call. Scores 10 and 11 have no branch, so they give 0.
        this.strBonus = 0;
        this.dexBonus = 0;
        this.conBonus = 0;
        this.intBonus = 0;
        this.wisBonus = 0;
        this.chaBonus = 0;
        // The label text must match one of these strings exactly, score and bracketed modifier
        // included. The labels are distinct, so at most one branch adds anything. For example, "17
        // (+3)" leaves all six bonuses at 3.
        if (f_2.a(obj, "1 (-5)")) {
            this.strBonus -= 5;
            this.dexBonus -= 5;
            this.conBonus -= 5;
            this.intBonus -= 5;
            this.wisBonus -= 5;
            this.chaBonus -= 5;
        }
        if (f_2.a(obj, "2 (-4)") || f_2.a(obj, "3 (-4)")) {
            this.strBonus -= 4;
            this.dexBonus -= 4;
            this.conBonus -= 4;
            this.intBonus -= 4;
            this.wisBonus -= 4;
            this.chaBonus -= 4;
        }
        if (f_2.a(obj, "4 (-3)") || f_2.a(obj, "5 (-3)")) {
            this.strBonus -= 3;
            this.dexBonus -= 3;
            this.conBonus -= 3;
            this.intBonus -= 3;
            this.wisBonus -= 3;
            this.chaBonus -= 3;
        }
        if (f_2.a(obj, "6 (-2)") || f_2.a(obj, "7 (-2)")) {
            this.strBonus -= 2;
            this.dexBonus -= 2;
            this.conBonus -= 2;
            this.intBonus -= 2;
            this.wisBonus -= 2;
            this.chaBonus -= 2;
        }
        if (f_2.a(obj, "8 (-1)") || f_2.a(obj, "9 (-1)")) {
            this.strBonus--;
            this.dexBonus--;
            this.conBonus--;
            this.intBonus--;
            this.wisBonus--;
            this.chaBonus--;
        }
        if (f_2.a(obj, "12 (+1)") || f_2.a(obj, "13 (+1)")) {
            this.strBonus++;
            this.dexBonus++;
            this.conBonus++;
            this.intBonus++;
            this.wisBonus++;
            this.chaBonus++;
        }
        if (f_2.a(obj, "14 (+2)") || f_2.a(obj, "15 (+2)")) {
            this.strBonus += 2;
            this.dexBonus += 2;
            this.conBonus += 2;
            this.intBonus += 2;
            this.wisBonus += 2;
            this.chaBonus += 2;
        }
        if (f_2.a(obj, "16 (+3)") || f_2.a(obj, "17 (+3)")) {
            this.strBonus += 3;
            this.dexBonus += 3;
            this.conBonus += 3;
            this.intBonus += 3;
            this.wisBonus += 3;
            this.chaBonus += 3;
        }
        if (f_2.a(obj, "18 (+4)") || f_2.a(obj, "19 (+4)")) {
            this.strBonus += 4;
            this.dexBonus += 4;
            this.conBonus += 4;
            this.intBonus += 4;
            this.wisBonus += 4;
            this.chaBonus += 4;
        }
        if (f_2.a(obj, "20 (+5)") || f_2.a(obj, "21 (+5)")) {
            this.strBonus += 5;
            this.dexBonus += 5;
            this.conBonus += 5;
            this.intBonus += 5;
            this.wisBonus += 5;
            this.chaBonus += 5;
        }
        if (f_2.a(obj, "22 (+6)") || f_2.a(obj, "23 (+6)")) {
            this.strBonus += 6;
            this.dexBonus += 6;
            this.conBonus += 6;
            this.intBonus += 6;
            this.wisBonus += 6;
            this.chaBonus += 6;
        }
        if (f_2.a(obj, "24 (+7)") || f_2.a(obj, "25 (+7)")) {
            this.strBonus += 7;
            this.dexBonus += 7;
            this.conBonus += 7;
            this.intBonus += 7;
            this.wisBonus += 7;
            this.chaBonus += 7;
        }
        if (f_2.a(obj, "26 (+8)") || f_2.a(obj, "27 (+8)")) {
            this.strBonus += 8;
            this.dexBonus += 8;
            this.conBonus += 8;
            this.intBonus += 8;
            this.wisBonus += 8;
            this.chaBonus += 8;
        }
        if (f_2.a(obj, "28 (+9)") || f_2.a(obj, "29 (+9)")) {
            this.strBonus += 9;
            this.dexBonus += 9;
            this.conBonus += 9;
            this.intBonus += 9;
            this.wisBonus += 9;
            this.chaBonus += 9;
        }
        if (f_2.a(obj, "30 (+10)")) {
            this.strBonus += 10;
            this.dexBonus += 10;
            this.conBonus += 10;
            this.intBonus += 10;
            this.wisBonus += 10;
            this.chaBonus += 10;
        }
        // Medium armor caps the dexterity bonus at +2
        if (this.dexBonus >= 2 && f_2.a(obj2, "Hide") || this.dexBonus >= 2 && f_2.a(obj2, "Scale Mail") || this.dexBonus >= 2 && f_2.a(obj2, "Chain Shirt") || this.dexBonus >= 2 && f_2.a(obj2, "Breastplate") || this.dexBonus >= 2 && f_2.a(obj2, "Half Plate")) {
            this.dexBonus = 2;
        }
        // Heavy armor removes the dexterity bonus
        if (this.dexBonus >= 2 && f_2.a(obj2, "Plate") || f_2.a(obj2, "Splint") || f_2.a(obj2, "Chain Mail") || f_2.a(obj2, "Ring Mail")) {
            this.dexBonus = 0;
        }
    }

    public final Spinner getConSP() {
        Spinner spinner = this.mConSP;
        if (spinner != null) {
            return spinner;
        }
        f_2.m("mConSP");
        return null;
    }

    public final CheckBox getShieldCheckBox() {
        CheckBox checkBox = this.shieldCheckBox;
        if (checkBox != null) {
            return checkBox;
        }
        f_2.m("shieldCheckBox");
        return null;
    }

    public final void setAbilityThreeName(EditText editText) {
        f_2.d(editText, "<set-?>");
        this.abilityThreeName = editText;
    }

    public final void setConditionEt(EditText editText) {
        f_2.d(editText, "<set-?>");
        this.mConditionEt = editText;
    }

    public final EditText getDamImET() {
        EditText editText = this.mDamImET;
        if (editText != null) {
            return editText;
        }
        f_2.m("mDamImET");
        return null;
    }

    public final int getDiceBonus() {
        return this.diceBonus;
    }

    public final void setAbilityTwo(EditText editText) {
        f_2.d(editText, "<set-?>");
        this.abilityTwo = editText;
    }

    public final void setNameEt(EditText editText) {
        f_2.d(editText, "<set-?>");
        this.mNameEt = editText;
    }

    public final Spinner getDexSP() {
        Spinner spinner = this.mDexSP;
        if (spinner != null) {
            return spinner;
        }
        f_2.m("mDexSP");
        return null;
    }

    public final int getHpBonus() {
        return this.hpBonus;
    }

    public final void setAbilityTwoName(EditText editText) {
        f_2.d(editText, "<set-?>");
        this.abilityTwoName = editText;
    }

    public final void setSpeedET(EditText editText) {
        f_2.d(editText, "<set-?>");
        this.mSpeedET = editText;
    }

    @Override
    public void e(com.android.billingclient.api.d_2 billingResult, List<? extends Purchase> list) {
        f_2.d(billingResult, "billingResult");
        if (billingResult.b() == 0 && list != null) {
            handlePurchases(list);
        } else if (billingResult.b() == 7) {
            Purchase.a_2 purchasesResult = getBillingClient().g("inapp");
            f_2.c(purchasesResult, "billingClient.queryPurch…lingClient.SkuType.INAPP)");
            List<Purchase> purchaseList = purchasesResult.a();
            if (purchaseList != null) {
                handlePurchases(purchaseList);
            }
        } else {
            (billingResult.b() == 1 ? Toast.makeText(getApplicationContext(), "Purchase Canceled", 0) : Toast.makeText(getApplicationContext(), f_2.i("Error ", billingResult.a()), 0)).show();
        }
    }

    public final Spinner getDiceSP() {
        Spinner spinner = this.mDiceSP;
        if (spinner != null) {
            return spinner;
        }
        f_2.m("mDiceSP");
        return null;
    }

    public final int getStrBonus() {
        return this.strBonus;
    }

    public final void setActFive(EditText editText) {
        f_2.d(editText, "<set-?>");
        this.actFive = editText;
    }

    public final void setStrSP(Spinner spinner) {
        f_2.d(spinner, "<set-?>");
        this.mStrSP = spinner;
    }

    public final Spinner getHPDiceSP() {
        Spinner spinner = this.mHPDiceSP;
        if (spinner != null) {
            return spinner;
        }
        f_2.m("mHPDiceSP");
        return null;
    }

    public final int getWisBonus() {
        return this.wisBonus;
    }

    public final void setActFiveName(EditText editText) {
        f_2.d(editText, "<set-?>");
        this.actFiveName = editText;
    }

    public final void setCommentsEt(EditText editText) {
        f_2.d(editText, "<set-?>");
        this.commentsEt = editText;
    }

    public final EditText getHPET() {
        EditText editText = this.mHPET;
        if (editText != null) {
            return editText;
        }
        f_2.m("mHPET");
        return null;
    }

    public final void setActFour(EditText editText) {
        f_2.d(editText, "<set-?>");
        this.actFour = editText;
    }

    public final void setSaveButton(Button button) {
        f_2.d(button, "<set-?>");
        this.saveButton = button;
    }

    public final TextView getAddConditionIm() {
        TextView textView = this.addConditionIm;
        if (textView != null) {
            return textView;
        }
        f_2.m("addConditionIm");
        return null;
    }

    public final EditText getHPSourceET() {
        EditText editText = this.mHPSourceET;
        if (editText != null) {
            return editText;
        }
        f_2.m("mHPSourceET");
        return null;
    }

    // Verifies and acknowledges the ad-free purchase and consumes any other verified purchase.
    public final void handlePurchases(List<? extends Purchase> list) {
        f_2.d(list, "purchases");
        for (Purchase purchase : list) {
            if (f_2.a("ad_free", purchase.e())) {
                if (f_2.a("ad_free", purchase.e()) && purchase.b() == 1) {
                    String originalJson = purchase.a();
                    f_2.c(originalJson, "purchase.originalJson");
                    String signature = purchase.d();
                    f_2.c(signature, "purchase.signature");
                    // A failed signature check returns from the whole method, so purchases later
                    // in the list are not looked at on this call.
                    if (!verifySignature(originalJson, signature)) {
                        Toast.makeText(getApplicationContext(), "Error : Invalid Purchase", 0).show();
                        return;
                    } else if (!purchase.f()) {
                        q1.a_2 acknowledgeParams = q1.a_2.b().b(purchase.c()).a();
                        f_2.c(acknowledgeParams, "newBuilder()\n           …                 .build()");
                        getBillingClient().a(acknowledgeParams, this.dataHelper2);
                    } else {
                        // The flag is written through MainActivity.Companion's editor, not this
                        // class's Companion editor. SharedPreferences.Editor.apply() writes
                        // asynchronously, so the in-memory field and applyAdVisibility() take
                        // effect before the write reaches storage.
                        this.premiumUser = true;
                        MainActivity.Companion.getEditor().putBoolean("isPremiumUser", true);
                        MainActivity.Companion.getEditor().apply();
                        applyAdVisibility();
                        Toast.makeText(this, "You have successfully attuned to the 'Cloak of Removed Advertisements', thank you!", 0).show();
                    }
                } else if (f_2.a("ad_free", purchase.e()) && purchase.b() == 2) {
                    Toast.makeText(getApplicationContext(), "Purchase is Pending. Please complete Transaction", 0).show();
                } else if (f_2.a("ad_free", purchase.e()) && purchase.b() == 0) {
                    // A b() of 0 on "ad_free" revokes the flag in memory and in preferences.
                    // recreate() then rebuilds the activity so its views are set up again with
                    // premiumUser false. Toast duration 1 is Toast.LENGTH_LONG.
                    this.premiumUser = false;
                    MainActivity.Companion.getEditor().putBoolean("isPremiumUser", false);
                    MainActivity.Companion.getEditor().apply();
                    applyAdVisibility();
                    Toast.makeText(this, "Ad free has either been refunded or it's purchase state isn't verified.", 1).show();
                    recreate();
                }
            } else if (!f_2.a("ad_free", purchase.e())) {
                UpdateRecordActivity activity = this;
                // Built for every non-"ad_free" purchase but used only when b() is 1, the
                // signature verifies and f() is false.
                q1.e_2 consumeListener = (billingResult, purchaseToken) -> showBeerThanks(purchase, activity, billingResult, purchaseToken);
                if (purchase.b() == 1) {
                    String originalJson = purchase.a();
                    f_2.c(originalJson, "purchase.originalJson");
                    String signature = purchase.d();
                    f_2.c(signature, "purchase.signature");
                    if (verifySignature(originalJson, signature)) {
                        if (!purchase.f()) {
                            q1.d_2 consumeParams = q1.d_2.b().b(purchase.c()).a();
                            f_2.c(consumeParams, "newBuilder()\n           …                 .build()");
                            // A purchase that verifies but already has f() true is left alone
                            // here, with no toast and no call to the billing client.
                            getBillingClient().b(consumeParams, consumeListener);
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Error : Invalid Purchase", 0).show();
                        return;
                    }
                } else if (purchase.b() == 2) {
                    Toast.makeText(getApplicationContext(), "Purchase is Pending. Please complete Transaction", 0).show();
                } else if (purchase.b() == 0) {
                    Toast.makeText(getApplicationContext(), "Purchase Status Unknown", 0).show();
                }
            }
        }
    }

    public final void setActThreeName(EditText editText) {
        f_2.d(editText, "<set-?>");
        this.actThreeName = editText;
    }

    public final void setWisSP(Spinner spinner) {
        f_2.d(spinner, "<set-?>");
        this.mWisSP = spinner;
    }

    public final TextView getAddDamageIm() {
        TextView textView = this.addDamageIm;
        if (textView != null) {
            return textView;
        }
        f_2.m("addDamageIm");
        return null;
    }

    public final Spinner getIntSP() {
        Spinner spinner = this.mIntSP;
        if (spinner != null) {
            return spinner;
        }
        f_2.m("mIntSP");
        return null;
    }

    public final void setSkillsEt(EditText editText) {
        f_2.d(editText, "<set-?>");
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
        f_2.m("addDamageResist");
        return null;
    }

    public final EditText getLair1ET() {
        EditText editText = this.mLair1ET;
        if (editText != null) {
            return editText;
        }
        f_2.m("mLair1ET");
        return null;
    }

    public final void setActTwo(EditText editText) {
        f_2.d(editText, "<set-?>");
        this.actTwo = editText;
    }

    public final void setDamageTypeField(EditText editText) {
        f_2.d(editText, "<set-?>");
        this.damageTypeField = editText;
    }

    public final TextView getAddDamageVuln() {
        TextView textView = this.addDamageVuln;
        if (textView != null) {
            return textView;
        }
        f_2.m("addDamageVuln");
        return null;
    }

    public final EditText getLair1NameET() {
        EditText editText = this.mLair1NameET;
        if (editText != null) {
            return editText;
        }
        f_2.m("mLair1NameET");
        return null;
    }

    public final void setActOne(EditText editText) {
        f_2.d(editText, "<set-?>");
        this.actOne = editText;
    }

    public final void setDamageDiceCountField(EditText editText) {
        f_2.d(editText, "<set-?>");
        this.damageDiceCountField = editText;
    }

    public final TextView getAddLanguages() {
        TextView textView = this.addLanguages;
        if (textView != null) {
            return textView;
        }
        f_2.m("addLanguages");
        return null;
    }

    public final EditText getLair2ET() {
        EditText editText = this.mLair2ET;
        if (editText != null) {
            return editText;
        }
        f_2.m("mLair2ET");
        return null;
    }

    public final void setActTwoName(EditText editText) {
        f_2.d(editText, "<set-?>");
        this.actTwoName = editText;
    }

    public final void setAverageHpField(EditText editText) {
        f_2.d(editText, "<set-?>");
        this.averageHpField = editText;
    }

    public final TextView getAddSaves() {
        TextView textView = this.addSaves;
        if (textView != null) {
            return textView;
        }
        f_2.m("addSaves");
        return null;
    }

    public final EditText getLair2NameET() {
        EditText editText = this.mLair2NameET;
        if (editText != null) {
            return editText;
        }
        f_2.m("mLair2NameET");
        return null;
    }

    public final void setActThree(EditText editText) {
        f_2.d(editText, "<set-?>");
        this.actThree = editText;
    }

    public final void setAttackNameEt(EditText editText) {
        f_2.d(editText, "<set-?>");
        this.attackNameEt = editText;
    }

    public final TextView getAddSenses() {
        TextView textView = this.addSenses;
        if (textView != null) {
            return textView;
        }
        f_2.m("addSenses");
        return null;
    }

    public final EditText getLair3ET() {
        EditText editText = this.mLair3ET;
        if (editText != null) {
            return editText;
        }
        f_2.m("mLair3ET");
        return null;
    }

    public final void setActOneName(EditText editText) {
        f_2.d(editText, "<set-?>");
        this.actOneName = editText;
    }

    public final void setArmorClassInput(EditText editText) {
        f_2.d(editText, "<set-?>");
        this.armorClassInput = editText;
    }

    public final TextView getAddSkills() {
        TextView textView = this.addSkills;
        if (textView != null) {
            return textView;
        }
        f_2.m("addSkills");
        return null;
    }

    public final EditText getLair3NameET() {
        EditText editText = this.mLair3NameET;
        if (editText != null) {
            return editText;
        }
        f_2.m("mLair3NameET");
        return null;
    }

    public final void setAbilityDescEt(EditText editText) {
        f_2.d(editText, "<set-?>");
        this.abilityDescEt = editText;
    }

    public final void setAttackBonusField(EditText editText) {
        f_2.d(editText, "<set-?>");
        this.attackBonusField = editText;
    }

    /**
     * The editor and preferences it exposes are static fields of UpdateRecordActivity. Every
     * instance of the activity therefore shares them until a setter replaces them.
     */
    public static final class Companion {

        private Companion() {}

        public Companion(v6.d_2 marker) {
            this();
        }

        public final SharedPreferences.Editor getEditor() {
            SharedPreferences.Editor editor = UpdateRecordActivity.editor;
            if (editor != null) {
                return editor;
            }
            f_2.m("editor");
            return null;
        }

        public final SharedPreferences getPreferences() {
            SharedPreferences sharedPreferences = UpdateRecordActivity.preferences;
            if (sharedPreferences != null) {
                return sharedPreferences;
            }
            f_2.m("preference");
            return null;
        }

        public final void setEditor(SharedPreferences.Editor editor) {
            f_2.d(editor, "<set-?>");
            UpdateRecordActivity.editor = editor;
        }

        public final void setPreferences(SharedPreferences sharedPreferences) {
            f_2.d(sharedPreferences, "<set-?>");
            UpdateRecordActivity.preferences = sharedPreferences;
        }
    }
}

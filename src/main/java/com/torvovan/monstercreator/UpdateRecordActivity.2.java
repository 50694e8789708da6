package com.torvovan.monstercreator;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import billing.SignatureVerifier;
import listeners.AttackDialogDoneListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import q1.g_2;

/**
 * Screen for editing a record. The attack dialog below fills its fields from an existing name and
 * description, and derives hit and damage modifiers from ability bonuses.
 */
public final class UpdateRecordActivity extends f.b_2 implements g_2 {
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

    /**
     * Static accessors for the preferences and editor. They are shared by every instance of this
     * activity, so setting them from one screen affects all others.
     */
    public static final class Companion {
        private Companion() {}

        public final SharedPreferences.Editor getEditor() {
            return UpdateRecordActivity.editor;
        }

        public final SharedPreferences getPreferences() {
            return UpdateRecordActivity.preferences;
        }

        public final void setEditor(SharedPreferences.Editor editor) {
            UpdateRecordActivity.editor = editor;
        }

        public final void setPreferences(SharedPreferences sharedPreferences) {
            UpdateRecordActivity.preferences = sharedPreferences;
        }
    }

    /**
     * Runs when the dexterity box changes. It acts only when the box is checked; unchecking leaves
     * the fields as they are. For example, a dex bonus of 2 and proficiency of 2 writes 4 to hit
     * and 2 to damage.
     */
    private static final void applyDexterityMods(CheckBox checkBox, UpdateRecordActivity activity, CheckBox checkBox2, EditText editText, EditText editText2, CompoundButton compoundButton, boolean checked) {
        if (checkBox.isChecked()) {
            activity.applyDiceModifiers(activity.getDexSP(), activity.getDexSP());
            // Unchecking the strength box fires its listener, but that listener returns early
            // because its box is no longer checked. So the values written here are kept.
            checkBox2.setChecked(false);
            String toHitMod = String.valueOf(activity.getDexBonus() + activity.getProficiencyBonus());
            editText.setText(toHitMod);
            String damageMod = String.valueOf(activity.getDexBonus());
            editText2.setText(damageMod);
        }
    }

    /**
     * Same as the dexterity case, using the strength bonus. Strength and dexterity are kept
     * mutually exclusive.
     */
    private static final void applyStrengthMods(CheckBox checkBox, UpdateRecordActivity activity, CheckBox checkBox2, EditText editText, EditText editText2, CompoundButton compoundButton, boolean checked) {
        if (checkBox.isChecked()) {
            activity.applyDiceModifiers(activity.getStrSpinner(), activity.getStrSpinner());
            checkBox2.setChecked(false);
            String toHitMod = String.valueOf(activity.getStrBonus() + activity.getProficiencyBonus());
            editText.setText(toHitMod);
            String damageMod = String.valueOf(activity.getStrBonus());
            editText2.setText(damageMod);
        }
    }

    /**
     * Spell save DC is 8 + int bonus + proficiency, and spell attack is int bonus + proficiency.
     * For example, bonus 3 and proficiency 2 give DC 13 and +5. Checking this box clears the
     * wisdom and charisma boxes.
     */
    private static final void applyIntelligenceMods(CheckBox checkBox, UpdateRecordActivity activity, CheckBox checkBox2, CheckBox checkBox3, EditText editText, CompoundButton compoundButton, boolean checked) {
        if (checkBox.isChecked()) {
            activity.applyDiceModifiers(activity.getIntSP(), activity.getIntSP());
            checkBox2.setChecked(false);
            checkBox3.setChecked(false);
            activity.setSpellSaveDc(activity.getIntBonus() + activity.getProficiencyBonus() + 8);
            activity.setSpellAttackBonus(activity.getIntBonus() + activity.getProficiencyBonus());
            String toHitMod = String.valueOf(activity.getSpellAttackBonus());
            editText.setText(toHitMod);
        }
    }

    /**
     * Builds the attack editor dialog. The caller's name and description fields are also handed to
     * the Done listener, so the dialog can write its result back into them.
     */
    private final void showAttackDialog(EditText name, EditText description) {
        View subView = LayoutInflater.from(this).inflate(R.layout.add_action_menu, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.o(subView);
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
        // The order of every list below must match the index numbers used in the setSelection
        // calls further down. Inserting an entry shifts every later index.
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
        // One range adapter backs the reach, short-range and long-range spinners, so they always
        // offer the same choices.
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
        // With the range list above, these indices are 5 ft. reach, 20 ft. short range and 60 ft.
        // long range.
        actTenSp.setSelection(2);
        actElevenSp.setSelection(5);
        actTwelveSp.setSelection(13);
        // The checks run in list order, and each match overrides the one before it, so the last
        // matching label wins. An empty description leaves the spinner at index 0.
        if (!(description.getText().toString().length() == 0) && description.getText().toString().contains("Melee Weapon Attack")) {
            actTypeSp.setSelection(0);
        }
        if (!(description.getText().toString().length() == 0) && description.getText().toString().contains("Ranged Weapon Attack")) {
            actTypeSp.setSelection(1);
        }
        // "Melee or Ranged Weapon Attack" also contains "Ranged Weapon Attack". This check must
        // stay after the index 1 check so the combined type wins.
        if (!(description.getText().toString().length() == 0) && description.getText().toString().contains("or Ranged Weapon Attack")) {
            actTypeSp.setSelection(2);
        }
        if (!(description.getText().toString().length() == 0) && description.getText().toString().contains("Melee Spell Attack")) {
            actTypeSp.setSelection(3);
        }
        if (!(description.getText().toString().length() == 0) && description.getText().toString().contains("Ranged Spell Attack")) {
            actTypeSp.setSelection(4);
        }
        // As above, this must follow the "Ranged Spell Attack" check for the combined spell type
        // to win.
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
        // Copies the name into the dialog with surrounding whitespace removed. An empty name
        // leaves the field blank.
        if (!(name.getText().toString().length() == 0)) {
            // Trim leading and trailing whitespace from the name
            CharSequence text = name.getText().toString();
            int end = text.length() - 1;
            boolean startFound = false;
            int start = 0;
            while (start <= end) {
                int isWhitespace;
                // Any character with code 32 or below counts as whitespace, which covers spaces
                // and control characters. For example, "  Bite " becomes "Bite".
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
            // If the name is all whitespace, start passes end and the result is an empty string.
            String trimmedName = text.subSequence(start, end + 1).toString();
            actOneEt.setText(trimmedName);
        }
        // Die types use the same last-match-wins rule. For example, "1d6 plus 2d8" selects d8.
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
        // Matching includes the word "damage", so a type name appearing elsewhere in the text does
        // not select it. As with the checks above, the last match in list order wins.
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
        // Attack type selection drives which layouts are shown, including the range and reach
        // layouts, the attack and caster modifier layouts and their checkboxes.
        actTypeSp.setOnItemSelectedListener(new AttackTypeSelectedListener(rangeLayout, reachLayout, att_mod_layout, dexterityModCb, strengthModCb, caster_mod_layout, castingIntCb, castingWisCb, castingChaCb, actElevenSp, this));
        // Each box listener ignores the checked flag it is given and rereads the box itself.
        dexterityModCb.setOnCheckedChangeListener((buttonView, isChecked) -> applyDexterityMods(dexterityModCb, this, strengthModCb, actThreeEt, actSevenEt, buttonView, isChecked));
        strengthModCb.setOnCheckedChangeListener((buttonView, isChecked) -> applyStrengthMods(strengthModCb, this, dexterityModCb, actThreeEt, actSevenEt, buttonView, isChecked));
        castingIntCb.setOnCheckedChangeListener((buttonView, isChecked) -> applyIntelligenceMods(castingIntCb, this, castingWisCb, castingChaCb, actThreeEt, buttonView, isChecked));
        castingWisCb.setOnCheckedChangeListener((buttonView, isChecked) -> applyWisdomMods(castingWisCb, this, castingIntCb, castingChaCb, actThreeEt, buttonView, isChecked));
        castingChaCb.setOnCheckedChangeListener((buttonView, isChecked) -> applyCharismaMods(castingChaCb, this, castingIntCb, castingWisCb, actThreeEt, buttonView, isChecked));
        // The dialog cannot be cancelled, so it closes only through the Done button.
        builder.setCancelable(false).l("Done", new AttackDialogDoneListener(actSevenEt, actThreeEt, actSixSp,
                actFiveEt, this, actTypeSp, actTenSp, actFourSp,
                actEightSp, actNineEt, actElevenSp, actTwelveSp,
                name, actOneEt, description));
        Dialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Returns true only when the verifier accepts the signature. An IOException leaves the result
     * false.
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
}

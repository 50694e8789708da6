package com.torvovan.monstercreator;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import com.android.billingclient.api.BillingResult;
import app.monsters.MonsterDatabase;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import model.MonsterRecord;

import q1.g_2;

/**
 * Edit screen for one stored monster. It loads fields from the MonsterRecord passed as "item_key",
 * and saveRecord writes them back through MonsterDatabase, then returns to the main activity.
 */
public final class UpdateRecordActivity extends f.b_2 implements g_2 {

    public EditText acEt;

    public Button saveButton;

    public MonsterDatabase dataHelper;
    private long lastSavedTime;
    /**
     * Static, so one preferences/editor pair is shared by every instance. Set it through Companion
     * before any getter is used.
     */
    public static SharedPreferences preferences;
    public static SharedPreferences.Editor editor;
    public static final Companion Companion = new Companion();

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

    public com.android.billingclient.api.a_2 billingClient;

    private final View.OnClickListener clickListener1;
    private final View.OnClickListener clickListener2;
    private final View.OnClickListener clickListener3;
    private final View.OnClickListener clickListener4;
    private final View.OnClickListener clickListener5;
    private final View.OnClickListener clickListener6;
    private final View.OnClickListener clickListener7;
    private final View.OnClickListener clickListener8;
    private final View.OnClickListener clickListener9;
    private final View.OnClickListener clickListener10;
    private final View.OnClickListener clickListener11;
    private final View.OnClickListener clickListener12;
    private final View.OnClickListener clickListener13;
    private final View.OnClickListener clickListener14;

    private q1.b_2 productDetails;

    public static final class Companion {
        private Companion() {
        }


    /**
     * Throws an uninitialized-property exception if setEditor was never called. The return null
     * after it is never reached.
     */
    public final SharedPreferences.Editor getEditor() {
            SharedPreferences.Editor editor = UpdateRecordActivity.editor;
            if (editor != null) {
                return editor;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("editor");
                return null;
            }
    }

    /**
     * Throws if setPreferences was never called. The message names "preference", not the field
     * name.
     */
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

    public final void setPreferences(SharedPreferences sharedPreferences) {
        UpdateRecordActivity.preferences = sharedPreferences;
    }
}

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
        // 25 entries: 0, 5, ..., 120. Changing the step or range shifts what index 6 means below.
        for (int i = 0; i <= 120; i += 5) {
            list.add(i + " ft.");
        }

        // One adapter backs all five spinners, so they always offer the same values.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        walkSpeedSpinner.setAdapter(dataAdapter);
        burrowSpeedSpinner.setAdapter(dataAdapter);
        climbSpeedSpinner.setAdapter(dataAdapter);
        flySpeedSpinner.setAdapter(dataAdapter);
        swimSpeedSpinner.setAdapter(dataAdapter);

        // Index 6 of the 0..120 list is "30 ft." and is the default for every spinner, whether or
        // not its checkbox is ticked.
        walkSpeedSpinner.setSelection(6);
        burrowSpeedSpinner.setSelection(6);
        climbSpeedSpinner.setSelection(6);
        flySpeedSpinner.setSelection(6);
        swimSpeedSpinner.setSelection(6);

        final UpdateRecordActivity callingActivity = this;
        // Not cancelable and with no negative button, so "Done" is the only way out, and it always
        // applies the spinner values.
        alertDialogBuilderUserInput
                .setCancelable(false)
                .setPositiveButton("Done", (dialogBox, id) -> onSpeedMenuDone(callingActivity, walkSpeedSpinner,
                        burrowCheckBox, burrowSpeedSpinner, climbCheckBox, climbSpeedSpinner, flyCheckBox,
                        flySpeedSpinner, swimCheckBox, swimSpeedSpinner, dialogBox, id));

        Dialog dialogBox = alertDialogBuilderUserInput.create();
        dialogBox.show();
    }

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
        // setText replaces the whole field, so this must run before the four checkbox calls. Moved
        // after them, it would overwrite whatever they wrote.
        activity.getSpeedEt().setText(walkSpeedSpinner.getSelectedItem().toString());
        CheckBoxBinder.applySpeedCheckBox(burrowCheckBox, burrowSpeedSpinner, activity.getSpeedEt(), "Burrow");
        CheckBoxBinder.applySpeedCheckBox(climbCheckBox, climbSpeedSpinner, activity.getSpeedEt(), "Climb");
        CheckBoxBinder.applySpeedCheckBox(flyCheckBox, flySpeedSpinner, activity.getSpeedEt(), "Fly");
        CheckBoxBinder.applySpeedCheckBox(swimCheckBox, swimSpeedSpinner, activity.getSpeedEt(), "Swim");
    }

    private static final void onPurchaseResult(UpdateRecordActivity activity, BillingResult billingResult) {
        // Code 0 is the Play Billing OK response. Any other code leaves state, preferences and UI
        // untouched.
        if (billingResult.getResponseCode() == 0) {
            activity.setPremiumUser(false);

            Companion.getEditor().putBoolean("isPremiumUser", false);

            // apply() updates the in-memory preferences at once and writes to disk later, so the
            // recreated activity already sees the new value.
            Companion.getEditor().apply();

            activity.applyAdVisibility();

            // Duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(activity.getApplicationContext(), "Item Purchased", 0).show();

            // Last on purpose: recreate() tears the activity down and rebuilds it with the
            // preference just stored.
            activity.recreate();
        }
    }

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

        // The "Done" handler is empty, so closing the dialog applies nothing itself. Any change to
        // the conditions field comes from the binding calls above.
        alertDialogBuilderUserInput
                .setCancelable(false)
                .setPositiveButton("Done", (dialogBox, id) -> onConditionsDone(dialogBox, id));

        Dialog dialogBox = alertDialogBuilderUserInput.create();
        dialogBox.show();
    }

    /**
     * The five onClickPair handlers differ only in which name/text field pair they pass, so keep
     * pair N matched to action N.
     */
    private static final void onClickPair1(UpdateRecordActivity updateRecordActivity, View it) {
        updateRecordActivity.showAttackDialog(updateRecordActivity.getActOneName(), updateRecordActivity.getActOne());
    }

    private static final void onConditionsDone(DialogInterface dialogInterface, int i) {
    }

    private static final void onClickPair2(UpdateRecordActivity updateRecordActivity, View it) {
        updateRecordActivity.showAttackDialog(updateRecordActivity.getActTwoName(), updateRecordActivity.getActTwo());
    }

    private static final void onClickPair3(UpdateRecordActivity updateRecordActivity, View it) {
        updateRecordActivity.showAttackDialog(updateRecordActivity.getActThreeName(), updateRecordActivity.getActThree());
    }

    private void populateArmorClass() {
        Bundle bundle = getIntent().getExtras();
        // Throws if the activity was started without extras or without a MonsterRecord under
        // "item_key".
        Intrinsics.checkNotNull(bundle);
        MonsterRecord queriedMonster = bundle.getParcelable("item_key");
        Intrinsics.checkNotNull(queriedMonster);
        CharSequence text = queriedMonster.getMonAC();
        // strip leading and trailing whitespace
        int i = 0;
        // Two-pass trim. The first pass moves i forward past leading chars up to code 32, then the
        // second moves length back past trailing ones. Any control character counts as blank, not
        // only spaces. Example: "  15 " gives i=2, length=3, so "15". All-blank text ends with i =
        // length + 1, and empty text skips the loop; both yield "".
        int length = text.length() - 1;
        int i2 = 0;
        while (i <= length) {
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

        // length + 1 because subSequence's end is exclusive; with i > length this gives the empty
        // string rather than failing.
        String s = text.subSequence(i, length + 1).toString();
        getAcEt().setText(s);
    }

    private static final void onClickPair4(UpdateRecordActivity updateRecordActivity, View it) {
        updateRecordActivity.showAttackDialog(updateRecordActivity.getActFourName(), updateRecordActivity.getActFour());
    }

    private void saveRecord() {
        String monName = getTrimmedText(getNameEt());
        String monSize = getTrimmedText(getSizeEt());
        String monType = getTrimmedText(getTypeEt());
        String monAlign = getTrimmedText(getAlignEt());
        String monAC = getTrimmedText(getAcEt());
        // The source is always wrapped in parentheses, so "(" + "natural armor" + ")" becomes
        // "(natural armor)".
        String monACSource = "("+ getTrimmedSpinnerText(getAcSourceSp())+")";

        if (getShieldCheckBox().isChecked()) {
            // Every ")" is replaced, case-sensitively. "(natural armor)" becomes "(natural armor,
            // shield)".
            monACSource = StringsKt.replace(monACSource, ")", ", shield)", false);
        }

        String monHP = getTrimmedText(getHPET());
        // Count and die are joined with no separator. Text "4" with a selected item "d8" gives
        // "(4d8)". The selected item is not trimmed.
        String monHPSource = "("+ getTrimmedText(getHPSourceET())+getHPDiceSP().getSelectedItem()+")";

        String monSpeed = getTrimmedText(getSpeedEt());
        String monStr = getTrimmedSpinnerText(getStrSpinner());
        String monDex = getTrimmedSpinnerText(getDexSP());
        String monCon = getTrimmedSpinnerText(getConSP());
        String monInt = getTrimmedSpinnerText(getIntSP());
        String monWis = getTrimmedSpinnerText(getWisSpinner());
        String monCha = getTrimmedSpinnerText(getChaSpinner());
        String monDamIm = getTrimmedText(getDamImET());
        String monConIm = getTrimmedText(getConImEt());
        String monPassive = getTrimmedText(getPassiveText());
        String monLanguages = getTrimmedText(getLanguagesEt());
        String monCR = getTrimmedSpinnerText(getCrSpinner());
        // Only the exact, case-sensitive "prof." is removed, every occurrence. Nearby spaces stay,
        // since the result is not trimmed again.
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
        String monLair1Description = getTrimmedText(getLair1DescET());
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

        // An empty or all-blank name saves nothing. openMainActivity below still runs, so the
        // edits are dropped after the toast.
        if (monName.length() == 0) {
            Toast.makeText(this, "File not saved, you must enter a name", Toast.LENGTH_LONG).show();
        } else {
            // Arguments are positional and all Strings, so a swapped pair still compiles and just
            // stores fields in the wrong columns. Note that text comes before names for abilities,
            // actions, legendary actions and lair entries, while reactions take names first.
            MonsterRecord monster = new MonsterRecord(
                    monName, monSize, monType, monAlign, monAC, monACSource, monHP, monHPSource, monSpeed, monStr, monDex, monCon, monInt, monWis,
                    monCha, monDamIm, monConIm, monPassive, monLanguages, monProf, monAbil1, monAbil2, monAbil3, monAbil4, monAbil5, monAct1, monAct2,
                    monAct3, monAct4, monAct5, monAbil1Name, monAbil2Name, monAbil3Name, monAbil4Name, monAbil5Name, monAct1Name, monAct2Name, monAct3Name,
                    monAct4Name, monAct5Name, monLair1Description, monLair2Description, monLair3Description, monLair4Description, monLair5Description, monLair1Name,
                    monLair2Name, monLair3Name, monLair4Name, monLair5Name, monLegAct1, monLegAct2, monLegAct3, monLegAct4, monLegAct5, monLegAct1Name, monLegAct2Name, monLegAct3Name,
                    monLegAct4Name, monLegAct5Name, monDamRes, monDamVuln, monSkills, monSaves, campaignName, monReactionName1, monReactionName2,
                    monReactionName3, monReactionName4, monReactionName5, monReaction1, monReaction2, monReaction3, monReaction4, monReaction5);

            getDbHelper().updateMonster(lastSavedTime, this, monster);
        }
        openMainActivity();
    }

    private static final void onClickPair5(UpdateRecordActivity updateRecordActivity, View it) {
        updateRecordActivity.showAttackDialog(updateRecordActivity.getActFiveName(), updateRecordActivity.getActFive());
    }

}

package com.torvovan.monstercreator;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.Objects;

import compat.BaseCompatActivity;

import purchases.PurchasesListener;

public final class UpdateRecordActivity extends BaseCompatActivity implements PurchasesListener {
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

  private static final void onMeleeToggled(CheckBox meleeBox, UpdateRecordActivity activity, CheckBox diceBox, CheckBox hitBox, EditText hitEditText, CompoundButton button, boolean isChecked) {
    // Only checking the box recalculates anything. Unchecking it keeps the last DC and attack
    // bonus.
    if (meleeBox.isChecked()) {
      activity.applyDiceModifiers(activity.castingAbilitySpinner(), activity.castingAbilitySpinner());
      // Clearing the other two boxes keeps only one ability source active, so the DC and bonus
      // come from a single ability.
      diceBox.setChecked(false);
      hitBox.setChecked(false);
      // save DC is 8 + ability modifier + proficiency bonus
      activity.setSpellSaveDc(activity.castingAbilityModifier() + activity.proficiencyBonus() + 8);
      // The attack bonus is the same sum without the 8. For example, modifier 3 plus proficiency 2
      // gives +5 against DC 13.
      activity.setSpellAttackBonus(activity.castingAbilityModifier() + activity.proficiencyBonus());
      hitEditText.setText(String.valueOf(activity.spellAttackBonus()));
      return;
    }
  }

  private static final void onAltCastingAbilityToggled(CheckBox altBox, UpdateRecordActivity activity, CheckBox firstOtherBox, CheckBox secondOtherBox, EditText hitEditText, CompoundButton button, boolean isChecked) {
    // This mirrors onMeleeToggled using the alternate casting ability. Unchecking it also leaves
    // the previous values in place.
    if (altBox.isChecked()) {
      activity.applyDiceModifiers(activity.altCastingAbilitySpinner(), activity.altCastingAbilitySpinner());
      firstOtherBox.setChecked(false);
      secondOtherBox.setChecked(false);
      // save DC is 8 + ability modifier + proficiency bonus
      activity.setSpellSaveDc(activity.altCastingAbilityModifier() + activity.proficiencyBonus() + 8);
      activity.setSpellAttackBonus(activity.altCastingAbilityModifier() + activity.proficiencyBonus());
      hitEditText.setText(String.valueOf(activity.spellAttackBonus()));
    }
  }

  private static final void onAbilityDialogConfirmed(EditText damModET, EditText atkBonusET, Spinner dmgDieSP, EditText damDiceET, UpdateRecordActivity activity, Spinner atkTypeSP, Spinner meleeRangeSP, Spinner targetSP, Spinner dmgTypeSP, EditText abDescET, Spinner rangeRangeSP, Spinner areaSP, EditText abNameET, EditText compareT, EditText txPort2, DialogInterface dialog, int which){
    int dmgbonusf = 0;
    try {
      // An empty or non-numeric damage modifier leaves the bonus at 0. The raw text still goes
      // into dmgbonusSt below, so the displayed formula can differ from the computed average.
      dmgbonusf = (damModET.getText().toString().length() == 0) ? 0 : Integer.parseInt(damModET.getText().toString());
    } catch (NumberFormatException e) {
      e.printStackTrace();
    }
    String attackbonus = (atkBonusET.getText().toString().length() == 0) ? "" : " +"+atkBonusET.getText()+" to hit, ";
    String dmgbonusSt = (damModET.getText().toString().length() == 0) ? "" : "+"+damModET.getText();
    // Die faces stay 0 unless the spinner text exactly matches one of the listed dice. With 0
    // faces each die still counts as 0.5 toward the average.
    int dmgdiefaces = (Objects.equals(dmgDieSP.getSelectedItem(),"d4")) ? 4 : 0;
    dmgdiefaces = (Objects.equals(dmgDieSP.getSelectedItem(),"d6")) ? 6 : dmgdiefaces;
    dmgdiefaces = (Objects.equals(dmgDieSP.getSelectedItem(),"d8")) ? 8 : dmgdiefaces;
    dmgdiefaces = (Objects.equals(dmgDieSP.getSelectedItem(),"d10")) ? 10 : dmgdiefaces;
    dmgdiefaces = (Objects.equals(dmgDieSP.getSelectedItem(),"d12")) ? 12 : dmgdiefaces;
    dmgdiefaces = (Objects.equals(dmgDieSP.getSelectedItem(),"d20")) ? 20 : dmgdiefaces;
    String dmgavg = "0";
    try {
      if (damDiceET.getText().toString().length() != 0) {
        // If the die count is not a number, the parse throws before the modifiers are applied, so
        // that call is skipped and the average stays "0". An empty count also leaves "0" and skips
        // it.
        int dmgdiecount = Integer.parseInt(damDiceET.getText().toString());
        activity.applyDiceModifiers(activity.attackAbilitySpinner(), activity.attackAbilitySpinner());
        // Average damage is (faces + 1) / 2 per die times the die count, plus the flat bonus,
        // rounded half up. For example, 2d6+3 gives 3.5 * 2 + 3 = 10, and 1d8 gives 4.5, which
        // rounds to 5.
        dmgavg = String.valueOf((int) Math.round((((double)dmgdiefaces+1)/2)*dmgdiecount+dmgbonusf));
      }
    } catch (NumberFormatException e) {
      e.printStackTrace();
    }
    // Every variant is built before the attack type is checked, so all the spinners must have a
    // selection even though only one string is used.
    String meleeData = atkTypeSP.getSelectedItem()+": "+attackbonus+"reach "+meleeRangeSP.getSelectedItem()+", "+targetSP.getSelectedItem()+". Hit: "+dmgavg+" ("+damDiceET.getText()+dmgDieSP.getSelectedItem()+dmgbonusSt+") "+dmgTypeSP.getSelectedItem()+" damage. "+abDescET.getText().toString().trim();
    // Only the number is kept from the range spinner's text, so "80 ft." becomes "80", and the
    // area spinner supplies the figure after the slash.
    String rangeData = atkTypeSP.getSelectedItem()+": "+attackbonus+"range "+rangeRangeSP.getSelectedItem().toString().replace("ft.", "").trim()+"/"+areaSP.getSelectedItem()+", "+targetSP.getSelectedItem()+". Hit: "+dmgavg+" ("+damDiceET.getText()+dmgDieSP.getSelectedItem()+dmgbonusSt+") "+dmgTypeSP.getSelectedItem()+" damage. "+abDescET.getText().toString().trim();
    String meleeOrRange = atkTypeSP.getSelectedItem()+": "+attackbonus+"reach "+meleeRangeSP.getSelectedItem()+", or "+rangeRangeSP.getSelectedItem().toString().replace("ft.", "").trim()+"/"+areaSP.getSelectedItem()+", "+targetSP.getSelectedItem()+". Hit: "+dmgavg+" ("+damDiceET.getText()+dmgDieSP.getSelectedItem()+dmgbonusSt+") "+dmgTypeSP.getSelectedItem()+" damage. "+abDescET.getText().toString().trim();
    String spellMeleeData = "Spell Save DC "+activity.spellSaveDc()+", Spell Attack: "+activity.spellAttackBonus()+"\n"+atkTypeSP.getSelectedItem()+": "+attackbonus+"reach "+meleeRangeSP.getSelectedItem()+", "+targetSP.getSelectedItem()+". Hit: "+dmgavg+" ("+damDiceET.getText()+dmgDieSP.getSelectedItem()+dmgbonusSt+") "+dmgTypeSP.getSelectedItem()+" damage. "+abDescET.getText().toString().trim();
    String spellRangeData = "Spell Save DC "+activity.spellSaveDc()+", Spell Attack: +"+activity.spellAttackBonus()+"\n"+atkTypeSP.getSelectedItem()+": "+attackbonus+"range "+areaSP.getSelectedItem()+", "+targetSP.getSelectedItem()+". Hit: "+dmgavg+" ("+damDiceET.getText()+dmgDieSP.getSelectedItem()+dmgbonusSt+") "+dmgTypeSP.getSelectedItem()+" damage. "+abDescET.getText().toString().trim();
    String spellBothData = "Spell Save DC "+activity.spellSaveDc()+", Spell Attack: +"+activity.spellAttackBonus()+"\n"+atkTypeSP.getSelectedItem()+": "+attackbonus+"reach "+meleeRangeSP.getSelectedItem()+", or "+areaSP.getSelectedItem()+", "+targetSP.getSelectedItem()+". Hit: "+dmgavg+" ("+damDiceET.getText()+dmgDieSP.getSelectedItem()+dmgbonusSt+") "+dmgTypeSP.getSelectedItem()+" damage. "+abDescET.getText().toString().trim();
    String breathData = "Save DC "+activity.spellSaveDc()+"\n"+atkTypeSP.getSelectedItem()+": targets in a "+areaSP.getSelectedItem()+" "+targetSP.getSelectedItem()+" must take "+dmgavg+" ("+damDiceET.getText()+dmgDieSP.getSelectedItem()+dmgbonusSt+") "+dmgTypeSP.getSelectedItem()+" damage or half that if they successfully save. "+abDescET.getText().toString().trim();
    String gazeData = "The "+activity.monsterNameEditText().getText()+" chooses one creature within "+areaSP.getSelectedItem()+" of it that it can see. The target must succeed on a DC "+activity.spellSaveDc()+" saving throw against this magic or take "+dmgavg+" ("+damDiceET.getText()+dmgDieSP.getSelectedItem()+dmgbonusSt+") "+dmgTypeSP.getSelectedItem()+".";
    abNameET.setText(compareT.getText().toString().trim());
    // Matching uses the exact spinner text. A type not listed here leaves txPort2 unchanged,
    // although the name field has already been overwritten.
    if (Objects.equals(atkTypeSP.getSelectedItem().toString(), "Melee Weapon Attack")) {
      txPort2.setText(meleeData);
    } else if (Objects.equals(atkTypeSP.getSelectedItem().toString(), "Ranged Weapon Attack")) {
      txPort2.setText(rangeData);
    } else if (Objects.equals(atkTypeSP.getSelectedItem().toString(), "Melee or Ranged Weapon Attack")) {
      txPort2.setText(meleeOrRange);
    } else if (Objects.equals(atkTypeSP.getSelectedItem().toString(), "Melee Spell Attack")) {
      txPort2.setText(spellMeleeData);
    } else if (Objects.equals(atkTypeSP.getSelectedItem().toString(), "Ranged Spell Attack")) {
      txPort2.setText(spellRangeData);
    } else if (Objects.equals(atkTypeSP.getSelectedItem().toString(), "Melee or Ranged Spell Attack")) {
      txPort2.setText(spellBothData);
    } else if (Objects.equals(atkTypeSP.getSelectedItem().toString(), "Natural Weapon")) {
      txPort2.setText(meleeData);
    } else if (Objects.equals(atkTypeSP.getSelectedItem().toString(), "Breath Weapon")) {
      txPort2.setText(breathData);
    } else if (Objects.equals(atkTypeSP.getSelectedItem().toString(), "Gaze Attack")) {
      txPort2.setText(gazeData);
    }
  }

  private static final void onActionOneClicked(final UpdateRecordActivity activity, View view) {
    activity.showConditionsMenu();
  }

  private static final void onActionTwoClicked(final UpdateRecordActivity activity, View view) {
    activity.showLanguageDialog();
  }

  private static final void onActionThreeClicked(final UpdateRecordActivity activity, View view) {
    activity.showSavesDialog();
  }

  private static final void onActionFourClicked(final UpdateRecordActivity activity, View view) {
    activity.showSensesDialog();
  }

  private static final void onActionFiveClicked(final UpdateRecordActivity activity, View view) {
    activity.showSkillsDialog();
  }

  private static final void onActionSixClicked(final UpdateRecordActivity activity, View view) {
    activity.showSpeedMenu();
  }

  // Base armor class for the armor type selected in the spinner.
  private final int calculateProficiency() {
    // Padded and Leather give 11, Studded Leather and Hide give 12, Chain Shirt and Scale give 13,
    // and Breastplate and Ring Mail give 14. Half Plate gives 15, Chain Mail 16, Splint 17 and
    // Plate 18. Unarmored gives 10, Natural Armor gives 13, and any other text also gives 10. The
    // selected item must not be null, because toString is called on it.
    return !Objects.equals(armorTypeSpinner().getSelectedItem().toString(), "Padded") && !Objects.equals(armorTypeSpinner().getSelectedItem().toString(), "Leather") ? !Objects.equals(armorTypeSpinner().getSelectedItem().toString(), "Studded Leather") && !Objects.equals(armorTypeSpinner().getSelectedItem().toString(), "Hide") ? !Objects.equals(armorTypeSpinner().getSelectedItem().toString(), "Chain Shirt") && !Objects.equals(armorTypeSpinner().getSelectedItem().toString(), "Scale") ? !Objects.equals(armorTypeSpinner().getSelectedItem().toString(), "Breastplate") && !Objects.equals(armorTypeSpinner().getSelectedItem().toString(), "Ring Mail") ? !Objects.equals(armorTypeSpinner().getSelectedItem().toString(), "Half Plate") ? !Objects.equals(armorTypeSpinner().getSelectedItem().toString(), "Chain Mail") ? !Objects.equals(armorTypeSpinner().getSelectedItem().toString(), "Splint") ? !Objects.equals(armorTypeSpinner().getSelectedItem().toString(), "Plate") ? !Objects.equals(armorTypeSpinner().getSelectedItem().toString(), "Unarmored") ? !Objects.equals(armorTypeSpinner().getSelectedItem().toString(), "Natural Armor") ? 10 : 13 : 10 : 18 : 17 : 16 : 15 : 14 : 13 : 12 : 11;
  }

  private static final void onApplyClicked(final UpdateRecordActivity activity, View view) {
    activity.showDamageTypesDialog(activity.damageTypesEditText());
  }
}

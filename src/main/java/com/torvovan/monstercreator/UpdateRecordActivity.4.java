package com.torvovan.monstercreator;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import base.BaseActivity;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import app.monsters.MonsterDatabase;
import java.util.ArrayList;
import java.util.List;

import listeners.PurchasesUpdateListener;

import model.MonsterRecord;

/**
 * Screen logic for a monster record: a damage type picker, armor class and hit point calculators,
 * a long-press record action and the one-time purchase flow.
 */
public final class UpdateRecordActivity extends BaseActivity implements PurchasesUpdateListener {
    public EditText armorClassInput;
    public Button actionButton;
    public EditText attModEt;
    public EditText actTwentyTwo;
    public EditText actTwentyFour;
    public EditText monDamNoteEt;
    public CheckBox checkOne;
    public Spinner leg3Spinner;
    public CheckBox lair5CheckBox;
    public EditText conField;
    public EditText castingModEt;
    public EditText hpEt2;
    public EditText acBonusField;
    public EditText diceSidesField;
    public EditText averageHpField;
    public EditText lair4Cr;

    /**
     * These accessors read and write static fields of UpdateRecordActivity, so a value set here is
     * shared by every instance and outlives any one activity.
     */
    public static final class Companion {
        private Companion() {}

        public final SharedPreferences.Editor getEditor() {
            return UpdateRecordActivity.editor;
        }

        public final SharedPreferences getPreference() {
            return UpdateRecordActivity.preference;
        }

        public final void setEditor(SharedPreferences.Editor editor) {
            UpdateRecordActivity.editor = editor;
        }

        public final void setPreference(SharedPreferences preference) {
            UpdateRecordActivity.preference = preference;
        }
    }

    private final void showDamageTypesDialog(EditText monsterDamageEditText) {
        View promptsView = LayoutInflater.from(this).inflate(R.layout.damage_types_menu, null);

        // create alert dialog
        AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(this);
        alertDialogBuilderUserInput.setView(promptsView);

        // Boxes are ticked below by case-sensitive substring match on the field's current text, so
        // a type name anywhere in it ticks its box.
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
        // The combined phrase itself contains "Bludgeoning", "Piercing" and "Slashing", so the
        // three checks above also tick when only the phrase is present. The uncheck below undoes
        // that so the phrase is not doubled when the text is rebuilt.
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
        // The dialog is not cancelable, so back and outside taps do not close it. The field
        // changes only through Done, which clears it and rebuilds it from the boxes.
        alertDialog.show();
    }

    private static final void buildDamageTypesText(EditText monsterDamageEditText, CheckBox nonmagical,
            CheckBox bludgeon, CheckBox pierce, CheckBox slash, CheckBox acid, CheckBox cold, CheckBox fire,
            CheckBox force, CheckBox lightning, CheckBox necrotic, CheckBox poison, CheckBox psychic,
            CheckBox radiant, CheckBox thunder, DialogInterface dialog, int which) {
        // Clearing first lets each checked type below either start the text or append with a ", "
        // separator, so there is never a leading comma. The order of the blocks is the order of
        // the output, e.g. non-magical plus Fire gives "Bludgeoning, Piercing, and Slashing from
        // non-magical weapons, Fire". With nothing checked the field stays empty.
        monsterDamageEditText.setText("");
        // the non-magical option replaces the separate physical damage types
        if (nonmagical.isChecked()) {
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

    /**
     * Both damage fields use the same dialog, so they offer the same list of types and the same
     * text format.
     */
    private static final void onDamageFieldOneClick(UpdateRecordActivity activity, View view) {
        activity.showDamageTypesDialog(activity.getMonDamResEt());
    }

    private static final void onDamageFieldTwoClick(UpdateRecordActivity activity, View view) {
        activity.showDamageTypesDialog(activity.getMonDamVulnEt());
    }

    private final void openMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
    }

    // Thanks the user once a consumed purchase comes back successfully
    private static final void showBeerThanks(Purchase purchase, UpdateRecordActivity activity,
            BillingResult billingResult, String purchaseToken) {
        Context applicationContext;
        String message;
        // A toast appears only when the response code is 0 (OK) and purchase.e() equals one of the
        // three beer ids. Any other pairing, including "ad_free", returns without a message.
        if ("buy_a_beer".equals(purchase.e()) && billingResult.getResponseCode() == 0) {
            applicationContext = activity.getApplicationContext();
            message = "Thanks for the drink, cheers!";
        } else if ("buy_2_beers".equals(purchase.e()) && billingResult.getResponseCode() == 0) {
            applicationContext = activity.getApplicationContext();
            message = "Thanks for the drinks! May the wind always be at your back!";
        } else {
            if (!"buy_beer_for_group".equals(purchase.e()) || billingResult.getResponseCode() != 0) {
                return;
            }
            applicationContext = activity.getApplicationContext();
            message = "May you live as long as you want, and never want as long as you live! Thank you!";
        }
        Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT).show();
    }

    // Purchase Process
    private final void queryBeerProducts(String purchaseSku) {
        // The SKU detail to buy is picked by purchaseSku's position in this list. Adding, removing
        // or reordering ids changes which entry of skuDetailsList is used, and purchaseSku must be
        // one of these four ids.
        List<String> purchaseListSkuList = new ArrayList<>();
        purchaseListSkuList.add("ad_free");
        purchaseListSkuList.add("buy_2_beers");
        purchaseListSkuList.add("buy_a_beer");
        purchaseListSkuList.add("buy_beer_for_group");

        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        // "inapp" requests one-time products rather than subscriptions.
        params.setSkusList(purchaseListSkuList).setType("inapp");

        // Query Products by Given Parameters
        UpdateRecordActivity activity = this;
        getBillingClient().querySkuDetailsAsync(params.build(),
                (billingResult, skuDetailsList) -> handleSkuDetails(purchaseListSkuList, purchaseSku, activity,
                        billingResult, skuDetailsList));
    }

    private static final void handleSkuDetails(List<String> purchaseListSkuList, String purchaseSku,
            UpdateRecordActivity activity, BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        // Process the result
        if (billingResult.getResponseCode() == 0) {
            // A null or empty result shows "Purchase Item not Found" and starts no billing flow.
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
            // Any response other than 0 (OK) shows the billing debug message instead of launching
            // a purchase.
            Toast.makeText(activity.getApplicationContext(), " Error " + billingResult.getDebugMessage(),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returning true consumes the long press, so no ordinary click fires after it.
     */
    private static final boolean onRecordLongClick(UpdateRecordActivity activity, View view) {
        activity.processCurrentRecord();
        return true;
    }

    private final void processCurrentRecord() {
        Bundle extras = getIntent().getExtras();
        MonsterRecord record = (MonsterRecord) extras.getParcelable("item_key");
        MonsterDatabase database = new MonsterDatabase(this);
        // Without a record in the "item_key" extra, the long press does nothing.
        if (record != null) {
            database.processRecord(record.getId(), this);
        }
    }

    /**
     * The four branches cover every dex/shield combination. A shield adds 2 and dex adds
     * getCrIndex(), e.g. proficiency 13, getCrIndex() 2 and a shield give 17.
     * onShieldToggleChanged repeats this logic exactly, so change both together.
     */
    private static final void onDexToggleChanged(UpdateRecordActivity activity, CompoundButton buttonView,
            boolean isChecked) {
        activity.calculateProficiency();
        if (activity.getDexCheckBox().isChecked() && !activity.getShieldCheckBox().isChecked()) {
            // applyDiceModifiers runs before getCrIndex() is read in both dex branches. Keep that
            // order when editing.
            activity.applyDiceModifiers(activity.getDexSP(), activity.getAcSourceSp());
            String acTotal = String.valueOf(activity.calculateProficiency() + activity.getCrIndex());
            activity.getAcEt().setText(acTotal, TextView.BufferType.EDITABLE);
        }
        if (activity.getDexCheckBox().isChecked() && activity.getShieldCheckBox().isChecked()) {
            activity.applyDiceModifiers(activity.getDexSP(), activity.getAcSourceSp());
            String acTotal = String.valueOf(activity.calculateProficiency() + activity.getCrIndex() + 2);
            activity.getAcEt().setText(acTotal, TextView.BufferType.EDITABLE);
        }
        if (!activity.getDexCheckBox().isChecked() && !activity.getShieldCheckBox().isChecked()) {
            String acTotal = String.valueOf(activity.calculateProficiency());
            activity.getAcEt().setText(acTotal, TextView.BufferType.EDITABLE);
        }
        if (!activity.getDexCheckBox().isChecked() && activity.getShieldCheckBox().isChecked()) {
            String acTotal = String.valueOf(activity.calculateProficiency() + 2);
            activity.getAcEt().setText(acTotal, TextView.BufferType.EDITABLE);
        }
    }

    private static final void onShieldToggleChanged(UpdateRecordActivity activity, CompoundButton buttonView,
            boolean isChecked) {
        activity.calculateProficiency();
        if (activity.getDexCheckBox().isChecked() && !activity.getShieldCheckBox().isChecked()) {
            activity.applyDiceModifiers(activity.getDexSP(), activity.getAcSourceSp());
            String acTotal = String.valueOf(activity.calculateProficiency() + activity.getCrIndex());
            activity.getAcEt().setText(acTotal, TextView.BufferType.EDITABLE);
        }
        if (activity.getDexCheckBox().isChecked() && activity.getShieldCheckBox().isChecked()) {
            activity.applyDiceModifiers(activity.getDexSP(), activity.getAcSourceSp());
            String acTotal = String.valueOf(activity.calculateProficiency() + activity.getCrIndex() + 2);
            activity.getAcEt().setText(acTotal, TextView.BufferType.EDITABLE);
        }
        if (!activity.getDexCheckBox().isChecked() && !activity.getShieldCheckBox().isChecked()) {
            String acTotal = String.valueOf(activity.calculateProficiency());
            activity.getAcEt().setText(acTotal, TextView.BufferType.EDITABLE);
        }
        if (!activity.getDexCheckBox().isChecked() && activity.getShieldCheckBox().isChecked()) {
            String acTotal = String.valueOf(activity.calculateProficiency() + 2);
            activity.getAcEt().setText(acTotal, TextView.BufferType.EDITABLE);
        }
    }

    private static final void onAverageHpToggled(UpdateRecordActivity activity, CompoundButton buttonView,
            boolean isChecked) {
        // With no hit dice entered, the box is unticked again and the user is told to enter them.
        if (activity.getHpAveCheckBox().isChecked() && activity.getHPSourceET().getText().toString().isEmpty()) {
            Toast.makeText(activity, "Please enter the number of hit dice.", Toast.LENGTH_LONG).show();
            activity.getHpAveCheckBox().setChecked(false);
        }

        if (activity.getHpAveCheckBox().isChecked() && !activity.getHPSourceET().getText().toString().isEmpty()) {
            // If the text is not a whole number, the parse fails, hitDiceNumber stays 0 and the
            // field is set to 0.
            long hitDiceNumber = 0L;
            try {
                hitDiceNumber = Long.parseLong(activity.getHPSourceET().getText().toString());
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }
            double averageRoll = activity.getTypeIndex();
            activity.applyDiceModifiers(activity.getConSP(), activity.getConSP());
            // The average of a die with getTypeIndex() sides is (sides + 1) / 2, done in double so
            // halves are kept. Example: 8 sides, conMod 2, 3 dice gives (4.5 + 2) * 3 = 19.5,
            // rounded to 20.
            String selectedHp = String.valueOf(Math.round(((averageRoll + 1) / 2 + activity.getConMod()) * hitDiceNumber));
            activity.getHPET().setText(selectedHp, TextView.BufferType.EDITABLE);
            // Average and maximum are exclusive, so ticking one unticks the other.
            activity.getHpMaxCheckBox().setChecked(false);
        }
    }

    /**
     * Same empty-input rule as the average toggle. Here a failed parse, including a number beyond
     * int range, leaves the hit point field unchanged and the box still ticked.
     */
    private static final void onMaximumHpToggled(UpdateRecordActivity activity, CompoundButton buttonView,
            boolean isChecked) {
        if (activity.getHpMaxCheckBox().isChecked() && activity.getHPSourceET().getText().toString().isEmpty()) {
            Toast.makeText(activity, "Please enter the number of hit dice.", Toast.LENGTH_LONG).show();
            activity.getHpMaxCheckBox().setChecked(false);
        }

        try {
            if (activity.getHpMaxCheckBox().isChecked() && !activity.getHPSourceET().getText().toString().isEmpty()) {
                int hitDiceNumber = Integer.parseInt(activity.getHPSourceET().getText().toString());
                activity.applyDiceModifiers(activity.getConSP(), activity.getConSP());
                // The maximum counts every die at full value: 3 dice of 8 sides with conMod 2
                // gives 3 * (8 + 2) = 30.
                String selectedMaxHp = String.valueOf(hitDiceNumber * (activity.getTypeIndex() + activity.getConMod()));
                activity.getHPET().setText(selectedMaxHp, TextView.BufferType.EDITABLE);
                activity.getHpAveCheckBox().setChecked(false);
            }
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }
    }

    private static final void onButtonClick(UpdateRecordActivity activity, View view) {
        activity.handleButtonClick();
    }

    // Waits 750 ms before running the follow-up action
    private static final void scheduleDelayedAction(UpdateRecordActivity activity) {
        // Handler() with no Looper argument binds to the calling thread's Looper, so this must be
        // called from a thread that has one, normally the main thread, where the action then runs.
        // The activity is held until the delay ends.
        new Handler().postDelayed(() -> runDelayedAction(activity), 750L);
    }

    private static final void runDelayedAction(UpdateRecordActivity activity) {
        activity.performDelayedAction();
    }
}

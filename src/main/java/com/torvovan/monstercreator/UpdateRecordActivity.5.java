package com.torvovan.monstercreator;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import billing.ConnectionListener;
import billing.HistoryListener;
import billing.PurchaseUpdateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchaseHistoryRecord;
import java.util.List;
import runtime.NotImplementedYetError;
import storage.RecordStore;
import ui.BaseActivity;

public final class UpdateRecordActivity extends BaseActivity implements PurchaseUpdateListener {
    public static final Companion companion = new Companion();
    public EditText detailEt;
    public EditText extraEt;
    public Button updateButton;
    public RecordStore recordStore;
    private boolean premiumUser;
    private long lastSavedTime;
    private int index;
    public EditText leg4Et;
    public EditText leg5Et;
    public EditText leg4NameEt;
    public EditText entryEt;
    public EditText leg5NameEt;
    public EditText spellEt;
    public EditText spellNameEt;
    public EditText acEt;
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
    private final View.OnClickListener clickListener;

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

        public final void setPreferences(SharedPreferences preferences) {
            UpdateRecordActivity.preferences = preferences;
        }
    }

    private static final void onConfirmSave(UpdateRecordActivity activity, DialogInterface dialogInt, int id) {
        activity.saveRecord();
    }

    private static final void onCancelExit(UpdateRecordActivity activity, DialogInterface dialogInt, int id) {
        dialogInt.cancel();
        activity.finish();
    }

    private static final void onDialogDismiss(DialogInterface dialog, int id) {

    }

    private static final void onDialogNeutral(DialogInterface dialog, int id) {

    }

    private final void showLanguageDialog() {
        View mView = LayoutInflater.from(this).inflate(R.layout.languages_menu, null);
        AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(this);
        alertDialogBuilderUserInput.o(mView);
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
                .d(false)
                .l("Done", (dialogBox, id) -> onLanguagesConfirmed(this, abyssalCheck, aquanCheck, auranCheck,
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
                final class PurchaseHistoryListener implements ConnectionListener, HistoryListener {

                    PurchaseHistoryListener() {

                    }

                    @Override
                    public void onPurchaseHistoryResponse(BillingResult p0, List<PurchaseHistoryRecord> p1) {
                        if (p1 != null) {
                            Log.d("TMS", "onPurchaseHistoryResponse: " + p1.size());
                        }
                        if (p1 != null) {
                            for (PurchaseHistoryRecord p : p1) {
                                if ("ad_free".equals(p.e())) {
                                    setPremiumUser(true);
                                    companion.getEditor().putBoolean("isPremiumUser", true);
                                    companion.getEditor().apply();
                                    applyAdVisibility();
                                }
                                Log.d("TMS", "onPurchaseHistoryResponse sku: " + p.e());
                                Log.d("TMS", "onPurchaseHistoryResponse signature: " + p.d());
                                Log.d("TMS", "onPurchaseHistoryResponse purchaseTime: " + p.getPurchaseTime());
                            }
                        }
                    }

                    @Override
                    public void onBillingSetupFinished(BillingResult billingResult) {
                        int responseCode = billingResult.getResponseCode();
                        if (responseCode == 0) {
                            getBillingClient().f("inapp", this);
                        }
                    }

                    @Override
                    public void onBillingServiceDisconnected() {
                        throw new NotImplementedYetError("An operation is not implemented: " + "Not yet implemented");
                    }
                }
                getBillingClient().i(new PurchaseHistoryListener());
            }
        } catch (Exception e) {
            Log.e("BILLING_ERROR", String.valueOf(e));
        }
    }

    private final void showSavesDialog() {
        View mView = LayoutInflater.from(this).inflate(R.layout.saves_menu, null);
        AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(this);
        alertDialogBuilderUserInput.o(mView);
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
                .d(false)
                .l("Done", (dialogBox, id) -> applyAbilitySaves(this, strCheck, dexCheck, conCheck, intCheck, wisCheck, chaCheck, dialogBox, id));

        Dialog alertDialog = alertDialogBuilderUserInput.create();
        alertDialog.show();
    }

    public final int getIndex() {
        return index;
    }

    public final EditText getLeg4Et() {
        return this.leg4Et;
    }

    public final void appendAbilityBonus(
            CheckBox check,
            Spinner baseAbilitySpinner,
            EditText target,
            String attribute,
            int intOptionBonus,
            int spinnerPlacement
    ) {
        if (check.isChecked() && target.getText().toString().length() == 0) {
            applyDiceModifiers(baseAbilitySpinner, baseAbilitySpinner);
            StringBuilder skillBonus = new StringBuilder();
            skillBonus.append(attribute);
            skillBonus.append(" +");
            skillBonus.append(intOptionBonus + spinnerPlacement);
            target.setText(skillBonus.toString());
        } else if (check.isChecked()) {
            applyDiceModifiers(baseAbilitySpinner, baseAbilitySpinner);
            StringBuilder skillBonus = new StringBuilder();
            skillBonus.append(", ");
            skillBonus.append(attribute);
            skillBonus.append(" +");
            skillBonus.append(intOptionBonus + spinnerPlacement);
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

}

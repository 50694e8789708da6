package com.torvovan.monstercreator;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import com.google.android.gms.ads.AdView;

import ads.AdRequestInfo;
import ads.AdsBootstrap;

import base.BaseActivity;

import events.ActivityListener;
import events.ListenerHandle;

import app.monsters.MonsterDatabase;

/**
 * Edit screen for a monster record. The fields hold the form's widgets, and many of them are
 * reached through the getters and setters below.
 */
public final class UpdateRecordActivity extends BaseActivity implements ActivityListener {
    /**
     * These are static, so every instance of this activity shares the same preferences and editor.
     */
    public static SharedPreferences sharedPreferences;
    public static SharedPreferences.Editor editor;
    public static final Companion companion = new Companion(null);
    public EditText mActTwoETName;
    public EditText react4ET;
    public EditText mActTwoET;
    public EditText react5ET;
    public EditText mActThreeETName;
    public Button mUpdateBtn;
    public EditText mActThreeET;
    public MonsterDatabase dataHelper;
    private boolean premiumUser;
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
    public com.android.billingclient.api.a_2 billingClient;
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
    public EditText extraEt;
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
    private final View.OnClickListener addAction2Listener;
    private final View.OnClickListener addAction3Listener;
    private final View.OnClickListener addAction4Listener;
    private final View.OnClickListener addAction5Listener;
    private final View.OnClickListener addSavingThrowsListener;
    private final View.OnClickListener addSkillsListener;
    private final View.OnClickListener addDamageImListener;
    private final View.OnClickListener addDamageResListener;
    private final View.OnClickListener addDamageVulnListener;
    private final View.OnClickListener addSensesListener;
    private final View.OnClickListener addSpeedListener;
    private final View.OnClickListener addLanguageListener;
    private final View.OnClickListener addConditionImListener;
    private ListenerHandle listenerHandle;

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

    public final EditText getPassiveText() {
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
        // The length is taken from the string after quote doubling, so every index below refers to
        // that escaped string, not the raw selection. This needs a selected item, because
        // getSelectedItem() returns null when nothing is selected.
        int end = spinner.getSelectedItem().toString().replace("'", "''").length() - 1;
        int start = 0;
        boolean startFound = false;
        // Until the first non-blank character is found, only start moves forward. After that, only
        // end moves back. The loop stops at the last non-blank character, or when start passes end
        // because every character is blank.
        while (start <= end) {
            // Testing <= ' ' treats the space and every control character (tab, newline, carriage
            // return) as blank. Other Unicode whitespace is kept.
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
        // Example: the selection "  Hag's Eye \n" escapes to "  Hag''s Eye \n" and returns "Hag''s
        // Eye". An empty or all-blank selection returns "". Running the result through this method
        // again would double each quote again.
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

    // Doubles single quotes and trims characters up to ' ' from both ends.
    public final String getTrimmedText(EditText editText) {
        // The field's text is read again from the widget at each step. Changing it during the call
        // would shift the bounds.
        int end = editText.getText().toString().replace("'", "''").length() - 1;
        int start = 0;
        boolean startFound = false;
        while (start <= end) {
            // Before start is fixed, the front character is checked. After that, the back
            // character is checked.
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
        // Example: "\t O'Brien  " becomes "O''Brien". Empty or all-blank text returns "". Because
        // quotes are doubled before trimming, a value that is already escaped must not be passed
        // in again.
        return editText.getText().toString().replace("'", "''").subSequence(start2, end2 + 1).toString();
    }

    public final EditText getAbilityTwo() {
        return this.mAbilTwoET;
    }

    public final Spinner getStrSpinner() {
        return this.mStrSP;
    }

    public final void setBillingClient(com.android.billingclient.api.a_2 billingClient) {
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

    public final void applyAdVisibility() {
        Companion companion2 = companion;
        // A missing "isPremiumUser" key counts as not premium, so ads show by default.
        this.premiumUser = companion2.getPreferences4().getBoolean("isPremiumUser", false);
        // This must run after the layout that holds edit_monster_adView is set. Otherwise the
        // lookup returns null and the next line throws.
        AdView adView = (AdView) findViewById(R.id.edit_monster_adView);
        // GONE also removes the ad's space from the layout, not just its drawing.
        adView.setVisibility(this.premiumUser ? View.GONE : View.VISIBLE);
        if (!this.premiumUser) {
            // The ads library is set up before the first request is made. Premium users skip this,
            // so this method starts ads only when the ad view is visible.
            AdsBootstrap.initialize(this);
            adView.b(new AdRequestInfo.Builder().build());
        }
    }

    public final EditText getActFive() {
        return this.mActFiveET;
    }

    public final Button getUpdateButton() {
        return this.mUpdateBtn;
    }

    public final void setDialogHelper(MonsterDatabase monsterDatabase) {
        this.dataHelper = monsterDatabase;
    }

    public final void setActSix(EditText editText) {
        this.actSix = editText;
    }

    public final EditText getActFiveName() {
        return this.mActFiveETName;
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
        return this.mActFourET;
    }

    public final int getPosition() {
        return this.position;
    }

    public final void setPosition(int value) {
        this.mode = value;
    }

    public final void setActSeven(EditText editText) {
        this.actSeven = editText;
    }

    public final EditText getActFourName() {
        return this.mActFourETName;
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
        return this.mActOneET;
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
        return this.mActOneETName;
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
        return this.mActThreeET;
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
        return this.mActThreeETName;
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
        return this.mActTwoET;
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
        return this.mActTwoETName;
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
        return this.mCRSP;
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
}

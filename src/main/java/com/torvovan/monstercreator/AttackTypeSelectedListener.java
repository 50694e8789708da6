/*
 * Shows or hides sections of the attack dialog whenever the attack-type spinner changes. It also
 * unticks the modifier boxes of whichever group is hidden, so no hidden box stays ticked. The type
 * is classified by matching the selected item's text, so renaming a spinner entry changes which
 * sections appear.
 */
package com.torvovan.monstercreator;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;

/**
 * Shows the parts of the attack dialog the chosen attack type uses: reach for melee, range for
 * ranged, breath and gaze; the Str/Dex boxes for weapons; the Int/Wis/Cha boxes (spell attack and
 * save DC) for spells, breath and gaze. Only weapon attacks have a short range.
 */
final class AttackTypeSelectedListener implements AdapterView.OnItemSelectedListener {
    private final LinearLayout rangeLayout;
    private final LinearLayout reachLayout;
    private final LinearLayout attModLayout;
    private final CheckBox dexterityModCb;
    private final CheckBox strengthModCb;
    private final LinearLayout casterModLayout;
    private final CheckBox castingIntCb;
    private final CheckBox castingWisCb;
    private final CheckBox castingChaCb;
    private final Spinner shortRangeSpinner;

    AttackTypeSelectedListener(LinearLayout rangeLayout, LinearLayout reachLayout, LinearLayout attModLayout,
            CheckBox dexterityModCb, CheckBox strengthModCb, LinearLayout casterModLayout, CheckBox castingIntCb,
            CheckBox castingWisCb, CheckBox castingChaCb, Spinner shortRangeSpinner, UpdateRecordActivity activity) {
        this.rangeLayout = rangeLayout;
        this.reachLayout = reachLayout;
        this.attModLayout = attModLayout;
        this.dexterityModCb = dexterityModCb;
        this.strengthModCb = strengthModCb;
        this.casterModLayout = casterModLayout;
        this.castingIntCb = castingIntCb;
        this.castingWisCb = castingWisCb;
        this.castingChaCb = castingChaCb;
        this.shortRangeSpinner = shortRangeSpinner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String type = parent.getItemAtPosition(position).toString();
        // Traces: "Melee Weapon Attack" is both weapon and melee; "Ranged Spell Attack" is ranged
        // only; "Natural Weapon" is weapon and melee by the exact-match cases.
        boolean weapon = type.endsWith("Weapon Attack") || type.equals("Natural Weapon");
        boolean melee = type.startsWith("Melee") || type.equals("Natural Weapon");
        // "Breath Weapon" is ranged but not a weapon here: it does not end with "Weapon Attack"
        // and is not "Natural Weapon". So it gets the range row and the caster boxes, with no
        // short range.
        boolean ranged = type.contains("Ranged") || type.equals("Breath Weapon") || type.equals("Gaze Attack");
        reachLayout.setVisibility(melee ? View.VISIBLE : View.GONE);
        rangeLayout.setVisibility(ranged ? View.VISIBLE : View.GONE);
        shortRangeSpinner.setVisibility(weapon ? View.VISIBLE : View.GONE);
        attModLayout.setVisibility(weapon ? View.VISIBLE : View.GONE);
        // Exactly one of the two modifier groups is visible at a time, always the opposite of
        // attModLayout.
        casterModLayout.setVisibility(weapon ? View.GONE : View.VISIBLE);
        // Only the hidden group is cleared; ticks in the group that stays visible are left as they
        // were.
        if (weapon) {
            castingIntCb.setChecked(false);
            castingWisCb.setChecked(false);
            castingChaCb.setChecked(false);
        } else {
            dexterityModCb.setChecked(false);
            strengthModCb.setChecked(false);
        }
    }

    /**
     * With nothing selected, the sections keep whatever visibility the last selection set.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}

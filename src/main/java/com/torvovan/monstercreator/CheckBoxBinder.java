/*
 * Keeps pick-list checkboxes and comma-separated text fields in step, in both directions. The bind
 * and mark methods read a field to set the starting ticks. The apply and append methods write
 * ticked labels back through appendEntry. Only bindConditionCheckBox rewrites its field live on
 * every toggle; the others act only when called, so calling an append method twice adds the entry
 * twice.
 */
package com.torvovan.monstercreator;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Checkbox helpers for UpdateRecordActivity's pick-list dialogs. Each list field holds its
 * entries joined by ", ", e.g. "30 ft., fly 60 ft." or "Common, Draconic".
 */
final class CheckBoxBinder {

    private CheckBoxBinder() {
    }

    // Ticks the box when the field already names the mode, in any case ("Fly" matches "fly 60 ft.").
    static void bindSpeedCheckBox(CheckBox checkBox, EditText target, String label) {
        String text = target.getText().toString().toLowerCase(Locale.ROOT);
        checkBox.setChecked(text.contains(label.toLowerCase(Locale.ROOT)));
    }

    // Adds "<label> <spinner value>" in lower case, e.g. "fly 60 ft.", when the box is ticked.
    static void applySpeedCheckBox(CheckBox checkBox, Spinner spinner, EditText target, String label) {
        if (checkBox.isChecked()) {
            appendEntry(target, label.toLowerCase(Locale.ROOT) + " " + spinner.getSelectedItem());
        }
    }

    // Ticks the box when the field lists the condition, then keeps the field in step with the box.
    static void bindConditionCheckBox(CheckBox checkBox, EditText target, String condition) {
        // A plain, case-sensitive substring test, so the box is ticked when the condition appears
        // anywhere in the field, even inside a longer entry.
        checkBox.setChecked(target.getText().toString().contains(condition));
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            List<String> entries = new ArrayList<>();
            // Rebuilds the field: split on commas, trim, drop blanks and every copy of this
            // condition, then add it once at the end if ticked. "Charmed, Frightened" with Charmed
            // unticked becomes "Frightened"; ticking it again gives "Frightened, Charmed".
            for (String entry : target.getText().toString().split(",")) {
                String trimmed = entry.trim();
                if (!trimmed.isEmpty() && !trimmed.equals(condition)) {
                    entries.add(trimmed);
                }
            }
            if (isChecked) {
                entries.add(condition);
            }
            target.setText(String.join(", ", entries));
        });
    }

    /**
     * Only ever ticks a box. A box already ticked stays ticked when the label is missing, and the
     * substring test is case-sensitive.
     */
    static void markIfListed(String label, EditText target, CheckBox checkBox) {
        if (target.getText().toString().contains(label)) {
            checkBox.setChecked(true);
        }
    }

    static void appendIfChecked(CheckBox checkBox, EditText target, String label) {
        if (checkBox.isChecked()) {
            appendEntry(target, label);
        }
    }

    // Ticks the box when the field holds "<attribute> +", as appendAbilityBonus writes it.
    static void markSaveIfListed(CheckBox checkBox, EditText target, String attribute) {
        if (target.getText().toString().contains(attribute + " +")) {
            checkBox.setChecked(true);
        }
    }

    /**
     * Writes the ", " separator only between entries: an empty field gets the entry alone, and any
     * other field gets ", " plus the entry at its end.
     */
    private static void appendEntry(EditText target, String entry) {
        if (target.getText().toString().isEmpty()) {
            target.setText(entry);
        } else {
            target.append(", " + entry);
        }
    }
}

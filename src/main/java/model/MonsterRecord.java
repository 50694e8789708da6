/*
 * Holds a monster's stat block as a fixed-order array of strings, with the id kept apart as a
 * string, and carries it between activities as a Parcelable. Each accessor reads or writes one
 * array slot by a hard-coded index, and several getter names point at the same slot, so one setter
 * changes what all its aliases return. Parceling writes the id and then the whole array;
 * unparceling reads them back in that order. Only the setX methods change a slot, and every alias
 * is read-only.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One monster's stat block: the 75 text columns of MonsterDatabase plus the row id. The values
 * sit in one array in constructor order; MonsterDatabase reads them as getName/setName...,
 * UpdateRecordActivity as getMonName..., and DetailActivity as the Kotlin properties name,
 * armorClass, ... and id.
 */
public class MonsterRecord implements Parcelable {

    /**
     * Slot order is the constructor's parameter order: index 0 is the name, 9 to 14 are the
     * ability scores, and 74 is the last reaction text. Reordering the parameters means changing
     * every accessor index below as well.
     */
    private final String[] values;
    /**
     * Set by neither public constructor, so it stays null until setId is called; the parcel still
     * carries it, null or not.
     */
    private String id;

    /**
     * All 75 slots start null, so every getter returns null until the matching setter is called.
     */
    public MonsterRecord() {
        values = new String[75];
    }

    /** All 75 values in the order saveRecord and seedFirstRun pass them. */
    public MonsterRecord(String name, String size, String type, String alignment, String armorClass, String armorType, String hitPoints, String hitDice, String speed, String strScore, String dexScore, String conScore, String intScore, String wisScore, String chaScore, String damageImmunities, String conditionImmunities, String senses, String languages, String challengeRating, String abilityOne, String abilityTwo, String abilityThree, String abilityFour, String abilityFive, String actionOne, String actionTwo, String actionThree, String actionFour, String actionFive, String abilityOneName, String abilityTwoName, String abilityThreeName, String abilityFourName, String abilityFiveName, String actionOneName, String actionTwoName, String actionThreeName, String actionFourName, String actionFiveName, String lairOne, String lairTwo, String lairThree, String lairFour, String lairFive, String lairOneName, String lairTwoName, String lairThreeName, String lairFourName, String lairFiveName, String legendaryOne, String legendaryTwo, String legendaryThree, String legendaryFour, String legendaryFive, String legendaryOneName, String legendaryTwoName, String legendaryThreeName, String legendaryFourName, String legendaryFiveName, String damageResistances, String damageVulnerabilities, String skills, String savingThrows, String campaignName, String reactionOneName, String reactionTwoName, String reactionThreeName, String reactionFourName, String reactionFiveName, String reactionOne, String reactionTwo, String reactionThree, String reactionFour, String reactionFive) {
        // The array keeps the parameters in declaration order, which is what ties each parameter
        // to the hard-coded index its accessors use.
        values = new String[]{name, size, type, alignment, armorClass, armorType, hitPoints, hitDice, speed, strScore, dexScore, conScore, intScore, wisScore, chaScore, damageImmunities, conditionImmunities, senses, languages, challengeRating, abilityOne, abilityTwo, abilityThree, abilityFour, abilityFive, actionOne, actionTwo, actionThree, actionFour, actionFive, abilityOneName, abilityTwoName, abilityThreeName, abilityFourName, abilityFiveName, actionOneName, actionTwoName, actionThreeName, actionFourName, actionFiveName, lairOne, lairTwo, lairThree, lairFour, lairFive, lairOneName, lairTwoName, lairThreeName, lairFourName, lairFiveName, legendaryOne, legendaryTwo, legendaryThree, legendaryFour, legendaryFive, legendaryOneName, legendaryTwoName, legendaryThreeName, legendaryFourName, legendaryFiveName, damageResistances, damageVulnerabilities, skills, savingThrows, campaignName, reactionOneName, reactionTwoName, reactionThreeName, reactionFourName, reactionFiveName, reactionOne, reactionTwo, reactionThree, reactionFour, reactionFive};
    }

    /**
     * Reads the id and then the array, mirroring writeToParcel. The array length comes from the
     * parcel, so it is whatever length was written.
     */
    private MonsterRecord(Parcel in) {
        id = in.readString();
        values = in.createStringArray();
    }

    /**
     * Lets Intent extras such as "item_key" rebuild a record; createFromParcel goes through the
     * private Parcel constructor.
     */
    public static final Creator<MonsterRecord> CREATOR = new Creator<MonsterRecord>() {
        @Override
        public MonsterRecord createFromParcel(Parcel in) {
            return new MonsterRecord(in);
        }

        @Override
        public MonsterRecord[] newArray(int size) {
            return new MonsterRecord[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null is allowed for the id and for any slot, since writeString and writeStringArray
        // carry nulls through and the reader gets null back.
        dest.writeString(id);
        dest.writeStringArray(values);
    }

    /**
     * The id is a String, but RecordAdapter and AddRecordActivity parse it to a long when sending
     * it under "MONSTER_ID".
     */
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    /**
     * Slot 0, the name: getName, setName and getMonName all use this slot, and RecordAdapter shows
     * it as the row label and the dialog title.
     */
    public String getName() { return values[0]; }
    public void setName(String value) { values[0] = value; }
    public String getMonName() { return values[0]; }
    /**
     * Slots 1 to 3 hold size, type and alignment, each with a setter, a plain getter and a getMon
     * alias.
     */
    public String getSize() { return values[1]; }
    public void setSize(String value) { values[1] = value; }
    public String getMonSize() { return values[1]; }
    public String getType() { return values[2]; }
    public void setType(String value) { values[2] = value; }
    public String getMonType() { return values[2]; }
    public String getAlignment() { return values[3]; }
    public void setAlignment(String value) { values[3] = value; }
    public String getMonAlignment() { return values[3]; }
    /**
     * Slot 4 has three getters (getAC, getArmorClass, getMonAC), and one setter changes them all;
     * slot 5 is read by getACSource, getArmorType and getMonACSource.
     */
    public String getAC() { return values[4]; }
    public void setAC(String value) { values[4] = value; }
    public String getArmorClass() { return values[4]; }
    public String getMonAC() { return values[4]; }
    public String getACSource() { return values[5]; }
    public void setACSource(String value) { values[5] = value; }
    public String getArmorType() { return values[5]; }
    public String getMonACSource() { return values[5]; }
    /**
     * Slot 6 is read by getHP, getHitPoints and getMonHP. Slot 7 is read by getHPSource,
     * getHitDice and getMonHPSource, and setHPSource is its only setter.
     */
    public String getHP() { return values[6]; }
    public void setHP(String value) { values[6] = value; }
    public String getHitPoints() { return values[6]; }
    public String getMonHP() { return values[6]; }
    public String getHPSource() { return values[7]; }
    public void setHPSource(String value) { values[7] = value; }
    public String getHitDice() { return values[7]; }
    public String getMonHPSource() { return values[7]; }
    /**
     * Slot 8, speed, sits just before the ability scores; nothing here parses it, so any text the
     * field holds is stored as it is.
     */
    public String getSpeed() { return values[8]; }
    public void setSpeed(String value) { values[8] = value; }
    public String getMonSpeed() { return values[8]; }
    /**
     * Slots 9 to 14 hold the six ability scores in the order Str, Dex, Con, Int, Wis, Cha. Values
     * such as "10 (+0)" stay text, and no modifier is worked out here.
     */
    public String getStr() { return values[9]; }
    public void setStr(String value) { values[9] = value; }
    public String getStrScore() { return values[9]; }
    public String getMonStr() { return values[9]; }
    public String getDex() { return values[10]; }
    public void setDex(String value) { values[10] = value; }
    public String getDexScore() { return values[10]; }
    public String getMonDex() { return values[10]; }
    public String getCon() { return values[11]; }
    public void setCon(String value) { values[11] = value; }
    public String getConScore() { return values[11]; }
    public String getMonCon() { return values[11]; }
    public String getInt() { return values[12]; }
    public void setInt(String value) { values[12] = value; }
    public String getIntScore() { return values[12]; }
    public String getMonInt() { return values[12]; }
    public String getWis() { return values[13]; }
    public void setWis(String value) { values[13] = value; }
    public String getWisScore() { return values[13]; }
    public String getMonWis() { return values[13]; }
    public String getCha() { return values[14]; }
    public void setCha(String value) { values[14] = value; }
    public String getChaScore() { return values[14]; }
    public String getMonCha() { return values[14]; }
    /**
     * Slots 15 and 16 hold damage and condition immunities; the damage resistances and
     * vulnerabilities sit far away, at 60 and 61.
     */
    public String getDamImmune() { return values[15]; }
    public void setDamImmune(String value) { values[15] = value; }
    public String getDamageImmunities() { return values[15]; }
    public String getMonDamageImmunities() { return values[15]; }
    public String getConImmune() { return values[16]; }
    public void setConImmune(String value) { values[16] = value; }
    public String getConditionImmunities() { return values[16]; }
    public String getMonConditionImmunities() { return values[16]; }
    /**
     * Slots 17 and 18, senses and languages, have only one alias each besides the setter.
     */
    public String getSenses() { return values[17]; }
    public void setSenses(String value) { values[17] = value; }
    public String getMonSenses() { return values[17]; }
    public String getLanguages() { return values[18]; }
    public void setLanguages(String value) { values[18] = value; }
    public String getMonLanguages() { return values[18]; }
    /**
     * Slot 19, the challenge rating, is kept as text, so a fraction such as a half needs no
     * numeric form here.
     */
    public String getCR() { return values[19]; }
    public void setCR(String value) { values[19] = value; }
    public String getChallengeRating() { return values[19]; }
    public String getMonCR() { return values[19]; }
    /**
     * Slots 20 to 24 hold the texts of abilities one to five. Each name sits ten slots later, at
     * 30 to 34: ability three has its text at 22 and its name at 32.
     */
    public String getAbilOne() { return values[20]; }
    public void setAbilOne(String value) { values[20] = value; }
    public String getAbilityOne() { return values[20]; }
    public String getMonAbil1() { return values[20]; }
    public String getAbilTwo() { return values[21]; }
    public void setAbilTwo(String value) { values[21] = value; }
    public String getAbilityTwo() { return values[21]; }
    public String getMonAbil2() { return values[21]; }
    public String getAbilThree() { return values[22]; }
    public void setAbilThree(String value) { values[22] = value; }
    public String getAbilityThree() { return values[22]; }
    public String getMonAbil3() { return values[22]; }
    public String getAbilFour() { return values[23]; }
    public void setAbilFour(String value) { values[23] = value; }
    public String getAbilityFour() { return values[23]; }
    public String getMonAbil4() { return values[23]; }
    public String getAbilFive() { return values[24]; }
    public void setAbilFive(String value) { values[24] = value; }
    public String getAbilityFive() { return values[24]; }
    public String getMonAbil5() { return values[24]; }
    /**
     * Slots 25 to 29 hold the texts of actions one to five, and each name is ten slots later:
     * action one has its text at 25 and its name at 35.
     */
    public String getActOne() { return values[25]; }
    public void setActOne(String value) { values[25] = value; }
    public String getActionOne() { return values[25]; }
    public String getMonAct1() { return values[25]; }
    public String getActTwo() { return values[26]; }
    public void setActTwo(String value) { values[26] = value; }
    public String getActionTwo() { return values[26]; }
    public String getMonAct2() { return values[26]; }
    public String getActThree() { return values[27]; }
    public void setActThree(String value) { values[27] = value; }
    public String getActionThree() { return values[27]; }
    public String getMonAct3() { return values[27]; }
    public String getActFour() { return values[28]; }
    public void setActFour(String value) { values[28] = value; }
    public String getActionFour() { return values[28]; }
    public String getMonAct4() { return values[28]; }
    public String getActFive() { return values[29]; }
    public void setActFive(String value) { values[29] = value; }
    public String getActionFive() { return values[29]; }
    public String getMonAct5() { return values[29]; }
    /**
     * Slots 30 to 34 are the ability names, paired with the texts at 20 to 24; the getMon aliases
     * use digits, as in getMonAbil1Name.
     */
    public String getAbilOneName() { return values[30]; }
    public void setAbilOneName(String value) { values[30] = value; }
    public String getAbilityOneName() { return values[30]; }
    public String getMonAbil1Name() { return values[30]; }
    public String getAbilTwoName() { return values[31]; }
    public void setAbilTwoName(String value) { values[31] = value; }
    public String getAbilityTwoName() { return values[31]; }
    public String getMonAbil2Name() { return values[31]; }
    public String getAbilThreeName() { return values[32]; }
    public void setAbilThreeName(String value) { values[32] = value; }
    public String getAbilityThreeName() { return values[32]; }
    public String getMonAbil3Name() { return values[32]; }
    public String getAbilFourName() { return values[33]; }
    public void setAbilFourName(String value) { values[33] = value; }
    public String getAbilityFourName() { return values[33]; }
    public String getMonAbil4Name() { return values[33]; }
    public String getAbilFiveName() { return values[34]; }
    public void setAbilFiveName(String value) { values[34] = value; }
    public String getAbilityFiveName() { return values[34]; }
    public String getMonAbil5Name() { return values[34]; }
    /**
     * Slots 35 to 39 are the action names, paired with the texts at 25 to 29.
     */
    public String getActOneName() { return values[35]; }
    public void setActOneName(String value) { values[35] = value; }
    public String getActionOneName() { return values[35]; }
    public String getMonAct1Name() { return values[35]; }
    public String getActTwoName() { return values[36]; }
    public void setActTwoName(String value) { values[36] = value; }
    public String getActionTwoName() { return values[36]; }
    public String getMonAct2Name() { return values[36]; }
    public String getActThreeName() { return values[37]; }
    public void setActThreeName(String value) { values[37] = value; }
    public String getActionThreeName() { return values[37]; }
    public String getMonAct3Name() { return values[37]; }
    public String getActFourName() { return values[38]; }
    public void setActFourName(String value) { values[38] = value; }
    public String getActionFourName() { return values[38]; }
    public String getMonAct4Name() { return values[38]; }
    public String getActFiveName() { return values[39]; }
    public void setActFiveName(String value) { values[39] = value; }
    public String getActionFiveName() { return values[39]; }
    public String getMonAct5Name() { return values[39]; }
    /**
     * Lair actions keep texts at 40 to 44 and names five slots later, at 45 to 49. The short names
     * use digits (getLair1) and the long ones use words (getLairOne).
     */
    public String getLair1() { return values[40]; }
    public void setLair1(String value) { values[40] = value; }
    public String getLairOne() { return values[40]; }
    public String getMonLair1() { return values[40]; }
    public String getLair2() { return values[41]; }
    public void setLair2(String value) { values[41] = value; }
    public String getLairTwo() { return values[41]; }
    public String getMonLair2() { return values[41]; }
    public String getLair3() { return values[42]; }
    public void setLair3(String value) { values[42] = value; }
    public String getLairThree() { return values[42]; }
    public String getMonLair3() { return values[42]; }
    public String getLair4() { return values[43]; }
    public void setLair4(String value) { values[43] = value; }
    public String getLairFour() { return values[43]; }
    public String getMonLair4() { return values[43]; }
    public String getLair5() { return values[44]; }
    public void setLair5(String value) { values[44] = value; }
    public String getLairFive() { return values[44]; }
    public String getMonLair5() { return values[44]; }
    /**
     * Slots 45 to 49 are the lair names: lair two's name is at 46, five past its text at 41.
     */
    public String getLair1Name() { return values[45]; }
    public void setLair1Name(String value) { values[45] = value; }
    public String getLairOneName() { return values[45]; }
    public String getMonLair1Name() { return values[45]; }
    public String getLair2Name() { return values[46]; }
    public void setLair2Name(String value) { values[46] = value; }
    public String getLairTwoName() { return values[46]; }
    public String getMonLair2Name() { return values[46]; }
    public String getLair3Name() { return values[47]; }
    public void setLair3Name(String value) { values[47] = value; }
    public String getLairThreeName() { return values[47]; }
    public String getMonLair3Name() { return values[47]; }
    public String getLair4Name() { return values[48]; }
    public void setLair4Name(String value) { values[48] = value; }
    public String getLairFourName() { return values[48]; }
    public String getMonLair4Name() { return values[48]; }
    public String getLair5Name() { return values[49]; }
    public void setLair5Name(String value) { values[49] = value; }
    public String getLairFiveName() { return values[49]; }
    public String getMonLair5Name() { return values[49]; }
    /**
     * Legendary actions use the same layout, five slots apart: texts at 50 to 54 and names at 55
     * to 59.
     */
    public String getLeg1() { return values[50]; }
    public void setLeg1(String value) { values[50] = value; }
    public String getLegendaryOne() { return values[50]; }
    public String getMonLeg1() { return values[50]; }
    public String getLeg2() { return values[51]; }
    public void setLeg2(String value) { values[51] = value; }
    public String getLegendaryTwo() { return values[51]; }
    public String getMonLeg2() { return values[51]; }
    public String getLeg3() { return values[52]; }
    public void setLeg3(String value) { values[52] = value; }
    public String getLegendaryThree() { return values[52]; }
    public String getMonLeg3() { return values[52]; }
    public String getLeg4() { return values[53]; }
    public void setLeg4(String value) { values[53] = value; }
    public String getLegendaryFour() { return values[53]; }
    public String getMonLeg4() { return values[53]; }
    public String getLeg5() { return values[54]; }
    public void setLeg5(String value) { values[54] = value; }
    public String getLegendaryFive() { return values[54]; }
    public String getMonLeg5() { return values[54]; }
    /**
     * Slots 55 to 59 are the legendary names: legendary one's name is at 55 and its text at 50.
     */
    public String getLeg1Name() { return values[55]; }
    public void setLeg1Name(String value) { values[55] = value; }
    public String getLegendaryOneName() { return values[55]; }
    public String getMonLeg1Name() { return values[55]; }
    public String getLeg2Name() { return values[56]; }
    public void setLeg2Name(String value) { values[56] = value; }
    public String getLegendaryTwoName() { return values[56]; }
    public String getMonLeg2Name() { return values[56]; }
    public String getLeg3Name() { return values[57]; }
    public void setLeg3Name(String value) { values[57] = value; }
    public String getLegendaryThreeName() { return values[57]; }
    public String getMonLeg3Name() { return values[57]; }
    public String getLeg4Name() { return values[58]; }
    public void setLeg4Name(String value) { values[58] = value; }
    public String getLegendaryFourName() { return values[58]; }
    public String getMonLeg4Name() { return values[58]; }
    public String getLeg5Name() { return values[59]; }
    public void setLeg5Name(String value) { values[59] = value; }
    public String getLegendaryFiveName() { return values[59]; }
    public String getMonLeg5Name() { return values[59]; }
    /**
     * Slots 60 and 61 are damage resistances and vulnerabilities, added after the action blocks
     * rather than beside the immunities at 15 and 16.
     */
    public String getDamRes() { return values[60]; }
    public void setDamRes(String value) { values[60] = value; }
    public String getDamageResistances() { return values[60]; }
    public String getMonDamageResistances() { return values[60]; }
    public String getDamVuln() { return values[61]; }
    public void setDamVuln(String value) { values[61] = value; }
    public String getDamageVulnerabilities() { return values[61]; }
    public String getMonDamageVulnerabilities() { return values[61]; }
    /**
     * Slots 62 and 63 hold skills and saving throws as single text values; any list inside them is
     * just part of the string.
     */
    public String getSkills() { return values[62]; }
    public void setSkills(String value) { values[62] = value; }
    public String getMonSkills() { return values[62]; }
    public String getSavingThrows() { return values[63]; }
    public void setSavingThrows(String value) { values[63] = value; }
    public String getMonSavingThrows() { return values[63]; }
    /**
     * Slot 64, the campaign name, has only getMonCampaign as a second getter.
     */
    public String getCampaignName() { return values[64]; }
    public void setCampaignName(String value) { values[64] = value; }
    public String getMonCampaign() { return values[64]; }
    /**
     * Reactions reverse the usual order: names come first, at 65 to 69, and texts follow at 70 to
     * 74. So a reaction's text index is its name index plus five, e.g. name 65 and text 70 for
     * reaction one.
     */
    public String getReactName1() { return values[65]; }
    public void setReactName1(String value) { values[65] = value; }
    public String getReactionOneName() { return values[65]; }
    public String getMonReactName1() { return values[65]; }
    public String getReactName2() { return values[66]; }
    public void setReactName2(String value) { values[66] = value; }
    public String getReactionTwoName() { return values[66]; }
    public String getMonReactName2() { return values[66]; }
    public String getReactName3() { return values[67]; }
    public void setReactName3(String value) { values[67] = value; }
    public String getReactionThreeName() { return values[67]; }
    public String getMonReactName3() { return values[67]; }
    public String getReactName4() { return values[68]; }
    public void setReactName4(String value) { values[68] = value; }
    public String getReactionFourName() { return values[68]; }
    public String getMonReactName4() { return values[68]; }
    public String getReactName5() { return values[69]; }
    public void setReactName5(String value) { values[69] = value; }
    public String getReactionFiveName() { return values[69]; }
    public String getMonReactName5() { return values[69]; }
    /**
     * Slots 70 to 74 are the reaction texts, paired with the names at 65 to 69.
     */
    public String getReact1() { return values[70]; }
    public void setReact1(String value) { values[70] = value; }
    public String getReactionOne() { return values[70]; }
    public String getMonReact1() { return values[70]; }
    public String getReact2() { return values[71]; }
    public void setReact2(String value) { values[71] = value; }
    public String getReactionTwo() { return values[71]; }
    public String getMonReact2() { return values[71]; }
    public String getReact3() { return values[72]; }
    public void setReact3(String value) { values[72] = value; }
    public String getReactionThree() { return values[72]; }
    public String getMonReact3() { return values[72]; }
    public String getReact4() { return values[73]; }
    public void setReact4(String value) { values[73] = value; }
    public String getReactionFour() { return values[73]; }
    public String getMonReact4() { return values[73]; }
    /**
     * Slot 74 is the last index, which the no-arg constructor's new String[75] must keep covering;
     * a new field means a new constructor parameter, a larger array and new accessors.
     */
    public String getReact5() { return values[74]; }
    public void setReact5(String value) { values[74] = value; }
    public String getReactionFive() { return values[74]; }
    public String getMonReact5() { return values[74]; }
}

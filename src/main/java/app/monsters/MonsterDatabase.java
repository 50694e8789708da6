/*
 * Stores monster stat blocks in one SQLite table, where every attribute of a monster is its own
 * TEXT column and each row gets an auto-assigned _id. SQLiteOpenHelper opens the database file the
 * first time any data method calls getWritableDatabase(). That first open runs onCreate on a new
 * file, or onUpgrade when the stored version is lower, which adds the reaction columns.
 * insertMonster, updateMonster, deleteMonster and copyMonster each run one statement inside a
 * transaction and print, rather than rethrow, any SQLException. getMonster and getMonsters read
 * rows through a Cursor, look up each column by name, and copy the values into MonsterRecord
 * objects, with getMonsters taking a sort label that picks the ORDER BY column.
 */
package app.monsters;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import java.util.LinkedList;
import java.util.List;

import model.MonsterRecord;

/**
 * As a SQLiteOpenHelper subclass, the framework decides whether onCreate or onUpgrade runs by
 * comparing DATABASE_VERSION with the version recorded in the file. The column-name constants
 * below are the single source of the names used in the CREATE, ALTER, INSERT, UPDATE and SELECT
 * statements, so renaming one changes every statement at once but not the columns already on disk.
 */
public class MonsterDatabase extends SQLiteOpenHelper {

    /**
     * Name of the database file in the app's private database directory; every instance of this
     * helper opens the same file, so changing this string makes the app start from a new, empty
     * database.
     */
    private static final String DATABASE_NAME = "monsters.db";
    /**
     * When an existing file records a lower version, for example 3, SQLiteOpenHelper calls
     * onUpgrade(db, 3, 4) on first open. A new file is built by onCreate and then stamped with 4.
     */
    private static final int DATABASE_VERSION = 4;

    //Table Name
    public static final String MONSTER_TABLE = "monsters";

    //table items
    public static final String MONSTER_ID = "_id";
    /**
     * onCreate declares every one of these columns as TEXT, so even numeric-looking stats such as
     * armour class, hit points and ability scores are stored and read back as strings.
     */
    public static final String MONSTER_NAME = "monName";
    public static final String MONSTER_SIZE = "monSize";
    public static final String MONSTER_TYPE = "monType";
    public static final String MONSTER_ALIGNMENT = "monAlignment";
    /**
     * Armour class and hit points each have a separate source column next to the value, and both
     * pairs are written and read together in every method that handles them.
     */
    public static final String MONSTER_AC = "monAC";
    public static final String MONSTER_AC_SOURCE = "monACSource";
    public static final String MONSTER_HP = "monHP";
    public static final String MONSTER_HP_SOURCE = "monHPSource";
    public static final String MONSTER_SPEED = "monSpeed";
    /**
     * The six ability-score columns; getMonsters reads them with getString, so a caller that needs
     * a number has to parse the text itself.
     */
    public static final String MONSTER_STR = "monStr";
    public static final String MONSTER_DEX = "monDex";
    public static final String MONSTER_CON = "monCon";
    public static final String MONSTER_INT = "monInt";
    public static final String MONSTER_WIS = "monWis";
    public static final String MONSTER_CHA = "monCha";
    public static final String MONSTER_SENSES = "monSenses";
    public static final String MONSTER_LANGUAGES = "monLanguages";
    /**
     * Challenge rating is also TEXT, which matters when getMonsters sorts by it: ordering follows
     * characters, not numeric value.
     */
    public static final String MONSTER_CR = "monCR";

    /**
     * Damage resistances, vulnerabilities, immunities, condition immunities, skills and saving
     * throws are each held in one TEXT column per monster rather than in separate rows.
     */
    public static final String MONSTER_DAMRES = "monDamRes";
    public static final String MONSTER_DAMVULN = "monDamVuln";
    public static final String MONSTER_DAMIMMUNE = "monDamImmune";
    public static final String MONSTER_CONIMMUNE = "monConImmune";
    public static final String MONSTER_SKILLS = "monSkills";
    public static final String MONSTER_SAVING_THROWS = "monSavingThrows";

    /**
     * Abilities use five fixed numbered slots, each made of a body column and a separate name
     * column. Adding a sixth slot would need new columns in onCreate, onUpgrade, insertMonster,
     * updateMonster, copyMonster and the readers.
     */
    public static final String MONSTER_ABIL_ONE = "monAbilOne";
    public static final String MONSTER_ABIL_ONE_NAME = "monAbilOneName";
    public static final String MONSTER_ABIL_TWO = "monAbilTwo";
    public static final String MONSTER_ABIL_TWO_NAME = "monAbilTwoName";
    public static final String MONSTER_ABIL_THREE = "monAbilThree";
    public static final String MONSTER_ABIL_THREE_NAME = "monAbilThreeName";
    public static final String MONSTER_ABIL_FOUR = "monAbilFour";
    public static final String MONSTER_ABIL_FOUR_NAME = "monAbilFourName";
    public static final String MONSTER_ABIL_FIVE = "monAbilFive";
    public static final String MONSTER_ABIL_FIVE_NAME = "monAbilFiveName";

    /**
     * Actions follow the same five-slot pattern as abilities: a body column plus a name column per
     * slot.
     */
    public static final String MONSTER_ACTION_ONE = "monActOne";
    public static final String MONSTER_ACTION_ONE_NAME = "monActOneName";
    public static final String MONSTER_ACTION_TWO = "monActTwo";
    public static final String MONSTER_ACTION_TWO_NAME = "monActTwoName";
    public static final String MONSTER_ACTION_THREE = "monActThree";
    public static final String MONSTER_ACTION_THREE_NAME = "monActThreeName";
    public static final String MONSTER_ACTION_FOUR = "monActFour";
    public static final String MONSTER_ACTION_FOUR_NAME = "monActFourName";
    public static final String MONSTER_ACTION_FIVE = "monActFive";
    public static final String MONSTER_ACTION_FIVE_NAME = "monActFiveName";

    /**
     * Legendary-action body columns use digits 1 to 5 in their SQL names, unlike the spelled-out
     * numbers of the ability and action columns; their name columns are declared in the next
     * group.
     */
    public static final String MONSTER_LEG_ONE = "monLeg1";
    public static final String MONSTER_LEG_TWO = "monLeg2";
    public static final String MONSTER_LEG_THREE = "monLeg3";
    public static final String MONSTER_LEG_FOUR = "monLeg4";
    public static final String MONSTER_LEG_FIVE = "monLeg5";

    /**
     * Name columns paired by number with the legendary-action body columns above; for example,
     * monLeg3Name goes with monLeg3.
     */
    public static final String MONSTER_LEG_ONE_NAME = "monLeg1Name";
    public static final String MONSTER_LEG_TWO_NAME = "monLeg2Name";
    public static final String MONSTER_LEG_THREE_NAME = "monLeg3Name";
    public static final String MONSTER_LEG_FOUR_NAME = "monLeg4Name";
    public static final String MONSTER_LEG_FIVE_NAME = "monLeg5Name";

    /**
     * Lair actions again come as five numbered pairs of body and name columns.
     */
    public static final String MONSTER_LAIR_ACTION_ONE = "monLair1";
    public static final String MONSTER_LAIR_ACTION_ONE_NAME = "monLair1Name";
    public static final String MONSTER_LAIR_ACTION_TWO = "monLair2";
    public static final String MONSTER_LAIR_ACTION_TWO_NAME = "monLair2Name";
    public static final String MONSTER_LAIR_ACTION_THREE = "monLair3";
    public static final String MONSTER_LAIR_ACTION_THREE_NAME = "monLair3Name";
    public static final String MONSTER_LAIR_ACTION_FOUR = "monLair4";
    public static final String MONSTER_LAIR_ACTION_FOUR_NAME = "monLair4Name";
    public static final String MONSTER_LAIR_ACTION_FIVE = "monLair5";
    public static final String MONSTER_LAIR_ACTION_FIVE_NAME = "monLair5Name";

    /**
     * Campaign name is one of the keys getMonsters can sort by, selected with the "Campaign Name"
     * label.
     */
    public static final String MONSTER_CAMPAIGN_NAME = "campaignName";

    /**
     * The reaction body columns are in the CREATE statement for new files and are also the columns
     * that onUpgrade appends to tables from earlier versions.
     */
    public static final String MONSTER_REACT_ONE = "react1";
    public static final String MONSTER_REACT_TWO = "react2";
    public static final String MONSTER_REACT_THREE = "react3";
    public static final String MONSTER_REACT_FOUR = "react4";
    public static final String MONSTER_REACT_FIVE = "react5";

    /**
     * Reaction name columns, paired by number with the reaction body columns above.
     */
    public static final String MONSTER_REACT_ONE_NAME = "reactName1";
    public static final String MONSTER_REACT_TWO_NAME = "reactName2";
    public static final String MONSTER_REACT_THREE_NAME = "reactName3";
    public static final String MONSTER_REACT_FOUR_NAME = "reactName4";
    public static final String MONSTER_REACT_FIVE_NAME = "reactName5";


    /**
     * Only records the file name and version; no file is opened or created until the first
     * getWritableDatabase() call. The null factory makes queries return the default cursor type.
     */
    public MonsterDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs once, on the first open when the database file does not yet exist, and builds the whole
     * table in a single statement.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // The statement runs inside a transaction. If execSQL throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back. The exception is printed, not rethrown, so the
        // code that triggered the open gets no error from here.
        try {
            db.beginTransaction();
            // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns increasing ids and does
            // not reuse the id of a deleted row. Every other column is unconstrained TEXT, so NULL
            // or any string is accepted. Because the readers look columns up by name, the order of
            // columns in this list has no effect on them.
            String SQL_CREATE_TABLE = " CREATE TABLE " + MONSTER_TABLE + " (" +
                    MONSTER_ID + " INTEGER PRIMARY KEY AUTOINCREMENT" +
                    ", " + MONSTER_NAME + " TEXT" +
                    ", " + MONSTER_SIZE + " TEXT" +
                    ", " + MONSTER_TYPE + " TEXT" +
                    ", " + MONSTER_ALIGNMENT + " TEXT" +
                    ", " + MONSTER_AC + " TEXT" +
                    ", " + MONSTER_AC_SOURCE + " TEXT" +
                    " ," + MONSTER_HP + " TEXT" +
                    ", " + MONSTER_HP_SOURCE + " TEXT" +
                    ", " + MONSTER_SPEED + " TEXT" +
                    ", " + MONSTER_STR + " TEXT" +
                    ", " + MONSTER_DEX + " TEXT" +
                    ", " + MONSTER_CON + " TEXT" +
                    ", " + MONSTER_INT + " TEXT" +
                    ", " + MONSTER_WIS + " TEXT" +
                    ", " + MONSTER_CHA + " TEXT" +
                    ", " + MONSTER_SKILLS + " TEXT" +

                    ", " + MONSTER_DAMRES + " TEXT" +
                    ", " + MONSTER_DAMVULN + " TEXT" +
                    ", " + MONSTER_DAMIMMUNE + " TEXT" +
                    ", " + MONSTER_CONIMMUNE + " TEXT" +
                    ", " + MONSTER_SENSES + " TEXT" +
                    ", " + MONSTER_LANGUAGES + " TEXT" +
                    ", " + MONSTER_CR + " TEXT" +

                    ", " + MONSTER_ABIL_ONE + " TEXT" +
                    ", " + MONSTER_ABIL_ONE_NAME + " TEXT" +
                    ", " + MONSTER_ABIL_TWO + " TEXT" +
                    ", " + MONSTER_ABIL_TWO_NAME + " TEXT" +
                    ", " + MONSTER_ABIL_THREE + " TEXT" +
                    ", " + MONSTER_ABIL_THREE_NAME + " TEXT" +
                    ", " + MONSTER_ABIL_FOUR + " TEXT" +
                    ", " + MONSTER_ABIL_FOUR_NAME + " TEXT" +
                    ", " + MONSTER_ABIL_FIVE + " TEXT" +
                    ", " + MONSTER_ABIL_FIVE_NAME + " TEXT" +

                    ", " + MONSTER_ACTION_ONE + " TEXT" +
                    ", " + MONSTER_ACTION_ONE_NAME + " TEXT" +
                    ", " + MONSTER_ACTION_TWO + " TEXT" +
                    ", " + MONSTER_ACTION_TWO_NAME + " TEXT" +
                    ", " + MONSTER_ACTION_THREE + " TEXT" +
                    ", " + MONSTER_ACTION_THREE_NAME + " TEXT" +
                    ", " + MONSTER_ACTION_FOUR + " TEXT" +
                    ", " + MONSTER_ACTION_FOUR_NAME + " TEXT" +
                    ", " + MONSTER_ACTION_FIVE + " TEXT" +
                    ", " + MONSTER_ACTION_FIVE_NAME + " TEXT" +

                    ", " + MONSTER_LEG_ONE + " TEXT" +
                    ", " + MONSTER_LEG_ONE_NAME + " TEXT" +
                    ", " + MONSTER_LEG_TWO + " TEXT" +
                    ", " + MONSTER_LEG_TWO_NAME + " TEXT" +
                    ", " + MONSTER_LEG_THREE + " TEXT" +
                    ", " + MONSTER_LEG_THREE_NAME + " TEXT" +
                    ", " + MONSTER_LEG_FOUR + " TEXT" +
                    ", " + MONSTER_LEG_FOUR_NAME + " TEXT" +
                    ", " + MONSTER_LEG_FIVE + " TEXT" +
                    ", " + MONSTER_LEG_FIVE_NAME + " TEXT" +

                    ", " + MONSTER_LAIR_ACTION_ONE + " TEXT" +
                    ", " + MONSTER_LAIR_ACTION_ONE_NAME + " TEXT" +
                    ", " + MONSTER_LAIR_ACTION_TWO + " TEXT" +
                    ", " + MONSTER_LAIR_ACTION_TWO_NAME + " TEXT" +
                    ", " + MONSTER_LAIR_ACTION_THREE + " TEXT" +
                    ", " + MONSTER_LAIR_ACTION_THREE_NAME + " TEXT" +
                    ", " + MONSTER_LAIR_ACTION_FOUR + " TEXT" +
                    ", " + MONSTER_LAIR_ACTION_FOUR_NAME + " TEXT" +
                    ", " + MONSTER_LAIR_ACTION_FIVE + " TEXT" +

                    ", " + MONSTER_SAVING_THROWS + " TEXT" +
                    ", " + MONSTER_CAMPAIGN_NAME + " TEXT" +

                    ", " + MONSTER_REACT_ONE_NAME + " TEXT" +
                    ", " + MONSTER_REACT_TWO_NAME + " TEXT" +
                    ", " + MONSTER_REACT_THREE_NAME + " TEXT" +
                    ", " + MONSTER_REACT_FOUR_NAME + " TEXT" +
                    ", " + MONSTER_REACT_FIVE_NAME + " TEXT" +

                    ", " + MONSTER_REACT_ONE + " TEXT" +
                    ", " + MONSTER_REACT_TWO + " TEXT" +
                    ", " + MONSTER_REACT_THREE + " TEXT" +
                    ", " + MONSTER_REACT_FOUR + " TEXT" +
                    ", " + MONSTER_REACT_FIVE + " TEXT" +

                    ", " + MONSTER_LAIR_ACTION_FIVE_NAME + " TEXT);";

            // execSQL runs exactly one statement and returns nothing. The trailing semicolon
            // inside the string is accepted by SQLite.
            db.execSQL(SQL_CREATE_TABLE);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Called when the file's stored version is lower than DATABASE_VERSION. Each ALTER TABLE ...
     * ADD COLUMN appends one column to the end of the table, and existing rows get NULL in it, so
     * monsters saved before the upgrade read back null reactions. Unlike onCreate, these
     * statements are not wrapped in a try block here.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Adds the reaction columns to tables created by older versions

        if (newVersion > oldVersion)
        {
            // SQLite's ADD COLUMN adds a single column per statement, which is why each of the ten
            // reaction columns gets its own execSQL call.
            db.execSQL("ALTER TABLE " + MONSTER_TABLE + " ADD COLUMN " + MONSTER_REACT_ONE_NAME + " TEXT");
            db.execSQL("ALTER TABLE " + MONSTER_TABLE + " ADD COLUMN " + MONSTER_REACT_TWO_NAME + " TEXT");
            db.execSQL("ALTER TABLE " + MONSTER_TABLE + " ADD COLUMN " + MONSTER_REACT_THREE_NAME + " TEXT");
            db.execSQL("ALTER TABLE " + MONSTER_TABLE + " ADD COLUMN " + MONSTER_REACT_FOUR_NAME + " TEXT");
            db.execSQL("ALTER TABLE " + MONSTER_TABLE + " ADD COLUMN " + MONSTER_REACT_FIVE_NAME + " TEXT");

            // The reaction body columns are added after the name columns. Their position in the
            // table does not matter, because every reader finds columns by name.
            db.execSQL("ALTER TABLE " + MONSTER_TABLE + " ADD COLUMN " + MONSTER_REACT_ONE + " TEXT");
            db.execSQL("ALTER TABLE " + MONSTER_TABLE + " ADD COLUMN " + MONSTER_REACT_TWO + " TEXT");
            db.execSQL("ALTER TABLE " + MONSTER_TABLE + " ADD COLUMN " + MONSTER_REACT_THREE + " TEXT");
            db.execSQL("ALTER TABLE " + MONSTER_TABLE + " ADD COLUMN " + MONSTER_REACT_FOUR + " TEXT");
            db.execSQL("ALTER TABLE " + MONSTER_TABLE + " ADD COLUMN " + MONSTER_REACT_FIVE + " TEXT");
        }
    }

    /**
     * CRUD method to insert a monster into the database.
     */
    public void insertMonster(MonsterRecord mr) {

        // The helper keeps the opened database, so this call is cheap after the first one. The
        // first call in the app's run is the one that can trigger onCreate or onUpgrade.
        SQLiteDatabase db = this.getWritableDatabase();
        // ContentValues maps column name to value. _id is never put, so the AUTOINCREMENT key
        // chooses the new row's id.
        ContentValues values = new ContentValues();

        // Whatever each getter returns is stored unchanged under its column; a null value is
        // written as SQL NULL rather than skipped.
        values.put(MONSTER_NAME, mr.getName());
        values.put(MONSTER_SIZE, mr.getSize());
        values.put(MONSTER_TYPE, mr.getType());
        values.put(MONSTER_ALIGNMENT, mr.getAlignment());
        values.put(MONSTER_AC, mr.getAC());
        values.put(MONSTER_AC_SOURCE, mr.getACSource());
        values.put(MONSTER_HP, mr.getHP());
        values.put(MONSTER_HP_SOURCE, mr.getHPSource());
        values.put(MONSTER_SPEED, mr.getSpeed());
        values.put(MONSTER_STR, mr.getStr());
        values.put(MONSTER_DEX, mr.getDex());
        values.put(MONSTER_CON, mr.getCon());
        values.put(MONSTER_INT, mr.getInt());
        values.put(MONSTER_WIS, mr.getWis());
        values.put(MONSTER_CHA, mr.getCha());
        values.put(MONSTER_DAMIMMUNE, mr.getDamImmune());
        values.put(MONSTER_CONIMMUNE, mr.getConImmune());
        values.put(MONSTER_SENSES, mr.getSenses());
        values.put(MONSTER_LANGUAGES, mr.getLanguages());
        values.put(MONSTER_CR, mr.getCR());

        // The order of these puts does not matter, because ContentValues is keyed by column name.
        // This differs from updateMonster, where values are matched to placeholders by position.
        values.put(MONSTER_ABIL_ONE, mr.getAbilOne());
        values.put(MONSTER_ABIL_TWO, mr.getAbilTwo());
        values.put(MONSTER_ABIL_THREE, mr.getAbilThree());
        values.put(MONSTER_ABIL_FOUR, mr.getAbilFour());
        values.put(MONSTER_ABIL_FIVE, mr.getAbilFive());

        values.put(MONSTER_ACTION_ONE, mr.getActOne());
        values.put(MONSTER_ACTION_TWO, mr.getActTwo());
        values.put(MONSTER_ACTION_THREE, mr.getActThree());
        values.put(MONSTER_ACTION_FOUR, mr.getActFour());
        values.put(MONSTER_ACTION_FIVE, mr.getActFive());

        values.put(MONSTER_ABIL_ONE_NAME, mr.getAbilOneName());
        values.put(MONSTER_ABIL_TWO_NAME, mr.getAbilTwoName());
        values.put(MONSTER_ABIL_THREE_NAME, mr.getAbilThreeName());
        values.put(MONSTER_ABIL_FOUR_NAME, mr.getAbilFourName());
        values.put(MONSTER_ABIL_FIVE_NAME, mr.getAbilFiveName());

        values.put(MONSTER_ACTION_ONE_NAME, mr.getActOneName());
        values.put(MONSTER_ACTION_TWO_NAME, mr.getActTwoName());
        values.put(MONSTER_ACTION_THREE_NAME, mr.getActThreeName());
        values.put(MONSTER_ACTION_FOUR_NAME, mr.getActFourName());
        values.put(MONSTER_ACTION_FIVE_NAME, mr.getActFiveName());

        values.put(MONSTER_LEG_ONE, mr.getLeg1());
        values.put(MONSTER_LEG_TWO, mr.getLeg2());
        values.put(MONSTER_LEG_THREE, mr.getLeg3());
        values.put(MONSTER_LEG_FOUR, mr.getLeg4());
        values.put(MONSTER_LEG_FIVE, mr.getLeg5());

        values.put(MONSTER_LAIR_ACTION_ONE, mr.getLair1());
        values.put(MONSTER_LAIR_ACTION_TWO, mr.getLair2());
        values.put(MONSTER_LAIR_ACTION_THREE, mr.getLair3());
        values.put(MONSTER_LAIR_ACTION_FOUR, mr.getLair4());
        values.put(MONSTER_LAIR_ACTION_FIVE, mr.getLair5());

        values.put(MONSTER_LEG_ONE_NAME, mr.getLeg1Name());
        values.put(MONSTER_LEG_TWO_NAME, mr.getLeg2Name());
        values.put(MONSTER_LEG_THREE_NAME, mr.getLeg3Name());
        values.put(MONSTER_LEG_FOUR_NAME, mr.getLeg4Name());
        values.put(MONSTER_LEG_FIVE_NAME, mr.getLeg5Name());

        values.put(MONSTER_LAIR_ACTION_ONE_NAME, mr.getLair1Name());
        values.put(MONSTER_LAIR_ACTION_TWO_NAME, mr.getLair2Name());
        values.put(MONSTER_LAIR_ACTION_THREE_NAME, mr.getLair3Name());
        values.put(MONSTER_LAIR_ACTION_FOUR_NAME, mr.getLair4Name());
        values.put(MONSTER_LAIR_ACTION_FIVE_NAME, mr.getLair5Name());

        values.put(MONSTER_DAMRES, mr.getDamRes());
        values.put(MONSTER_DAMVULN, mr.getDamVuln());
        values.put(MONSTER_SKILLS, mr.getSkills());
        values.put(MONSTER_SAVING_THROWS, mr.getSavingThrows());

        // Storing the campaign name here is what lets the "Campaign Name" sort in getMonsters
        // group this row with others from the same campaign.
        values.put(MONSTER_CAMPAIGN_NAME, mr.getCampaignName());

        // These reaction values need the reaction columns, which exist either from onCreate on a
        // new file or from onUpgrade on an older one.
        values.put(MONSTER_REACT_ONE_NAME, mr.getReactName1());
        values.put(MONSTER_REACT_TWO_NAME, mr.getReactName2());
        values.put(MONSTER_REACT_THREE_NAME, mr.getReactName3());
        values.put(MONSTER_REACT_FOUR_NAME, mr.getReactName4());
        values.put(MONSTER_REACT_FIVE_NAME, mr.getReactName5());

        values.put(MONSTER_REACT_ONE, mr.getReact1());
        values.put(MONSTER_REACT_TWO, mr.getReact2());
        values.put(MONSTER_REACT_THREE, mr.getReact3());
        values.put(MONSTER_REACT_FOUR, mr.getReact4());
        values.put(MONSTER_REACT_FIVE, mr.getReact5());

        // A single insert inside a transaction. If an SQLException reaches the catch, the
        // transaction is not marked successful and endTransaction rolls it back.
        try {
            db.beginTransaction();
            // insert returns the new row id, or -1 if the row could not be written. The value is
            // not kept, so callers learn neither the new id nor whether the row was added.
            db.insert(MONSTER_TABLE, null, values);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * CRUD method to get a single monster from the database.
     */
    public MonsterRecord getMonster(long id) {
        // A read-only query still goes through getWritableDatabase. That returns the same cached
        // instance the writers use.
        SQLiteDatabase db = this.getWritableDatabase();
        // The long id is concatenated into the SQL. Its text form holds only digits and possibly a
        // minus sign; for example, id 12 gives "SELECT  * FROM monsters WHERE _id=12".
        String selectQuery = "SELECT  * FROM " + MONSTER_TABLE + " WHERE " + MONSTER_ID + "=" + id;
        // No selection arguments are passed, because the id is already part of the SQL text.
        Cursor c = db.rawQuery(selectQuery, null);
        MonsterRecord monsterRecord = new MonsterRecord();
        // _id is the primary key, so the cursor holds zero or one row. With zero rows the freshly
        // constructed MonsterRecord is returned with none of its setters called.
        if (c.getCount() > 0) {
            // A new cursor sits before the first row, at position -1, so this single moveToNext
            // moves to the one matching row.
            c.moveToNext();
            // Only nine fields are copied: name, size, type, alignment, AC, AC source, HP, HP
            // source and CR. The id and every other attribute keep whatever MonsterRecord starts
            // with.
            monsterRecord.setName(c.getString(c.getColumnIndex(MONSTER_NAME)));
            monsterRecord.setSize(c.getString(c.getColumnIndex(MONSTER_SIZE)));
            monsterRecord.setType(c.getString(c.getColumnIndex(MONSTER_TYPE)));
            monsterRecord.setAlignment(c.getString(c.getColumnIndex(MONSTER_ALIGNMENT)));
            monsterRecord.setAC(c.getString(c.getColumnIndex(MONSTER_AC)));
            monsterRecord.setACSource(c.getString(c.getColumnIndex(MONSTER_AC_SOURCE)));
            monsterRecord.setHP(c.getString(c.getColumnIndex(MONSTER_HP)));
            monsterRecord.setHPSource(c.getString(c.getColumnIndex(MONSTER_HP_SOURCE)));
            monsterRecord.setCR(c.getString(c.getColumnIndex(MONSTER_CR)));
        }
        // The cursor is closed before returning, because the record now holds copies of the
        // strings it needs.
        c.close();
        return monsterRecord;
    }

    /**
     * CRUD method to get all monsters from the database.
     *
     * This implementation does a select all from the database,
     * optionally sorted by the chosen category.
     */
    public List<MonsterRecord> getMonsters(String sort) {

        // The sort label is matched with equals, which is case-sensitive. For example, "name"
        // matches none of the branches and falls through to the unordered query. A null label
        // throws NullPointerException at the first comparison.
        String selectQuery;
        // "Sort" is the label that asks for no ordering; it produces the same query as the final
        // else branch.
        if (sort.equals("Sort")) {
            //default query
            selectQuery = "SELECT  * FROM " + MONSTER_TABLE;
        } else if (sort.equals("Name")) {
            // ORDER BY defaults to ascending with SQLite's BINARY collation on TEXT. NULL names
            // come first, and uppercase letters sort before lowercase, so "Zombie" precedes
            // "aboleth".
            selectQuery = "SELECT  * FROM " + MONSTER_TABLE + " ORDER BY " + MONSTER_NAME;
        } else if (sort.equals("CR")){
            // monCR is TEXT, so rows are ordered character by character. For example, "1/2" sorts
            // before "10" because '/' has a lower character code than '0'.
            selectQuery = "SELECT  * FROM " + MONSTER_TABLE + " ORDER BY " + MONSTER_CR;
        } else if (sort.equals("Type")){
            // Type and size sort by their text in the same way as name, with NULLs first.
            selectQuery = "SELECT  * FROM " + MONSTER_TABLE + " ORDER BY " + MONSTER_TYPE;
        } else if (sort.equals("Size")){
            selectQuery = "SELECT  * FROM " + MONSTER_TABLE + " ORDER BY " + MONSTER_SIZE;
        } else if (sort.equals("Campaign Name")) {
            // Groups monsters by the campaign name stored by insertMonster or updateMonster; rows
            // with no campaign name come first.
            selectQuery = "SELECT  * FROM " + MONSTER_TABLE + " ORDER BY " + MONSTER_CAMPAIGN_NAME;
        } else if (sort.equals("Terrain/Environment")) {
            // No column holds a terrain, so this option keeps table order.
            selectQuery = "SELECT  * FROM " + MONSTER_TABLE;

        } else {
            // Any label not listed above gets no ORDER BY. SQLite then returns rows in whatever
            // order it reads them, which the code does not fix.
            selectQuery = "SELECT  * FROM " + MONSTER_TABLE;
        }

        //create and initialize the list that will hold the records
        List<MonsterRecord> monsters = new LinkedList<>();
        // The same cached database instance serves this read as every other method.
        SQLiteDatabase db = this.getWritableDatabase();
        // rawQuery selects every column of every matching row. Each row is turned into one
        // MonsterRecord in the loop below.
        Cursor c = db.rawQuery(selectQuery, null);

        //populate the list
        if (c.moveToNext()) {
            // The loop body runs only after the first moveToNext succeeds. An empty table skips it
            // entirely, and the method returns an empty list, never null.
            do {
                //create a temporary MonsterRecord that we are going to fill with data from the database
                MonsterRecord monsterRecord = new MonsterRecord();
                // _id is an INTEGER column, but it is read with getString, so the record holds its
                // text form. For example, 7 becomes "7", the form copyMonster takes, while
                // getMonster, updateMonster and deleteMonster take a long.
                monsterRecord.setId(c.getString(c.getColumnIndex(MONSTER_ID)));
                monsterRecord.setName(c.getString(c.getColumnIndex(MONSTER_NAME)));
                monsterRecord.setSize(c.getString(c.getColumnIndex(MONSTER_SIZE)));
                monsterRecord.setType(c.getString(c.getColumnIndex(MONSTER_TYPE)));
                monsterRecord.setAlignment(c.getString(c.getColumnIndex(MONSTER_ALIGNMENT)));
                monsterRecord.setAC(c.getString(c.getColumnIndex(MONSTER_AC)));
                monsterRecord.setACSource(c.getString(c.getColumnIndex(MONSTER_AC_SOURCE)));
                monsterRecord.setHP(c.getString(c.getColumnIndex(MONSTER_HP)));
                monsterRecord.setHPSource(c.getString(c.getColumnIndex(MONSTER_HP_SOURCE)));
                // Unlike getMonster, this loop copies every column of the row into the record,
                // including speed, ability scores and all numbered slots.
                monsterRecord.setSpeed(c.getString(c.getColumnIndex(MONSTER_SPEED)));
                monsterRecord.setStr(c.getString(c.getColumnIndex(MONSTER_STR)));
                monsterRecord.setDex(c.getString(c.getColumnIndex(MONSTER_DEX)));
                monsterRecord.setCon(c.getString(c.getColumnIndex(MONSTER_CON)));
                monsterRecord.setInt(c.getString(c.getColumnIndex(MONSTER_INT)));
                monsterRecord.setWis(c.getString(c.getColumnIndex(MONSTER_WIS)));
                monsterRecord.setCha(c.getString(c.getColumnIndex(MONSTER_CHA)));
                monsterRecord.setDamImmune(c.getString(c.getColumnIndex(MONSTER_DAMIMMUNE)));
                monsterRecord.setConImmune(c.getString(c.getColumnIndex(MONSTER_CONIMMUNE)));
                monsterRecord.setSenses(c.getString(c.getColumnIndex(MONSTER_SENSES)));
                monsterRecord.setLanguages(c.getString(c.getColumnIndex(MONSTER_LANGUAGES)));
                monsterRecord.setCR(c.getString(c.getColumnIndex(MONSTER_CR)));

                // Each of the five ability slots is read as two separate columns, body here and
                // name further down, and both must be set for a complete slot.
                monsterRecord.setAbilOne(c.getString(c.getColumnIndex(MONSTER_ABIL_ONE)));
                monsterRecord.setAbilTwo(c.getString(c.getColumnIndex(MONSTER_ABIL_TWO)));
                monsterRecord.setAbilThree(c.getString(c.getColumnIndex(MONSTER_ABIL_THREE)));
                monsterRecord.setAbilFour(c.getString(c.getColumnIndex(MONSTER_ABIL_FOUR)));
                monsterRecord.setAbilFive(c.getString(c.getColumnIndex(MONSTER_ABIL_FIVE)));

                monsterRecord.setActOne(c.getString(c.getColumnIndex(MONSTER_ACTION_ONE)));
                monsterRecord.setActTwo(c.getString(c.getColumnIndex(MONSTER_ACTION_TWO)));
                monsterRecord.setActThree(c.getString(c.getColumnIndex(MONSTER_ACTION_THREE)));
                monsterRecord.setActFour(c.getString(c.getColumnIndex(MONSTER_ACTION_FOUR)));
                monsterRecord.setActFive(c.getString(c.getColumnIndex(MONSTER_ACTION_FIVE)));

                monsterRecord.setAbilOneName(c.getString(c.getColumnIndex(MONSTER_ABIL_ONE_NAME)));
                monsterRecord.setAbilTwoName(c.getString(c.getColumnIndex(MONSTER_ABIL_TWO_NAME)));
                monsterRecord.setAbilThreeName(c.getString(c.getColumnIndex(MONSTER_ABIL_THREE_NAME)));
                monsterRecord.setAbilFourName(c.getString(c.getColumnIndex(MONSTER_ABIL_FOUR_NAME)));
                monsterRecord.setAbilFiveName(c.getString(c.getColumnIndex(MONSTER_ABIL_FIVE_NAME)));

                monsterRecord.setActOneName(c.getString(c.getColumnIndex(MONSTER_ACTION_ONE_NAME)));
                monsterRecord.setActTwoName(c.getString(c.getColumnIndex(MONSTER_ACTION_TWO_NAME)));
                monsterRecord.setActThreeName(c.getString(c.getColumnIndex(MONSTER_ACTION_THREE_NAME)));
                monsterRecord.setActFourName(c.getString(c.getColumnIndex(MONSTER_ACTION_FOUR_NAME)));
                monsterRecord.setActFiveName(c.getString(c.getColumnIndex(MONSTER_ACTION_FIVE_NAME)));

                monsterRecord.setLeg1(c.getString(c.getColumnIndex(MONSTER_LEG_ONE)));
                monsterRecord.setLeg2(c.getString(c.getColumnIndex(MONSTER_LEG_TWO)));
                monsterRecord.setLeg3(c.getString(c.getColumnIndex(MONSTER_LEG_THREE)));
                monsterRecord.setLeg4(c.getString(c.getColumnIndex(MONSTER_LEG_FOUR)));
                monsterRecord.setLeg5(c.getString(c.getColumnIndex(MONSTER_LEG_FIVE)));

                monsterRecord.setLair1(c.getString(c.getColumnIndex(MONSTER_LAIR_ACTION_ONE)));
                monsterRecord.setLair2(c.getString(c.getColumnIndex(MONSTER_LAIR_ACTION_TWO)));
                monsterRecord.setLair3(c.getString(c.getColumnIndex(MONSTER_LAIR_ACTION_THREE)));
                monsterRecord.setLair4(c.getString(c.getColumnIndex(MONSTER_LAIR_ACTION_FOUR)));
                monsterRecord.setLair5(c.getString(c.getColumnIndex(MONSTER_LAIR_ACTION_FIVE)));

                monsterRecord.setLeg1Name(c.getString(c.getColumnIndex(MONSTER_LEG_ONE_NAME)));
                monsterRecord.setLeg2Name(c.getString(c.getColumnIndex(MONSTER_LEG_TWO_NAME)));
                monsterRecord.setLeg3Name(c.getString(c.getColumnIndex(MONSTER_LEG_THREE_NAME)));
                monsterRecord.setLeg4Name(c.getString(c.getColumnIndex(MONSTER_LEG_FOUR_NAME)));
                monsterRecord.setLeg5Name(c.getString(c.getColumnIndex(MONSTER_LEG_FIVE_NAME)));

                monsterRecord.setLair1Name(c.getString(c.getColumnIndex(MONSTER_LAIR_ACTION_ONE_NAME)));
                monsterRecord.setLair2Name(c.getString(c.getColumnIndex(MONSTER_LAIR_ACTION_TWO_NAME)));
                monsterRecord.setLair3Name(c.getString(c.getColumnIndex(MONSTER_LAIR_ACTION_THREE_NAME)));
                monsterRecord.setLair4Name(c.getString(c.getColumnIndex(MONSTER_LAIR_ACTION_FOUR_NAME)));
                monsterRecord.setLair5Name(c.getString(c.getColumnIndex(MONSTER_LAIR_ACTION_FIVE_NAME)));

                monsterRecord.setDamRes(c.getString(c.getColumnIndex(MONSTER_DAMRES)));
                monsterRecord.setDamVuln(c.getString(c.getColumnIndex(MONSTER_DAMVULN)));
                monsterRecord.setSkills(c.getString(c.getColumnIndex(MONSTER_SKILLS)));
                monsterRecord.setSavingThrows(c.getString(c.getColumnIndex(MONSTER_SAVING_THROWS)));

                monsterRecord.setCampaignName(c.getString(c.getColumnIndex(MONSTER_CAMPAIGN_NAME)));

                // Reaction columns are looked up by name like the others. A table that lacked them
                // would give index -1 from getColumnIndex.
                monsterRecord.setReactName1(c.getString(c.getColumnIndex(MONSTER_REACT_ONE_NAME)));
                monsterRecord.setReactName2(c.getString(c.getColumnIndex(MONSTER_REACT_TWO_NAME)));
                monsterRecord.setReactName3(c.getString(c.getColumnIndex(MONSTER_REACT_THREE_NAME)));
                monsterRecord.setReactName4(c.getString(c.getColumnIndex(MONSTER_REACT_FOUR_NAME)));
                monsterRecord.setReactName5(c.getString(c.getColumnIndex(MONSTER_REACT_FIVE_NAME)));

                monsterRecord.setReact1(c.getString(c.getColumnIndex(MONSTER_REACT_ONE)));
                monsterRecord.setReact2(c.getString(c.getColumnIndex(MONSTER_REACT_TWO)));
                monsterRecord.setReact3(c.getString(c.getColumnIndex(MONSTER_REACT_THREE)));
                monsterRecord.setReact4(c.getString(c.getColumnIndex(MONSTER_REACT_FOUR)));
                monsterRecord.setReact5(c.getString(c.getColumnIndex(MONSTER_REACT_FIVE)));

                //add the monster record to the list
                monsters.add(monsterRecord);
            } while (c.moveToNext());
        }

        // The cursor is closed only after every row has been copied. The returned LinkedList keeps
        // the cursor's row order, which is the sort order chosen above.
        c.close();
        return monsters;
    }

    /**
     * CRUD method to edit a monster record.
     */
    public void updateMonster(long id, Context ctx, MonsterRecord monsterRecord) {
        // Rewrites all stored attribute columns of one row from the given record, so any getter
        // that returns null clears its column.
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // The UPDATE inside the transaction pairs each "?" with the array entry at the same
            // position: 75 placeholders and 75 values. Inserting a column into one list and not at
            // the same position in the other would silently write values into the wrong columns.
            // The id goes into the WHERE as quoted text; _id has integer affinity, so '7' compares
            // equal to 7.
            db.beginTransaction();
            // values are bound as arguments so that quotes in the text cannot break the statement
            db.execSQL("UPDATE  " +
                    MONSTER_TABLE + " SET " +
                    MONSTER_NAME + " =?, " +
                    MONSTER_SIZE + " =?, " +
                    MONSTER_TYPE + " =?, " +
                    MONSTER_ALIGNMENT + " =?, " +
                    MONSTER_AC + " =?, " +
                    MONSTER_AC_SOURCE + " =?, " +
                    MONSTER_HP + " =?, " +
                    MONSTER_HP_SOURCE + " =?, " +
                    MONSTER_SPEED + " =?, " +
                    MONSTER_STR + " =?, " +
                    MONSTER_DEX + " =?, " +
                    MONSTER_CON + " =?, " +
                    MONSTER_INT + " =?, " +
                    MONSTER_WIS + " =?, " +
                    MONSTER_CHA + " =?, " +
                    MONSTER_DAMIMMUNE + " =?, " +
                    MONSTER_CONIMMUNE + " =?, " +
                    MONSTER_SENSES + " =?, " +
                    MONSTER_LANGUAGES + " =?, " +
                    MONSTER_CR + " =?, " +

                    MONSTER_ABIL_ONE + " =?, " +
                    MONSTER_ABIL_TWO + " =?, " +
                    MONSTER_ABIL_THREE + " =?, " +
                    MONSTER_ABIL_FOUR + " =?, " +
                    MONSTER_ABIL_FIVE + " =?, " +

                    MONSTER_ACTION_ONE + " =?, " +
                    MONSTER_ACTION_TWO + " =?, " +
                    MONSTER_ACTION_THREE + " =?, " +
                    MONSTER_ACTION_FOUR + " =?, " +
                    MONSTER_ACTION_FIVE + " =?, " +

                    MONSTER_ABIL_ONE_NAME + " =?, " +
                    MONSTER_ABIL_TWO_NAME + " =?, " +
                    MONSTER_ABIL_THREE_NAME + " =?, " +
                    MONSTER_ABIL_FOUR_NAME + " =?, " +
                    MONSTER_ABIL_FIVE_NAME + " =?, " +

                    MONSTER_ACTION_ONE_NAME + " =?, " +
                    MONSTER_ACTION_TWO_NAME + " =?, " +
                    MONSTER_ACTION_THREE_NAME + " =?, " +
                    MONSTER_ACTION_FOUR_NAME + " =?, " +
                    MONSTER_ACTION_FIVE_NAME + " =?, " +

                    MONSTER_LEG_ONE + " =?, " +
                    MONSTER_LEG_TWO + " =?, " +
                    MONSTER_LEG_THREE + " =?, " +
                    MONSTER_LEG_FOUR + " =?, " +
                    MONSTER_LEG_FIVE + " =?, " +

                    MONSTER_LAIR_ACTION_ONE + " =?, " +
                    MONSTER_LAIR_ACTION_TWO + " =?, " +
                    MONSTER_LAIR_ACTION_THREE + " =?, " +
                    MONSTER_LAIR_ACTION_FOUR + " =?, " +
                    MONSTER_LAIR_ACTION_FIVE + " =?, " +

                    MONSTER_LEG_ONE_NAME + " =?, " +
                    MONSTER_LEG_TWO_NAME + " =?, " +
                    MONSTER_LEG_THREE_NAME + " =?, " +
                    MONSTER_LEG_FOUR_NAME + " =?, " +
                    MONSTER_LEG_FIVE_NAME + " =?, " +

                    MONSTER_LAIR_ACTION_ONE_NAME + " =?, " +
                    MONSTER_LAIR_ACTION_TWO_NAME + " =?, " +
                    MONSTER_LAIR_ACTION_THREE_NAME + " =?, " +
                    MONSTER_LAIR_ACTION_FOUR_NAME + " =?, " +
                    MONSTER_LAIR_ACTION_FIVE_NAME + " =?, " +

                    MONSTER_DAMRES + " =?, " +
                    MONSTER_DAMVULN + " =?, " +
                    MONSTER_SKILLS + " =?, " +
                    MONSTER_SAVING_THROWS + " =?, " +

                    MONSTER_CAMPAIGN_NAME + " =?, " +

                    MONSTER_REACT_ONE_NAME + " =?, " +
                    MONSTER_REACT_TWO_NAME + " =?, " +
                    MONSTER_REACT_THREE_NAME + " =?, " +
                    MONSTER_REACT_FOUR_NAME + " =?, " +
                    MONSTER_REACT_FIVE_NAME + " =?, " +

                    MONSTER_REACT_ONE + " =?, " +
                    MONSTER_REACT_TWO + " =?, " +
                    MONSTER_REACT_THREE + " =?, " +
                    MONSTER_REACT_FOUR + " =?, " +
                    MONSTER_REACT_FIVE + " =? " +

                    " WHERE " + MONSTER_ID + "='" + id + "'",
                    new Object[]{
                            monsterRecord.getName(),
                            monsterRecord.getSize(),
                            monsterRecord.getType(),
                            monsterRecord.getAlignment(),
                            monsterRecord.getAC(),
                            monsterRecord.getACSource(),
                            monsterRecord.getHP(),
                            monsterRecord.getHPSource(),
                            monsterRecord.getSpeed(),
                            monsterRecord.getStr(),
                            monsterRecord.getDex(),
                            monsterRecord.getCon(),
                            monsterRecord.getInt(),
                            monsterRecord.getWis(),
                            monsterRecord.getCha(),
                            monsterRecord.getDamImmune(),
                            monsterRecord.getConImmune(),
                            monsterRecord.getSenses(),
                            monsterRecord.getLanguages(),
                            monsterRecord.getCR(),

                            monsterRecord.getAbilOne(),
                            monsterRecord.getAbilTwo(),
                            monsterRecord.getAbilThree(),
                            monsterRecord.getAbilFour(),
                            monsterRecord.getAbilFive(),

                            monsterRecord.getActOne(),
                            monsterRecord.getActTwo(),
                            monsterRecord.getActThree(),
                            monsterRecord.getActFour(),
                            monsterRecord.getActFive(),

                            monsterRecord.getAbilOneName(),
                            monsterRecord.getAbilTwoName(),
                            monsterRecord.getAbilThreeName(),
                            monsterRecord.getAbilFourName(),
                            monsterRecord.getAbilFiveName(),

                            monsterRecord.getActOneName(),
                            monsterRecord.getActTwoName(),
                            monsterRecord.getActThreeName(),
                            monsterRecord.getActFourName(),
                            monsterRecord.getActFiveName(),

                            monsterRecord.getLeg1(),
                            monsterRecord.getLeg2(),
                            monsterRecord.getLeg3(),
                            monsterRecord.getLeg4(),
                            monsterRecord.getLeg5(),

                            monsterRecord.getLair1(),
                            monsterRecord.getLair2(),
                            monsterRecord.getLair3(),
                            monsterRecord.getLair4(),
                            monsterRecord.getLair5(),

                            monsterRecord.getLeg1Name(),
                            monsterRecord.getLeg2Name(),
                            monsterRecord.getLeg3Name(),
                            monsterRecord.getLeg4Name(),
                            monsterRecord.getLeg5Name(),

                            monsterRecord.getLair1Name(),
                            monsterRecord.getLair2Name(),
                            monsterRecord.getLair3Name(),
                            monsterRecord.getLair4Name(),
                            monsterRecord.getLair5Name(),

                            monsterRecord.getDamRes(),
                            monsterRecord.getDamVuln(),
                            monsterRecord.getSkills(),
                            monsterRecord.getSavingThrows(),

                            monsterRecord.getCampaignName(),

                            monsterRecord.getReactName1(),
                            monsterRecord.getReactName2(),
                            monsterRecord.getReactName3(),
                            monsterRecord.getReactName4(),
                            monsterRecord.getReactName5(),

                            monsterRecord.getReact1(),
                            monsterRecord.getReact2(),
                            monsterRecord.getReact3(),
                            monsterRecord.getReact4(),
                            monsterRecord.getReact5()
                    });
            // Reached only when execSQL did not throw. An id that matches no row is not an error,
            // so the transaction is still marked successful and nothing is written.
            db.setTransactionSuccessful();
            // The toast appears whenever the statement ran, even if no row matched the id.
            // Toast.makeText must be called on a thread with a Looper, such as the main thread.
            Toast.makeText(ctx, "Updated successfully.", Toast.LENGTH_SHORT).show();
        } catch (SQLException e) {
            // On an SQLException the toast is skipped, the trace is printed, and the transaction
            // is left unmarked.
            e.printStackTrace();
        } finally {
            // endTransaction commits if setTransactionSuccessful was reached, and otherwise rolls
            // the update back.
            db.endTransaction();
        }
    }

    /**
     * CRUD method to delete a monster.
     */
    public void deleteMonster(long id, Context ctx) {
        // The whole row with this id is removed, and AUTOINCREMENT means the id will not be handed
        // out again.
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.beginTransaction();
            // The id is quoted, giving for example "_id='7'"; SQLite converts '7' to the integer 7
            // because _id has integer affinity. Deleting an id that does not exist matches no rows
            // and raises no error.
            db.execSQL("DELETE FROM " + MONSTER_TABLE + " WHERE " + MONSTER_ID + "='" + id + "'");
            // Reached whenever the DELETE ran without an exception, whether or not a row was
            // removed.
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Duplicates the monster with the given id as a new row.
     */
    public void copyMonster(String id, Context ctx) {
        // Duplicates a row entirely inside SQLite, with no values passing through Java, and takes
        // the id as a String, the form getMonsters puts into each record.
        SQLiteDatabase db = this.getWritableDatabase();
        // INSERT ... SELECT fills the nth column of the first list from the nth column of the
        // SELECT list, so both lists must keep the same order. _id is in neither list, so the copy
        // receives a new AUTOINCREMENT id.
        String copy = "INSERT INTO " +
                MONSTER_TABLE + "(" +
                MONSTER_NAME + ", " +
                MONSTER_SIZE + ", " +
                MONSTER_TYPE + ", " +
                MONSTER_ALIGNMENT + ", " +
                MONSTER_AC + ", " +
                MONSTER_AC_SOURCE + ", " +
                MONSTER_HP + ", " +
                MONSTER_HP_SOURCE + ", " +
                MONSTER_SPEED + ", " +
                MONSTER_STR + ", " +
                MONSTER_DEX + ", " +
                MONSTER_CON + ", " +
                MONSTER_INT + ", " +
                MONSTER_WIS + ", " +
                MONSTER_CHA + ", " +

                MONSTER_SKILLS + ", " +
                MONSTER_DAMRES + ", " +
                MONSTER_DAMVULN + ", " +
                MONSTER_DAMIMMUNE + ", " +
                MONSTER_CONIMMUNE + ", " +
                MONSTER_SENSES + ", " +
                MONSTER_LANGUAGES + ", " +
                MONSTER_CR + ", " +

                MONSTER_ABIL_ONE + ", " +
                MONSTER_ABIL_ONE_NAME + ", " +
                MONSTER_ABIL_TWO + ", " +
                MONSTER_ABIL_TWO_NAME + ", " +
                MONSTER_ABIL_THREE + ", " +
                MONSTER_ABIL_THREE_NAME + ", " +
                MONSTER_ABIL_FOUR + ", " +
                MONSTER_ABIL_FOUR_NAME + ", " +
                MONSTER_ABIL_FIVE + ", " +
                MONSTER_ABIL_FIVE_NAME + ", " +

                MONSTER_ACTION_ONE + ", " +
                MONSTER_ACTION_ONE_NAME + ", " +
                MONSTER_ACTION_TWO + ", " +
                MONSTER_ACTION_TWO_NAME + ", " +
                MONSTER_ACTION_THREE + ", " +
                MONSTER_ACTION_THREE_NAME + ", " +
                MONSTER_ACTION_FOUR + ", " +
                MONSTER_ACTION_FOUR_NAME + ", " +
                MONSTER_ACTION_FIVE + ", " +
                MONSTER_ACTION_FIVE_NAME + ", " +

                MONSTER_LEG_ONE + ", " +
                MONSTER_LEG_ONE_NAME + ", " +
                MONSTER_LEG_TWO + ", " +
                MONSTER_LEG_TWO_NAME + ", " +
                MONSTER_LEG_THREE + ", " +
                MONSTER_LEG_THREE_NAME + ", " +
                MONSTER_LEG_FOUR + ", " +
                MONSTER_LEG_FOUR_NAME + ", " +
                MONSTER_LEG_FIVE + ", " +
                MONSTER_LEG_FIVE_NAME + ", " +

                MONSTER_LAIR_ACTION_ONE + ", " +
                MONSTER_LAIR_ACTION_ONE_NAME + ", " +
                MONSTER_LAIR_ACTION_TWO + ", " +
                MONSTER_LAIR_ACTION_TWO_NAME + ", " +
                MONSTER_LAIR_ACTION_THREE + ", " +
                MONSTER_LAIR_ACTION_THREE_NAME + ", " +
                MONSTER_LAIR_ACTION_FOUR + ", " +
                MONSTER_LAIR_ACTION_FOUR_NAME + ", " +
                MONSTER_LAIR_ACTION_FIVE + ", " +
                MONSTER_LAIR_ACTION_FIVE_NAME + ", " +

                MONSTER_SAVING_THROWS + ", " +
                MONSTER_CAMPAIGN_NAME + ", " +

                MONSTER_REACT_ONE_NAME + ", " +
                MONSTER_REACT_TWO_NAME + ", " +
                MONSTER_REACT_THREE_NAME + ", " +
                MONSTER_REACT_FOUR_NAME + ", " +
                MONSTER_REACT_FIVE_NAME + ", " +

                MONSTER_REACT_ONE + ", " +
                MONSTER_REACT_TWO + ", " +
                MONSTER_REACT_THREE + ", " +
                MONSTER_REACT_FOUR + ", " +
                MONSTER_REACT_FIVE+

                ") SELECT " +
                MONSTER_NAME + ", " +
                MONSTER_SIZE + ", " +
                MONSTER_TYPE + ", " +
                MONSTER_ALIGNMENT + ", " +
                MONSTER_AC + ", " +
                MONSTER_AC_SOURCE + ", " +
                MONSTER_HP + ", " +
                MONSTER_HP_SOURCE + ", " +
                MONSTER_SPEED + ", " +
                MONSTER_STR + ", " +
                MONSTER_DEX + ", " +
                MONSTER_CON + ", " +
                MONSTER_INT + ", " +
                MONSTER_WIS + ", " +
                MONSTER_CHA + ", " +

                MONSTER_SKILLS + ", " +
                MONSTER_DAMRES + ", " +
                MONSTER_DAMVULN + ", " +
                MONSTER_DAMIMMUNE + ", " +
                MONSTER_CONIMMUNE + ", " +
                MONSTER_SENSES + ", " +
                MONSTER_LANGUAGES + ", " +
                MONSTER_CR + ", " +

                MONSTER_ABIL_ONE + ", " +
                MONSTER_ABIL_ONE_NAME + ", " +
                MONSTER_ABIL_TWO + ", " +
                MONSTER_ABIL_TWO_NAME + ", " +
                MONSTER_ABIL_THREE + ", " +
                MONSTER_ABIL_THREE_NAME + ", " +
                MONSTER_ABIL_FOUR + ", " +
                MONSTER_ABIL_FOUR_NAME + ", " +
                MONSTER_ABIL_FIVE + ", " +
                MONSTER_ABIL_FIVE_NAME + ", " +

                MONSTER_ACTION_ONE + ", " +
                MONSTER_ACTION_ONE_NAME + ", " +
                MONSTER_ACTION_TWO + ", " +
                MONSTER_ACTION_TWO_NAME + ", " +
                MONSTER_ACTION_THREE + ", " +
                MONSTER_ACTION_THREE_NAME + ", " +
                MONSTER_ACTION_FOUR + ", " +
                MONSTER_ACTION_FOUR_NAME + ", " +
                MONSTER_ACTION_FIVE + ", " +
                MONSTER_ACTION_FIVE_NAME + ", " +

                MONSTER_LEG_ONE + ", " +
                MONSTER_LEG_ONE_NAME + ", " +
                MONSTER_LEG_TWO + ", " +
                MONSTER_LEG_TWO_NAME + ", " +
                MONSTER_LEG_THREE + ", " +
                MONSTER_LEG_THREE_NAME + ", " +
                MONSTER_LEG_FOUR + ", " +
                MONSTER_LEG_FOUR_NAME + ", " +
                MONSTER_LEG_FIVE + ", " +
                MONSTER_LEG_FIVE_NAME + ", " +

                MONSTER_LAIR_ACTION_ONE + ", " +
                MONSTER_LAIR_ACTION_ONE_NAME + ", " +
                MONSTER_LAIR_ACTION_TWO + ", " +
                MONSTER_LAIR_ACTION_TWO_NAME + ", " +
                MONSTER_LAIR_ACTION_THREE + ", " +
                MONSTER_LAIR_ACTION_THREE_NAME + ", " +
                MONSTER_LAIR_ACTION_FOUR + ", " +
                MONSTER_LAIR_ACTION_FOUR_NAME + ", " +
                MONSTER_LAIR_ACTION_FIVE + ", " +
                MONSTER_LAIR_ACTION_FIVE_NAME + ", " +

                MONSTER_SAVING_THROWS + ", " +
                MONSTER_CAMPAIGN_NAME + ", " +

                MONSTER_REACT_ONE_NAME + ", " +
                MONSTER_REACT_TWO_NAME + ", " +
                MONSTER_REACT_THREE_NAME + ", " +
                MONSTER_REACT_FOUR_NAME + ", " +
                MONSTER_REACT_FIVE_NAME + ", " +

                MONSTER_REACT_ONE + ", " +
                MONSTER_REACT_TWO + ", " +
                MONSTER_REACT_THREE + ", " +
                MONSTER_REACT_FOUR + ", " +
                MONSTER_REACT_FIVE +

                " FROM " + MONSTER_TABLE + " WHERE " + MONSTER_ID + " LIKE ?";
        // The copy runs inside its own transaction, with the same print-and-roll-back handling on
        // SQLException as the other writers.
        try {
            db.beginTransaction();
            // The id is bound to "LIKE ?". For example, "7" makes SQLite compare the text form of
            // each _id with the pattern, so only the row whose _id is 7 matches. If nothing
            // matches, the SELECT yields no rows and nothing is inserted.
            db.execSQL(copy, new Object[]{id});
            db.setTransactionSuccessful();
            // Shown whenever the statement ran, including when no row matched the id and nothing
            // was copied. Like the update toast, it needs a Looper thread.
            Toast.makeText(ctx, "Monster Copied", Toast.LENGTH_LONG).show();

        } catch (SQLException e) {
            // The exception is printed and not rethrown, so the caller cannot tell a failed copy
            // from a successful one.
            e.printStackTrace();
        } finally {
            // Commits the new row if the transaction was marked successful, and otherwise rolls
            // back the insert.
            db.endTransaction();
        }
    }

}

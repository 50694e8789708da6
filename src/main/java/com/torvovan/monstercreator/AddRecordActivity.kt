/*
 * Stores a placeholder monster in MonsterDatabase and reads it back to learn its row id. It then
 * hands the record straight to UpdateRecordActivity and closes without showing a layout of its
 * own. The six ability scores start at "10 (+0)" and every other field starts empty.
 */
package com.torvovan.monstercreator

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import app.monsters.MonsterDatabase
import model.MonsterRecord

/**
 * The main screen's plus: stores a new monster and opens it in the editor for the user to fill in.
 */
class AddRecordActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val dbHelper = MonsterDatabase(this)
        // One string shared by the six ability-score positions, Str through Cha, in the
        // constructor call below.
        val score = "10 (+0)"
        // Positional, in MonsterRecord's constructor order; every other field starts empty.
        val newRecord = MonsterRecord("New Monster", "", "", "", "", "", "", "", "",
            score, score, score, score, score, score, "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "")
        // The constructed record has no id yet; the id exists only on the row read back on the
        // next step.
        dbHelper.insertMonster(newRecord)
        // The new row has the highest id, so it comes last in table order.
        val added = dbHelper.getMonsters("").last()
        dbHelper.close()
        val intent = Intent(this, UpdateRecordActivity::class.java)
        intent.putExtra("item_key", added)
        // MonsterRecord keeps its id as a String. toLong matches what RecordAdapter.openEditor
        // sends under the same key.
        intent.putExtra("MONSTER_ID", added.id.toLong())
        startActivity(intent)
        // finish takes this screen off the back stack, so pressing Back in the editor skips it.
        finish()
    }
}

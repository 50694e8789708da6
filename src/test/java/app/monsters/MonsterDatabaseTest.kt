/*
 * Exercises MonsterDatabase end to end: rows go in as records whose every field names its own
 * column, and each step reads them back through getMonsters and the record's parcel form.
 * Insertion order, name order, update, copy and delete are checked in that sequence on the same
 * two rows, so each assertion depends on the ones before it.
 */
package app.monsters

import android.os.Looper
import android.os.Parcel
import model.MonsterRecord
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MonsterDatabaseTest {

    private val context = RuntimeEnvironment.getApplication()

    /** A record whose every field names its own column position, e.g. "Goblin#1". */
    private fun record(name: String) = MonsterRecord::class.java.constructors
        .first { it.parameterCount == 75 }
        .newInstance(*Array(75) { "$name#${it + 1}" }) as MonsterRecord

    @Test
    fun insertListUpdateCopyDeleteKeepEveryColumn() {
        val db = MonsterDatabase(context)
        db.insertMonster(record("Goblin"))
        db.insertMonster(record("Aboleth"))

        val stored = db.getMonsters("Sort")
        assertEquals(listOf("Goblin#1", "Aboleth#1"), stored.map { it.name })
        val goblin = stored[0]
        assertEquals(List(75) { "Goblin#${it + 1}" }, values(goblin))
        // Sorting by name puts Aboleth before Goblin, the reverse of insertion.
        assertEquals(listOf("Aboleth#1", "Goblin#1"), db.getMonsters("Name").map { it.name })
        // No column holds a terrain: table order, as for "Sort".
        assertEquals(listOf("Goblin#1", "Aboleth#1"), db.getMonsters("Terrain/Environment").map { it.name })

        // The update keeps the row's id and position; every column changes, down to react5, the
        // 75th value.
        db.updateMonster(goblin.id.toLong(), context, record("Hobgoblin"))
        assertEquals("Updated successfully.", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("Hobgoblin#1", "Aboleth#1"), db.getMonsters("").map { it.name })
        assertEquals("Hobgoblin#75", db.getMonsters("")[0].react5)

        db.copyMonster(goblin.id, context)
        // Runs queued main-thread work before the copy's toast is read; the update's toast above
        // needed none.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Monster Copied", ShadowToast.getTextOfLatestToast())
        val copied = db.getMonsters("")
        // The copy is a new row at the end, with all 75 values equal to the row it came from.
        assertEquals(listOf("Hobgoblin#1", "Aboleth#1", "Hobgoblin#1"), copied.map { it.name })
        assertEquals(values(copied[0]), values(copied[2]))

        // goblin.id still names the first row, now Hobgoblin; deleting it leaves Aboleth and the
        // copy.
        db.deleteMonster(goblin.id.toLong(), context)
        assertEquals(listOf("Aboleth#1", "Hobgoblin#1"), db.getMonsters("").map { it.name })
        db.close()
    }

    /** The 75 values in constructor order, as the record parcels them after its id. */
    private fun values(r: MonsterRecord): List<String> {
        val parcel = Parcel.obtain()
        r.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        // Skips the id the record writes ahead of its values.
        parcel.readString()
        return parcel.createStringArray()!!.toList().also { parcel.recycle() }
    }
}

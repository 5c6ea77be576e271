/*
 * Room entity for one row of text with an ID and an image path, stored in the table named by
 * TABLE_NAME, which the DAO queries also use.
 */
package pion.tech.magnifier2.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = TextScanned.TABLE_NAME
)
data class TextScanned(
    @PrimaryKey
    @ColumnInfo(name = ID) val id: Long,
    @ColumnInfo(name = TEXT) val text: String,
    @ColumnInfo(name = PATH_IMAGE) val pathImage: String
) {
    companion object {
        const val TABLE_NAME = "FakeLocation"
        const val ID = "ID"
        const val TEXT = "TEXT"
        const val PATH_IMAGE = "PATH_IMAGE"
    }
}

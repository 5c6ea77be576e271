/*
 * Room data access for TextScanned rows: lookup by ID, reading every row, and inserting, updating
 * and deleting by primary key; an insert whose ID is already stored is skipped and the stored row
 * kept.
 */
package pion.tech.magnifier2.database.daointerface

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import pion.tech.magnifier2.database.entities.TextScanned

@Dao
interface TextScannedDAO {
    @Query(
        """
            SELECT * 
            FROM ${TextScanned.TABLE_NAME} 
            WHERE ${TextScanned.ID} = :id
            """
    )
    /**
     * Returns null when no row has this ID.
     */
    fun getTextScannedById(id: Long): TextScanned?

    @Query(
        """
            SELECT * 
            FROM ${TextScanned.TABLE_NAME} 
        """
    )
    /**
     * The query names no order; TextScannedDAO_Impl returns the highest ID first.
     */
    fun getAllTextScanned(): List<TextScanned>?

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(vararg textScanned: TextScanned)

    /**
     * Rows are matched by ID; a passed object with no stored row changes nothing.
     */
    @Update
    fun update(vararg textScanned: TextScanned)

    @Delete
    fun delete(textScanned: TextScanned)
}

/*
 * Reads only rows whose favorite column is set to 1.
 */
package model;

import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

@Dao
public interface FavoriteDao {
    @Query("SELECT * FROM Recipe WHERE favorite = 1")
    List<Recipe> getAll();
}

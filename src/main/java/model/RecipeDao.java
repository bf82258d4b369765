/*
 * Room DAO for writing rows, setting favorite flags and reading distinct category names.
 */
package model;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

@Dao
public interface RecipeDao {
    @Insert
    List<Long> insertRecipes(Recipe... recipes);

    @Query("UPDATE Recipe SET favorite = 1 WHERE id IN (:ids)")
    int addFavorites(int... ids);

    @Query("UPDATE Recipe SET favorite = :favorite WHERE id = :id")
    int updateFavorite(Long id, boolean favorite);

    @Query("SELECT DISTINCT category FROM Recipe")
    List<String> categoryTitles();

    /**
     * The query is deferred until subscription and runs on the subscribing thread, emitting one
     * list and then completing.
     */
    default Observable<List<String>> getCategories() {
        return Observable.fromCallable(this::categoryTitles);
    }
}

/*
 * Room row for the Recipe table; callers supply the id, and favorite starts false.
 */
package model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class Recipe {
    /**
     * There is no auto-generation, so inserting an id that already exists violates the primary
     * key.
     */
    @PrimaryKey
    public Long id;
    public String category;
    public boolean favorite;

    public Recipe(Long id, String category) {
        this.id = id;
        this.category = category;
    }

    public Long getId() {
        return id;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }
}

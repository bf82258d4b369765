/*
 * Room database with a single Recipe table at schema version 1, exposing both DAOs that query it.
 */
package com.ramadan.prayers.tahnaa.data;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import model.FavoriteDao;
import model.Recipe;
import model.RecipeDao;

@Database(entities = {Recipe.class}, version = 1, exportSchema = false)
public abstract class RecipeDataBase extends RoomDatabase {
    public abstract RecipeDao recipeDao();

    public abstract FavoriteDao favoriteDao();
}

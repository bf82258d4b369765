/*
 * Seeds the file-backed database "recipes.db" with six recipes across five categories, then
 * launches MainActivity, which opens its own connection to the same file. View models are fetched
 * through a provider on the activity, so tests share the instances its factory built. Results
 * produced on background threads are awaited by polling the main looper. After each test the
 * RxJava hooks are reset and this connection is closed.
 */
package com.ramadan.prayers.tahnaa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.lifecycle.ViewModelProvider;
import androidx.room.Room;

import app.resources.IconResources;
import app.viewmodel.FavoriteToggleViewModel;
import app.viewmodel.RamadanMessagesViewModel;
import app.viewmodel.RecipesViewModel;

import category.CategoryType;

import com.ramadan.prayers.tahnaa.data.RecipeDataBase;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import model.CategoryItem;
import model.Recipe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The first four titles are expected to map, in order, to the four CategoryType values.
     * "other" stands for any unknown title.
     */
    private static final String[] TITLES = {
            "اهم ادعية شهر رمضان", "فضائل شهر رمضان", "رسائل شهر رمضان", "كيف اغتنم شهر مضان", "other"};

    private RecipeDataBase database;
    private ActivityController<MainActivity> controller;
    private ViewModelProvider viewModels;

    @Before
    public void startWithStoredRecipes() {
        // allowMainThreadQueries lets the test call DAOs directly on its own thread for seeding
        // and checking rows.
        database = Room.databaseBuilder(RuntimeEnvironment.getApplication(), RecipeDataBase.class, "recipes.db")
                .allowMainThreadQueries().build();
        // Recipes 2 and 3 share a category, so six rows give five distinct titles. All rows start
        // with favorite false.
        database.recipeDao().insertRecipes(new Recipe(1L, TITLES[0]), new Recipe(2L, TITLES[1]),
                new Recipe(3L, TITLES[1]), new Recipe(4L, TITLES[2]), new Recipe(5L, TITLES[3]),
                new Recipe(6L, TITLES[4]));
        // setup runs onCreate, so the activity has already asked for its messages before any test
        // body runs.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Going through the activity's store returns the same view model instances the activity
        // created.
        viewModels = new ViewModelProvider(controller.get());
    }

    @After
    public void close() {
        // Undoes the error handler that the favorite-toggle test installs, so later tests see the
        // default handling.
        RxJavaPlugins.reset();
        database.close();
    }

    /** Idles the main looper, where results arrive from RxJava's threads, until the condition holds. */
    private static boolean arrives(BooleanSupplier condition) throws InterruptedException {
        // Five-second deadline. On timeout it returns false rather than failing, which lets a test
        // assert that something never happens.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return true;
    }

    private static List<Long> ids(List<?> recipes) {
        List<Long> ids = new ArrayList<>();
        // Throws ClassCastException if any element is not a Recipe.
        for (Object recipe : recipes) ids.add(((Recipe) recipe).getId());
        return ids;
    }

    @Test
    public void startShowsStoredCategoriesAndDestroyClearsViewModels() throws Exception {
        ListAdapter shown = ((ListView) controller.get().findViewById(R.id.categories)).getAdapter();
        // Five is the number of distinct categories among the six seeded rows.
        assertTrue(arrives(() -> shown.getCount() == 5));
        List<Object> titles = new ArrayList<>();
        for (int i = 0; i < shown.getCount(); i++) titles.add(shown.getItem(i));
        System.out.println("MainActivity shows: " + titles);
        // The titles are expected in the order each category was first inserted.
        assertEquals(Arrays.asList((Object[]) TITLES), titles);

        // Fetched before destroy, because after the store is cleared the provider would build a
        // fresh instance.
        RamadanMessagesViewModel messages = viewModels.get(RamadanMessagesViewModel.class);
        controller.destroy();
        database.recipeDao().insertRecipes(new Recipe(7L, "new"));
        messages.loadMessages();
        // A seventh category is inserted and reloaded, yet the list must stay at five for the
        // whole wait.
        assertFalse(arrives(() -> shown.getCount() == 6));
    }

    @Test
    public void categoriesMapKnownTitlesInOrderAndOthersToGuidance() throws Exception {
        RamadanMessagesViewModel messages = viewModels.get(RamadanMessagesViewModel.class);
        assertTrue(arrives(() -> messages.getMessages().getValue() != null));
        List<CategoryType> types = new ArrayList<>();
        for (Object item : (List) messages.getMessages().getValue()) types.add(((CategoryItem) item).getType());
        // GUIDANCE appears twice, once for the fourth title and once for "other".
        assertEquals(Arrays.asList(CategoryType.SUPPLICATIONS, CategoryType.VIRTUES, CategoryType.MESSAGES,
                CategoryType.GUIDANCE, CategoryType.GUIDANCE), types);
    }

    @Test
    public void insertRecipesPublishesRowCountAndZeroOnFailure() throws Exception {
        RecipesViewModel recipes = viewModels.get(RecipesViewModel.class);
        recipes.insertRecipes(new Recipe(10L, "a"), new Recipe(11L, "b"), new Recipe(12L, "c"));
        assertTrue(arrives(() -> recipes.getInsertedCount().getValue() != null));
        assertEquals(3L, recipes.getInsertedCount().getValue());

        // Resetting to null makes the next wait see only the new result, not the earlier 3.
        recipes.getInsertedCount().setValue(null);
        // Id 1 was seeded in setup, so this insert hits a primary-key conflict and the published
        // count is expected to be 0.
        recipes.insertRecipes(new Recipe(1L, "stored already"));
        assertTrue(arrives(() -> recipes.getInsertedCount().getValue() != null));
        assertEquals(0L, recipes.getInsertedCount().getValue());
    }

    @Test
    public void insertFavoritesFlagsRowsAndPublishesChangedCount() throws Exception {
        RecipesViewModel recipes = viewModels.get(RecipesViewModel.class);
        recipes.insertFavorites(1, 3);
        assertTrue(arrives(() -> recipes.getLastInsertResult().getValue() != null));
        // Ids 1 and 3 both exist, so two rows change.
        assertEquals(2L, recipes.getLastInsertResult().getValue());
        assertEquals(Arrays.asList(1L, 3L), ids(database.favoriteDao().getAll()));
    }

    @Test
    public void loadFavoritesDeliversFlaggedRecipesOnly() throws Exception {
        database.recipeDao().updateFavorite(2L, true);
        database.recipeDao().updateFavorite(5L, true);
        RecipesViewModel recipes = viewModels.get(RecipesViewModel.class);
        recipes.loadFavorites();
        assertTrue(arrives(() -> recipes.getFavorites().getValue() != null));
        assertEquals(Arrays.asList(2L, 5L), ids((List) recipes.getFavorites().getValue()));
    }

    @Test
    public void saveFavoriteWritesHeldRecipeAndFlipsItOnlyWhenOneIsHeld() throws Exception {
        List<Throwable> errors = new ArrayList<>();
        // Collects errors that RxJava routes to its global handler, so a failed save is recorded
        // instead of crashing.
        RxJavaPlugins.setErrorHandler(errors::add);
        FavoriteToggleViewModel toggle = viewModels.get(FavoriteToggleViewModel.class);
        // No recipe is held yet. The save must still log under "update favorite", raise no error
        // and flag nothing.
        toggle.saveFavorite(true);
        assertTrue(arrives(() -> !ShadowLog.getLogsForTag("update favorite").isEmpty()));
        assertTrue(errors.isEmpty());
        assertNull(toggle.getFavoriteState().getValue());
        assertTrue(ids(database.favoriteDao().getAll()).isEmpty());

        // Id 4 exists in the table. Once it is held, saving is expected to flip this very object
        // and persist the flag.
        Recipe held = new Recipe(4L, TITLES[2]);
        toggle.getFavoriteState().setValue(held);
        toggle.saveFavorite(true);
        assertTrue(arrives(held::isFavorite));
        assertEquals(Arrays.asList(4L), ids(database.favoriteDao().getAll()));
    }

    @Test
    public void everyIconIdResolvesToAnAppDrawable() throws Exception {
        Field[] ids = IconResources.class.getFields();
        // getFields counts public fields, and exactly 11 are expected. getInt(null) needs each
        // field to be static, and an unknown id makes getDrawable throw.
        assertEquals(11, ids.length);
        for (Field id : ids) assertNotNull(controller.get().getResources().getDrawable(id.getInt(null), null));
    }
}

/*
 * Builds the Room database once in onCreate and hands it to every view model through a reflective
 * factory keyed on a one-argument constructor. The activity is a plain Activity, so it keeps its
 * own ViewModelStore and clears it itself when destroyed. Three view models are created up front.
 * Only the messages one is observed: each list it emits replaces the titles in the category
 * ListView, and the initial load is triggered right after the observer is attached.
 */
package com.ramadan.prayers.tahnaa;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.room.Room;

import app.viewmodel.FavoriteToggleViewModel;
import app.viewmodel.RamadanMessagesViewModel;
import app.viewmodel.RecipesViewModel;

import com.ramadan.prayers.tahnaa.data.RecipeDataBase;

import java.util.List;

import model.CategoryItem;

/**
 * Opens the recipe database, owns the view models and lists the message categories.
 */
public class MainActivity extends Activity implements ViewModelStoreOwner, HasDefaultViewModelProviderFactory {
    /**
     * Nothing but onDestroy clears this store, so view models live exactly as long as this
     * activity instance.
     */
    private final ViewModelStore viewModelStore = new ViewModelStore();
    private RecipeDataBase database;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must be assigned before any provider.get call, because the factory reads this field when
        // it builds each view model.
        database = Room.databaseBuilder(this, RecipeDataBase.class, "recipes.db").build();

        ArrayAdapter<String> titles = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.categories)).setAdapter(titles);

        // Passing this as owner makes the provider use the store and factory defined below.
        ViewModelProvider provider = new ViewModelProvider(this);
        provider.get(RecipesViewModel.class);
        provider.get(FavoriteToggleViewModel.class);
        RamadanMessagesViewModel messages = provider.get(RamadanMessagesViewModel.class);
        // The observer is never removed. Each emission clears the adapter first, so the list
        // always mirrors the latest result rather than accumulating.
        messages.getMessages().observeForever(items -> {
            titles.clear();
            // The emitted value is cast element by element, so every item must be a CategoryItem
            // or this throws ClassCastException.
            for (Object item : (List) items) {
                titles.add(((CategoryItem) item).getTitle());
            }
        });
        messages.loadMessages();
    }

    @Override
    protected void onDestroy() {
        // Clearing the store calls onCleared on each held view model before the activity itself is
        // torn down.
        viewModelStore.clear();
        super.onDestroy();
    }

    @Override
    public ViewModelStore getViewModelStore() {
        return viewModelStore;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return new ViewModelProvider.Factory() {
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                try {
                    // Every view model requested here needs a public constructor taking exactly a
                    // RecipeDataBase. Otherwise the NoSuchMethodException is rethrown as
                    // IllegalArgumentException.
                    return modelClass.getConstructor(RecipeDataBase.class).newInstance(database);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalArgumentException(e);
                }
            }
        };
    }
}

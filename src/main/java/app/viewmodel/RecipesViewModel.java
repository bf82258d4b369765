/*
 * Runs recipe and favorite database work off the main thread and posts each outcome into a
 * LiveData field. insertFavorites, insertRecipes and loadFavorites each wrap one DAO call in
 * fromCallable, subscribe on a background scheduler and observe on the main thread, so the success
 * and error handlers can call setValue. Inserts report counts in lastInsertResult and
 * insertedCount, and loads fill favorites; recipeSelection and favoriteSelection are only created
 * and returned here. Subscriptions collect in disposables, disposed in onCleared.
 */
package app.viewmodel;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ramadan.prayers.tahnaa.data.RecipeDataBase;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import model.Recipe;

public final class RecipesViewModel extends ViewModel {
    private final RecipeDataBase repository;
    private final CompositeDisposable disposables;
    private final MutableLiveData recipeSelection;
    private final MutableLiveData favorites;
    /**
     * Long result of the last insertFavorites call: the DAO's Integer widened to long, or 0 after
     * an error.
     */
    private final MutableLiveData lastInsertResult;
    private final MutableLiveData favoriteSelection;
    /**
     * Long count of ids from the last insertRecipes call, or 0 after an error.
     */
    private final MutableLiveData insertedCount;
    /**
     * Most recent loadFavorites subscription; each call replaces it, while earlier ones stay in
     * disposables until onCleared.
     */
    private Disposable disposable;

    public RecipesViewModel(RecipeDataBase repository) {
        super();
        this.repository = repository;

        this.disposables = new CompositeDisposable();

        this.insertedCount = new MutableLiveData();
        this.favoriteSelection = new MutableLiveData();
        this.recipeSelection = new MutableLiveData();
        this.favorites = new MutableLiveData();
        this.lastInsertResult = new MutableLiveData();
    }

    private static final Integer insertFavoriteRows(RecipesViewModel viewModel, int[] favId) {
        // Arrays.copyOf hands the DAO a copy of the varargs array with the same length and
        // contents; a call with no arguments passes an empty array.
        return viewModel.repository.recipeDao().addFavorites(Arrays.copyOf(favId, favId.length));
    }

    private static final Unit publishLastInsert(RecipesViewModel viewModel, Integer count) {
        // Example: addFavorites returning 3 posts 3L. A null result does not arrive here, since
        // fromCallable turns it into a NullPointerException error, which sets 0L instead.
        viewModel.lastInsertResult.setValue((long) (count.intValue()));
        return Unit.INSTANCE;
    }

    private static final void forwardFavoriteInsert(Function1 function, Object value) {
        function.invoke(value);
    }

    private static final Unit handleInsertFavoritesError(RecipesViewModel viewModel, Throwable throwable) {
        // Any failure is reported as 0L, so observers read 0 both after an error and after a DAO
        // result of 0.
        viewModel.lastInsertResult.setValue(0L);
        return Unit.INSTANCE;
    }

    private static final void forwardFavoriteInsertError(Function1 function, Object value) {
        function.invoke(value);
    }

    private static final List insertRecipeRows(RecipesViewModel viewModel, Recipe[] recipes) {
        return viewModel.repository.recipeDao().insertRecipes(Arrays.copyOf(recipes, recipes.length));
    }

    private static final Unit publishInsertedCount(RecipesViewModel viewModel, List listFromDatabase) {
        // Counts the list the DAO returns; for example, two recipes yielding two entries post 2L.
        viewModel.insertedCount.setValue((long) listFromDatabase.size());
        return Unit.INSTANCE;
    }

    private static final void forwardRecipeInsert(Function1 function, Object value) {
        function.invoke(value);
    }

    private static final Unit handleInsertRecipesError(RecipesViewModel viewModel, Throwable error) {
        viewModel.insertedCount.setValue(0L);
        Log.e("insert error", String.valueOf(error.getMessage()));
        return Unit.INSTANCE;
    }

    private static final void forwardRecipeInsertError(Function1 function, Object value) {
        function.invoke(value);
    }

    private static final Unit handleFavoriteSelectError(RecipesViewModel viewModel, Throwable throwable) {
        // Only logs under select fav items; favorites keeps whatever value it held before.
        Log.e("select fav items", String.valueOf(throwable.getMessage()));
        return Unit.INSTANCE;
    }

    private static final void forwardFavoriteLoadError(Function1 function, Object value) {
        function.invoke(value);
    }

    private static final List loadFavoriteRows(RecipesViewModel viewModel) {
        return viewModel.repository.favoriteDao().getAll();
    }

    private static final Unit publishFavorites(RecipesViewModel viewModel, List recipes) {
        viewModel.favorites.setValue(recipes);
        return Unit.INSTANCE;
    }

    private static final void forwardFavoriteLoad(Function1 function, Object value) {
        function.invoke(value);
    }

    public final void insertFavorites(int... favId) {
        // Observable.fromCallable emits the single Integer and completes, so consumer runs once
        // per call.
        Observable source = Observable.fromCallable(() -> insertFavoriteRows(this, favId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        Function1 publish = count -> publishLastInsert(this, (Integer) count);
        Consumer consumer = value -> forwardFavoriteInsert(publish, value);

        Function1 onError = error -> handleInsertFavoritesError(this, (Throwable) error);

        this.disposables.add(source.subscribe(consumer, error -> forwardFavoriteInsertError(onError, error)));
    }

    public final MutableLiveData getFavoriteSelection() {
        return favoriteSelection;
    }

    public final MutableLiveData getRecipeSelection() {
        return recipeSelection;
    }

    public final MutableLiveData getFavorites() {
        return favorites;
    }

    public final MutableLiveData getLastInsertResult() {
        return lastInsertResult;
    }

    public final void insertRecipes(Recipe... recipes) {
        Single source = Single
                .fromCallable(() -> insertRecipeRows(this, recipes))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        Function1 publish = ids -> publishInsertedCount(this, (List) ids);
        Consumer consumer = value -> forwardRecipeInsert(publish, value);

        Function1 onError = error -> handleInsertRecipesError(this, (Throwable) error);

        // The error path sets insertedCount to 0 and logs under insert error, so observers get a
        // value on failure too.
        this.disposables.add(source.subscribe(consumer, error -> forwardRecipeInsertError(onError, error)));
    }

    public final MutableLiveData getInsertedCount() {
        return insertedCount;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Every subscription in this class was added to disposables, which gets dispose() here as the
        // ViewModel ends.
        this.disposables.dispose();
    }

    public final void loadFavorites() {
        Observable source = Observable.fromCallable(() -> loadFavoriteRows(this))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());

        Function1 publish = recipes -> publishFavorites(this, (List) recipes);
        Consumer consumer = value -> forwardFavoriteLoad(publish, value);

        Function1 onError = error -> handleFavoriteSelectError(this, (Throwable) error);

        // Assigning a new subscription to disposable does not dispose the previous one, so two
        // quick calls can both post to favorites, in the order they complete.
        this.disposable = source.subscribe(consumer, error -> forwardFavoriteLoadError(onError, error));

        this.disposables.add(this.disposable);
    }
}

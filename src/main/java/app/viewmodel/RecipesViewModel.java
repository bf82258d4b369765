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

/**
 * Runs recipe and favorite inserts and the favorite query through the database DAOs, and reports
 * each outcome through a LiveData field rather than a return value.
 */
public final class RecipesViewModel extends ViewModel {
    private final RecipeDataBase repository;
    private final CompositeDisposable disposables;
    private final MutableLiveData recipeSelection;
    private final MutableLiveData favorites;
    private final MutableLiveData lastInsertResult;
    private final MutableLiveData favoriteSelection;
    private final MutableLiveData insertedCount;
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

    /**
     * The varargs array is copied, so later changes to the caller's array do not reach the DAO.
     */
    private static final Integer insertFavoriteRows(RecipesViewModel this_, int[] favId) {
        return this_.repository.recipeDao().addFavorites(Arrays.copyOf(favId, favId.length));
    }

    private static final Unit publishLastInsert(RecipesViewModel this_, Integer of) {
        // Widened to long to share a type with the 0L error value, so a failure looks the same as
        // a result of 0.
        this_.lastInsertResult.setValue((long) (of.intValue()));
        return Unit.INSTANCE;
    }

    private static final void forwardFavoriteInsert(Function1 function1, Object p0) {
        function1.invoke(p0);
    }

    private static final Unit handleInsertFavoritesError(RecipesViewModel this_, Throwable throwable) {
        this_.lastInsertResult.setValue(0L);
        return Unit.INSTANCE;
    }

    private static final void forwardFavoriteInsertError(Function1 function1, Object p0) {
        function1.invoke(p0);
    }

    private static final List insertRecipeRows(RecipesViewModel this_, Recipe[] recipes) {
        return this_.repository.recipeDao().insertRecipes(Arrays.copyOf(recipes, recipes.length));
    }

    /**
     * Publishes how many elements insertRecipes returned; for example, a list of 3 becomes 3L.
     */
    private static final Unit publishInsertedCount(RecipesViewModel this_, List listFromDatabase) {
        this_.insertedCount.setValue((long) listFromDatabase.size());
        return Unit.INSTANCE;
    }

    private static final void forwardRecipeInsert(Function1 function1, Object p0) {
        function1.invoke(p0);
    }

    /**
     * A failure publishes 0L, just like an empty result. String.valueOf turns a null message into
     * "null" for the log.
     */
    private static final Unit handleInsertRecipesError(RecipesViewModel this_, Throwable it) {
        this_.insertedCount.setValue(0L);
        Log.e("insert error", String.valueOf(it.getMessage()));
        return Unit.INSTANCE;
    }

    private static final void forwardRecipeInsertError(Function1 function1, Object p0) {
        function1.invoke(p0);
    }

    /**
     * Only logs, so favorites keeps its previous value.
     */
    private static final Unit handleFavoriteSelectError(RecipesViewModel this_, Throwable throwable) {
        Log.e("select fav items", String.valueOf(throwable.getMessage()));
        return Unit.INSTANCE;
    }

    private static final void forwardFavoriteLoadError(Function1 function1, Object p0) {
        function1.invoke(p0);
    }

    private static final List loadFavoriteRows(RecipesViewModel this_) {
        return this_.repository.favoriteDao().getAll();
    }

    private static final Unit publishFavorites(RecipesViewModel this_, List listFromCallable) {
        this_.favorites.setValue(listFromCallable);
        return Unit.INSTANCE;
    }

    private static final void forwardFavoriteLoad(Function1 function1, Object p0) {
        function1.invoke(p0);
    }

    public final void insertFavorites(int... favId) {
        Observable source = Observable.fromCallable(() -> insertFavoriteRows(this, favId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        Function1 publish = given0 -> publishLastInsert(this, (Integer) given0);
        Consumer consumer = value -> forwardFavoriteInsert(publish, value);

        Function1 onError = given0 -> handleInsertFavoritesError(this, (Throwable) given0);

        this.disposables.add(source.subscribe(consumer, o -> forwardFavoriteInsertError(onError, o)));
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

        Function1 publish = given0 -> publishInsertedCount(this, (List) given0);
        Consumer consumer = o -> forwardRecipeInsert(publish, o);

        Function1 onError = given0 -> handleInsertRecipesError(this, (Throwable) given0);

        this.disposables.add(source.subscribe(consumer, o -> forwardRecipeInsertError(onError, o)));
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

        Function1 publish = given0 -> publishFavorites(this, (List) given0);
        Consumer consumer = o -> forwardFavoriteLoad(publish, o);

        Function1 onError = given0 -> handleFavoriteSelectError(this, (Throwable) given0);

        // Each call overwrites this field, but earlier subscriptions also stay in disposables.
        this.disposable = source.subscribe(consumer, o -> forwardFavoriteLoadError(onError, o));

        this.disposables.add(this.disposable);
    }
}

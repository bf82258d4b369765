/*
 * Saves a recipe's favorite flag to the database and keeps the observed recipe in step with it.
 * saveFavorite reads the id of the recipe currently held in favoriteState and runs updateFavorite
 * on an IO thread. Then, on the main thread, it sets the same flag on that recipe and posts it
 * again. favoriteState must hold a recipe with an id before saveFavorite is called. Each
 * subscription joins disposables, which onCleared disposes.
 */
package app.viewmodel;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ramadan.prayers.tahnaa.data.RecipeDataBase;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import model.Recipe;

public final class FavoriteToggleViewModel extends ViewModel {
    private final RecipeDataBase repository;
    private final CompositeDisposable disposables;
    /**
     * Holds the recipe being edited; it is both the source of the id written to the database and
     * the object updated afterwards.
     */
    private final MutableLiveData favoriteState;

    public FavoriteToggleViewModel(RecipeDataBase repository) {
        super();
        this.repository = repository;
        this.disposables = new CompositeDisposable();
        this.favoriteState = new MutableLiveData();
    }

    // Mirrors the stored flag in the observed recipe once the update is done
    private static final Unit flipFavoriteState(FavoriteToggleViewModel viewModel, Integer count, boolean fav) {
        Recipe recipe = (Recipe) viewModel.favoriteState.getValue();
        if (recipe != null) {
            // The flag is set to the saved one and posted again; the Integer result is ignored.
            // With no recipe held, nothing changes.
            recipe.setFavorite(fav);
            viewModel.favoriteState.setValue(recipe);
        }
        return Unit.INSTANCE;
    }

    private static final Integer writeFavoriteFlag(FavoriteToggleViewModel viewModel, boolean fav) {
        Recipe recipe = (Recipe) viewModel.favoriteState.getValue();
        Long id = null;
        if (recipe != null) {
            id = recipe.getId();
        }
        // A missing recipe or id throws here, inside the callable, so the Single errors and the
        // handler logs the message under the tag update favorite.
        Intrinsics.checkNotNull(id);
        return viewModel.repository.recipeDao().updateFavorite(id, fav);
    }

    private static final void forwardFlipResult(Function1 function, Object value) {
        function.invoke(value);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        this.disposables.dispose();
    }

    public final MutableLiveData getFavoriteState() {
        return favoriteState;
    }

    public final void saveFavorite(boolean fav) {
        // observeOn the main thread is what lets flipFavoriteState call setValue, which LiveData
        // allows only on the main thread.
        Single source = Single
                .fromCallable(() -> writeFavoriteFlag(this, fav))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        Function1 flip = count -> flipFavoriteState(this, (Integer) count, fav);

        this.disposables.add(source.subscribe(value -> forwardFlipResult(flip, value),
                e -> Log.e("update favorite", String.valueOf(((Throwable) e).getMessage()))));
    }
}

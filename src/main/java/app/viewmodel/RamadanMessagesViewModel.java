/*
 * Loads category titles from the database and exposes them as CategoryItem objects, each tagged
 * with a CategoryType. loadMessages subscribes to getCategories on an IO thread and, on the main
 * thread, stores each emitted list in sourceMessages. mergedMessages watches sourceMessages and
 * republishes every list after categorize maps it, so observers of messages see the tagged items.
 * Subscriptions are held in disposables until onCleared disposes them.
 */
package app.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import category.CategoryType;

import com.ramadan.prayers.tahnaa.data.RecipeDataBase;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import model.CategoryItem;

public final class RamadanMessagesViewModel extends ViewModel {
    private final CompositeDisposable disposables;
    private final RecipeDataBase repository;
    private final MutableLiveData sourceMessages;
    private final MediatorLiveData mergedMessages;
    private final LiveData messages;

    public RamadanMessagesViewModel(RecipeDataBase repository) {
        super();

        this.repository = repository;
        this.disposables = new CompositeDisposable();
        this.sourceMessages = new MutableLiveData();

        this.mergedMessages = new MediatorLiveData();

        // Expose only merged as LiveData
        this.messages = this.mergedMessages;

        Function1 publish = titles -> publishCategorized(this, (List) titles);
        // MediatorLiveData listens to sourceMessages only while it has an active observer, so
        // categorize runs while something is observing messages.
        this.mergedMessages.addSource(this.sourceMessages, value -> publish.invoke(value));
    }

    private static Unit publishCategorized(RamadanMessagesViewModel viewModel, List list) {
        viewModel.mergedMessages.setValue(
                viewModel.categorize(list)
        );
        return Unit.INSTANCE;
    }

    private List categorize(List list) {
        // A null list is passed on as null, so observers of messages receive null rather than an
        // empty list.
        if (list == null) return null;
        // Since a List is a Collection, the capacity is its size; the default of 10 applies only
        // to iterables that are not collections.
        ArrayList items = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));

        // Every element must be a non-null String: a null title makes the switch throw
        // NullPointerException, and an element of another type fails the cast.
        for (String title : (Iterable<String>) list) {
            CategoryItem item = null;
            // Titles match only on exact text; the fourth case and the default both give GUIDANCE,
            // so any title other than the first three, including a slightly different spelling, is
            // tagged GUIDANCE.
            switch (title) {
                case "اهم ادعية شهر رمضان":
                    item = new CategoryItem(title, CategoryType.SUPPLICATIONS);
                    break;

                case "فضائل شهر رمضان":
                    item = new CategoryItem(title, CategoryType.VIRTUES);
                    break;

                case "رسائل شهر رمضان":
                    item = new CategoryItem(title, CategoryType.MESSAGES);
                    break;

                case "كيف اغتنم شهر مضان":
                    item = new CategoryItem(title, CategoryType.GUIDANCE);
                    break;

                default:
                    item = new CategoryItem(title, CategoryType.GUIDANCE);
                    break;
            }
            items.add(item);
        }
        return items;
    }

    private static final Unit publishSource(RamadanMessagesViewModel viewModel, List messages) {
        viewModel.sourceMessages.setValue(messages);
        return Unit.INSTANCE;
    }

    private static final void forwardToConsumer(Function1 function, Object value) {
        function.invoke(value);
    }

    public final void loadMessages() {
        Observable source = repository.recipeDao().getCategories()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        Function1 publish = titles -> publishSource(this, (List) titles);
        Consumer consumer = value -> forwardToConsumer(publish, value);

        // No error consumer is given, so an error from getCategories goes to RxJava's global error
        // handler and messages is not updated.
        this.disposables.add(source.subscribe(consumer));
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        this.disposables.dispose();
    }

    public final LiveData getMessages() {
        return messages;
    }
}

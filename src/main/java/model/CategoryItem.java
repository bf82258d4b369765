/*
 * Immutable pair of a display title and its CategoryType; both are stored as given, null included.
 */
package model;

import category.CategoryType;

public final class CategoryItem {
    private final String title;
    private final CategoryType type;

    public CategoryItem(String title, CategoryType type) {
        this.title = title;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public CategoryType getType() {
        return type;
    }
}

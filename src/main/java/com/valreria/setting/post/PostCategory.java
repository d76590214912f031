/*
 * Immutable value for one post category: its term id, name, slug, parent id and post count, set
 * once by the constructor and read back through the getters, as PostCategoryStore.save does when
 * writing each row.
 */
package com.valreria.setting.post;

/**
 * A blog (WordPress post) category, as synced at start.
 */
public class PostCategory {

    private final int id;
    private final String name;
    private final String slug;
    private final int parent;
    private final int count;

    public PostCategory(int id, String name, String slug, int parent, int count) {
        this.id = id;
        this.name = name;
        this.slug = slug;
        this.parent = parent;
        this.count = count;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSlug() {
        return slug;
    }

    public int getParent() {
        return parent;
    }

    public int getCount() {
        return count;
    }
}

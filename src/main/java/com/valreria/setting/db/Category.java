package com.valreria.setting.db;

/**
 * A product category of the store (WooCommerce), as synced at start.
 */
public class Category {

    private final int id;
    private final int termId;
    private final String name;
    private final String slug;
    private final int parent;
    private final String image;
    private final int count;

    public Category(int id, int termId, String name, String slug, int parent, String image, int count) {
        this.id = id;
        this.termId = termId;
        this.name = name;
        this.slug = slug;
        this.parent = parent;
        this.image = image;
        this.count = count;
    }

    public int getId() {
        return id;
    }

    public int getTermId() {
        return termId;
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

    public String getImage() {
        return image;
    }

    public int getCount() {
        return count;
    }
}

package com.garrotor.advert;

/**
 * The content category of the page that shows the ad.
 */
public enum Category {
    NEWS_AND_INFORMATION(1), WEATHER(2);

    private final int id;

    Category(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * @return the category with this id, or null for an unknown id
     */
    public static Category valueOf(int id) {
        for (Category category : values()) {
            if (category.id == id) {
                return category;
            }
        }
        return null;
    }
}

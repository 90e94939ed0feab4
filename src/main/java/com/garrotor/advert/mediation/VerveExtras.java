package com.garrotor.advert.mediation;

import com.garrotor.advert.AdRequest;
import com.garrotor.advert.Category;

/**
 * Targeting values that a publisher hands to a mediation adapter with its local extras, under
 * {@link #KEY}, when the outside ad SDK asks for a Verve ad.
 */
public class VerveExtras {

    /**
     * The key under which the extras are stored in the outside SDK's extras.
     */
    public static final String KEY = "Verve Ad Network";

    private Category category;
    private String partnerKeyword;

    /**
     * Null until set; the adapters then use NEWS_AND_INFORMATION.
     */
    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public String getPartnerKeyword() {
        return partnerKeyword;
    }

    public void setPartnerKeyword(String partnerKeyword) {
        this.partnerKeyword = partnerKeyword;
    }

    /**
     * The Verve request for these values, marked as mediated.
     */
    public AdRequest createAdRequest() {
        AdRequest adRequest = new AdRequest();
        // A null category is skipped, so the request keeps the category it was made with.
        if (category != null) adRequest.setCategory(category);
        // Every request built here is marked as mediated, whatever the fields hold.
        adRequest.setMediated(true);
        return adRequest;
    }
}

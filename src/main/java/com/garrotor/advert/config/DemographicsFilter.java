/*
 * Holds on/off switches for nine demographic data fields, picked out by keys that start with
 * "demographics". The list constructor hands both key lists to ProfileFilter, which filters them,
 * decides whether the category is on and, only then, calls loadFlags to set each switch. The
 * getters read the switches afterward. equals and hashCode extend the parent's comparison with
 * every switch.
 */
package com.garrotor.advert.config;

import java.util.List;

public class DemographicsFilter extends ProfileFilter {
    /**
     * These fields have no initializers, so the values loadFlags writes during the superclass
     * constructor survive. An explicit initializer would run after super() returns and reset them.
     */
    private boolean ageEnabled;
    private boolean ageRangeEnabled;
    private boolean genderEnabled;
    private boolean incomeEnabled;
    private boolean incomeRangeEnabled;
    private boolean ethnicityEnabled;
    private boolean educationEnabled;
    private boolean maritalStatusEnabled;
    private boolean otherEnabled;

    /**
     * The no-arg constructor leaves the category off and every switch false, because loadFlags is
     * never called.
     */
    DemographicsFilter() {}

    DemographicsFilter(List<String> included, List<String> excluded) {
        super(included, excluded);
    }

    @Override
    String getPrefix() {
        return "demographics";
    }

    @Override
    void loadFlags() {
        // Each key goes through isAllowed, so a key named in neither list counts as allowed. With
        // included ["demographics"] and no excluded keys, the category is on and all nine switches
        // come out true.
        ageEnabled = isAllowed("demographics_age");
        ageRangeEnabled = isAllowed("demographics_ageRange");
        genderEnabled = isAllowed("demographics_gender");
        incomeEnabled = isAllowed("demographics_income");
        incomeRangeEnabled = isAllowed("demographics_incomeRange");
        ethnicityEnabled = isAllowed("demographics_ethnicity");
        educationEnabled = isAllowed("demographics_education");
        maritalStatusEnabled = isAllowed("demographics_maritalStatus");
        otherEnabled = isAllowed("demographics_other");
    }

    public boolean getAgeEnabled() {
        return ageEnabled;
    }

    public boolean getAgeRangeEnabled() {
        return ageRangeEnabled;
    }

    public boolean getGenderEnabled() {
        return genderEnabled;
    }

    public boolean getIncomeEnabled() {
        return incomeEnabled;
    }

    public boolean getIncomeRangeEnabled() {
        return incomeRangeEnabled;
    }

    public boolean getEthnicityEnabled() {
        return ethnicityEnabled;
    }

    public boolean getEducationEnabled() {
        return educationEnabled;
    }

    public boolean getMaritalStatusEnabled() {
        return maritalStatusEnabled;
    }

    public boolean getOtherEnabled() {
        return otherEnabled;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        DemographicsFilter that = (DemographicsFilter) o;

        // Covers the same nine switches as hashCode, in a different order, so equal filters still
        // hash alike.
        if (ageEnabled != that.ageEnabled) return false;
        if (ageRangeEnabled != that.ageRangeEnabled) return false;
        if (genderEnabled != that.genderEnabled) return false;
        if (incomeEnabled != that.incomeEnabled) return false;
        if (incomeRangeEnabled != that.incomeRangeEnabled) return false;
        if (ethnicityEnabled != that.ethnicityEnabled) return false;
        if (educationEnabled != that.educationEnabled) return false;
        if (otherEnabled != that.otherEnabled) return false;
        if (maritalStatusEnabled != that.maritalStatusEnabled) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (ageEnabled ? 1 : 0);
        result = 31 * result + (ageRangeEnabled ? 1 : 0);
        result = 31 * result + (genderEnabled ? 1 : 0);
        result = 31 * result + (incomeEnabled ? 1 : 0);
        result = 31 * result + (incomeRangeEnabled ? 1 : 0);
        result = 31 * result + (ethnicityEnabled ? 1 : 0);
        result = 31 * result + (educationEnabled ? 1 : 0);
        result = 31 * result + (maritalStatusEnabled ? 1 : 0);
        result = 31 * result + (otherEnabled ? 1 : 0);
        return result;
    }
}

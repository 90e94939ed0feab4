package com.garrotor.advert.demographics;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class VWValueParsersTest {
    @Test
    public void displayStringsGiveTheirValues() {
        assertEquals( VWAgeRange.FROM_25_TO_34, VWAgeRange.getAgeRangeForValue( "25 to 34" ) );
        assertEquals( VWEducation.BACHELORS, VWEducation.getEducationForValue( "Bachelors" ) );
        assertEquals( VWEthnicity.HISPANIC, VWEthnicity.getEthnicityForValue( "Hispanic" ) );
        assertEquals( VWGender.FEMALE, VWGender.getGenderForValue( "Female" ) );
        assertEquals( VWIncomeRange.FROM_50K_TO_75K, VWIncomeRange.getIncomeRangeForValue( "50 to 75K" ) );
        assertEquals( VWMaritalStatus.NEVER_MARRIED, VWMaritalStatus.getMaritalStatusForValue( "Never Married" ) );
    }

    @Test
    public void nullOrOtherCaseGivesUnknown() {
        assertEquals( VWAgeRange.UNKNOWN, VWAgeRange.getAgeRangeForValue( null ) );
        assertEquals( VWEducation.UNKNOWN, VWEducation.getEducationForValue( "bachelors" ) );
        assertEquals( VWEthnicity.UNKNOWN, VWEthnicity.getEthnicityForValue( null ) );
        assertEquals( VWGender.UNKNOWN, VWGender.getGenderForValue( "female" ) );
        assertEquals( VWIncomeRange.UNKNOWN, VWIncomeRange.getIncomeRangeForValue( null ) );
        assertEquals( VWMaritalStatus.UNKNOWN, VWMaritalStatus.getMaritalStatusForValue( "married" ) );
    }

    @Test
    public void rangeBoundaries() {
        assertEquals( VWAgeRange.UNDER_13, VWAgeRange.getRangeForAge( 12 ) );
        assertEquals( VWAgeRange.FROM_13_TO_17, VWAgeRange.getRangeForAge( 13 ) );
        assertEquals( VWAgeRange.UNKNOWN, VWAgeRange.getRangeForAge( -1 ) );
        assertEquals( VWIncomeRange.FROM_25K_TO_50K, VWIncomeRange.getRangeForIncome( 25000 ) );
        assertEquals( VWIncomeRange.UNKNOWN, VWIncomeRange.getRangeForIncome( -1 ) );
    }
}

package com.garrotor.advert.demographics;

import android.support.v4.util.Pair;

import java.util.ArrayList;

/**
 * Class that acts as a holder for all the various demographic elements.
 */
public class DemographicProfile {

	/**
	 * The user's age or -1 if unknown.
	 */
	private int age = -1;

	/**
	 * Age range
	 */
	private VWAgeRange ageRange = VWAgeRange.UNKNOWN;

	/**
	 * The user's income or -1 if unknown.
	 */
	private int income = -1;

	/**
	 * The user's income range, if known
	 */
	private VWIncomeRange incomeRange = VWIncomeRange.UNKNOWN;

	/**
	 * Gender
	 */
	private VWGender gender = VWGender.UNKNOWN;

	/**
	 * Ethnicity
	 */
	private VWEthnicity ethnicity = VWEthnicity.UNKNOWN;

	/**
	 * Education
	 */
	private VWEducation education = VWEducation.UNKNOWN;

	/**
	 * Marital status
	 */
	private VWMaritalStatus maritalStatus = VWMaritalStatus.UNKNOWN;

	/**
	 * List of extra parameters
	 */
	private ArrayList<Pair<String, String>> parameters;

	/**
	 * Constructor
	 */
	public DemographicProfile() {
		// Starts empty rather than null, so addParameter works right away.
		this.parameters = new ArrayList<>();
	}

	/**
	 * Set the user's age as well as their range
	 *
	 * @param age User's age
	 */
	public void setAge(final int age) {
		this.age = age;
		// The range is derived from the age, so the two always agree after this call. An age of -1
		// gives UNKNOWN.
		ageRange = VWAgeRange.getRangeForAge(this.age);
	}

	/**
	 * Set the user's age range
	 *
	 * @param ageRange User's age range
	 */
	public void setAgeRange(final VWAgeRange ageRange) {
		this.ageRange = ageRange;
		// A range carries no exact age, so the age is reset to unknown.
		age = -1;
	}

	/**
	 * Set the user's age
	 *
	 * @param date User's age
	 */
	public void setAgeFromDate(final VWDateComponents date) {
		// An invalid date yields -1, which also sets the range to UNKNOWN.
		age = date.getAge();
		ageRange = VWAgeRange.getRangeForAge(age);
	}

	/**
	 * Set the user's ethnicity
	 *
	 * @param ethnicity Ethnicity
	 */
	public void setEthnicity(final VWEthnicity ethnicity) {
		this.ethnicity = ethnicity;
	}

	/**
	 * Set the user's gender
	 *
	 * @param gender Gender
	 */
	public void setGender(final VWGender gender) {
		this.gender = gender;
	}

	/**
	 * Set the user's income as well as the range
	 *
	 * @param income User's income
	 */
	public void setIncome(final int income) {
		this.income = income;
		// Uses the half-open ranges, so an income of 50000 gives FROM_50K_TO_75K.
		this.incomeRange = VWIncomeRange.getRangeForIncome(this.income);
	}

	/**
	 * Set the user's income range
	 *
	 * @param incomeRange User's income range
	 */
	public void setIncomeRange(final VWIncomeRange incomeRange) {
		this.incomeRange = incomeRange;
		// A range carries no exact income, so the income is reset to unknown.
		income = -1;
	}

	/**
	 * Set the user's marital Status
	 *
	 * @param maritalStatus User's marital status
	 */
	public void setMaritalStatus(final VWMaritalStatus maritalStatus) {
		this.maritalStatus = maritalStatus;
	}

	/**
	 * Set the user's education
	 *
	 * @param education User's education
	 */
	public void setEducation(final VWEducation education) {
		this.education = education;
	}

	/**
	 * Add a new extra parameter
	 *
	 * @param key   Parameter key
	 * @param value Parameter value
	 */
	public void addParameter(final String key, final String value) {
		// Appends without checking the key, so repeated keys are all kept in insertion order.
		this.parameters.add(new Pair<>(key, value));
	}

	/**
	 * @return The user's age or -1
	 */
	public int getAge() {
		return age;
	}

	/**
	 * @return The user's age range, if known
	 */
	public VWAgeRange getAgeRange() {
		return ageRange;
	}

	/**
	 * @return The user's annual income or -1 if unknown
	 */
	public int getIncome() {
		return income;
	}

	/**
	 * @return The user's income range, if known
	 */
	public VWIncomeRange getIncomeRange() {
		return incomeRange;
	}

	/**
	 * @return The user's ethnicity
	 */
	public VWEthnicity getEthnicity() {
		return ethnicity;
	}

	/**
	 * @return the user's gender
	 */
	public VWGender getGender() {
		return gender;
	}

	/**
	 * @return user's education
	 */
	public VWEducation getEducation() {
		return education;
	}

	/**
	 * @return user's marital status
	 */
	public VWMaritalStatus getMaritalStatus() {
		return maritalStatus;
	}

	/**
	 * @return Return user profile parameters
	 */
	public ArrayList<Pair<String, String>> getParameters() {
		// Returns the live list, so changes made by the caller affect this profile.
		return parameters;
	}

	/**
	 * Set the parameters
	 *
	 * @param params Parameters
	 */
	public void setParameters(final ArrayList<Pair<String, String>> params) {
		// Replaces the list reference; a null here makes later addParameter calls throw.
		this.parameters = params;
	}

	/**
	 * Set the age, but only if the parameter contains a value greater than zero.
	 *
	 * @param age Age
	 */
	public void setAgeIfPositive(final int age) {
		// Only the age field changes; ageRange keeps its previous value.
		if (age > 0) {
			this.age = age;
		}
	}

	public boolean isAdult() {
		// Only UNDER_13 counts as non-adult, so UNKNOWN and FROM_13_TO_17 both return true.
		return getAgeRange() != VWAgeRange.UNDER_13;
	}
}

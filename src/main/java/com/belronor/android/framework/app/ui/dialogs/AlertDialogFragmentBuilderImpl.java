package com.belronor.android.framework.app.ui.dialogs;

import android.content.Context;

import com.belronor.android.framework.app.ui.navigation.Navigator;

/**
 * Builds an alert dialog: {@link #create()} makes the fragment and applies the builder's
 * settings to it.
 */
class AlertDialogFragmentBuilderImpl {

	protected final Context mContext;
	protected final Navigator mNavigator;
	protected final int mId;

	AlertDialogFragmentBuilderImpl(Context context, Navigator navigator, int id) {
		mContext = context;
		mNavigator = navigator;
		mId = id;
	}

	/**
	 * Settings are applied only after the fragment exists, so a subclass that overrides
	 * createDialogFragment still gets applyDialogSettings called on its own fragment.
	 */
	public AbstractDialogFragment create() {
		final AbstractDialogFragment fragment = createDialogFragment();
		applyDialogSettings(fragment);
		return fragment;
	}

	protected AbstractDialogFragment createDialogFragment() {
		return new AlertDialogFragment(mNavigator, mId);
	}

	protected void applyDialogSettings(AbstractDialogFragment fragment) {
	}

	/**
	 * Null in this base, matching isWarningDialogFragmentBuilder returning false; check that
	 * first.
	 */
	public WarningDialogFragmentBuilder asWarningDialogFragmentBuilder() {
		return null;
	}

	public boolean isWarningDialogFragmentBuilder() {
		return false;
	}
}

/*
 * Builder that collects the check-row listener and texts on top of the alert settings, creates a
 * WarningDialogFragment and copies those values onto it; the fragment later decides which text
 * wins and inflates the row.
 */
package com.belronor.android.framework.app.ui.dialogs;

import android.content.Context;
import android.view.View;

import com.belronor.android.framework.app.ui.navigation.Navigator;

class WarningDialogFragmentBuilderImpl extends AlertDialogFragmentBuilderImpl implements
		WarningDialogFragmentBuilder
{


	private View.OnClickListener mCheckTextViewClickListener;
	private String mCheckTextViewTextText;
	private int mCheckTextViewTextResId = -1;



	WarningDialogFragmentBuilderImpl(Context context, Navigator navigator, int id)
	{
		super(context, navigator, id);
	}

	@Override
	public WarningDialogFragmentBuilder setCheckBoxListener(View.OnClickListener listener)
	{
		mCheckTextViewClickListener = listener;
		return this;
	}

	@Override
	public WarningDialogFragmentBuilder setCheckBoxText(String text)
	{
		mCheckTextViewTextText = text;
		return this;
	}

	@Override
	public WarningDialogFragmentBuilder setCheckBoxText(int textResId)
	{
		mCheckTextViewTextResId = textResId;
		return this;
	}

	@Override
	protected AbstractDialogFragment createDialogFragment()
	{
		return new WarningDialogFragment(mNavigator, mId);
	}

	@Override
	protected void applyDialogSettings(AbstractDialogFragment fragment)
	{
		super.applyDialogSettings(fragment);
		final WarningDialogFragment warningFragment = fragment.asWarningDialogFragment();
		warningFragment.setCheckBoxListener(mCheckTextViewClickListener);
		// Both texts are copied unconditionally, with -1 and null meaning unset; the fragment
		// prefers the resource id when both are set.
		warningFragment.setCheckBoxText(mCheckTextViewTextResId);
		warningFragment.setCheckBoxText(mCheckTextViewTextText);
		// On a fragment fresh from createDialogFragment the row is not inflated yet, so this
		// passes null; initComponents sets the inflated row later.
		warningFragment.setCustomView(warningFragment.getCheckedTextView());
	}

	@Override
	public WarningDialogFragmentBuilder asWarningDialogFragmentBuilder()
	{
		return this;
	}

	@Override
	public boolean isWarningDialogFragmentBuilder()
	{
		return true;
	}
}

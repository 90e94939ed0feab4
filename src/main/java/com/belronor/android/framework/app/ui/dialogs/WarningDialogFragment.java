/*
 * Alert dialog that can show an optional check-text row as its custom view. The builder stores a
 * listener and a text, and initComponents inflates the row, wires them up and hands the row to the
 * parent before the parent's own initComponents runs.
 */
package com.belronor.android.framework.app.ui.dialogs;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;

import com.belronor.android.framework.app.ui.navigation.Navigator;
import com.belronor.android.weather.R;

public class WarningDialogFragment extends AlertDialogFragment
{

	private CheckedTextView mCheckBox;
	
	private View.OnClickListener mCheckTextViewClickListener;
	private String mCheckTextViewTextMsgText;
	/**
	 * -1 means no resource id was given; a real id takes precedence over
	 * mCheckTextViewTextMsgText.
	 */
	private int mCheckTextViewTextResId = -1;

	WarningDialogFragment(Navigator navigator, int id)
	{
		super(navigator, id);
	}

	public CheckedTextView getCheckedTextView() {
		return mCheckBox;
	}
	
	void setCheckBoxListener(View.OnClickListener checkTextViewClickListener)
	{
		mCheckTextViewClickListener = checkTextViewClickListener;
	}

	void setCheckBoxText(String checkTextViewTextMsgText)
	{
		mCheckTextViewTextMsgText = checkTextViewTextMsgText;
	}

	void setCheckBoxText(int checkTextViewTextResId)
	{
		mCheckTextViewTextResId = checkTextViewTextResId;
	}

	@Override
	protected void initComponents()
	{
		// The row is inflated only when a listener is set; otherwise mCheckBox keeps its current
		// value, which is null on a fresh fragment, and that value becomes the custom view.
		if (mCheckTextViewClickListener != null)
		{
			initCheckedTextViewIfNeeded();

			mCheckBox.setOnClickListener(mCheckTextViewClickListener);
			if (-1 != mCheckTextViewTextResId)
			{
				mCheckBox.setText(mCheckTextViewTextResId);
			} else if (mCheckTextViewTextMsgText != null)
			{
				mCheckBox.setText(mCheckTextViewTextMsgText);
			}
		}

		setCustomView(mCheckBox);

		super.initComponents();
	}

	private void initCheckedTextViewIfNeeded()
	{
		// Inflates once and reuses the view on later calls. It needs an attached activity, and the
		// null root means no parent layout params are applied.
		if (mCheckBox == null) {
			LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			mCheckBox = (CheckedTextView) inflater.inflate(R.layout.wsi_warning_dialog_fragment_checked_view, null);
		}
	}

	@Override
	public WarningDialogFragment asWarningDialogFragment()
	{
		return this;
	}

	@Override
	public boolean isWarningDialogFragment()
	{
		return true;
	}
}

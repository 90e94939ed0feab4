package com.belronor.android.framework.app.ui.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.belronor.android.framework.app.ui.navigation.Navigator;

/**
 * An alert dialog, opened for a {@link Navigator} under an id, that shows its custom view if it
 * has one.
 */
public class AlertDialogFragment extends AbstractDialogFragment {

	private View mCustomView;
	private AlertDialog.Builder mDialogBuilder;

	AlertDialogFragment(Navigator navigator, int id) {
	}

	void setCustomView(View customView) {
		mCustomView = customView;
	}

	protected void initComponents() {
		// Built when the dialog is created, so setCustomView must be called before that; with no
		// view set, the dialog has no custom content.
		mDialogBuilder = new AlertDialog.Builder(getActivity()).setView(mCustomView);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Runs here because getActivity is attached by the time onCreateDialog is called.
		initComponents();
		return mDialogBuilder.create();
	}
}

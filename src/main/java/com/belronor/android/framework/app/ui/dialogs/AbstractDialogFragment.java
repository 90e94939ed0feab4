package com.belronor.android.framework.app.ui.dialogs;

import android.app.DialogFragment;

/**
 * Base of the framework's dialogs; a dialog of a more specific kind returns itself from its
 * {@code as...} method.
 */
public abstract class AbstractDialogFragment extends DialogFragment {

	/**
	 * A subclass of that kind overrides this and isWarningDialogFragment together, returning
	 * itself and true.
	 */
	public WarningDialogFragment asWarningDialogFragment() {
		return null;
	}

	public boolean isWarningDialogFragment() {
		return false;
	}
}

package com.belronor.android.framework.app.ui.dialogs;

import android.content.Context;
import android.view.View;

import com.belronor.android.framework.app.ui.navigation.Navigator;

/**
 * Builds a {@link WarningDialogFragment}: an alert dialog with an optional checkable row.
 */
public interface WarningDialogFragmentBuilder {

	WarningDialogFragmentBuilder setCheckBoxListener(View.OnClickListener listener);

	WarningDialogFragmentBuilder setCheckBoxText(String text);

	/**
	 * Takes a string resource id in place of the text itself.
	 */
	WarningDialogFragmentBuilder setCheckBoxText(int textResId);

	AbstractDialogFragment create();

	/**
	 * Each call returns a new builder holding the given context, navigator and id.
	 */
	static WarningDialogFragmentBuilder newBuilder(Context context, Navigator navigator, int id) {
		return new WarningDialogFragmentBuilderImpl(context, navigator, id);
	}
}

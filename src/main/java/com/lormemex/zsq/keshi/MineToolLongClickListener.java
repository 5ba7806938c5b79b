/*
 * A long press anywhere on the tool grid offers the log upload; it is consumed only when the log
 * file exists and the dialog opens.
 */
package com.lormemex.zsq.keshi;

import android.view.View;
import android.widget.AdapterView;

class MineToolLongClickListener implements AdapterView.OnItemLongClickListener {
	final MineView owner;

	MineToolLongClickListener(MineView owner) {
		this.owner = owner;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		return owner.offerLogUpload();
	}
}

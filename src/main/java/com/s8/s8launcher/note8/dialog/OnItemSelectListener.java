/*
 * Callback that receives the index the user chose in IconListDialog.
 */
package com.s8.s8launcher.note8.dialog;

public interface OnItemSelectListener {

	public abstract void onItemSelected(int i);
}

package com.dalnezo.common.utils.dialog;

public interface DialogCallback {
    /** position: the chosen item's index. */
    void onSelect(int position);
}

/*
 * Receives the rating guide's appearance and which of its buttons was pressed.
 */
package com.dalnezo.component;

public interface RateGuideListener {
    void onShow();

    void onConfirm();

    void onCancel();

    void onClose();
}

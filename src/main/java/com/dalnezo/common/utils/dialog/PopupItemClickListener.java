/*
 * A click handler for one popup entry: it passes the entry's index and title to the listener when
 * both are non-null, then dismisses the shared AgreementPopup for the same context.
 */
package com.dalnezo.common.utils.dialog;

import android.content.Context;
import android.view.View;

import java.util.List;

public class PopupItemClickListener implements View.OnClickListener {

  private Context context;
  private int position;
  private List<String> itemTitles;
  private AgreementPopup.OnItemSelectListener listener;

  public PopupItemClickListener(Context context, int position, List<String> itemTitles, AgreementPopup.OnItemSelectListener listener) {
    this.context = context;
    this.position = position;
    this.itemTitles = itemTitles;
    this.listener = listener;
  }

  @Override
  public void onClick(View v) {
    if (listener != null && itemTitles.get(position) != null) {
      listener.onItemSelected(position, itemTitles.get(position));
    }

    // The dismiss runs whether or not a listener was set, so every tap on an entry closes the
    // popup.
    AgreementPopup.getInstance(context).dismiss();
  }

}

/*
 * Opens the search-mode popup when its button is tapped, and does nothing while the popup is
 * already showing.
 */
package com.tencent.me.translate2;

import android.view.View;

final class DropdownClickListener implements View.OnClickListener {
    final BaseDictFragment owner;

    DropdownClickListener(BaseDictFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (!this.owner.modePopup.isShowing()) {
            this.owner.modePopup.show();
        }
    }
}

/*
 * On a dialog button press, opens a URL in whatever app handles it, then copies a fixed string
 * resource to the clipboard and confirms with a toast.
 */
package com.tencent.me.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.tencent.me.R;

final class OpenUrlCopyListener implements DialogInterface.OnClickListener {
    final SettingsFragment fragment;
    final String url;

    OpenUrlCopyListener(SettingsFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        Intent resultIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        fragment.startActivity(resultIntent);

        ClipboardManager clipboardManager = (ClipboardManager) (fragment.getActivity().getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE));
        // The clip label is empty, and the copied text is R.string.cu, not the URL opened above.
        ClipData clip = ClipData.newPlainText("", fragment.getString(R.string.cu));
        clipboardManager.setPrimaryClip(clip);
        // Toast R.string.ae appears after the clipboard is set, even though the viewing activity
        // was started first.
        Toast.makeText(fragment.getActivity().getApplicationContext(), R.string.ae, Toast.LENGTH_SHORT).show();
    }
}

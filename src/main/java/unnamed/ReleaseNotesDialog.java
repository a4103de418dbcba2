package unnamed;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

/**
 * Dialog showing release notes from a raw text resource. The "version_name" argument goes into the
 * title and "raw_res" names the resource.
 */
public final class ReleaseNotesDialog extends wa0 {
    @Override
    public final Dialog Q() {
        String versionName;
        String string = J().getString("version_name");
        String empty = "";
        if (string == null) {
            versionName = empty;
        } else {
            versionName = string;
        }
        // Bundle.getInt gives 0 when the key is absent. Opening resource 0 then throws, and the
        // catch below handles it.
        int resId = J().getInt("raw_res");
        // Falls back to empty notes if the raw resource can't be read.
        String notes = empty;
        try {
            InputStream openRawResource = K().getResources().openRawResource(resId);
            Charset charset = CharsetDefaults.DEFAULT;
            BufferedReader reader = new BufferedReader(new InputStreamReader(openRawResource, charset), 8192);
            String text;
            try {
                text = ReaderUtils.readAll(reader);
            } catch (Throwable t) {
                // On a read failure the reader and the cause go to x43.l, and the error is
                // rethrown to the outer catch.
                kotlin.io.CloseableKt.closeFinally(reader, t);
                throw t;
            }
            reader.close();
            notes = text;
        } catch (Exception e) {
            Object[] args = new Object[0];
            AnalyticsTracker.i(args);
        }
        LayoutInflater layoutInflater = this.O;
        // The inflater is created on first use and cached in O.
        if (layoutInflater == null) {
            layoutInflater = A(null);
            this.O = layoutInflater;
        }
        View inflate = layoutInflater.inflate(com.teltano.povarenok.R.layout.dialog_release_notes, null, false);
        int notesTextId = com.teltano.povarenok.R.id.releaseNotesText;
        TextView textView = (TextView) di2.b(inflate, com.teltano.povarenok.R.id.releaseNotesText);
        if (textView != null) {
            // The root of dialog_release_notes is a ScrollView, used below as the dialog's custom
            // view so long notes scroll.
            ScrollView scrollView = (ScrollView) inflate;
            textView.setText(notes);
            AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(K(), com.teltano.povarenok.R.style.Theme_PovarenokApp_Dialog);
            String title = K().getResources().getString(com.teltano.povarenok.R.string.release_notes_title, new Object[]{versionName});
            alertDialogBuilder.setTitle(title);
            alertDialogBuilder.setView(scrollView);
            alertDialogBuilder.setPositiveButton(com.teltano.povarenok.R.string.release_notes_close, new CloseClickListener());
            return alertDialogBuilder.create();
        }
        // A missing text view is raised through ThrowHelper. The null return is reached only if
        // that call returns.
        ThrowHelper.nullPointer("Missing required view with ID: ".concat(inflate.getResources().getResourceName(notesTextId)));
        return null;
    }
}

/*
 * Dialog fragment that shows release notes read from a raw text resource. The fragment arguments
 * give the version for the title ("version_name") and the resource id ("raw_res"). The text is
 * read as UTF-8 into a `TextView` held in a scroll view, and the scroll view is shown in a dialog
 * with a title and a close button. Any read failure is logged and leaves the notes empty instead
 * of failing the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import androidx.fragment.app.DialogFragment;

import timber.log.Timber;

public final class ReleaseNotesDialog extends DialogFragment {
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        String versionName;
        String string = requireArguments().getString("version_name");
        String empty = "";
        // A missing version name becomes an empty string, so the title still formats.
        if (string == null) {
            versionName = empty;
        } else {
            versionName = string;
        }
        // `getInt` returns 0 when the key is absent, and opening resource 0 throws, which the
        // catch below turns into empty notes.
        int resId = requireArguments().getInt("raw_res");
        // Falls back to empty notes if the raw resource can't be read.
        String notes = empty;
        try {
            InputStream openRawResource = requireContext().getResources().openRawResource(resId);
            Charset charset = StandardCharsets.UTF_8;
            BufferedReader reader = new BufferedReader(new InputStreamReader(openRawResource, charset), 8192);
            String text;
            try {
                text = ReaderUtils.readAll(reader);
            } catch (Throwable t) {
                kotlin.io.CloseableKt.closeFinally(reader, t);
                throw t;
            }
            reader.close();
            notes = text;
        } catch (Exception e) {
            Object[] args = new Object[0];
            Timber.e(e, "release notes", args);
        }
        LayoutInflater layoutInflater = getLayoutInflater();
        // Falls back to an inflater from the context when the fragment gives none.
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(requireContext());
        }
        // Inflated with no parent, because the root is handed to the dialog as its content view.
        View inflate = layoutInflater.inflate(com.teltano.povarenok.R.layout.dialog_release_notes, null, false);
        int notesTextId = com.teltano.povarenok.R.id.releaseNotesText;
        TextView textView = (TextView) ViewLookup.findChildViewById(inflate, com.teltano.povarenok.R.id.releaseNotesText);
        if (textView != null) {
            // The cast needs the layout's root to be a `ScrollView`; any other root type fails
            // here.
            ScrollView scrollView = (ScrollView) inflate;
            textView.setText(notes);
            AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(requireContext(), com.teltano.povarenok.R.style.Theme_PovarenokApp_Dialog);
            String title = requireContext().getResources().getString(com.teltano.povarenok.R.string.release_notes_title, new Object[]{versionName});
            alertDialogBuilder.setTitle(title);
            alertDialogBuilder.setView(scrollView);
            alertDialogBuilder.setPositiveButton(com.teltano.povarenok.R.string.release_notes_close, null);
            return alertDialogBuilder.create();
        }
        // Reached only when the layout lacks the notes `TextView`; the message names the missing
        // resource.
        ExceptionHelper.throwNullPointer("Missing required view with ID: ".concat(inflate.getResources().getResourceName(notesTextId)));
        return null;
    }
}

package unnamed;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;

import kotlin.jvm.functions.Function3;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The update APK downloader (UpdateChecker's downloader). ImageRepository.kt, a release loader of
 * another version built on a Ktor client, stays out of the build; this is the class its callers
 * build. Files go to cache/updates/, which the install step shares through the FileProvider.
 */
public final class ImageRepository {
    public final Context context;
    /** One client per repository, shared by every download. */
    public final OkHttpClient client;

    public ImageRepository(Context context) {
        this.context = context;
        this.client = StandInRouting.route(new OkHttpClient());
    }

    /**
     * Downloads url into cache/updates/name, reporting (fraction, bytes so far, total) as it goes
     * (total is -1 when the server gives no length). Returns the file's path; a failed request
     * throws IOException and leaves no partial file.
     */
    public String download(String url, String name, Function3<Float, Long, Long, ?> onProgress) throws IOException {
        File dir = new File(context.getCacheDir(), "updates");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        File target = new File(dir, new File(name).getName());
        File partial = new File(dir, target.getName() + ".part");
        try (Response response = client.newCall(new Request.Builder().url(url).get().build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("Download failed: HTTP " + response.code());
            }
            ResponseBody body = response.body();
            long total = body.contentLength();
            long done = 0;
            byte[] buffer = new byte[64 * 1024];
            try (InputStream in = body.byteStream(); OutputStream out = Files.newOutputStream(partial.toPath())) {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    onProgress.invoke(total > 0 ? (float) done / total : 0f, done, total);
                }
            }
        } catch (IOException e) {
            partial.delete();
            throw e;
        }
        if (target.exists()) {
            target.delete();
        }
        if (!partial.renameTo(target)) {
            throw new IOException("Cannot move " + partial + " to " + target);
        }
        return target.getAbsolutePath();
    }
}

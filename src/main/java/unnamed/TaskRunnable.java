/*
 * Packs many small deferred actions into one Clock type: kind picks a branch of invoke, and first
 * and second hold that branch's two arguments, cast to whatever the branch expects. Branches cover
 * task registry cleanup, scheduling work after a database transaction, URL events, enum descriptor
 * building, HTTP/2 listener and settings handling, image decoding, DataStore file paths,
 * callbacks, and teardown of a shared network callback. The settings branch creates another
 * instance with kind 7 to notify the listener after peer settings change. Any throwable from a
 * branch leaves invoke unwrapped through rethrow.
 */
package unnamed;

import kotlin.Unit;
import android.content.Context;
import android.graphics.ImageDecoder;
import android.net.ConnectivityManager;

import androidx.work.impl.WorkDatabase;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;

public final class TaskRunnable implements Clock {
    /**
     * Selects the branch in invoke: values 0 to 15 pick their own cases, and any other value falls
     * to the overlay branch.
     */
    public final /* synthetic */ int kind;
    public final /* synthetic */ Object second;
    public final /* synthetic */ Object first;

    /**
     * Arguments are stored as given, so a kind paired with the wrong argument types only fails
     * when invoke casts them, with a ClassCastException.
     */
    public TaskRunnable(final int i, final Object object, final Object object2) {
        this.kind = i;
        this.first = object;
        this.second = object2;
    }

    /**
     * Removes this key under SharedNetworkCallback.lock, so the removal and the empty check happen
     * together with respect to other code holding that lock. When the last key goes, the one
     * shared callback is unregistered and its cached network, capabilities and registered flag are
     * cleared.
     */
    private Object unregisterSharedCallback() {
        NetworkKey key = (NetworkKey) this.first;
        ConnectivityManager connectivityManager = (ConnectivityManager) this.second;
        synchronized (SharedNetworkCallback.lock) {
            Map requests = SharedNetworkCallback.requests;
            requests.remove(key);
            if (requests.isEmpty()) {
                Logger.get().debug(WorkConstraints.TAG, "NetworkRequestConstraintController unregister shared callback");
                connectivityManager.unregisterNetworkCallback(SharedNetworkCallback.callback);
                SharedNetworkCallback.network = null;
                SharedNetworkCallback.capabilities = null;
                SharedNetworkCallback.registered = false;
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Dispatches on kind and returns Unit.INSTANCE, except in cases 4, 8, 9, 11 and 15, which
     * return the descriptor, the decoded drawable, the file, the match result and the combined
     * result.
     */
    @Override
    public Object invoke() {
        try {
            // Declared before the switch because case 6 fills streamsToUpdate inside its locks and
            // reads it after leaving them; index is the loop counter for cases 4 and 6.
            Http2Stream[] streamsToUpdate = null;
            int index = 0;
            switch (this.kind) {
                case 0: {
                    TaskRegistryHolder holder = (TaskRegistryHolder) this.first;
                    Task task = (Task) this.second;
                    TaskRegistry registry = holder.registry;
                    synchronized (registry.lock) {
                        // stop runs only when this call really removed the task and left the
                        // collection empty. Removing a task that is absent does nothing, so a
                        // repeated call does not stop the registry again through this path.
                        if (registry.tasks.remove(task) && registry.tasks.isEmpty()) {
                            registry.stop();
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 1: {
                    WorkScheduleRequest request = (WorkScheduleRequest) this.first;
                    UUID id = (UUID) this.second;
                    TransactionalDatabase database = request.database;
                    // The database change runs inside a transaction first, and scheduling with the
                    // request's configuration and schedulers follows outside it.
                    BiAction action = new BiAction(1, request, id);
                    database.runInTransaction(new ActionRunnable(25, action));
                    Schedulers.schedule(request.configuration, request.database, request.schedulers);
                    return Unit.INSTANCE;
                }
                case 2: {
                    String name = (String) this.first;
                    WorkScheduleRequest request = (WorkScheduleRequest) this.second;
                    WorkDatabase database = request.database;
                    // Same order as case 1, but the transactional action is keyed by the work name
                    // instead of a UUID.
                    NamedWorkAction action = new NamedWorkAction(database, name, request, 0);
                    database.runInTransaction(new ActionRunnable(25, action));
                    Schedulers.schedule(request.configuration, database, request.schedulers);
                    return Unit.INSTANCE;
                }
                case 3: {
                    UrlHandler handler = (UrlHandler) this.first;
                    String url = ((UrlProvider) this.second).getUrl();
                    // A blank URL posts no OpenUrlEvent.
                    if (!Strings.isBlank(url)) {
                        handler.events.post(new OpenUrlEvent(url));
                    }
                    return Unit.INSTANCE;
                }
                case 4: {
                    EnumHolder holder = (EnumHolder) this.first;
                    String serialName = (String) this.second;
                    Enum[] values = holder.values;
                    // The descriptor is sized to the number of constants and gets one element per
                    // constant name, in array order; for example, values {A, B} adds "A" and then
                    // "B".
                    DescriptorBuilder descriptor = new EnumDescriptor(serialName, values.length);
                    int length = values.length;
                    for (; index < length; index++) {
                        descriptor.addElement(values[index].name());
                    }
                    return descriptor;
                }
                case 5: {
                    Http2Connection connection = (Http2Connection) this.first;
                    Http2Stream stream = (Http2Stream) this.second;
                    try {
                        // The callee may throw IOException without declaring it.
                        if (false) {
                            throw (IOException) null;
                        }
                        connection.listener.onStream(stream);
                    } catch (IOException e) {
                        // A listener failure is logged with the connection name, and the stream is
                        // then closed with PROTOCOL_ERROR. An IOException from that close is
                        // dropped, so invoke still returns normally.
                        Platform.INSTANCE.log("Http2Connection.Listener failure for " + connection.connectionName, 4, e);
                        try {
                            if (false) {
                                throw (IOException) null;
                            }
                            stream.close(ErrorCode.PROTOCOL_ERROR, e);
                        } catch (IOException ignored) {
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 6: {
                    SettingsTask task = (SettingsTask) this.first;
                    Settings settings = (Settings) this.second;
                    ValueHolder newPeerSettings = new ValueHolder();
                    Http2Connection connection = (Http2Connection) task.connection;
                    long delta;
                    // Locks are taken writer first, then connection. The writer lock stays held
                    // until the acknowledgement is written, so other code synchronizing on the
                    // writer cannot write between the settings change and its ack.
                    synchronized (connection.writer) {
                        synchronized (connection) {
                            Settings previous = connection.peerSettings;
                            Settings merged = new Settings();
                            // Merges the previous peer settings with the new frame over ids 0 to
                            // 9, where each bit of present marks a set value and new values win.
                            // For example, previous present 0b10 and new present 0b110 give a
                            // merged result holding ids 1 and 2, with id 1 taken from the new
                            // frame.
                            for (int id = 0; id < 10; id++) {
                                if ((1 << id & previous.present) != 0) {
                                    merged.set(id, previous.values[id]);
                                }
                            }
                            for (int id = 0; id < 10; id++) {
                                if ((1 << id & settings.present) != 0) {
                                    merged.set(id, settings.values[id]);
                                }
                            }
                            newPeerSettings.element = merged;
                            // The change in initial window size is computed in long; for example,
                            // going from 65535 to 100000 gives a delta of 34465.
                            delta = (long) merged.initialWindowSize() - previous.initialWindowSize();
                            // Streams are copied only when the window changed and streams exist,
                            // so their windows can be adjusted after the connection lock is
                            // released.
                            if (delta != 0L && !connection.streams.isEmpty()) {
                                streamsToUpdate = (Http2Stream[]) connection.streams.values().toArray(new Http2Stream[0]);
                            }
                            Settings element = (Settings) newPeerSettings.element;
                            connection.peerSettings = element;
                            // The listener is notified through the settings queue with a kind 7
                            // instance rather than called directly while both locks are held.
                            TaskQueues.execute(connection.settingsQueue, connection.connectionName + " onSettings", 0L, new TaskRunnable(7, connection, newPeerSettings), 6);
                        }
                        try {
                            // If the ack fails, the connection is closed with PROTOCOL_ERROR for
                            // both codes, and the exception is passed along.
                            connection.writer.applyAndAckSettings((Settings) newPeerSettings.element);
                        } catch (IOException e) {
                            ErrorCode errorCode = ErrorCode.PROTOCOL_ERROR;
                            connection.close(errorCode, errorCode, e);
                        }
                    }
                    if (streamsToUpdate != null) {
                        int length = streamsToUpdate.length;
                        for (; index < length; index++) {
                            Http2Stream stream = streamsToUpdate[index];
                            // Each stream's write window moves by delta under that stream's lock.
                            // Waiters are woken only when the window grows, because a shrink
                            // cannot let a blocked writer continue.
                            synchronized (stream) {
                                stream.writeWindow += delta;
                                if (delta > 0L) {
                                    stream.notifyAll();
                                }
                            }
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 7: {
                    Http2Connection connection = (Http2Connection) this.first;
                    ValueHolder holder = (ValueHolder) this.second;
                    connection.listener.onSettings(connection, (Settings) holder.element);
                    return Unit.INSTANCE;
                }
                case 8: {
                    ImageDecoderSource decoder = (ImageDecoderSource) this.first;
                    ChannelHolder holder = (ChannelHolder) this.second;
                    ValueHolder decoderRef = new ValueHolder();
                    ImageSource source = decoder.source;
                    BufferedSource buffered = source.source();
                    // Sources that start with either signature are rewrapped into a
                    // StreamImageSource over a new buffered wrapper; all other sources are decoded
                    // as given.
                    if (buffered.rangeEquals(0L, ImageSignatures.secondSignature) || buffered.rangeEquals(0L, ImageSignatures.firstSignature)) {
                        SourceWrapper wrapper = new SourceWrapper(source.source());
                        BufferedSourceImpl bufferedWrapper = new BufferedSourceImpl(wrapper);
                        Context context = decoder.options.context;
                        source = new StreamImageSource(bufferedWrapper, new ContextAction(context, 3), null);
                    }
                    try {
                        // HeaderDecodedListener may store the ImageDecoder in decoderRef. The
                        // finally block closes that decoder if one was set and then closes the
                        // source, even when decoding throws.
                        return ImageDecoder.decodeDrawable(decoder.createSource(source), new HeaderDecodedListener(decoderRef, decoder, holder));
                    } finally {
                        ImageDecoder element = (ImageDecoder) decoderRef.element;
                        if (element != null) {
                            element.close();
                        }
                        source.close();
                    }
                }
                case 9: {
                    Context context = (Context) this.first;
                    // For a name such as "settings", this builds datastore/settings.preferences_pb
                    // under the application context's files directory.
                    String fileName = ((DataStoreName) this.second).name.concat(".preferences_pb");
                    return new File(context.getApplicationContext().getFilesDir(), "datastore/".concat(fileName));
                }
                case 10:
                    ((ItemCallback) this.first).invoke((RecipeItem) this.second);
                    return Unit.INSTANCE;
                case 11:
                    // Returns the matcher's own result instead of Unit.
                    return ((TextMatcher) this.first).match((String) this.second);
                case 12:
                    ((ResultDialog) this.first).onResult((DialogResult) this.second);
                    return Unit.INSTANCE;
                case 13:
                    return unregisterSharedCallback();
                case 14:
                    ((ItemCallback) this.first).invoke((SimilarRecipe) this.second);
                    return Unit.INSTANCE;
                case 15:
                    // Returns whatever ListCombiner.combine produces for this list and combiner.
                    return ListCombiner.combine((ArrayList) this.first, (ListCombiner) this.second);
                default: {
                    ListComponent component = (ListComponent) this.first;
                    OverlayHolder overlay = (OverlayHolder) this.second;
                    // The overlay is hidden only while it is still the component's active one, so
                    // a late call does not hide a newer overlay; the value 8 is View.GONE.
                    if (component.activeOverlay == overlay) {
                        overlay.view.setVisibility(8);
                    }
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable thrown) {
            // rethrow never returns; writing throw lets the method end here without a return
            // value, while the original throwable, checked or not, propagates unwrapped.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

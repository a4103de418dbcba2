/*
 * Serializes three kinds of value with Gson readers and writers, and what first, second and third
 * hold depends on mode. In mode 0 a ZonedDateTime travels as an object of three named parts, each
 * handled by its own adapter. In mode 1 a map is written as a JSON object and read from either an
 * object or an array of key/value pairs, using key and value adapters taken from two nested
 * instances. Other modes read through the declared adapter and, when writing, may swap it for the
 * adapter of the value's actual class.
 */
package unnamed;

import com.google.gson.Gson;
import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Mode 0 handles ZonedDateTime, mode 1 handles maps, any other mode
 * picks the adapter for the runtime type of the written value.
 */
public final class MultiModeTypeAdapter extends TypeAdapter {

    /**
     * Mode 0: first is the DateTimeAdapter, second the offset adapter, third the zone adapter.
     * Mode 1: first and second are the key and value MultiModeTypeAdapter, third the map's
     * ObjectConstructor. Other modes: first is the Gson instance, second the declared adapter,
     * third the declared Type.
     */
    public final int mode;
    public final Object first;
    public final TypeAdapter second;
    public final Object third;

    /**
     * Always yields a mode 1 map adapter; x and y are later read for their own second field, which
     * holds the key and value adapter.
     */
    public MultiModeTypeAdapter(MapAdapterFactory factory, MultiModeTypeAdapter x, MultiModeTypeAdapter y, ObjectConstructor p) {
        super();
        this.mode = 1;
        this.first = x;
        this.second = y;
        this.third = p;
    }

    public MultiModeTypeAdapter(Object first, TypeAdapter second, Object third, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
        super();
    }

    @Override
    public Object read(JsonReader reader) throws MalformedURLException, UnknownHostException, JsonParseException {
        switch (mode) {
            case 0:
                LocalDateTime dateTime = null;
                ZoneOffset offset = null;
                ZoneId zone = null;

                reader.beginObject();

                // Names may come in any order and unknown ones are skipped; the loop runs until
                // peek returns 4.
                while (reader.peek() != 4) {
                    switch (reader.nextName()) {
                        case "dateTime":
                            dateTime = (LocalDateTime) ((DateTimeAdapter) first).read(reader);
                            break;
                        case "offset":
                            offset = (ZoneOffset) second.read(reader);
                            break;
                        case "zone":
                            zone = (ZoneId) ((TypeAdapter) third).read(reader);
                            break;
                        default:
                            reader.skipValue();
                            break;
                    }
                }

                reader.endObject();

                // Checked only after endObject, so the whole object is consumed before a missing
                // part is reported by name.
                NullChecks.requireField(dateTime, "dateTime", reader);
                NullChecks.requireField(offset, "offset", reader);
                NullChecks.requireField(zone, "zone", reader);

                // The offset fixes the instant and the zone only relabels it: dateTime 10:00 with
                // offset +02:00 and zone UTC gives 08:00 UTC.
                return ZonedDateTime.ofInstant(dateTime, offset, zone);
            case 1:
                int peek = reader.peek();
                // On 9 the value is consumed with nextNull and the result is null, so no map is
                // constructed.
                if (peek == 9) {
                    reader.nextNull();
                    return null;
                }

                Map map = (Map) ((ObjectConstructor) third).construct();
                TypeAdapter keyTypeAdapter = ((MultiModeTypeAdapter) first).second;
                TypeAdapter valueTypeAdapter = ((MultiModeTypeAdapter) this.second).second;

                // On 1 the map comes as an array of two-element arrays, for example
                // [["a",1],["b",2]], each read as key then value.
                if (peek == 1) {
                    reader.beginArray();

                    while (reader.hasNext()) {
                        reader.beginArray();
                        Object nextKey = keyTypeAdapter.read(reader);
                        Object nextValue = valueTypeAdapter.read(reader);

                        // A repeated key aborts the whole read: [["a",1],["a",2]] throws duplicate
                        // key: a.
                        if (map.containsKey(nextKey)) {
                            throw new JsonSyntaxException((new StringBuilder()).append("duplicate key: ").
                                    append(nextKey).toString());
                        } else {
                            map.put(nextKey, nextValue);
                        }
                        reader.endArray();
                    }

                    reader.endArray();
                } else {
                    reader.beginObject();

                    while (reader.hasNext()) {
                        InternalHolder.INSTANCE.getClass();
                        // turn the pending name into a value so the key adapter can read it
                        if (reader instanceof JsonTreeReader) {
                            ((JsonTreeReader) reader).w0(5);
                            // The entry under the cursor is taken from the tree reader's iterator
                            // and its value pushed before its key, so the key adapter reads the
                            // name as a string primitive first.
                            Iterator iterator = (Iterator) ((JsonTreeReader) reader).peekStack();
                            Map.Entry mapEntry = (Map.Entry) iterator.next();
                            ((JsonTreeReader) reader).push(mapEntry.getValue());
                            ((JsonTreeReader) reader).push(new JsonPrimitive((String) mapEntry.getKey()));
                        } else {
                            // A zero peeked state means nothing is buffered yet, so doPeek fills
                            // it.
                            int peeked = reader.peeked;
                            if (peeked == 0) {
                                peeked = reader.doPeek();
                            }

                            // Rewrites the buffered state 13, 12 or 14 to 9, 8 or 10 respectively;
                            // any other state throws the reader's error for an expected name.
                            if (peeked == 13) {
                                reader.peeked = 9;
                            } else if (peeked == 12) {
                                reader.peeked = 8;
                            } else {
                                if (peeked != 14)
                                    throw reader.u0("a name");

                                reader.peeked = 10;
                            }
                        }

                        Object nextKey = keyTypeAdapter.read(reader);
                        Object nextValue = valueTypeAdapter.read(reader);
                        if (map.containsKey(nextKey)) {
                            throw new JsonSyntaxException((new StringBuilder()).append("duplicate key: ").
                                    append(nextKey).toString());
                        } else {
                            map.put(nextKey, nextValue);
                        }
                    }

                    reader.endObject();
                }
                return map;
            default:
                // Reading has no value yet whose class could be inspected, so the declared adapter
                // alone is used.
                return second.read(reader);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        switch (mode) {
            case 0:
                ZonedDateTime dateTime = (ZonedDateTime) value;
                // A null ZonedDateTime is written as JSON null; otherwise the three parts go out
                // in a fixed order that read accepts in any order.
                if (dateTime == null) {
                    out.nullValue();
                } else {
                    out.beginObject();
                    out.name("dateTime");
                    ((DateTimeAdapter) first).write(out, dateTime.toLocalDateTime());
                    out.name("offset");
                    second.write(out, dateTime.getOffset());
                    out.name("zone");
                    ((TypeAdapter) third).write(out, dateTime.getZone());
                    out.endObject();
                }
                break;
            case 1:
                Map map = (Map) value;
                if (map == null) {
                    out.nullValue();
                } else {
                    out.beginObject();

                    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                        // Keys are stringified with String.valueOf, so a null key is written as
                        // the name null; this writer emits only the object form, never the
                        // pair-array form.
                        out.name(String.valueOf(entry.getKey()));
                        ((MultiModeTypeAdapter) second).write(out, entry.getValue());
                    }

                    out.endObject();
                }
                break;
            default:
                TypeAdapter chosen = second;
                Type runtimeType = (Type) third;
                Type type = runtimeType;
                // Only a non-null value whose declared type is a Class or TypeVariable gets its
                // runtime class; any other declared Type is kept.
                if ((value != null) && ((runtimeType instanceof Class) || (runtimeType instanceof TypeVariable))) {
                    type = value.getClass();
                }

                // For example, with declared type Object and value "x", type becomes String and
                // the String adapter is fetched; if it is not a ReflectiveAdapter it replaces the
                // declared one.
                if (type != third) {
                    TypeAdapter runtimeAdapter = ((Gson) first).getAdapter(new TypeToken<>(type));
                    if ((runtimeAdapter instanceof ReflectiveAdapter)) {
                        // keep the declared adapter unless it is reflective as well
                        TypeAdapter chosenNonReflect = second;
                        // Follows the delegate chain to the adapter doing the actual work,
                        // stopping at one that returns itself as delegate.
                        while ((chosenNonReflect instanceof DelegatingAdapter)) {
                            TypeAdapter delegate = ((DelegatingAdapter) chosenNonReflect).getDelegate();
                            if (delegate == chosenNonReflect) {
                                break;
                            }

                            chosenNonReflect = delegate;
                        }

                        if (chosenNonReflect instanceof ReflectiveAdapter) {
                            chosen = runtimeAdapter;
                        }
                    } else {
                        chosen = runtimeAdapter;
                    }
                }

                chosen.write(out, value);
                break;
        }
    }

}

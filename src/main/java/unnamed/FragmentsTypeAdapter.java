/*
 * Converts RichText to and from JSON with Gson. The JSON shape is an object whose "fragments"
 * array holds one object per fragment, each with a "type" and at most one data field. read
 * collects "type", "value", "url" and "fileName" per fragment object and then builds a TextValue,
 * ImageBlock, SmileBlock or EmptyBlock according to "type". write emits the same shape from each
 * fragment's runtime class. A JSON null maps to a null RichText in both directions.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import kotlin.NoWhenBranchMatchedException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class FragmentsTypeAdapter extends TypeAdapter {
    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        jsonReader.getClass();
        // A JSON null is consumed and read as a null RichText rather than an empty one.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        List list = new ArrayList();
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            // Keys other than "fragments" are skipped whole. A repeated "fragments" key appends to
            // the same list.
            if (!EqualityUtil.areEqual(jsonReader.nextName(), "fragments")) {
                jsonReader.skipValue();
            } else {
                jsonReader.beginArray();
                while (jsonReader.hasNext()) {
                    // Fields start null for each fragment object. If a key repeats within one
                    // object, its last value wins.
                    String type = null;
                    String value = null;
                    String url = null;
                    String fileName = null;
                    jsonReader.beginObject();
                    while (jsonReader.hasNext()) {
                        String name = jsonReader.nextName();
                        if (name != null) {
                            // Selects by String.hashCode first, and equals confirms the match. An
                            // unrecognised name falls through to skipValue below. Gson's
                            // nextString throws IllegalStateException when the value is neither a
                            // string nor a number, for example "url": null.
                            switch (name.hashCode()) {
                                case 116079:
                                    if (name.equals("url")) {
                                        url = jsonReader.nextString();
                                        continue;
                                    }
                                    break;
                                case 3575610:
                                    if (name.equals("type")) {
                                        type = jsonReader.nextString();
                                        continue;
                                    }
                                    break;
                                case 111972721:
                                    if (name.equals("value")) {
                                        value = jsonReader.nextString();
                                        continue;
                                    }
                                    break;
                                case 1615086568:
                                    if (name.equals("fileName")) {
                                        fileName = jsonReader.nextString();
                                        continue;
                                    }
                                    break;
                            }
                        }
                        jsonReader.skipValue();
                    }
                    jsonReader.endObject();
                    // fragment stays null when type is absent or unknown, or when its required
                    // field is missing. For example, {"type":"image"} without "url" gives null.
                    // "line_break" needs no field and maps to the shared EmptyBlock.INSTANCE.
                    ContentBlock fragment = null;
                    String it = type;
                    if (it != null) {
                        switch (it.hashCode()) {
                            case 3556653:
                                if (it.equals("text") && value != null) {
                                    fragment = new TextValue(value);
                                    break;
                                } else {
                                    fragment = null;
                                    break;
                                }
                            case 100313435:
                                if (it.equals("image") && url != null) {
                                    fragment = new ImageBlock(url);
                                    break;
                                } else {
                                    fragment = null;
                                    break;
                                }
                            case 109556488:
                                if (it.equals("smile") && fileName != null) {
                                    fragment = new SmileBlock(fileName);
                                    break;
                                } else {
                                    fragment = null;
                                    break;
                                }
                            case 140158196:
                                if (it.equals("line_break")) {
                                    fragment = EmptyBlock.INSTANCE;
                                    break;
                                } else {
                                    fragment = null;
                                    break;
                                }
                        }
                    }
                    // Unusable fragment objects are dropped silently, so the list can be shorter
                    // than the JSON array.
                    if (fragment != null) {
                        list.add(fragment);
                    }
                }
                jsonReader.endArray();
            }
        }
        jsonReader.endObject();
        // An object with no "fragments" key reads as a RichText with an empty list.
        return new RichText(list);
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        RichText it = (RichText) obj;
        jsonWriter.getClass();
        // A null RichText is written as JSON null, the counterpart of the null check in read.
        if (it == null) {
            jsonWriter.nullValue();
            return;
        }
        jsonWriter.beginObject().name("fragments").beginArray();
        for (ContentBlock f : (List<ContentBlock>) it.fragments) {
            jsonWriter.beginObject();
            if (f instanceof TextValue) {
                jsonWriter.name("type").value("text").name("value").value(((TextValue) f).value);
            } else if (EqualityUtil.areEqual(f, EmptyBlock.INSTANCE)) {
                jsonWriter.name("type").value("line_break");
            } else if (f instanceof SmileBlock) {
                // A SmileBlock's code is written under "fileName", which read passes back to the
                // SmileBlock constructor, so the round trip keeps the value.
                jsonWriter.name("type").value("smile").name("fileName").value(((SmileBlock) f).code);
            } else if (f instanceof ImageBlock) {
                jsonWriter.name("type").value("image").name("url").value(((ImageBlock) f).url);
            } else {
                // Any other ContentBlock subtype throws after beginObject has already been written
                // for it.
                throw new NoWhenBranchMatchedException();
            }
            jsonWriter.endObject();
        }
        jsonWriter.endArray().endObject();
    }
}

package unnamed;

import java.io.IOException;

public class BooleanTypeAdapter extends TypeAdapter
{

    public BooleanTypeAdapter()
    {
    }

    @Override
    public final Object read(JsonReader jsonreader)
    {
        // 9 is the null token
        if (jsonreader.peekToken() == 9)
        {
            jsonreader.consumeNull();
            return null;
        } else
        {
            // A JSON null reads back as null; anything else is the text that write gives.
            return Boolean.valueOf(jsonreader.nextString());
        }
    }

    @Override
    public final void write(JsonWriter jsonwriter, Object obj) throws IOException
    {
        Boolean boolean1 = (Boolean)obj;
        if (boolean1 == null)
        {
            // A null Boolean is written as the text "null" through writeString, not through
            // writeNull.
            obj = "null";
        } else
        {
            obj = boolean1.toString();
        }
        jsonwriter.writeString(((String) (obj)));
    }
}

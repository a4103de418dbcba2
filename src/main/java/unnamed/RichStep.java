/*
 * Immutable step made of text, an optional image URL and RichText, with value equality over all
 * three and a copy helper that swaps only the image URL.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class RichStep
{

    private final String imageUrl;
    private final RichText richText;
    private final String text;

    /**
     * Copies text and richText from richstep and takes s as the new image URL; richstep itself is
     * left unchanged.
     */
    public static RichStep withImageUrl(RichStep richstep, String s)
    {
        String s1 = richstep.text;
        RichText richtext = richstep.richText;
        return new RichStep(s1, s, richtext);
    }

    public final String getImageUrl()
    {
        return imageUrl;
    }

    public final RichText getRichText()
    {
        return richText;
    }

    public final String getText()
    {
        return text;
    }

    /**
     * Fields are compared in the order text, imageUrl, richText, and nulls are allowed.
     */
    public final boolean equals(Object obj)
    {
        if (this != obj)
        {
            if (!(obj instanceof RichStep))
            {
                return false;
            }
            obj = (RichStep)obj;
            if (!Intrinsics.areEqual(text, ((RichStep) (obj)).text))
            {
                return false;
            }
            if (!Intrinsics.areEqual(imageUrl, ((RichStep) (obj)).imageUrl))
            {
                return false;
            }
            if (!Intrinsics.areEqual(richText, ((RichStep) (obj)).richText))
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Combines as (hash(text) * 31 + hash(imageUrl)) * 31 + hash(richText.fragments), with 0 for
     * each null, so a step with all three null hashes to 0.
     */
    public final int hashCode()
    {
        Object obj = text;
        int j = 0;
        int i;
        if (obj == null)
        {
            i = 0;
        } else
        {
            i = obj.hashCode();
        }
        String s = imageUrl;
        int k;
        if (s == null)
        {
            k = 0;
        } else
        {
            k = s.hashCode();
        }
        obj = richText;
        i = (i * 31 + k) * 31;
        if (obj != null)
        {
            // Hashes the fragments rather than the RichText object, while equals compares the
            // RichText objects themselves.
            j = ((RichText) obj).fragments.hashCode();
        }
        return i + j;
    }

    public final String toString()
    {
        String s = text;
        String s1 = imageUrl;
        RichText richtext = richText;
        StringBuilder stringbuilder = StringUtil.startBuilder("Step(text=", s, ", imageUrl=", s1, ", richText=");
        stringbuilder.append(richtext);
        stringbuilder.append(")");
        return stringbuilder.toString();
    }

    /**
     * Arguments come in the order text, imageUrl, richText, which withImageUrl relies on.
     */
    public RichStep(String s, String s1, RichText richtext)
    {
        text = s;
        imageUrl = s1;
        richText = richtext;
    }
}

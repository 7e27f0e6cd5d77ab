/*
 * Supplies the a(reader) method required by u_2, which rewrites the reader's cached peek code i. A
 * reader of type h is handed to its o() method instead. For any other reader the next code is
 * peeked, or the cached one is reused, and the codes 13, 12 and 14 become 9, 8 and 10. Any other
 * code raises an IllegalStateException built from the messages fragments and the reader's state.
 */
package com.google.gson.jpush.b;

import com.google.gson.jpush.internal.a.h;
import com.google.gson.jpush.internal.u_2;

final class b extends u_2
{
    @Override
    public final void a(a reader)
    {
        if ((reader instanceof h))
        {
            ((h)reader).o();
            return;
        }
        int peeked;
        // A cached code of 0 means nothing has been peeked yet, so the accessor computes one; any
        // other value is reused as it is.
        if (reader.i == 0)
            peeked = a.access$6100(reader);
        else
            peeked = reader.i;
        if (peeked == 13)
        {
            reader.i = 9;
            return;
        }
        if (peeked == 12)
        {
            reader.i = 8;
            return;
        }
        if (peeked != 14)
            throw new IllegalStateException(messages[2] + reader.f() + messages[1] + a.access$6200(reader) + messages[0] + reader.u() + messages[3] + reader.q());
        reader.i = 10;
    }

    // Decodes the message fragments with a repeating five-character XOR key.
    static
    {
        String[] encoded = {"", "", "", ""};
        String[] decoded = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++)
        {
            char[] chars = encoded[n].toCharArray();
            for (int i = 0; i < chars.length; i++)
            {
                int key;
                switch (i % 5)
                {
                    case 0:
                        key = 'n';
                        break;
                    case 1:
                        key = 'S';
                        break;
                    case 2:
                        key = 'a';
                        break;
                    case 3:
                        key = 'L';
                        break;
                    default:
                        key = 's';
                        break;
                }
                // The key depends on the character's position, so position 7, for example, uses
                // slot 7 % 5 = 2, which is 'a'.
                chars[i] = (char)(key ^ chars[i]);
            }
            // intern() returns the pooled instance for each result, so equal strings share one
            // object.
            decoded[n] = new String(chars).intern();
        }
        messages = decoded;
    }

    private static final String messages[];
}

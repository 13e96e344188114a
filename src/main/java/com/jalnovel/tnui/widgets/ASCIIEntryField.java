package com.jalnovel.tnui.widgets;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A text field that takes printable ASCII only, up to a maximum number of characters, and refuses
 * the characters set as restricted (e.g. those TL1 gives a meaning to).
 */
public class ASCIIEntryField extends JTextField
{
    private static final long serialVersionUID = 1L;

    private int maxCharacters = Integer.MAX_VALUE;
    private char[] restricted = new char[0];

    public ASCIIEntryField()
    {
        setDocument(new PlainDocument()
        {
            private static final long serialVersionUID = 1L;

            @Override
            public void insertString(int offs, String str, AttributeSet a) throws BadLocationException
            {
                if (str == null)
                    return;
                StringBuilder ok = new StringBuilder();
                for (char c : str.toCharArray())
                    if (c >= 0x20 && c < 0x7f && !isRestricted(c))
                        ok.append(c);
                int room = maxCharacters - getLength();
                if (room <= 0)
                    return;
                super.insertString(offs, ok.length() > room ? ok.substring(0, room) : ok.toString(), a);
            }
        });
    }

    private boolean isRestricted(char c)
    {
        for (char r : restricted)
            if (r == c)
                return true;
        return false;
    }

    public void setMaxCharacters(int aMax)
    {
        maxCharacters = aMax;
    }

    /** Characters the field refuses. */
    public void setRestricted(char[] theCharacters)
    {
        restricted = theCharacters != null ? theCharacters.clone() : new char[0];
    }
}

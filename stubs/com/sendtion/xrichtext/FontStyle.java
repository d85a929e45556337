// Stand-in for XRichText (com.sendtion.xrichtext): the style setSpan applies.
package com.sendtion.xrichtext;

public class FontStyle {
    public boolean isBold;
    public boolean isItalic;
}

package com.th.yuetan.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.style.ImageSpan;

/**
 * An ImageSpan around a bitmap whose getSource() reports the Uri it came from, so Html.toHtml can
 * write that Uri as an img src. The uri must be non-null.
 */
public class RichImageSpan extends ImageSpan {
    
    private Uri mUri;
    
    public RichImageSpan(Context context, Bitmap b, Uri uri) {
        super(context, b);
        mUri = uri;
    }
    
    @Override
    public String getSource() {
        return mUri.toString();
    }
}

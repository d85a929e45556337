/*
 * Pairs a Bitmap with an int index, starting at 0 and null.
 */
package com.th.yuetan.bean;

import android.graphics.Bitmap;

public class ImagePiece
{
    public int index = 0;
    public Bitmap bitmap = null;
}

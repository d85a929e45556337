/*
 * Callback interface with a single method that receives a list of MediaBean objects.
 */
package me.alnerix.imaging;

import java.util.List;

public interface AllPhotoListener {
    public void onfinish(List<MediaBean> mediaBeans);
}

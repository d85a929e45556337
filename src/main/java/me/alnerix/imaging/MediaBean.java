package me.alnerix.imaging;

/**
 * One media file found on the device (for AllPhotoListener). Nothing produces or reads one yet,
 * so it has no members.
 */
public class MediaBean {
}

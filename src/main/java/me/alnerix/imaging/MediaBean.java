package me.alnerix.imaging;

/**
 * One media file found on the device (for AllPhotoListener).
 */
public class MediaBean {
    private String path;
    private long size;
    private long time;

    public MediaBean() {
    }

    public MediaBean(String path, long size, long time) {
        this.path = path;
        this.size = size;
        this.time = time;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}

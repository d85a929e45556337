package com.th.yuetan.bean;

/**
 * Posted when the cache size is known or the cache was cleared.
 */
public class CacheEvent {

    /**
     * True after the cache was cleared.
     */
    private boolean clear;
    /**
     * Readable size, e.g. "1.2MB".
     */
    private String cacheSize;

    public CacheEvent(boolean clear, String cacheSize) {
        this.clear = clear;
        this.cacheSize = cacheSize;
    }

    public boolean isClear() {
        return clear;
    }

    public void setClear(boolean clear) {
        this.clear = clear;
    }

    public String getCacheSize() {
        return cacheSize;
    }

    public void setCacheSize(String cacheSize) {
        this.cacheSize = cacheSize;
    }
}

/*
 * Records download progress for one URL of one book GUID, holding a long progress value and an int
 * id. The three-argument constructor fills guid, url and progress but leaves id at 0, so a caller
 * that needs an id must call setId.
 */
package com.syviria.easylesson.model;

public class CacheProgress {

    private String guid;                //课程图书表
    private String url;
    private long progress;
    private int id;

    public CacheProgress() {
        super();
    }

    public CacheProgress(String guid,
            String url,
            long progress_) {
        super();
        this.guid = guid;
        this.url = url;
        this.progress = progress_;

    }

    public String getGuid() {
        return guid;
    }

    public int getId() {
        return id;
    }

    public long getProgress() {
        return progress;
    }

    public String getUrl() {
        return url;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setProgress(long progress_) {
        this.progress = progress_;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}

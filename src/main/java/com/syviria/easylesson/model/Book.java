/*
 * Holds one book's catalogue, download and reading data as independent fields, each with a plain
 * getter and setter. Nothing here computes, validates or links one field to another, so each value
 * is exactly what was last set. BookChoice extends this class to add a selection flag.
 */
package com.syviria.easylesson.model;

public class Book
{
    /**
     * Three identifiers sit side by side: the string mBookID, the int mID and the string mGUID.
     * Each is set through its own setter and is never derived from the others.
     */
    private String mBookID;

    private String mCoverImagePath;

    private String mSplashImagePath;

    private int mID;

    private String mBookName;

    private String mBookType;

    private String mSeries;

    private String mISBN;

    private String mGUID;

    private String mFileListURL;

    /**
     * Kept as the string given, with no parsing or format check.
     */
    private String mCreateDate;

    /**
     * No range is enforced; the setter keeps whatever float it receives.
     */
    private float mDownloadPercent;
    
    /**
     * Starts at 1 while every other number field starts at zero, so a fresh Book reports load
     * state 1 until setLoadState is called.
     */
    private int mLoadState = 1;

    /**
     * Both this field and mReadTime are longs, so values beyond the int range fit without
     * overflow.
     */
    private long mTotalSize;

    private long mReadTime;

    private int mLastReadIndex = 0;

    /**
     * Set separately from mReadedHotPoints; nothing here keeps the read count at or below this
     * total.
     */
    private int mHotPoints;

    private int mReadedHotPoints;

    private int mSeriesID;

    /**
     * The two string and two int extension fields carry no fixed meaning here. They start null and
     * zero and are read and written only through their own accessors.
     */
    private String mExtStr1 = null;

    private String mExtStr2 = null;

    private int mExtInt1 = 0;

    private int mExtInt2 = 0;

    public String getBookID()
    {
        return mBookID;
    }

    public String getBookName()
    {
        return mBookName;
    }
    
    public String getBookType()
    {
        return mBookType;
    }

    public String getCoverImagePath()
    {
        return mCoverImagePath;
    }

    public String getCreateDate()
    {
        return mCreateDate;
    }
    
    public float getDownloadPercent()
    {
        return mDownloadPercent;
    }
    
    public int getExtInt1()
    {
        return mExtInt1;
    }

    public int getExtInt2()
    {
        return mExtInt2;
    }

    public String getExtStr1()
    {
        return mExtStr1;
    }

    public String getExtStr2()
    {
        return mExtStr2;
    }
    
    public String getFileListURL()
    {
        return mFileListURL;
    }

    public String getGUID()
    {
        return mGUID;
    }
    
    public int getHotPoints()
    {
        return mHotPoints;
    }
    
    public int getID()
    {
        return mID;
    }
    
    public String getISBN()
    {
        return mISBN;
    }

    public int getLastReadIndex()
    {
        return mLastReadIndex;
    }
    
    public int getLoadState()
    {
        return mLoadState;
    }

    public long getReadTime()
    {
        return mReadTime;
    }

    public int getReadedHotPoints()
    {
        return mReadedHotPoints;
    }

    public String getSeries()
    {
        return mSeries;
    }

    public int getSeriesID()
    {
        return mSeriesID;
    }
    
    public String getSplashImagePath()
    {
        return mSplashImagePath;
    }

    public long getTotalSize()
    {
        return mTotalSize;
    }

    public void setBookID(String bookID)
    {
        this.mBookID = bookID;
    }

    public void setBookName(String bookName)
    {
        this.mBookName = bookName;
    }

    public void setBookType(String bookType)
    {
        this.mBookType = bookType;
    }

    public void setCoverImagePath(String coverImagePath)
    {
        this.mCoverImagePath = coverImagePath;
    }

    public void setCreateDate(String createDate)
    {
        this.mCreateDate = createDate;
    }

    public void setDownloadPercent(float downloadPercent)
    {
        this.mDownloadPercent = downloadPercent;
    }

    public void setExtInt1(int extInt1)
    {
        this.mExtInt1 = extInt1;
    }
    
    public void setExtInt2(int extInt2)
    {
        this.mExtInt2 = extInt2;
    }
    
    public void setExtStr1(String extStr1)
    {
        this.mExtStr1 = extStr1;
    }

    public void setExtStr2(String extStr2)
    {
        this.mExtStr2 = extStr2;
    }

    public void setFileListURL(String fileListURL)
    {
        this.mFileListURL = fileListURL;
    }
    
    public void setGUID(String guid)
    {
        this.mGUID = guid;
    }

    public void setHotPoints(int hotPoints)
    {
        this.mHotPoints = hotPoints;
    }

    public void setID(int id)
    {
        this.mID = id;
    }
    
    public void setISBN(String isbn)
    {
        this.mISBN = isbn;
    }

    public void setLastReadIndex(int lastReadIndex)
    {
        this.mLastReadIndex = lastReadIndex;
    }
    
    public void setLoadState(int loadState)
    {
        this.mLoadState = loadState;
    }

    public void setReadTime(long readTime)
    {
        this.mReadTime = readTime;
    }

    public void setReadedHotPoints(int readedHotPoints)
    {
        this.mReadedHotPoints = readedHotPoints;
    }
    
    public void setSeries(String series)
    {
        this.mSeries = series;
    }
    
    public void setSeriesID(int seriesID)
    {
        this.mSeriesID = seriesID;
    }
    
    public void setSplashImagePath(String splashImagePath)
    {
        this.mSplashImagePath = splashImagePath;
    }

    public void setTotalSize(long totalSize)
    {
        this.mTotalSize = totalSize;
    }

}

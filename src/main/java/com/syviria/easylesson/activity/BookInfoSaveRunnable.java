package com.syviria.easylesson.activity;

import android.text.TextUtils;

import com.syviria.easylesson.model.ResBookInfo;
import com.syviria.easylesson.util.BookStorage;
import com.syviria.easylesson.util.CipherUtil;

/**
 * 保存书籍的相关信息
 *
 */
class BookInfoSaveRunnable implements Runnable{
    
	final BookDetailActivity activity;
    
    BookInfoSaveRunnable(BookDetailActivity paramBookDetailActivity)
    {
      this.activity = paramBookDetailActivity;
    }
    
    /**
     * Fetches and stores the book's file list, then tells the handler the book is ready.
     */
    public void run()
    {
    	BookStorage localBookStorage = new BookStorage();
        boolean bool1 = localBookStorage.containsBook(this.activity, this.activity.guid);
        // Stays true when the book is not stored yet. When it is stored, it is true only for a
        // preview copy, which is then refreshed.
        boolean bool2 = true;
        if (bool1)
        {
          bool2 = localBookStorage.isPreviewBook(this.activity, this.activity.guid);
        }
        
        if ((bool2) && (!TextUtils.isEmpty(this.activity.fileListUrl)))
        {
        	String str = localBookStorage.fetchUrlContent(this.activity.fileListUrl);
          
        	// If the response is empty, nothing is saved.
        	if (!TextUtils.isEmpty(str))
          {
        	  String stre = CipherUtil.decrypt(str);  
            ResBookInfo bookInfo = new ResBookInfo();
            bookInfo.setBookGuid(this.activity.guid);
            bookInfo.setBookName(this.activity.bookName);
            bookInfo.setBookType(this.activity.bookType);
            bookInfo.setCreateTime(this.activity.createTime);
            // The size is set only when it is all digits. "1048576" becomes 1048576; "" or "1.5MB"
            // leaves it unset.
            if ((!TextUtils.isEmpty(this.activity.bookSize)) && (TextUtils.isDigitsOnly(this.activity.bookSize))) {
            	bookInfo.setTotalSize(Long.valueOf(this.activity.bookSize));
            }
            String bookJson = localBookStorage.updateBookJson(this.activity, stre, bookInfo);
            localBookStorage.saveBookJson(this.activity, this.activity.guid, bookJson);
          }
        }
        // Checks storage again after the save, so 1009 is sent only if the book is now stored.
        if ((localBookStorage.containsBook(this.activity, this.activity.guid)) && 
          (this.activity.handler != null)) {
        	this.activity.handler.sendEmptyMessage(1009);
        }
    }
}

/*
 * Fetches and stores a book's file-list description, then tells the detail screen when the book is
 * available locally. The file list is fetched only when the book is not stored yet or is stored as
 * a preview, and only when fileListUrl is set. The fetched text is decrypted, merged with the
 * activity's book fields by updateBookJson and saved under the guid. Message 1009 is sent whenever
 * the book is stored afterwards, whether or not anything was fetched.
 */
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
    
    BookInfoSaveRunnable(BookDetailActivity activity)
    {
      this.activity = activity;
    }
    
    public void run()
    {
    	BookStorage bookStorage = new BookStorage();
        boolean stored = bookStorage.containsBook(this.activity, this.activity.guid);
        boolean needsFileList = true;
        if (stored)
        {
          needsFileList = bookStorage.isPreviewBook(this.activity, this.activity.guid);
        }
        
        if ((needsFileList) && (!TextUtils.isEmpty(this.activity.fileListUrl)))
        {
        	String encrypted = bookStorage.fetchUrlContent(this.activity.fileListUrl);
          
        	// An empty fetch result saves nothing, leaving the final containsBook check to decide
        	// alone.
        	if (!TextUtils.isEmpty(encrypted))
          {
        	  String fileListJson = CipherUtil.decrypt(encrypted);  
            ResBookInfo bookInfo = new ResBookInfo();
            bookInfo.setBookGuid(this.activity.guid);
            bookInfo.setBookName(this.activity.bookName);
            bookInfo.setBookType(this.activity.bookType);
            bookInfo.setCreateTime(this.activity.createTime);
            // bookSize is parsed only when it is all digits, so "2048" becomes 2048 while "" or
            // "2.5MB" leaves the total size unset.
            if ((!TextUtils.isEmpty(this.activity.bookSize)) && (TextUtils.isDigitsOnly(this.activity.bookSize))) {
            	bookInfo.setTotalSize(Long.valueOf(this.activity.bookSize));
            }
            String bookJson = bookStorage.updateBookJson(this.activity, fileListJson, bookInfo);
            bookStorage.saveBookJson(this.activity, this.activity.guid, bookJson);
          }
        }
        if ((bookStorage.containsBook(this.activity, this.activity.guid)) && 
          (this.activity.handler != null)) {
        	this.activity.handler.sendEmptyMessage(1009);
        }
    }
}

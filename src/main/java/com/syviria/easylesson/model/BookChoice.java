/*
 * Book with a selection flag. copy takes only the GUID and name from another book, leaving every
 * other field at its default.
 */
package com.syviria.easylesson.model;

public class BookChoice extends Book
{
    private boolean isChoosed = false;

    public void copy(Book book)
    {
        setGUID(book.getGUID());
        setBookName(book.getBookName());
    }

    public boolean isChoosed()
    {
        return isChoosed;
    }

    public void setChoosed(boolean isChoosed)
    {
        this.isChoosed = isChoosed;
    }
}

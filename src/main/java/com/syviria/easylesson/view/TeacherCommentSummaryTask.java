/*
 * Fetches like and comment counts for fragment.userId and builds a summary text into
 * fragment.unusedText. It then sends message 0 so the fragment's handler puts that text in
 * msgNumView.
 */
package com.syviria.easylesson.view;

import com.syviria.easylesson.util.ServiceClient;

class TeacherCommentSummaryTask implements Runnable
{
    final TeacherFragment fragment;

    TeacherCommentSummaryTask(TeacherFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        this.fragment.comments = ServiceClient.getInstance().getCommentNums(
                this.fragment.userId);
        String zan;
        String comment;
        if (this.fragment.comments != null)
        {
            // Only the first list element is read, so a non-null result must hold at least one
            // entry.
            zan  = String.valueOf(this.fragment.comments.get(0).getUpNum());
            comment = String.valueOf(this.fragment.comments.get(0).getCommentNum());
            // Counts are compared as strings against "0"; e.g. 3 likes and 0 comments give the
            // likes-only text.
            if (!zan.equals("0") && comment.equals("0"))
            {
                this.fragment.unusedText = ("共收到" + zan + "个赞");
            }
            else if (zan.equals("0") && !comment.equals("0"))
            {
                this.fragment.unusedText = ("共收到" + comment + "个评论");
            }
            else if (!zan.equals("0") && !comment.equals("0"))
            {
                this.fragment.unusedText = ("共收到" + comment + "个评论" + zan + "个赞");
            }
            else
            {
                this.fragment.unusedText = "";
            }
        }
        else
        {
            this.fragment.unusedText = "";
        }
        // Sent in every case, so the view is updated even when the text is empty.
        this.fragment.handler.sendEmptyMessage(0);
    }
}

package com.syviria.easylesson.view;

import android.os.Handler;
import android.os.Message;

import com.syviria.easylesson.adapter.NameListAdapter;

import java.util.List;

class ProvinceHandler extends Handler
{
    final ProvincePickerDialog dialog;
    ProvinceHandler(ProvincePickerDialog dialog)
    {
        this.dialog = dialog;
    }

    public void handleMessage(Message message)
    {
        // Messages are dropped while the dialog has no context.
        if(message != null && dialog.context != null)
        {
            // obj is the list handed to NameListAdapter; a null or empty list shows the error
            // text instead of rows.
            List list = (List)message.obj;
            if(message == null)
                return;
            if(list != null && list.size() > 0)
            {
                dialog.provinceAdapter = new NameListAdapter(dialog.context, list, true);
                dialog.provinceListView.setAdapter(dialog.provinceAdapter);
            } else
            {
                dialog.showMessage("\u7F51\u7EDC\u5F02\u5E38");
            }
        }
    }
}

/*
 * Generic holder for a context and an optional data list. initView inflates the dia_home_job
 * layout into a local view only.
 */
package com.obtato.live.util.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.obtato.live.R;

import java.util.List;

@Deprecated
public class DialogHomeJob<T> {
    private Context mContext;
   private List<T> mData;
    private ListView lv;

    public DialogHomeJob(Context context) {
        // Delegates with a null data list.
        this(context,null);
    }

    public DialogHomeJob(Context context, List<T> data) {
        this.mData = data;
        this.mContext = context;
    }

    public void initView(){
        View view = View.inflate(mContext, R.layout.dia_home_job, null);
    }



}

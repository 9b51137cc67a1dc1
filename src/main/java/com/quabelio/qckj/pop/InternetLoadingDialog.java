/*
 * Shows one shared loading dialog with a fixed label, held in a static instance that the static
 * create and dismissDialog methods manage.
 */
package com.quabelio.qckj.pop;

import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quabelio.qckj.R;

public class InternetLoadingDialog extends BaseDialog {
    private Context mContext;


    private static InternetLoadingDialog instance;


    public InternetLoadingDialog(Context context) {
        super(context);
        this.mContext = context;
    }


    public static InternetLoadingDialog create(Context context){
        // A new dialog is built and shown only when none exists or the last one is hidden;
        // otherwise that same dialog is returned and the context is ignored.
        if (instance == null||!instance.isShowing()){
            instance  = new InternetLoadingDialog(context);
            instance.show();
        }
        return instance;
    }

    public static void dismissDialog(){
        if (instance != null&&instance.isShowing()){
            instance.dismiss();
            // Clearing the reference lets the next create build a fresh dialog.
            instance = null;
        }

    }

    @Override
    protected void initView() {
        super.initView();

        ProgressBar progressBar = findViewById(R.id.progressBar);
        TextView tv = findViewById(R.id.tv);
        tv.setText("网络加载中");

    }

    @Override
    protected int getContentView() {
        return R.layout.base_loading_view;
    }
}

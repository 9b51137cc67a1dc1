/*
 * Shows one shared turntable prompt with a count and a text line, held in a static instance that
 * create and dismissDialog manage. create stores the count and text on a new dialog before showing
 * it. Tapping the wheel area passes toWheel with an empty argument to AdManager's callJs and then
 * closes the dialog. The close button is made visible after a three-second delay.
 */
package com.quabelio.qckj.pop;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabelio.qckj.R;
import com.quabelio.qckj.utils.AdManager;

public class TurntableDialog extends BaseDialog {
    private Context mContext;

    private int turntableNum = 0;

    private static TurntableDialog instance;

    private String wenAn = "";


    public TurntableDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public void setNum(int num){
        this.turntableNum = num;
    }
    public void setWenAN(String wenAN){
        this.wenAn = wenAN;
    }

    public static TurntableDialog create(Context context ,int num,String wenAN){
        // While a dialog is still showing, the new num and text are ignored and the visible dialog
        // is returned unchanged.
        if (instance == null||!instance.isShowing()){
            instance  = new TurntableDialog(context);
            instance.setNum(num);
            instance.setWenAN(wenAN);
            instance.show();
        }
        return instance;
    }

    public static void dismissDialog(){
        if (instance != null&&instance.isShowing()){
            instance.dismiss();
            instance = null;
        }

    }

    @Override
    protected void initView() {
        super.initView();
        TextView tv_num = findViewById(R.id.tu_num);
        ImageView close = findViewById(R.id.btnCancel);
        View to_wheel = findViewById(R.id.to_wheel);
        TextView or_wenan = findViewById(R.id.or_wenan);
        to_wheel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdManager.getInstance().callJs("toWheel","");
                // Plain dismiss leaves the static reference set, and create replaces it because it
                // is no longer showing.
                dismiss();
            }
        });
        Handler handler = new Handler(Looper.getMainLooper());
        // The posted task is never cancelled, so it still runs 3000 ms later even if the dialog
        // has already closed.
        handler.postDelayed(()->{
                close.setVisibility(View.VISIBLE);
        },3000);
        // Adding an empty string makes the int into text, because setText with a bare int would be
        // read as a string resource id.
        tv_num.setText(turntableNum+"");
        or_wenan.setText(wenAn);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_turntable;
    }
}

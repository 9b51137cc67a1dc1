/*
 * Moves a view around inside a container view in straight lines, bouncing off the container's
 * edges. The constructor places the view at a random spot with a random heading, waiting for
 * layout first if either size is still zero. startAnim starts a background thread that sends a
 * message every 60 ms to a main-thread Handler. That Handler runs updateLocation, which moves the
 * view 8 pixels and reflects the heading at walls; stopAnim ends the loop and drops queued
 * messages.
 */
package com.quabelio.qckj.widget;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Random;

/**
 * 自由移动 布局的工具类
 */
public class BouncingUtil {
    private final View bouncingView;
    private final View scopeView;

    private final int STEP = 8;//移动步长
    private final int DURATION = 60;//移动时间间隔
    private volatile boolean isRunning = false;//定时器是否开启
    private volatile Thread timer;//当前的定时线程
    private double angle;//方向角度
    
    public BouncingUtil(View bouncingView, View scopeView){
        this.bouncingView = bouncingView;
        this.scopeView = scopeView;
        // A width of zero means layout has not happened yet, so initData is posted to run after
        // it; otherwise the start position would be computed from zero sizes.
        if(bouncingView.getWidth()==0 || scopeView.getWidth()==0){
            bouncingView.post(this::initData);
        }else {
            initData();
        }
    }

    private void initData(){
        //计算初始角度
        angle = Math.random() * 2 * Math.PI;
        angle = fixNum(angle);

        //外层的大小
        int scopeWidth = scopeView.getWidth();
        int scopeHeight = scopeView.getHeight();
        //自己的大小
        int bouncingWidth = bouncingView.getWidth();
        int bouncingHeight = bouncingView.getHeight();

        //限制在安全区域内
        int maxX = scopeWidth - bouncingWidth;
        int maxY = scopeHeight - bouncingHeight;

        //随机生成一个起始位置
        float x = new Random().nextInt(maxX>1?maxX:1);
        float y = new Random().nextInt(maxY>1?maxY:1);
        //赋值给自己
        bouncingView.setX(x);
        bouncingView.setY(y);
    }

    /***
     * 开启定时器
     */
    public  void startAnim() {
        if (isRunning) return;
        isRunning = true;
        // A thread left from before a quick stop and start ends once this one replaces it.
        (timer = new Thread(() -> {
            // Checking timer against the current thread lets only the most recently started thread
            // keep sending messages.
            while (isRunning && timer == Thread.currentThread()) {
                // Ticks are skipped while either view has no width, so nothing moves before
                // layout.
                if (bouncingView.getWidth() > 0 && scopeView.getWidth() > 0) {
                    uiHandler.sendEmptyMessage(0);
                }
                try {
                    Thread.sleep(DURATION);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        })).start();
    }

    /***
     * 关闭定时器
     */
    public void stopAnim() {
        isRunning = false;
        // Removing queued messages stops the view at once, while the thread itself exits after its
        // current sleep.
        uiHandler.removeCallbacksAndMessages(null);
    }

    @SuppressLint("HandlerLeak")
    private final Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            updateLocation();
        }
    };

    /***
     * 更新View位置
     */
    private void updateLocation() {
        //自己的位置
        float startX = bouncingView.getX();
        float startY = bouncingView.getY();
        //自己大小
        float bouncingWidth = bouncingView.getWidth();
        float bouncingHeight = bouncingView.getHeight();
        //外层的大小
        int scopeWidth = scopeView.getWidth();
        int scopeHeight = scopeView.getHeight();
        //下一次移动计算的位置
        double nextLeft = Math.cos(angle) * STEP + startX;
        double nextTop = Math.sin(angle) * STEP + startY;
        //计算下次的位置
        float nextStartX = (float) fixNum(nextLeft);
        float nextStartY = (float) fixNum(nextTop);
        //判断是否会超出边界
        if (nextStartX<=0 || nextStartX+bouncingWidth>=scopeWidth){
            angle = Math.PI - angle;
        }
        if (nextStartY<=0 || nextStartY+bouncingHeight>=scopeHeight){
            // Negating the angle flips only the sine, the vertical part, so the view bounces off
            // the top and bottom edges.
            angle = -angle;
        }
        //计算下次的位置
        double newLeft = Math.cos(angle) * STEP + startX;
        double newTop = Math.sin(angle) * STEP + startY;
        //计算下次的位置
        float newStartX = (float) fixNum(newLeft);
        float newStartY = (float) fixNum(newTop);
        // Keeps the view inside the container; if the view is wider than the container, min gives
        // a negative value and max pins it to 0.
        newStartX = Math.max(0, Math.min(scopeWidth - bouncingWidth, newStartX));
        newStartY = Math.max(0, Math.min(scopeHeight - bouncingHeight, newStartY));
        //设置自己的位置
        bouncingView.setX(newStartX);
        bouncingView.setY(newStartY);
    }

    /***
     * 四舍五入
     */
    private double fixNum(double num){
        // new BigDecimal(double) takes the exact binary value, and HALF_UP to two places turns,
        // for example, 3.14159 into 3.14.
        BigDecimal nextBigDecimal = new BigDecimal(num);
        nextBigDecimal = nextBigDecimal.setScale(2, RoundingMode.HALF_UP);
        num = nextBigDecimal.doubleValue();
        return num;
    }
    
    
    public boolean isRunning() {
        return isRunning;
    }
}

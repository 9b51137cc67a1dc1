/*
 * Appends timestamped lines to a log file through a process-wide singleton. initialize must run
 * before getInstance. Each log call then hands the message to a new thread, where writeToFile
 * appends it to a file in either the external or the internal app files directory and reports the
 * outcome to Logcat. getCurrentFilePath follows the same storage flag, so it names the file the
 * write used.
 */
package com.common.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 本地日志工具类（单例模式）
 * 功能：将日志写入文本文件，支持选择内部或外部存储
 */
public class LocalLogUtils {

    private static final String TAG = "LogUtils";
    private static final String DEFAULT_FILENAME = "app_log.txt";

    private static LocalLogUtils instance;

    private final Context appContext;
    private String filename = DEFAULT_FILENAME;
    private boolean useExternalStorage = true;

    /**
     * 私有构造函数（单例）
     */
    private LocalLogUtils(Context context) {
        // Only the application context is kept, so the singleton holds no reference to an Activity
        // passed in.
        this.appContext = context.getApplicationContext();
    }

    /**
     * 初始化工具类（必须在使用前调用）
     */
    public static synchronized LocalLogUtils initialize(Context context) {
        // Later calls return the existing instance and ignore their context argument.
        if (instance == null) {
            instance = new LocalLogUtils(context);
        }
        return instance;
    }

    /**
     * 获取单例实例（需先调用initialize）
     */
    public static LocalLogUtils getInstance() {
        if (instance == null) {
            throw new IllegalStateException("LogUtils must be initialized first");
        }
        return instance;
    }

    /**
     * 设置是否使用外部存储（默认true）
     * @param use true-外部存储 false-内部存储
     */
    public void setUseExternalStorage(boolean use) {
        this.useExternalStorage = use;
    }

    /**
     * 记录日志到本地文件
     * @param message 要记录的日志内容
     */
    public void log(String message) {
        // 在子线程中执行文件操作
        new Thread(() -> {
            // Success or failure is only logged here; the caller of log gets no result.
            boolean success = writeToFile(message);
            if (success) {
                Log.d(TAG, "日志写入成功，路径：" + getCurrentFilePath());
            } else {
                Log.e(TAG, "日志写入失败");
            }
        }).start();
    }

    /**
     * 实际写入文件的方法（耗时操作在子线程执行）
     */
    private boolean writeToFile(String message) {
        try {
            // 格式化日志内容
            String timestamp = new SimpleDateFormat("HH:mm:ss", Locale.getDefault())
                    .format(new Date());
            // The timestamp is the time of day only, with no date: at 14:03:27 the message "start"
            // becomes "14:03:27 start" plus a newline.
            String logEntry = timestamp + " " + message + "\n";

            FileOutputStream fos;
            if (useExternalStorage) {
                if (!isExternalStorageWritable()) {
                    Log.e(TAG, "外部存储不可用");
                    return false;
                }
                // 使用应用专属外部存储目录（无需额外权限）
                File dir = appContext.getExternalFilesDir(null);
                File file = new File(dir, filename);
                fos = new FileOutputStream(file, true); // 追加模式
            } else {
                // 使用内部存储
                fos = appContext.openFileOutput(filename, Context.MODE_APPEND);
            }

            try (OutputStreamWriter osw = new OutputStreamWriter(fos);
                 BufferedWriter writer = new BufferedWriter(osw)) {
                writer.write(logEntry);
                // Closing the writers, which flushes the buffer, happens after this return; an
                // IOException from closing still reaches the catch and yields false.
                return true;
            }
        } catch (IOException e) {
            Log.e(TAG, "写入文件异常：" + e.getMessage());
            return false;
        }
    }

    /**
     * 获取当前日志文件的绝对路径
     */
    public String getCurrentFilePath() {
        if (useExternalStorage) {
            File dir = appContext.getExternalFilesDir(null);
            return new File(dir, filename).getAbsolutePath();
        } else {
            // Built from getFilesDir, the directory openFileOutput writes into, so it matches the
            // internal branch of writeToFile.
            return appContext.getFilesDir() + File.separator + filename;
        }
    }

    /**
     * 检查外部存储是否可用
     */
    private boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        // Only the mounted state counts; a read-only mount returns false.
        return Environment.MEDIA_MOUNTED.equals(state);
    }
}

/*
 * Finds the activity in the foreground by reading the framework's activity table through
 * reflection. It gets the process's ActivityThread from its static currentActivityThread method,
 * walks the records in its mActivities map, and returns the activity from the first record whose
 * paused flag is false and that is still alive.
 */
package com.quabelio.qckj.yhc.utils;

import android.app.Activity;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

public final class ActivityResolver {

    public static Activity getCurrentActivity() {
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method currentActivityThreadMethod = activityThreadClass.getMethod("currentActivityThread");
            currentActivityThreadMethod.setAccessible(true);
            Object activityThread = currentActivityThreadMethod.invoke(null);

            Field mActivitiesField = activityThreadClass.getDeclaredField("mActivities");
            mActivitiesField.setAccessible(true);

            Map activities = (Map) mActivitiesField.get(activityThread);
            // When more than one record is unpaused, the map's iteration order decides which
            // activity is returned.
            for (Object activityRecord : activities.values()) {
                Class<?> activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);

                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    Activity activity = (Activity) activityField.get(activityRecord);

                    // A record can be unpaused while its activity is finishing or already
                    // destroyed; such records are passed over and the loop goes on.
                    if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                        return activity;
                    }
                }
            }
        } catch (Exception e) {
            Log.e("ReflectionHelper", "Failed to get activity via reflection", e);
        }
        // A reflection failure, such as a missing field, is logged and ends here too, so the
        // caller sees null for both failure and no live activity.
        return null;
    }
}

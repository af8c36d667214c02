/*
 * Application subclass that stores itself in a static field on creation, sets up the shared image
 * loader only once the "agree" preference is true, and then runs two reflection steps whose
 * exceptions are printed rather than thrown. It also keeps a list of activities that callers
 * register with addActivity, drop with removeActivity and close together with finishAll.
 */
package app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import manager.PrefsUtils;

public class BaseApplication extends Application {

    private static BaseApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getInstance returns this object from this point on.
        instance = this;

        // Without agreement the image loader is left uninitialized here.
        if (PrefsUtils.getBoolean(getApplicationContext(), "agree")) {
            initImageLoader(getApplicationContext());
        }

        try {
            // Looks up the hidden package class's String constructor and makes it accessible; a
            // missing class or constructor only prints a stack trace.
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Mark the hidden API warning as already shown so the system dialog is not displayed
        try {
            Class clazz = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = clazz.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            Object activityThread = currentActivityThread.invoke(null);
            Field mHiddenApiWarningShown = clazz.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static BaseApplication getInstance() {
        if (instance == null) {
            instance = new BaseApplication();
        }
        return instance;
    }

    /**
     * Ordered list of registered activities; adding the same activity twice keeps both entries,
     * and remove drops only the first occurrence.
     */
    private List<Activity> activities = new ArrayList<>();

    /**
     * 添加Activity
     */
    public final void addActivity(Activity activity) {
        if (null != activities) {
            activities.add(activity);
        }
    }

    /**
     * 结束所有Activity
     */
    public final void finishAll() {
        if (null != activities) {
            // finish is called on each entry, but entries stay in the list until removeActivity is
            // called for them.
            for (Activity activity : activities) {
                activity.finish();
            }
        }
    }

    /**
     * 移除Activity
     */
    public final void removeActivity(Activity activity) {
        if (null != activities) {
            activities.remove(activity);
        }
    }

    public static void initImageLoader(Context context) {
        // Loader threads run at priority 3 (normal 5 minus 2), the memory cache keeps one size per
        // image, and the disk cache is capped at 50 MB (52,428,800 bytes) with MD5-named files and
        // tasks handled first in, first out.
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheSize(50 * 1024 * 1024)
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .writeDebugLogs()
                .build();

        ImageLoader.getInstance().init(configuration);
    }

}

/*
 * Stand-in for the B4A runtime's BA, the host object that a B4A app hands to its libraries. The
 * runtime itself can't be had here; this keeps the members the libraries call, plus what a host
 * needs to make one: a constructor for an Activity and the object whose methods receive events,
 * and onActivityResult, to which the host's Activity hands its results.
 */
package anywheresoftware.b4a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class BA {
    public static Locale cul = Locale.US;

    public Activity activity;
    public Context context;

    private final Object eventTarget;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Integer, IOnActivityResult> waitingForResult = new HashMap<Integer, IOnActivityResult>();
    private int lastRequestCode;

    public BA(Activity activity, Object eventTarget) {
        this.activity = activity;
        this.context = activity;
        this.eventTarget = eventTarget;
    }

    /**
     * Calls, on the main thread, the event target's method named "_" + the event in lower case
     * with these arguments. An event with no such method is dropped, as B4A drops an event whose
     * sub a module lacks.
     */
    public void raiseEventFromUI(Object sender, String event, final Object... params) {
        final String sub = "_" + event.toLowerCase(cul);
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (Method method : eventTarget.getClass().getMethods()) {
                    if (method.getName().equals(sub) && method.getParameterTypes().length == params.length) {
                        try {
                            method.invoke(eventTarget, params);
                        } catch (IllegalAccessException e) {
                            throw new IllegalStateException(e);
                        } catch (InvocationTargetException e) {
                            throw new IllegalStateException(e.getCause());
                        }
                        return;
                    }
                }
            }
        });
    }

    /**
     * Starts the Intent with a request code of its own; the result comes back to the callback
     * when the host's Activity hands it to onActivityResult.
     */
    public void startActivityForResult(IOnActivityResult callback, Intent intent) {
        int requestCode = ++lastRequestCode;
        waitingForResult.put(requestCode, callback);
        activity.startActivityForResult(intent, requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IOnActivityResult callback = waitingForResult.remove(requestCode);
        if (callback != null) {
            callback.ResultArrived(resultCode, data);
        }
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface Author {
        String value();
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface ShortName {
        String value();
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface Version {
        float value();
    }
}

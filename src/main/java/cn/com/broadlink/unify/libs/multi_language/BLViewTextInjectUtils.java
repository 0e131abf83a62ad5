/*
 * Fills fields marked with BLViewInject by finding their views by id. When the annotation gives
 * text or hint keys, it also sets localized strings from BLMultiResourceFactory on those views.
 * Activities are searched through their own findViewById, and fragments through the root view
 * passed in. TextViews are set directly, and other views by reflection.
 */
package cn.com.broadlink.unify.libs.multi_language;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class BLViewTextInjectUtils {
    public void onDestory() {
    }

    public void injectViews(Activity activity) {
        injectAcivityViews(activity);
    }

    public void injectViews(Fragment fragment, View view) {
        injectObjectViews(fragment, view);
    }

    public void setViewText(View view, int textKey) {
        setViewText(view, textKey, 0);
    }

    public void setViewHint(View view, int hintKey) {
        setViewText(view, 0, hintKey);
    }

    /**
     * A null text or hint, which text() returns when no string is found and no arguments are
     * given, is skipped. Non-TextView views need a public setText or setHint taking exactly
     * String; otherwise the error is only printed.
     */
    public void setViewText(View view, int textKey, int hintKey) {
        String text = BLMultiResourceFactory.text(textKey);
        String hint = BLMultiResourceFactory.text(hintKey);
        if (view instanceof TextView) {
            if (text != null) {
                ((TextView) view).setText(text);
            }
            if (hint != null) {
                ((TextView) view).setHint(hint);
            }
        } else {
            try {
                if (text != null) {
                    view.getClass().getMethod("setText", String.class).invoke(view, text);
                }
                if (hint != null) {
                    view.getClass().getMethod("setHint", String.class).invoke(view, hint);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
    private void injectObjectViews(Object object, View view) {
        Class clazz = object.getClass();
        // getDeclaredFields sees only fields declared on the runtime class itself, not inherited
        // ones.
        Field[] fields = clazz.getDeclaredFields();
        for (Field field : fields) {
            BLViewInject vit = field.getAnnotation(BLViewInject.class);
            if (vit != null) {
                int id = vit.id();
                int textKey = vit.textKey();
                int hintKey = vit.hintKey();
                // Errors are caught per field, so one failing field does not stop the rest.
                try {
                    Object findView = null;
                    if (view != null) {
                        findView = view.findViewById(id);
                    } else {
                        // Without a root view, the object must have a public findViewById(int), as
                        // Activity does.
                        Method findViewById = clazz.getMethod("findViewById", int.class);
                        findView = findViewById.invoke(object, id);
                    }
                    field.setAccessible(true);
                    // The field is assigned even when no view was found, leaving it null, and text
                    // is then skipped.
                    field.set(object, findView);
                    if (findView!=null&&(textKey != 0 || hintKey != 0)) {
                        setViewText((View)findView, textKey, hintKey);
                    }

                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void injectAcivityViews(Activity activity) {
        injectObjectViews(activity, null);
    }
}

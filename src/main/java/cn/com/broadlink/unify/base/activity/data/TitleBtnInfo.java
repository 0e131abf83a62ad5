/*
 * A plain holder for how a title button looks: an optional drawable, label text, and a colour
 * given either as a ColorStateList or as a single int. Because the fields are public, the setters
 * and direct field writes change the same state.
 */
package cn.com.broadlink.unify.base.activity.data;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

public class TitleBtnInfo {

    public Drawable       drawable;
    public String         text;
    public ColorStateList colorStateList;
    /**
     * An int field starts at 0 when nothing sets it.
     */
    public int            color;

    public int getColor () {
        return this.color;
    }

    public ColorStateList getColorStateList () {
        return this.colorStateList;
    }

    public Drawable getDrawable () {
        return this.drawable;
    }

    public String getText () {
        return this.text;
    }

    public void setColor (int color) {
        this.color = color;
    }

    public void setColorStateList (ColorStateList colorStateList) {
        this.colorStateList = colorStateList;
    }

    public void setDrawable (Drawable drawable) {
        this.drawable = drawable;
    }

    public void setText (String text) {
        this.text = text;
    }
}

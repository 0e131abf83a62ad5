/*
 * Slides and fades the children of a small and a big player controller group in or out. Each of
 * the four public methods builds its ObjectAnimators on its first call, binds them to fixed child
 * indices and caches them in the public fields. It then joins them in an AnimatorSet that runs for
 * 250 ms with a decelerating curve, and later calls only restart that cached set. For each group,
 * the hide and show methods use each other's start and end values, so a hide followed by a show
 * returns every animated child to zero offset and full opacity.
 */
package cn.com.broadlink.unify.app.camera.player;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import cn.com.broadlink.tool.libs.common.tools.BLConvertUtils;

public class BackPlayAnimator {

    public Context   mContext;
    public ViewGroup mSmallControllerGroup;
    public ViewGroup mBigControllerGroup;
    /**
     * mAnimatorSet2, mAnimator6 and mAnimator8 hold the cached show animation of the small group
     * and stay null until showSmallController first runs.
     */
    public AnimatorSet mAnimatorSet2;
    public ObjectAnimator mAnimator6;
    public ObjectAnimator mAnimator7;
    public ObjectAnimator mAnimator8;
    /**
     * mAnimatorSet3, mAnimator9 and mAnimator11 hold the cached hide animation of the small group.
     */
    public AnimatorSet  mAnimatorSet3;
    public ObjectAnimator mAnimator9;
    public ObjectAnimator mAnimator10;
    public ObjectAnimator mAnimator11;
    /**
     * mAnimatorSet, mAnimator3, mAnimator4 and mAnimator5 hold the cached show animation of the
     * big group.
     */
    public AnimatorSet    mAnimatorSet;
    public ObjectAnimator mAnimator3;
    public ObjectAnimator mAnimator4;
    public ObjectAnimator mAnimator5;
    /**
     * mAnimatorSet4, mAnimator12, mAnimator13 and mAnimator14 hold the cached hide animation of
     * the big group.
     */
    public AnimatorSet    mAnimatorSet4;
    public ObjectAnimator mAnimator12;
    public ObjectAnimator mAnimator13;
    public ObjectAnimator mAnimator14;

    /**
     * Only stores references and creates no animator, so both groups must already hold their
     * children when the first show or hide call is made.
     */
    public BackPlayAnimator(Context context, ViewGroup smallControllerGroup, ViewGroup bigControllerGroup) {
        mContext = context;
        mSmallControllerGroup = smallControllerGroup;
        mBigControllerGroup = bigControllerGroup;
    }

    /**
     * Child 0 moves right by the converted value of 20, child 1 moves up by 44 and child 2 moves
     * down by 44, and all three fade from 1 to 0 together.
     */
    public void hideBigController() {
        if (null == mAnimator12) {
            // The offsets come from BLConvertUtils.dip2px with mContext and are computed only
            // once, because the resulting holders stay cached inside the animator.
            PropertyValuesHolder translationHolder = PropertyValuesHolder.ofFloat("translationX", 0, BLConvertUtils.dip2px(mContext, 20));
            PropertyValuesHolder translationHolderAlpha = PropertyValuesHolder.ofFloat("alpha", 1, 0);
            // The target view is captured here, so if the group's child at this index is later
            // replaced, this animator keeps driving the old view.
            mAnimator12 = ObjectAnimator.ofPropertyValuesHolder(mBigControllerGroup.getChildAt(0), translationHolder, translationHolderAlpha);
        }
        if (null == mAnimator13) {
            PropertyValuesHolder translationHolder = PropertyValuesHolder.ofFloat("translationY", 0, -BLConvertUtils.dip2px(mContext, 44));
            PropertyValuesHolder translationHolderAlpha = PropertyValuesHolder.ofFloat("alpha", 1, 0);
            mAnimator13 = ObjectAnimator.ofPropertyValuesHolder(mBigControllerGroup.getChildAt(1), translationHolder, translationHolderAlpha);
        }
        if (null == mAnimator14) {
            PropertyValuesHolder translationHolder = PropertyValuesHolder.ofFloat("translationY", 0, BLConvertUtils.dip2px(mContext, 44));
            PropertyValuesHolder translationHolderAlpha = PropertyValuesHolder.ofFloat("alpha", 1, 0);
            mAnimator14 = ObjectAnimator.ofPropertyValuesHolder(mBigControllerGroup.getChildAt(2), translationHolder, translationHolderAlpha);
        }
        // The set is built only after all three animators exist, because playTogether takes the
        // references they hold at this moment.
        if (null == mAnimatorSet4) {
            mAnimatorSet4 = new AnimatorSet();
            mAnimatorSet4.setDuration(250).setInterpolator(new DecelerateInterpolator());
            mAnimatorSet4.playTogether(mAnimator12, mAnimator13, mAnimator14);
        }

        mAnimatorSet4.start();
    }

    /**
     * Only children 0 and 2 are animated here, so child 1 of the small group keeps its translation
     * and alpha. Child 0 moves by 19 instead of the 20 used for the big group.
     */
    public void hideSmallController() {
        if (null == mAnimator9) {
            PropertyValuesHolder translationHolder = PropertyValuesHolder.ofFloat("translationX", 0, BLConvertUtils.dip2px(mContext, 19));
            PropertyValuesHolder translationHolderAlpha = PropertyValuesHolder.ofFloat("alpha", 1, 0);
            mAnimator9 = ObjectAnimator.ofPropertyValuesHolder(mSmallControllerGroup.getChildAt(0), translationHolder, translationHolderAlpha);
        }
        if (null == mAnimator11) {
            PropertyValuesHolder translationHolder = PropertyValuesHolder.ofFloat("translationY", 0, BLConvertUtils.dip2px(mContext, 44));
            PropertyValuesHolder translationHolderAlpha = PropertyValuesHolder.ofFloat("alpha", 1, 0);
            mAnimator11 = ObjectAnimator.ofPropertyValuesHolder(mSmallControllerGroup.getChildAt(2), translationHolder, translationHolderAlpha);
        }
        if (null == mAnimatorSet3) {
            mAnimatorSet3 = new AnimatorSet();
            mAnimatorSet3.setDuration(250).setInterpolator(new DecelerateInterpolator());
            mAnimatorSet3.playTogether(mAnimator9, mAnimator11);
        }

        mAnimatorSet3.start();
    }

    /**
     * Each child starts at the offset where hideBigController leaves it and fades from 0 to 1. For
     * example, child 1 moves from minus the converted 44 back to 0.
     */
    public void showBigController() {
        if (null == mAnimator3) {
            PropertyValuesHolder translationHolder = PropertyValuesHolder.ofFloat("translationX", BLConvertUtils.dip2px(mContext, 20), 0);
            PropertyValuesHolder translationHolderAlpha = PropertyValuesHolder.ofFloat("alpha", 0, 1);
            mAnimator3 = ObjectAnimator.ofPropertyValuesHolder(mBigControllerGroup.getChildAt(0), translationHolder, translationHolderAlpha);
        }
        if (null == mAnimator4) {
            PropertyValuesHolder translationHolder = PropertyValuesHolder.ofFloat("translationY", -BLConvertUtils.dip2px(mContext, 44), 0);
            PropertyValuesHolder translationHolderAlpha = PropertyValuesHolder.ofFloat("alpha", 0, 1);
            mAnimator4 = ObjectAnimator.ofPropertyValuesHolder(mBigControllerGroup.getChildAt(1), translationHolder, translationHolderAlpha);
        }
        if (null == mAnimator5) {
            PropertyValuesHolder translationHolder = PropertyValuesHolder.ofFloat("translationY", BLConvertUtils.dip2px(mContext, 44), 0);
            PropertyValuesHolder translationHolderAlpha = PropertyValuesHolder.ofFloat("alpha", 0, 1);
            mAnimator5 = ObjectAnimator.ofPropertyValuesHolder(mBigControllerGroup.getChildAt(2), translationHolder, translationHolderAlpha);
        }
        if (null == mAnimatorSet) {
            mAnimatorSet = new AnimatorSet();
            mAnimatorSet.setDuration(250).setInterpolator(new DecelerateInterpolator());
            mAnimatorSet.playTogether(mAnimator3, mAnimator4, mAnimator5);
        }

        // Every animator has an explicit start value, so a show that starts while the group is
        // visible first jumps to the hidden offset and zero alpha.
        mAnimatorSet.start();
    }

    /**
     * Uses the same two children as hideSmallController, again leaving child 1 untouched, and
     * starts each one from the offset where the hide ends.
     */
    public void showSmallController() {
        if (null == mAnimator6) {
            PropertyValuesHolder translationHolder = PropertyValuesHolder.ofFloat("translationX", BLConvertUtils.dip2px(mContext, 19), 0);
            PropertyValuesHolder translationHolderAlpha = PropertyValuesHolder.ofFloat("alpha", 0, 1);
            mAnimator6 = ObjectAnimator.ofPropertyValuesHolder(mSmallControllerGroup.getChildAt(0), translationHolder, translationHolderAlpha);
        }
        if (null == mAnimator8) {
            PropertyValuesHolder translationHolder = PropertyValuesHolder.ofFloat("translationY", BLConvertUtils.dip2px(mContext, 44), 0);
            PropertyValuesHolder translationHolderAlpha = PropertyValuesHolder.ofFloat("alpha", 0, 1);
            mAnimator8 = ObjectAnimator.ofPropertyValuesHolder(mSmallControllerGroup.getChildAt(2), translationHolder, translationHolderAlpha);
        }
        if (null == mAnimatorSet2) {
            mAnimatorSet2 = new AnimatorSet();
            mAnimatorSet2.setDuration(250).setInterpolator(new DecelerateInterpolator());
            mAnimatorSet2.playTogether(mAnimator6, mAnimator8);
        }
        mAnimatorSet2.start();
    }

}

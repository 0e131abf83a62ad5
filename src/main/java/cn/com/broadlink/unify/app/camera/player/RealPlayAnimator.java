/*
 * Runs slide-and-fade transitions for the camera control overlays: a small control group, a large
 * control group, and two large sub-panels for direction and quality level. Each show or hide
 * method builds its ObjectAnimators and AnimatorSet on its first call and caches them in fields.
 * Later calls restart the cached animation, so target views and pixel offsets are fixed at first
 * use. Offsets are dp values converted to pixels with the stored context. Every animation runs 250
 * ms with deceleration.
 */
package cn.com.broadlink.unify.app.camera.player;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import cn.com.broadlink.tool.libs.common.tools.BLConvertUtils;

public class RealPlayAnimator {

    /**
     * Used only to convert dp offsets to pixels.
     */
    public Context            mContext;
    /**
     * Only children 0 and 2 are animated, so the group needs at least three children, and child 1
     * is never moved.
     */
    public ViewGroup          mSmallControllerGroup;
    /**
     * Children 0, 1 and 2 are animated together, so the group needs at least three children.
     */
    public ViewGroup          mBigControllerGroup;
    public ViewGroup          mBigDirectionGroup;
    public ViewGroup          mBigLevelGroup;

    /**
     * Set for showBigController, built on its first call.
     */
    public AnimatorSet        mAnimatorSet;
    /**
     * Set for showSmallController.
     */
    public AnimatorSet        mAnimatorSet2;
    /**
     * Set for hideSmallController.
     */
    public AnimatorSet        mAnimatorSet3;
    /**
     * Set for hideBigController.
     */
    public AnimatorSet        mAnimatorSet4;

    /**
     * The three animators for showBigController, one for each child of the large group.
     */
    public ObjectAnimator     mAnimator3;
    public ObjectAnimator     mAnimator4;
    public ObjectAnimator     mAnimator5;

    /**
     * The two animators for showSmallController.
     */
    public ObjectAnimator     mAnimator6;
    public ObjectAnimator     mAnimator8;

    /**
     * The two animators for hideSmallController.
     */
    public ObjectAnimator     mAnimator9;
    public ObjectAnimator     mAnimator11;

    /**
     * The three animators for hideBigController.
     */
    public ObjectAnimator     mAnimator12;
    public ObjectAnimator     mAnimator13;
    public ObjectAnimator     mAnimator14;

    /**
     * Whole-panel animators for the direction sub-panel and the level sub-panel.
     */
    public ObjectAnimator     mAnimatorOne;
    public ObjectAnimator     mAnimatorTwo;

    public RealPlayAnimator(Context context, ViewGroup smallControllerGroup, ViewGroup bigControllerGroup, ViewGroup bigDirectionGroup, ViewGroup bigLevelGroup) {
        mContext = context;
        mSmallControllerGroup = smallControllerGroup;
        mBigControllerGroup = bigControllerGroup;
        mBigDirectionGroup = bigDirectionGroup;
        mBigLevelGroup = bigLevelGroup;
    }

    /**
     * Hides both sub-panels and makes the large group VISIBLE before fading its children out. When
     * the fade ends the children are transparent, but the group itself stays VISIBLE. Child 0
     * moves 20 dp right, child 1 moves 44 dp up and child 2 moves 44 dp down, each from 0 while
     * alpha goes from 1 to 0.
     */
    public void hideBigController() {
        mBigDirectionGroup.setVisibility(View.GONE);
        mBigLevelGroup.setVisibility(View.GONE);
        mBigControllerGroup.setVisibility(View.VISIBLE);
        if (mAnimator12 == null) {
            PropertyValuesHolder holder = PropertyValuesHolder.ofFloat("translationX", 0f, BLConvertUtils.dip2px(mContext, 20));
            PropertyValuesHolder holder2 = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
            mAnimator12 = ObjectAnimator.ofPropertyValuesHolder(mBigControllerGroup.getChildAt(0), holder, holder2);
        }
        if (mAnimator13 == null) {
            PropertyValuesHolder holder = PropertyValuesHolder.ofFloat("translationY", 0f, -BLConvertUtils.dip2px(mContext, 44));
            PropertyValuesHolder holder2 = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
            mAnimator13 = ObjectAnimator.ofPropertyValuesHolder(mBigControllerGroup.getChildAt(1), holder, holder2);
        }
        if (mAnimator14 == null) {
            PropertyValuesHolder holder = PropertyValuesHolder.ofFloat("translationY", 0f, BLConvertUtils.dip2px(mContext, 44));
            PropertyValuesHolder holder3 = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
            mAnimator14 = ObjectAnimator.ofPropertyValuesHolder(mBigControllerGroup.getChildAt(2), holder, holder3);
        }

        // Each holder has explicit start and end values, so every restart of the cached set
        // replays from the same start position, wherever the views were left.
        if (mAnimatorSet4 == null) {
            mAnimatorSet4 = new AnimatorSet();
            mAnimatorSet4.setDuration(250).setInterpolator(new DecelerateInterpolator());
            mAnimatorSet4.playTogether(mAnimator12, mAnimator13, mAnimator14);
        }
        mAnimatorSet4.start();
    }

    /**
     * Fades out child 0 of the small group while sliding it 19 dp right, and child 2 while sliding
     * it 44 dp down. Visibility is not changed.
     */
    public void hideSmallController() {
        if (mAnimator9 == null) {
            PropertyValuesHolder holder = PropertyValuesHolder.ofFloat("translationX", 0f, BLConvertUtils.dip2px(mContext, 19));
            PropertyValuesHolder holder2 = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
            mAnimator9 = ObjectAnimator.ofPropertyValuesHolder(mSmallControllerGroup.getChildAt(0), holder, holder2);
        }

        if (mAnimator11 == null) {
            PropertyValuesHolder holder = PropertyValuesHolder.ofFloat("translationY", 0f, BLConvertUtils.dip2px(mContext, 44));
            PropertyValuesHolder holder2 = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
            mAnimator11 = ObjectAnimator.ofPropertyValuesHolder(mSmallControllerGroup.getChildAt(2), holder, holder2);
        }

        if (mAnimatorSet3 == null) {
            mAnimatorSet3 = new AnimatorSet();
            mAnimatorSet3.setDuration(250).setInterpolator(new DecelerateInterpolator());
            mAnimatorSet3.playTogether(mAnimator9, mAnimator11);
        }
        mAnimatorSet3.start();
    }

    /**
     * Mirrors hideBigController. Child 0 starts 20 dp right, child 1 starts 44 dp up and child 2
     * starts 44 dp down, and each returns to offset 0 while alpha rises from 0 to 1. Because the
     * sub-panels are set to GONE here, this is how the sub-panel views are left.
     */
    public void showBigController() {
        mBigDirectionGroup.setVisibility(View.GONE);
        mBigLevelGroup.setVisibility(View.GONE);
        mBigControllerGroup.setVisibility(View.VISIBLE);
        if (mAnimator3 == null) {
            PropertyValuesHolder holder = PropertyValuesHolder.ofFloat("translationX", BLConvertUtils.dip2px(mContext, 20), 0f);
            PropertyValuesHolder holder2 = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
            mAnimator3 = ObjectAnimator.ofPropertyValuesHolder(mBigControllerGroup.getChildAt(0), holder, holder2);
        }

        if (mAnimator4 == null) {
            PropertyValuesHolder holder = PropertyValuesHolder.ofFloat("translationY", -BLConvertUtils.dip2px(mContext, 44), 0f);
            PropertyValuesHolder holder2 = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
            mAnimator4 = ObjectAnimator.ofPropertyValuesHolder(mBigControllerGroup.getChildAt(1), holder, holder2);
        }
        if (mAnimator5 == null) {
            PropertyValuesHolder holder = PropertyValuesHolder.ofFloat("translationY", BLConvertUtils.dip2px(mContext, 44), 0f);
            PropertyValuesHolder holder2 = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
            mAnimator5 = ObjectAnimator.ofPropertyValuesHolder(mBigControllerGroup.getChildAt(2), holder, holder2);
        }

        if (mAnimatorSet == null) {
            mAnimatorSet = new AnimatorSet();
            mAnimatorSet.setDuration(250).setInterpolator(new DecelerateInterpolator());
            mAnimatorSet.playTogether(mAnimator3, mAnimator4, mAnimator5);
        }
        mAnimatorSet.start();

    }

    /**
     * Mirrors hideSmallController. Child 0 comes back from 19 dp right and child 2 from 44 dp
     * down, both fading in.
     */
    public void showSmallController() {

        if (mAnimator6 == null) {
            PropertyValuesHolder holder = PropertyValuesHolder.ofFloat("translationX", BLConvertUtils.dip2px(mContext, 19), 0f);
            PropertyValuesHolder holder2 = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
            mAnimator6 = ObjectAnimator.ofPropertyValuesHolder(mSmallControllerGroup.getChildAt(0), holder, holder2);
        }

        if (mAnimator8 == null) {
            PropertyValuesHolder holder = PropertyValuesHolder.ofFloat("translationY", BLConvertUtils.dip2px(mContext, 44), 0f);
            PropertyValuesHolder holder2 = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
            mAnimator8 = ObjectAnimator.ofPropertyValuesHolder(mSmallControllerGroup.getChildAt(2), holder, holder2);
        }

        if (mAnimatorSet2 == null) {
            mAnimatorSet2 = new AnimatorSet();
            mAnimatorSet2.setDuration(250).setInterpolator(new DecelerateInterpolator());
            mAnimatorSet2.playTogether(mAnimator6, mAnimator8);
        }
        mAnimatorSet2.start();
    }

    /**
     * Swaps the large group for the direction panel, which slides in from 200 dp right while
     * fading in. The level panel's visibility is left unchanged.
     */
    public void showMoveController() {
        mBigControllerGroup.setVisibility(View.GONE);
        mBigDirectionGroup.setVisibility(View.VISIBLE);

        if (mAnimatorOne == null) {
            PropertyValuesHolder holder = PropertyValuesHolder.ofFloat("translationX", BLConvertUtils.dip2px(mContext, 200), 0f);
            PropertyValuesHolder holder2 = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
            mAnimatorOne = ObjectAnimator.ofPropertyValuesHolder(mBigDirectionGroup, holder, holder2).setDuration(250);
            mAnimatorOne.setInterpolator(new DecelerateInterpolator());
        }
        mAnimatorOne.start();
    }

    /**
     * Swaps the large group for the level panel with the same 200 dp slide and fade. The direction
     * panel's visibility is left unchanged.
     */
    public void showLevelController() {
        mBigControllerGroup.setVisibility(View.GONE);
        mBigLevelGroup.setVisibility(View.VISIBLE);


        if (mAnimatorTwo == null) {
            PropertyValuesHolder holder = PropertyValuesHolder.ofFloat("translationX", BLConvertUtils.dip2px(mContext, 200), 0f);
            PropertyValuesHolder holder2 = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
            mAnimatorTwo = ObjectAnimator.ofPropertyValuesHolder(mBigLevelGroup, holder, holder2).setDuration(250);
            mAnimatorTwo.setInterpolator(new DecelerateInterpolator());
        }
        mAnimatorTwo.start();
    }
}

/*
 * A floating button that can be dragged within its parent. When released away from an edge it
 * snaps to the nearer side edge, and a tap while it rests at an edge opens the shared
 * AgreementPopup beneath it. After an idle period it slides partly past its edge and turns half
 * transparent. Two timers drive the hiding: initialHideTask runs 5 s after construction, and
 * autoHideTask runs 3 s after a snap or after the popup closes. The released flag stops
 * autoHideTask from hiding the icon while a finger is down. The parent's size is read on
 * ACTION_DOWN, and moves are ignored until that size is known.
 */
package com.dalnezo.common.utils.dialog;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import java.util.List;

public class FloatIconView extends FrameLayout {

  List<String> itemTitles;
  List<Integer> iconResIds;

  Handler handler = new Handler();
  /**
   * Raw screen coordinates of the previous touch event, used to compute each move's delta.
   */
  private int lastX, lastY;
  private int parentWidth;
  private int parentHeight;
  /**
   * Set during a drag, which makes isAtEdge report false so that a drag ending on an edge does not
   * count as a tap.
   */
  private boolean dragging;
  private ViewGroup parentView;
  private AgreementPopup.OnItemSelectListener listener;
  private boolean halfHidden = false;
  /**
   * Blocks a second popup from opening until the popup's dismiss callback clears this flag.
   */
  private boolean popupShowing = false;
  /**
   * True once the finger has lifted. The auto-hide task only hides the icon while this is still
   * true.
   */
  public boolean released = false;
  /**
   * Chooses whether hiding slides the icon left or right.
   */
  public boolean onRightSide = false;
  private Context context;

  /**
   * The fraction of the parent's width to slide when hiding. setHalfHidden sets it again from the
   * screen orientation on every call.
   */
  float slideFraction = 6f / 100;


  Runnable autoHideTask = new Runnable() {
    @Override
    public void run() {
      if (released) setHalfHidden(true);
    }
  };

  Runnable initialHideTask = new Runnable() {
    @Override
    public void run() {
      // The icon starts at the left edge, so the first hide always slides to the left.
      onRightSide = false;
      released = true;
      setHalfHidden(true);
    }
  };

  public FloatIconView(Context context, String color) {
    super(context);
    this.context = context;

    handler.postDelayed(initialHideTask, 5000);
    AgreementPopup.getInstance(context).setTextColor(color);
  }

  /**
   * x is the raw screen X of the release and is compared with half the parent's width. For a 1080
   * px parent, a release at 700 snaps right, moving by (1080 - width) - getX(). Both directions
   * use a 500 ms decelerating animation.
   */
  private void snapToEdge(int x) {
    if (x >= parentWidth / 2) {
      //右侧
      animate().setInterpolator(new DecelerateInterpolator())
              .setDuration(500)
              .xBy((parentWidth - getWidth()) - getX())
              .start();
      onRightSide = true;
    } else {
      //左侧
      ObjectAnimator animator = ObjectAnimator.ofFloat(this, "x", getX(), 0);
      animator.setInterpolator(new DecelerateInterpolator());
      animator.setDuration(500);
      animator.start();
      onRightSide = false;
    }
    scheduleAutoHide();

  }

  private boolean isAtEdge() {
    if (dragging) return false;
    // An exact float comparison, so only a position of exactly 0 or parentWidth - width counts as
    // an edge. A snap animation that is still running does not.
    return getX() == 0 || getX() == parentWidth - getWidth();
  }

  private void scheduleAutoHide() {
    // Removing the callback first keeps only one auto-hide pending, so each snap or dismiss
    // restarts the 3 s count.
    handler.removeCallbacks(autoHideTask);
    handler.postDelayed(autoHideTask, 3000);

  }

  public void setOnItemSelectListener(AgreementPopup.OnItemSelectListener listener) {
    this.listener = listener;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Raw screen coordinates are used so that the deltas do not change as the view itself moves.
    int rawX = (int) event.getRawX();
    int rawY = (int) event.getRawY();
    int deltaX, deltaY;
    float nextX, nextY;

    switch (event.getAction() & MotionEvent.ACTION_MASK) {
      case MotionEvent.ACTION_DOWN:
        released = false;
        // Pressing a half-hidden icon brings it back into view right away.
        if (halfHidden) setHalfHidden(false);

        setPressed(true);
        dragging = false;
        // Stops the parent from taking over the gesture once the finger starts moving.
        getParent().requestDisallowInterceptTouchEvent(true);
        lastX = rawX;
        lastY = rawY;
        if (getParent() != null) {
          parentView = (ViewGroup) getParent();
          parentHeight = parentView.getHeight();
          parentWidth = parentView.getWidth();
        }
        break;
      case MotionEvent.ACTION_UP:
        released = true;
        // A release away from an edge snaps the icon. A release at an edge with no drag in between
        // opens the popup.
        if (!isAtEdge()) {
          setPressed(false);
          snapToEdge(rawX);
        } else {
          if (!popupShowing) {
            popupShowing = true;
            // Both hide timers are cancelled so the icon stays fully visible while the popup is
            // open.
            handler.removeCallbacks(initialHideTask);
            handler.removeCallbacks(autoHideTask);

            // This replaces the popup's own dismiss listener from its constructor, so after this
            // dismissal the shared instance stays set and the popup is reused.
            AgreementPopup.getInstance(context).setListener(listener).showAgreementItems(itemTitles, iconResIds)
                    .setOnDismissListener(new PopupWindow.OnDismissListener() {
                      @Override
                      public void onDismiss() {
                        popupShowing = false;
                        scheduleAutoHide();
                      }
                    });
            // The popup appears below the icon, 10 px lower than the default drop-down position.
            AgreementPopup.getInstance(context).showAsDropDown(this, 0, 10);
          }
        }
        break;
      case MotionEvent.ACTION_MOVE:
        released = false;
        // Parent sizes stay 0 until the first ACTION_DOWN, so no move is applied before then.
        if (parentHeight > 0.2 && parentWidth > 0.2) {
          dragging = true;
          deltaX = rawX - lastX;
          deltaY = rawY - lastY;
          // The distance is only checked for zero, which marks a move event with no displacement
          // as not a drag.
          int distance = (int) Math.sqrt((deltaX * deltaX) + (deltaY * deltaY));
          if (distance != 0) {
            nextX = deltaX + getX();
            nextY = deltaY + getY();

            // Clamping keeps the icon inside the parent: with a 1080 px parent and a 124 px icon,
            // X stays between 0 and 956.
            if (nextX < 0) {
              nextX = 0;
            } else if (nextX > parentWidth - getWidth()) {
              nextX = parentWidth - getWidth();
            }

            if (nextY < 0) {
              nextY = 0;
            } else if (nextY + getHeight() > parentHeight) {
              nextY = parentHeight - getHeight();
            }
            setX(nextX);
            setY(nextY);
            lastX = rawX;
            lastY = rawY;
            Log.i("play_game_close", "isDrag=" + dragging + "getX=" + getX() + ";" + "getY=" + getY() + ";" + "parentWidth=" + parentWidth);
          } else {
            dragging = false;
          }
        } else {
          dragging = false;
        }
        break;
      default:
        break;
    }

    // At an edge the default handling runs, which drives pressed state and clicks. Elsewhere the
    // event is consumed.
    if (isAtEdge()) {
      return super.onTouchEvent(event);
    }

    return true;
  }

  /**
   * Uses 3% of the parent's width in landscape and 6% in portrait. Hiding animates from 0 to -f on
   * the left or +f on the right. Showing animates from that offset back to 0. In portrait with a
   * 1080 px parent, the shift is 64.8 px.
   */
  public void setHalfHidden(boolean hide) {
    //获取屏幕方向
    if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
      slideFraction = 3f / 100;
    } else {
      slideFraction = 6f / 100;
    }

    float fromX = 0, toX = 0;

    // halfHidden is updated before the animation starts, so a touch during the slide already sees
    // the new state.
    if (hide) {
      halfHidden = true;
      setAlpha(.5f);
    } else {
      halfHidden = false;
      setAlpha(1);
    }

    if (!onRightSide) {
      if (!hide) {
        fromX = -slideFraction;
      }
    } else {
      if (!hide) {
        fromX = slideFraction;
      }
    }

    if (!onRightSide) {
      if (hide) {
        toX = -slideFraction;
      }
    } else {
      if (hide) {
        toX = slideFraction;
      }
    }

    TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, fromX,
            Animation.RELATIVE_TO_PARENT, toX, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);
    translateAnimation.setDuration(500);
    AnimationSet animationSet = new AnimationSet(true);
    //设置这个animationSet保存准备结束的状态
    animationSet.setFillAfter(hide);
    //把刚才定义的TranslateAnimation 添加到动画集合里
    animationSet.addAnimation(translateAnimation);
    //为当前view开始这个动画
    startAnimation(animationSet);

    translateAnimation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }

      @Override
      public void onAnimationEnd(Animation animation) {
      }
    });

  }
}

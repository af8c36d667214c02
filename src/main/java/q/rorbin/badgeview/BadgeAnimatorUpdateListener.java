/*
 * On every animation frame, redraws the badge view the animator points to; once that view is gone
 * or no longer shown, it cancels the animator instead.
 */
package q.rorbin.badgeview;

import android.animation.ValueAnimator;

final class BadgeAnimatorUpdateListener
  implements ValueAnimator.AnimatorUpdateListener
{
  final BadgeAnimator animator;
  
  BadgeAnimatorUpdateListener(BadgeAnimator animator)
  {
    this.animator = animator;
  }
  
  @Override
  public final void onAnimationUpdate(ValueAnimator animation)
  {
    QBadgeView view = this.animator.badgeRef.get();
    if ((view == null) || (!view.isShown()))
    {
      this.animator.cancel();
      return;
    }
    view.invalidate();
  }
}

/*
 * When its animator finishes, resets the badge view that the animator's badgeRef points to, and
 * does nothing if that reference no longer holds a view.
 */
package q.rorbin.badgeview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class BadgeAnimatorEndListener
  extends AnimatorListenerAdapter
{
  final BadgeAnimator animator;
  
  BadgeAnimatorEndListener(BadgeAnimator animator)
  {
    this.animator = animator;
  }
  
  @Override
  public final void onAnimationEnd(Animator animation)
  {
    QBadgeView view = this.animator.badgeRef.get();
    if (view != null) {
      view.reset();
    }
  }
}

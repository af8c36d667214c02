package q.rorbin.badgeview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class d
  extends AnimatorListenerAdapter
{
  final b_2 a;
  
  d(b_2 animator)
  {
    this.a = animator;
  }
  
  @Override
  public final void onAnimationEnd(Animator animation)
  {
    QBadgeView view = this.a.b.get();
    if (view != null) {
      view.reset();
    }
  }
}

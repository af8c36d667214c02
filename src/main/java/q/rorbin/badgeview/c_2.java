package q.rorbin.badgeview;

import android.animation.ValueAnimator;

final class c_2
  implements ValueAnimator.AnimatorUpdateListener
{
  final b_2 a;
  
  c_2(b_2 animator)
  {
    this.a = animator;
  }
  
  @Override
  public final void onAnimationUpdate(ValueAnimator animation)
  {
    QBadgeView view = this.a.b.get();
    if ((view == null) || (!view.isShown()))
    {
      this.a.cancel();
      return;
    }
    view.invalidate();
  }
}

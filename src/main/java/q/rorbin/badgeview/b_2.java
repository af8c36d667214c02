package q.rorbin.badgeview;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import java.lang.ref.WeakReference;
import java.lang.reflect.Array;
import java.util.Random;

public final class b_2
  extends ValueAnimator
{
  WeakReference<QBadgeView> b;
  private a_2[][] a;
  
  public b_2(Bitmap bitmap, PointF center, QBadgeView view)
  {
    this.b = new WeakReference(view);
    setFloatValues(new float[] { 0.0F, 1.0F });
    setDuration(500L);
    this.a = a(bitmap, center);
    addUpdateListener(new c_2(this));
    addListener(new d(this));
  }
  
  public final void a(Canvas canvas)
  {
    for (int i = 0; i < this.a.length; i++) {
      for (int j = 0; j < this.a[i].length; j++)
      {
        a_2 particle = this.a[i][j];
        float progress = Float.parseFloat(getAnimatedValue().toString());
        particle.g.setColor(particle.e);
        particle.b += particle.a.nextInt(particle.f) * 0.1F * (particle.a.nextFloat() - 0.5F);
        particle.c += particle.a.nextInt(particle.f) * 0.1F * (particle.a.nextFloat() - 0.5F);
        canvas.drawCircle(particle.b, particle.c, particle.d - progress * particle.d, particle.g);
      }
    }
  }
  
  // Splits the bitmap into a grid of particles centred on the given point, then recycles the bitmap
  private a_2[][] a(Bitmap bitmap, PointF center)
  {
    int width = bitmap.getWidth();
    int height = bitmap.getHeight();
    float size = Math.min(width, height) / 6.0F;
    float left = center.x - bitmap.getWidth() / 2.0F;
    float top = center.y - bitmap.getHeight() / 2.0F;
    int[] dimensions = new int[2];
    dimensions[0] = ((int)(height / size));
    dimensions[1] = ((int)(width / size));
    a_2[][] particles = (a_2[][])Array.newInstance(a_2.class, dimensions);
    for (int i = 0; i < particles.length; i++) {
      for (int j = 0; j < particles[i].length; j++)
      {
        a_2 particle = new a_2();
        float x = j * size;
        float y = i * size;
        particle.e = bitmap.getPixel((int)x, (int)y);
        particle.b = (x + left);
        particle.c = (y + top);
        particle.d = size;
        particle.f = Math.max(width, height);
        particles[i][j] = particle;
      }
    }
    bitmap.recycle();
    return particles;
  }
  
  private final class a_2
  {
    float b;
    float c;
    float d;
    Paint g = new Paint();
    int e;
    int f;
    Random a;
    
    public a_2()
    {
      this.g.setAntiAlias(true);
      this.g.setStyle(Paint.Style.FILL);
      this.a = new Random();
    }
  }
}

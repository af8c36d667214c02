/*
 * Plays a half-second dissolve of a badge: its bitmap is sampled into a grid of circles, and each
 * frame jitters them randomly while their radius shrinks from full to zero. The animated value
 * runs from 0 to 1 and draw reads it as progress. The badge view is held weakly, and the update
 * and end listeners are attached in the constructor. draw paints the current frame onto whatever
 * canvas it is given.
 */
package q.rorbin.badgeview;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import java.lang.ref.WeakReference;
import java.lang.reflect.Array;
import java.util.Random;

public final class BadgeAnimator
  extends ValueAnimator
{
  WeakReference<QBadgeView> badgeRef;
  /**
   * Rows by columns of circles, built once in the constructor and never resized.
   */
  private Particle[][] particles;
  
  public BadgeAnimator(Bitmap bitmap, PointF center, QBadgeView view)
  {
    // Weak, so a running animation does not keep a detached view alive.
    this.badgeRef = new WeakReference(view);
    setFloatValues(new float[] { 0.0F, 1.0F });
    setDuration(500L);
    // createParticles recycles the bitmap, so the caller must not use it afterwards.
    this.particles = createParticles(bitmap, center);
    addUpdateListener(new BadgeAnimatorUpdateListener(this));
    addListener(new BadgeAnimatorEndListener(this));
  }
  
  public final void draw(Canvas canvas)
  {
    for (int i = 0; i < this.particles.length; i++) {
      for (int j = 0; j < this.particles[i].length; j++)
      {
        Particle particle = this.particles[i][j];
        float progress = Float.parseFloat(getAnimatedValue().toString());
        particle.paint.setColor(particle.color);
        // Each frame moves a particle by nextInt(maxSize) times 0.1 times a factor in -0.5 to 0.5:
        // for a 60px badge that is just under 3px per axis per frame.
        particle.x += particle.random.nextInt(particle.maxSize) * 0.1F * (particle.random.nextFloat() - 0.5F);
        particle.y += particle.random.nextInt(particle.maxSize) * 0.1F * (particle.random.nextFloat() - 0.5F);
        // Radius falls linearly: at progress 0.5 a 10px particle is drawn at 5px, and at 1 it
        // vanishes.
        canvas.drawCircle(particle.x, particle.y, particle.radius - progress * particle.radius, particle.paint);
      }
    }
  }
  
  // Splits the bitmap into a grid of particles centred on the given point, then recycles the bitmap
  private Particle[][] createParticles(Bitmap bitmap, PointF center)
  {
    int width = bitmap.getWidth();
    int height = bitmap.getHeight();
    // Cell size is a sixth of the shorter side: a 60 by 30 bitmap gives 5px cells, 6 rows and 12
    // columns.
    float size = Math.min(width, height) / 6.0F;
    // These offsets put the bitmap's centre on center, so grid points map to canvas coordinates.
    float left = center.x - bitmap.getWidth() / 2.0F;
    float top = center.y - bitmap.getHeight() / 2.0F;
    int[] dimensions = new int[2];
    dimensions[0] = ((int)(height / size));
    dimensions[1] = ((int)(width / size));
    Particle[][] particles = (Particle[][])Array.newInstance(Particle.class, dimensions);
    for (int i = 0; i < particles.length; i++) {
      for (int j = 0; j < particles[i].length; j++)
      {
        Particle particle = new Particle();
        float x = j * size;
        float y = i * size;
        // Each cell takes the colour of its top-left pixel; since i is below height/size, y stays
        // inside the bitmap.
        particle.color = bitmap.getPixel((int)x, (int)y);
        particle.x = (x + left);
        particle.y = (y + top);
        particle.radius = size;
        // The longer side bounds the random step taken in draw.
        particle.maxSize = Math.max(width, height);
        particles[i][j] = particle;
      }
    }
    // All colours are copied into particles by now, so the bitmap is freed.
    bitmap.recycle();
    return particles;
  }
  
  private final class Particle
  {
    float x;
    float y;
    float radius;
    Paint paint = new Paint();
    int color;
    int maxSize;
    /**
     * Each particle owns its Random and Paint, so particles share no drawing state.
     */
    Random random;
    
    public Particle()
    {
      this.paint.setAntiAlias(true);
      this.paint.setStyle(Paint.Style.FILL);
      this.random = new Random();
    }
  }
}

/*
 * Draws a Lottie shape stroke in one color, relying on BaseStrokeContent for cap, join, miter,
 * width, dash and opacity settings. The constructor turns the stroke model's color into a keyframe
 * animation. It registers that animation on the layer and listens to it, so the layer advances the
 * color and each change reaches this object. addValueCallback lets callers override the color or
 * attach a color filter animation. draw copies the current color and any filter onto the paint
 * before the base class draws.
 */
package content;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;

import animation.ColorKeyframeAnimation;
import animation.KeyframeAnimation;
import animation.ValueCallbackKeyframeAnimation;

import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.g0_2;

import layer.BaseLayer;

import model.ShapeStroke;

import value.ValueCallback;

public class SolidStrokeContent extends BaseStrokeContent {
  public final BaseLayer baseLayer;
  public final String name;
  public final boolean hidden;
  public final KeyframeAnimation<Integer, Integer> colorAnimation;
  public KeyframeAnimation<ColorFilter, ColorFilter> colorFilterAnimation;

  public SolidStrokeContent(g0_2 lottieDrawable, BaseLayer layer, ShapeStroke stroke) {
    super(lottieDrawable, layer, stroke.getCapType().toPaintCap(), stroke.getJoinType().toPaintJoin(),
        stroke.getMiterLimit(), stroke.getOpacity(), stroke.getWidth(), stroke.getLineDashPattern(), stroke.getDashOffset());

    baseLayer = layer;
    name = stroke.getName();
    hidden = stroke.isHidden();

    colorAnimation = stroke.getColor().createAnimation();
    colorAnimation.addUpdateListener(this);
    layer.addAnimation(colorAnimation);
  }

  @Override
  public <T> void addValueCallback(T property, ValueCallback<T> callback) {
    super.addValueCallback(property, callback);

    // The base class handles its own properties first; only then does this class check for
    // LottieProperty.b and LottieProperty.K.
    if (property == LottieProperty.b) {
      colorAnimation.setValueCallback((ValueCallback<Integer>) callback);
    } else if (property == LottieProperty.K) {
      // The previous filter animation is removed from the layer before it is replaced, so the
      // layer never keeps advancing an old one. A null callback then leaves no filter animation.
      if (colorFilterAnimation != null) {
        baseLayer.removeAnimation(colorFilterAnimation);
      }

      if (callback == null) {
        colorFilterAnimation = null;
      } else {
        colorFilterAnimation = new ValueCallbackKeyframeAnimation<>((ValueCallback<ColorFilter>) callback);

        colorFilterAnimation.addUpdateListener(this);
        baseLayer.addAnimation(colorFilterAnimation);

      }
    }
  }

  @Override public String getName() {
    return name;
  }

  @Override
  public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    if (hidden) {
      return;
    }

    // getIntValue reads the animation's current color as an int for the paint.
    paint.setColor(((ColorKeyframeAnimation) colorAnimation).getIntValue());
    if (colorFilterAnimation != null) {
      paint.setColorFilter(colorFilterAnimation.getValue());
    }
    // Hidden strokes return earlier, so neither the paint nor the base draw is touched for them.
    super.draw(canvas, parentMatrix, parentAlpha);
  }

}

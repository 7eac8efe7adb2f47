/*
 * Lets a content element take a path's ShapeData and return the shape data to use in its place.
 */
package content;

import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.model.content.ShapeData;

public interface PathModifierContent extends Content {
  ShapeData modifyPath(ShapeData pathData);
}

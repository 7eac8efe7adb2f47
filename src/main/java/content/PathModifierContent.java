package content;

import model.PathData;

public interface PathModifierContent extends Content {
  /**
   * Takes a path and returns the path that is to be used in its place.
   */
  PathData modifyPath(PathData pathData);
}

// Stand-in for Glide's screen-size provider: the largest size to decode to.
package sizing;

import android.graphics.Point;

public interface SizeProvider {
    Point getMaxSize();
}

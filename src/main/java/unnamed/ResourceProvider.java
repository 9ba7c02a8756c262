/*
 * Supplies a Glide Resource for a data source and animation-pool flag.
 */
package unnamed;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.Resource;

public interface ResourceProvider<R> {

    Resource<R> getResource(DataSource dataSource, boolean useAnimationPool);

}

package unnamed;

import com.bumptech.glide.load.DataSource;

public interface ResourceProvider<R> {

    Resource<R> getResource(DataSource dataSource, boolean useAnimationPool);

}

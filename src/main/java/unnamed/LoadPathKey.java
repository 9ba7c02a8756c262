package unnamed;

import com.bumptech.glide.util.MultiClassKey;

public class LoadPathKey extends MultiClassKey {
    public LoadPathKey() {
    }

    public LoadPathKey(Class<?> first, Class<?> second, Class<?> third) {
        super(first, second, third);
    }
}

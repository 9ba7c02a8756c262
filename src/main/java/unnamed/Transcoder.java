package unnamed;

import com.bumptech.glide.load.resource.transcode.UnitTranscoder;

public class Transcoder<Z> extends UnitTranscoder<Z> {
}

/*
 * Implements ExtractorsFactory by returning the extractor array produced by b_2.a() on each call.
 */
package valbevia;

import extractor.Extractor;
import extractor.ExtractorsFactory;

import io.bidmachine.media3.extractor.flv.b_2;

public final class FlvExtractorsFactory implements ExtractorsFactory {

    @Override
    public Extractor[] createExtractors() {
        return b_2.a();
    }
}

package n2;

import com.bytedance.sdk.open.aweme.core.OpenImageService;

/**
 * The app's image service; the SDK asks nothing of it yet.
 */
public class ImageServiceImpl implements OpenImageService {
}

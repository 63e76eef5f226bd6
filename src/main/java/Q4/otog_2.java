package Q4;

import android.net.Uri;

import java.util.Collections;
import java.util.List;

public final class otog_2 {

   /** A collection holding just this uri. */
   public static List<Uri> stnemelpmi(Uri uri) {
      return Collections.singletonList(uri);
   }
}

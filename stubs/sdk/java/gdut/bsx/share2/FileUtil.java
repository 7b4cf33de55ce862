// Stand-in for the Share2 library's FileUtil (gdut.bsx.share2), which no registry here serves:
// getFileUri gives the Uri another app can read a file through. From Android 7 that is a content
// Uri of the app's own FileProvider (found among the app's declared providers, so its paths must
// cover the file); before that, or without a provider, it is the file Uri.
package gdut.bsx.share2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

public class FileUtil {

    /**
     * @param contentType the MIME type the file is shared as; the Uri does not depend on it
     */
    public static Uri getFileUri(Context context, String contentType, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String authority = fileProviderAuthority(context);
            if (authority != null) {
                return FileProvider.getUriForFile(context, authority, file);
            }
        }
        return Uri.fromFile(file);
    }

    private static String fileProviderAuthority(Context context) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS);
            if (info.providers != null) {
                for (ProviderInfo provider : info.providers) {
                    if (FileProvider.class.getName().equals(provider.name)) {
                        return provider.authority;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}

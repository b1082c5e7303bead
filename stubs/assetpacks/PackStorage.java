// Stand-in for Play asset delivery (this code's names; no served build has them): called members
// only. No pack is installed here.
package assetpacks;

import android.util.Log;

import java.io.File;
import java.util.ArrayList;

public final class PackStorage {
    public static final Logger logger = new Logger();

    public ArrayList<File> listPackDirs() {
        return new ArrayList<>();
    }

    public String getPackPath(String packName) {
        return null;
    }

    public Object getPackState(String packName) {
        return null;
    }

    public void updatePack(int sessionId, long versionCode, String packName) {}

    public static final class Logger {
        public void log(String format, Object... args) {
            Log.w("PackStorage", String.format(format, args));
        }
    }
}

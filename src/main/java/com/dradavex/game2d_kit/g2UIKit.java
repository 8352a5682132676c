/*
 * Recursively walks the app's bundled assets from a given path and returns every file path found
 * as a JSON string shaped {"files":[...]}, or an empty string if listing or JSON building fails.
 * listFiles does the recursion, appending to one shared list that getPathsForAllTemplates then
 * serialises; asset access goes through the Cocos2dxActivity context.
 */
package com.dradavex.game2d_kit;

import android.content.res.AssetManager;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class g2UIKit {
    g2AlertViewHelper helper = g2AlertViewHelper.getInstance();

    static String getPathsForAllTemplates(String path) {
        Log.d("words", "words: getPathsForAllTemplates - " + path);

        List<String> listAllFiles = new ArrayList<String>();
        try {
            listFiles(path, listAllFiles);
        }
        catch (IOException e) {
            e.printStackTrace();
            // On an I/O failure any paths already collected are dropped and the caller gets only
            // the empty string.
            return "";
        }

        try {
            JSONObject obj = new JSONObject();
            JSONArray list = new JSONArray();
            for (String file : listAllFiles) {
                list.put(file);
            }
            obj.put("files", list);
            return obj.toString();
        }
        catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    private static void listFiles(String dirFrom, List<String> listFilesPathes) throws IOException {
        AssetManager assetManager = Cocos2dxActivity.getContext().getAssets();

        String searchingDir = dirFrom;
        // The listing uses the path before the slash is appended; an empty path lists the
        // top-level assets.
        String[] files = assetManager.list(searchingDir);
        // The separator is added only for a non-empty path, so root entries get no leading slash,
        // while "ui" plus "a.png" gives "ui/a.png".
        if (searchingDir.length() > 0) {
            searchingDir = searchingDir + "/";
        }

        for (String filename : files) {
            // Names containing a dot are taken as files and added; all others are taken as
            // directories and listed in turn.
            if (filename.contains(".")) {
                listFilesPathes.add(searchingDir + filename);
            }
            else {
                listFiles(searchingDir + filename, listFilesPathes);
            }
        }
    }
}

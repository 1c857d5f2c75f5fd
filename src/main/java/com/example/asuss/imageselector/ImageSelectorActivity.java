/*
 * Has no UI of its own. onCreate launches the system image chooser, and onActivityResult turns
 * what comes back into file paths, sets the result and finishes. The config in the starting Intent
 * sets the storage directory, whether multiple selection and a camera entry are offered, and how
 * many paths are returned.
 */
package com.example.asuss.imageselector;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Hands the pick to the system image picker (and camera) and returns the files' paths.
 */
public class ImageSelectorActivity extends Activity {
    public static final String EXTRA_CONFIG = "config";
    private static final int REQUEST_PICK = 1;
    private ImageConfig config;
    private File dir;
    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The config extra is required; ImageSelector.open puts it there.
        config = (ImageConfig) getIntent().getSerializableExtra(EXTRA_CONFIG);
        dir = new File(Environment.getExternalStorageDirectory(), config.getFilePath());
        dir.mkdirs();
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        // Multiple selection is requested only when maxSize is above 1.
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, config.getMaxSize() > 1);
        Intent chooser = Intent.createChooser(pick, null);
        if (config.isShowCamera()) {
            // Named by the current time, so each camera shot gets a new file in the config's
            // directory. It is only read back when the result carries no URI.
            cameraFile = new File(dir, System.currentTimeMillis() + ".jpg");
            Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
        }
        startActivityForResult(chooser, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<String> paths = new ArrayList<>();
        if (resultCode == RESULT_OK) {
            ArrayList<Uri> uris = new ArrayList<>();
            // A multi-select result arrives as ClipData and a single pick as the data URI. A
            // camera capture writing to EXTRA_OUTPUT may return neither, in which case the camera
            // file is checked.
            ClipData clip = data == null ? null : data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data != null && data.getData() != null) {
                uris.add(data.getData());
            } else if (cameraFile != null && cameraFile.exists()) {
                paths.add(cameraFile.getAbsolutePath());
            }
            for (Uri uri : uris) {
                // Adding stops at maxSize, and a URI that fails to convert doesn't count. Example:
                // with maxSize 3 and five picks where the second fails, picks 1, 3 and 4 are kept.
                if (paths.size() < config.getMaxSize()) {
                    String path = toPath(uri);
                    if (path != null) {
                        paths.add(path);
                    }
                }
            }
        }
        // An empty result, whether from a cancel or failed copies, is reported as RESULT_CANCELED
        // rather than as an empty list.
        if (paths.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(ImageSelector.EXTRA_RESULT, paths));
        }
        finish();
    }

    private String toPath(Uri uri) {
        // A file URI already names a path; any other URI's content is copied into the directory.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // The copy is named by the current time plus the URI's last segment with non-word
        // characters removed, e.g. image:42 becomes image42, always ending in .jpg.
        File file = new File(dir, System.currentTimeMillis() + "_" + uri.getLastPathSegment().replaceAll("\\W", "") + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read yields no bytes. try-with-resources closes both
            // streams, and an I/O failure returns null so that item is skipped.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}

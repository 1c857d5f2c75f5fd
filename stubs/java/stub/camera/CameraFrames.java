// Stand-in for the device camera: hands the scanner the picture file named by the system property qzpay.camera.picture
package stub.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class CameraFrames {

    /** The current camera frame, or null when no picture is set or it can't be read. */
    public static Bitmap takePicture() {
        String path = System.getProperty("qzpay.camera.picture");
        if (path == null) return null;
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
